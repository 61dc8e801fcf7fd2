package com.caldalin.free.contacts;

/**
 * An item of a list that ListDeduplicator merges: a later item that this one accepts is merged
 * into it.
 */
public interface CallGroupItem {

    boolean canMergeWith(CallGroupItem item);

    void mergeWith(CallGroupItem item);
}
