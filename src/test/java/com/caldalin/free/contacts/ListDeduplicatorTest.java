/*
 * Checks that removeDuplicates drops nulls and any later item an earlier kept one can merge with,
 * keeps first occurrences in their order, and merges each dropped item into the item kept for it.
 */
package com.caldalin.free.contacts;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class ListDeduplicatorTest {
    /**
     * An item that accepts an equal one and counts what it took in.
     */
    static class Item implements CallGroupItem {
        final String name;
        int merged;

        Item(String name) {
            this.name = name;
        }

        public boolean canMergeWith(CallGroupItem item) {
            return name.equals(((Item) item).name);
        }

        public void mergeWith(CallGroupItem item) {
            merged++;
        }
    }

    @Test
    public void laterDuplicatesAndNullsGoAndTheRestKeepTheirOrder() {
        Item a = new Item("a");
        Item b = new Item("b");
        ArrayList list = new ArrayList(Arrays.asList(a, null, b, new Item("a"), new Item("b"), new Item("a")));
        ListDeduplicator.removeDuplicates(list);
        assertEquals(Arrays.asList(a, b), list);
        // Two later "a" items were folded into a and one later "b" into b, so equal new instances
        // count, not only the same object.
        assertEquals(2, a.merged);
        assertEquals(1, b.merged);
    }
}
