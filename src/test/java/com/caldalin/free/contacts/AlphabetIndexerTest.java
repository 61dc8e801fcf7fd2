/*
 * Checks AlphabetIndexer built from labels and row counts. A null label becomes "#" and " B" is
 * trimmed to "B". The counts 3, 2 and 4 make sections start at 0, 3 and 5 over 9 rows, so position
 * 4 is in section 1 and position 8 in section 2. Section 3 and position 9 are out of range and
 * give -1.
 */
package com.caldalin.free.contacts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AlphabetIndexerTest {
    @Test
    public void positionsAndSections() {
        AlphabetIndexer indexer = new AlphabetIndexer(new String[]{null, " B", "D"}, new int[]{3, 2, 4});
        assertArrayEquals(new Object[]{"#", "B", "D"}, indexer.getSections());
        assertEquals(3, indexer.getPositionForSection(1));
        assertEquals(-1, indexer.getPositionForSection(3));
        assertEquals(1, indexer.getSectionForPosition(4));
        assertEquals(2, indexer.getSectionForPosition(8));
        assertEquals(-1, indexer.getSectionForPosition(9));
    }
}
