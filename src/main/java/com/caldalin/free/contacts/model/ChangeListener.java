package com.caldalin.free.contacts.model;

/**
 * Told of the changes made in an editor: a field's new text, a deleted entry, a section whose
 * entries changed.
 */
public interface ChangeListener {
    /**
     * Something in the editor changed.
     */
    void onChanged();

    /**
     * A field of the given entry was typed into.
     */
    void onFieldUpdated(int kindSectionIndex, boolean notifyObservers, DataRow item);

    /**
     * The given editor's entry was deleted.
     */
    void onEditorDeleted(EditorDataListener editor);

    /**
     * The entries of a section were added or removed.
     */
    void onSectionChanged(int sectionPosition);
}
