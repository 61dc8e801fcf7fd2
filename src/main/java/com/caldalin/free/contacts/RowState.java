/*
 * Plain per-row state holder; cachedPosition starts at -1, the other fields at zero.
 */
package com.caldalin.free.contacts;

public class RowState {
    protected RowState() {
    }

    int cachedPosition = -1;

    int positionIndex;

    int startOffset;

    int endOffset;

    boolean selected;

    int count;
}
