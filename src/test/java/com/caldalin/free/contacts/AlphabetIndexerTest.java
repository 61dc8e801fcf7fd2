package com.caldalin.free.contacts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AlphabetIndexerTest {
    private AlphabetIndexer indexer() {
        return new AlphabetIndexer(new String[]{null, " B", "D"}, new int[]{3, 2, 4});
    }

    @Test
    public void positionsAndSections() {
        AlphabetIndexer indexer = indexer();
        assertArrayEquals(new Object[]{"#", "B", "D"}, indexer.getSections());
        assertEquals(3, indexer.getPositionForSection(1));
        assertEquals(-1, indexer.getPositionForSection(3));
        assertEquals(1, indexer.getSectionForPosition(4));
        assertEquals(2, indexer.getSectionForPosition(8));
        assertEquals(-1, indexer.getSectionForPosition(9));
    }

    @Test
    public void missingLetterFallsBackToNearestEarlierOne() {
        AlphabetIndexer indexer = indexer();
        assertEquals(5, indexer.getPositionForSectionName("D"));
        assertEquals(3, indexer.getPositionForSectionName("C"));
        assertEquals(0, indexer.getPositionForSectionName("A"));
        assertEquals(-2, indexer.getPositionForSectionName("$"));
        assertEquals(-1, new AlphabetIndexer(new String[]{"B"}, new int[]{1}).getPositionForSectionName("A"));
    }
}
