/*
 * Merges CallGroupItem entries of a list in place. Each remaining item absorbs every later item it
 * can merge with, and the absorbed slots are set to null. A final pass then strips all nulls, so
 * survivors keep their first-occurrence order.
 */
package com.caldalin.free.contacts;

import java.util.ArrayList;
import java.util.Iterator;

public final class ListDeduplicator {

    // static class only
    private ListDeduplicator() {
    }

    public static void removeDuplicates(ArrayList list) {
        int size = list.size();
        // Compares every pair once, so the work grows with the square of the list size. Nulls
        // already present are skipped here and removed at the end.
        for (int j = 0; j < size; j++) {
            CallGroupItem item = (CallGroupItem) list.get(j);
            if (item == null) {
                continue;
            }
            for (int k = j + 1; k < size; k++) {
                CallGroupItem later = (CallGroupItem) list.get(k);
                if (later != null && item.canMergeWith(later)) {
                    item.mergeWith(later);
                    // Nulling the slot instead of removing it keeps the indices and size fixed
                    // while both loops are still running.
                    list.set(k, null);
                }
            }
        }
        Iterator iterator = list.iterator();
        while (iterator.hasNext())
            if (iterator.next() == null) {
                iterator.remove();
            }
    }


}
