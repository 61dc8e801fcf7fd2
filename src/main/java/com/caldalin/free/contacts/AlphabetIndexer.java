package com.caldalin.free.contacts;

import android.widget.SectionIndexer;

import java.util.Arrays;

/**
 * Section indexer over sections labeled by strings. The start position of each section is computed from the
 * number of items in the preceding sections.
 * 
 */
public class AlphabetIndexer implements SectionIndexer {
	private final String[] sections;

	private final int[] positions;

	private final int mCount;

	/**
	 * Constructs an indexer of strings represented by the sections parameter. The order of the strings must be consistent with the values used by the adapter.
	 * The given sections array is used directly: null entries are replaced by "#" and the others are trimmed.
	 * 
	 * @param sections
	 *            Array containing section names, sorted in ascending order with null or "#" signifying no header.
	 * @param counts
	 *            The number of objects list inside the corresponding section.
	 */
	public AlphabetIndexer(String[] sections, int[] counts) {
		// Ranges represented by a string, sorted in the order as they should appear.
		if (sections == null || counts == null) {
			throw new NullPointerException();
		}
		if (sections.length != counts.length) {
			throw new IllegalArgumentException("The sections and counts arrays must have the same length");
		}
		// JAVA: assign the list of strings
		this.sections = sections;

		positions = new int[counts.length];

		// Run length encoding of counts
		int startPos = 0;

		for (int i = 0; i < counts.length; i++) {
			// Use "#" for no entry.
			if (this.sections[i] == null) {
				this.sections[i] = "#";
			} else {
				this.sections[i] = this.sections[i].trim();
			}
			positions[i] = startPos;
			// Example: counts {3, 2, 4} give positions {0, 3, 5} and mCount 9. A zero count gives
			// two equal positions.
			startPos += counts[i];
		}

		mCount = startPos;

	}

	/**
	 * Performs a binary search to find the first row of a given section. If the section is missing, the nearest
	 * preceding letter of "#ABCDEFGHIJKLMNOPQRSTUVWXYZ" that has a section is used.
	 * 
	 * @param sectionName
	 *            the section to search for
	 * @return the first row of the section found, -1 if the search ran past "#", or -2 if nothing was found
	 */
	public int getPositionForSectionName(String sectionName) {
		final String chrStr = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
		// binarySearch needs the trimmed sections in ascending order, or the result is undefined.
		int pos = Arrays.binarySearch(sections, sectionName);
		if (pos < 0) { // 没有找到
			// A name not in the letter string gives -1, which becomes -2 below. The loop then
			// never runs, and -2 is returned.
			int chrIdx = chrStr.indexOf(sectionName);

			// The search starts at the preceding letter. For a missing "C" it tries "B", then "A",
			// then "#", and returns -1 past "#".
			chrIdx--;

			while (pos < 0 && chrIdx >= -1 && chrIdx < chrStr.length()) {
				if (chrIdx == -1) {
					return -1;
				}
				char chr = chrStr.charAt(chrIdx);
				pos = Arrays.binarySearch(sections, String.valueOf(chr));
				chrIdx--;
			}
			if (pos >= 0) {
				return this.getPositionForSection(pos);
			}
			return -2;
		}
		return this.getPositionForSection(pos);
	}

	/*
	 * 
	 * @see android.widget.SectionIndexer#getPositionForSection(int)
	 */
	public int getPositionForSection(int section) {
		// A section index outside the array gives -1 instead of throwing.
		if (section < 0 || section >= sections.length) {
			return -1;
		}
		return positions[section];
	}

	/*
	 * 
	 * @see android.widget.SectionIndexer#getSectionForPosition(int)
	 */
	public int getSectionForPosition(int position) {
		if (position < 0 || position >= mCount) {
			return -1;
		}
		// With equal positions from empty sections, binarySearch may return any of them; the last
		// of them is the section that holds the row.
		int index = Arrays.binarySearch(positions, position);
		while (index >= 0 && index + 1 < positions.length && positions[index + 1] == position) {
			index++;
		}

		/*
		 * Consider this example: section positions are 0, 3, 5; the supplied position is 4. The section corresponding to position 4 starts at position 3, so the
		 * expected return value is 1. Binary search will not find 4 in the array and thus will return -insertPosition-1, i.e. -3. To get from that number to the
		 * expected value of 1 we need to negate and subtract 2.
		 */
		return index >= 0 ? index : -index - 2;
	}

	/*
	 * 
	 * @see android.widget.SectionIndexer#getSections()
	 */
	public Object[] getSections() {
		// This is the stored array itself, so caller edits change later searches.
		return sections;
	}

}
