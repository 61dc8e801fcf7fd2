package com.caldalin.free.contacts.ui;

import com.caldalin.free.contacts.model.DataKind;
import com.caldalin.free.contacts.model.DataRow;
import com.caldalin.free.contacts.model.RawContactData;

import java.util.HashMap;

/**
 * Gives each editor view an id of its own: the same raw contact, kind, row and field index always
 * get the same id, so a view keeps its saved state when the editor is built again.
 */
public class ContactIdResolver {
    private final HashMap<String, Integer> ids = new HashMap<String, Integer>();
    private int nextId = 1;

    /**
     * kind and row may be null (the raw contact's own view); index is -1 for the view of a whole
     * row and the field's position for one field.
     */
    public int resolveId(RawContactData raw, DataKind kind, DataRow row, int index) {
        String key = raw.getValues().getAsLong("_id") + "/" + (kind == null ? "" : kind.mimeType) + "/"
                + (row == null ? "" : row.getAsLong("_id")) + "/" + index;
        Integer id = ids.get(key);
        if (id == null) {
            id = nextId++;
            ids.put(key, id);
        }
        return id;
    }
}
