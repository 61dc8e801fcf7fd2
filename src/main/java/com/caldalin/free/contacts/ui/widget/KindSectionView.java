/*
 * Shows a title, an Add button and one editor per visible data row of a single DataKind on a raw
 * contact. bindSection needs the child views that onFinishInflate looks up, and it stores the
 * kind, contact and flags that rebuildEditors and the Add click use later. Each editor reports
 * back to this section. The section forwards changes, field updates and section changes to the one
 * ChangeListener set on it, and it renumbers the remaining editors when one is deleted.
 */
package com.caldalin.free.contacts.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldalin.free.contacts.R;
import com.caldalin.free.contacts.StringUtils;
import com.caldalin.free.contacts.model.ChangeListener;
import com.caldalin.free.contacts.model.ContactDataHelper;
import com.caldalin.free.contacts.model.DataKind;
import com.caldalin.free.contacts.model.DataRow;
import com.caldalin.free.contacts.model.EditorDataListener;
import com.caldalin.free.contacts.model.FieldDescriptor;
import com.caldalin.free.contacts.model.RawContactData;
import com.caldalin.free.contacts.ui.ContactIdResolver;

/**
 * The editors of one kind of data (phones, emails, addresses): one GenericEditorView per row still
 * shown, and an Add button for one more row.
 */
public class KindSectionView extends LinearLayout implements View.OnClickListener, ChangeListener {
    /**
     * Holds the GenericEditorView children; its child count is the number of rows shown.
     */
    private ViewGroup editors;
    private View addButton;
    private TextView titleView;
    private LayoutInflater mInflater;

    private DataKind kind;
    private RawContactData rawContact;
    private boolean readOnly;
    private ContactIdResolver contactIdResolver;
    private ChangeListener changeListener;
    /**
     * Position, among the rows shown, of the editor being bound or updated.
     */
    private int position;

    public KindSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        titleView = (TextView) findViewById(R.id.kind_title);
        editors = (ViewGroup) findViewById(R.id.kind_editors);
        addButton = findViewById(R.id.add_field);
        addButton.setOnClickListener(this);
    }

    /**
     * Must run after onFinishInflate, because titleView and addButton are used here. The Add
     * button shows only when the section is editable and the kind is expandable.
     */
    public void bindSection(DataKind kind, RawContactData rawContact, boolean readOnly, ContactIdResolver contactIdResolver) {
        this.kind = kind;
        this.rawContact = rawContact;
        this.readOnly = readOnly;
        this.contactIdResolver = contactIdResolver;
        titleView.setText(kind.titleRes);
        addButton.setVisibility(!readOnly && kind.expandable ? View.VISIBLE : View.GONE);
        rebuildEditors();
    }

    /**
     * One editor per row not deleted, each told its position before it is bound.
     */
    private void rebuildEditors() {
        editors.removeAllViews();
        // position counts the editors added so far, so while a row is bound getPosition returns
        // that editor's index among the shown rows. After the loop it equals the number of
        // editors.
        position = 0;
        for (DataRow row : rawContact.getDataRows(kind.mimeType)) {
            // Rows that are not visible get no editor and do not advance position, so indices stay
            // contiguous: visible rows A, hidden B and visible C give positions 0 and 1.
            if (!row.isVisible()) {
                continue;
            }
            // Inflated with attachToRoot false, so the editor joins the container only through the
            // addView below, after it is bound.
            GenericEditorView editor = (GenericEditorView) mInflater.inflate(R.layout.contact_editor_generic_view,
                    editors, false);
            // The section is set before binding, so the editor already has it while bindDataKind
            // runs.
            editor.setKindSection(this);
            editor.bindDataKind(kind, row, rawContact, readOnly, contactIdResolver);
            editor.setChangeListener(this);
            editors.addView(editor);
            position++;
        }
    }

    public void setChangeListener(ChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * Whether a row shown here has text in one of its fields.
     */
    public boolean hasContent() {
        // Looks at every field of the kind on each visible row and stops at the first string that
        // StringUtils.isGraphic accepts. Hidden rows never count, and a section with no rows
        // returns false.
        for (DataRow row : rawContact.getDataRows(kind.mimeType)) {
            if (row.isVisible()) {
                for (FieldDescriptor field : kind.fields) {
                    if (StringUtils.isGraphic(row.getAsString(field.key))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public void onClick(View v) {
        // Add: a new empty row with the kind's default label.
        ContactDataHelper.insertChild(rawContact, kind);
        // Rebuilding rather than appending keeps every editor's position in step with the rows.
        // The last editor's index goes to onSectionChanged, so three editors give 2.
        rebuildEditors();
        onSectionChanged(editors.getChildCount() - 1);
    }

    @Override
    public void onChanged() {
        // With no listener set, the change goes nowhere.
        if (changeListener != null) {
            changeListener.onChanged();
        }
    }

    @Override
    public void onFieldUpdated(int kindSectionIndex, boolean notifyObservers, DataRow item) {
        if (changeListener != null) {
            changeListener.onFieldUpdated(kindSectionIndex, notifyObservers, item);
        }
    }

    /**
     * An editor's row was deleted: its editor goes and the others take the backgrounds of their
     * new positions.
     */
    @Override
    public void onEditorDeleted(EditorDataListener editor) {
        editors.removeView((View) editor);
        // position doubles as the loop index, so after the loop it equals the number of editors
        // left. With three editors and one removed, backgrounds are updated at 0 and 1, and
        // onSectionChanged gets 2.
        for (position = 0; position < editors.getChildCount(); position++) {
            ((GenericEditorView) editors.getChildAt(position)).updateBackgrounds();
        }
        onSectionChanged(position);
    }

    @Override
    public void onSectionChanged(int sectionPosition) {
        if (changeListener != null) {
            changeListener.onSectionChanged(sectionPosition);
        }
    }
}
