/*
 * Builds the top editor panel for one contact. bindContact clears earlier section views and loads
 * the name and photo kinds into the raw contact. It then walks the contact's data kinds: the name
 * kind goes to the embedded GenericEditorView, the photo kind to the photo editor, and each other
 * visible kind that has fields, when not read-only, to a freshly inflated KindSectionView. In
 * read-only mode a label and a plain name text replace the editors. Child editors report back
 * through ChangeListener, and both onChanged and refresh call updateView. onFinishInflate must
 * have run before bindContact, because it looks up every view that bindContact touches.
 */
package com.caldalin.free.contacts.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldalin.free.contacts.R;
import com.caldalin.free.contacts.model.ChangeListener;
import com.caldalin.free.contacts.model.Contact;
import com.caldalin.free.contacts.model.ContactDataHelper;
import com.caldalin.free.contacts.model.DataKind;
import com.caldalin.free.contacts.model.DataRow;
import com.caldalin.free.contacts.model.EditorDataListener;
import com.caldalin.free.contacts.model.RawContactData;
import com.caldalin.free.contacts.ui.ContactIdResolver;

import java.util.ArrayList;

/**
 * Provides an editing environment for the aggregated contact represented by the
 * Contact.
 * <p>
 * 显示联系人基本信息的编辑界面 包括头像 编辑面板 姓名 编辑面板 电话 邮箱 备注等 字段的面板
 */
public class ContactEditorView extends BaseEditorView implements View.OnClickListener, ChangeListener, Refreshable {
    /**
     * 联系人ID
     */
    private long contactId = -1;

    /**
     * 只读
     */
    private boolean readOnly;
    /**
     * Written into ContactEditorSavedState by onSaveInstanceState.
     */
    private boolean collapsed;
    /**
     * Holds one KindSectionView per editable kind, appended in the order the kinds are walked;
     * bindContact empties it first, so rebinding does not stack sections.
     */
    private ViewGroup fieldContainer;
    private TextView readOnlyNameView;
    /**
     * Editor for the name kind, found under id read_only_editor; it is hidden in read-only mode,
     * where readOnlyNameView shows the name as text instead.
     */
    private GenericEditorView genericEditor;
    private View footerView;
    private Drawable expandDrawable, collapseDrawable;

    private View photoContainer;
    private TextView readOnlyLabel;
    private View headerView;

    public ContactEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContactEditorView(Context context) {
        super(context);
    }

    /**
     * 获取联系人ID
     *
     * @return the contactId
     */
    @Override
    public long getContactId() {
        // Holds -1 until a bind with non-null rawContact and contact reaches the step that reads
        // the "_id" value from the raw contact's values.
        return contactId;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void bindContact(RawContactData rawContact, Contact contact, ContactIdResolver contactIdResolver) {
        // Remove any existing sub-editors
        fieldContainer.removeAllViews();
        // 如果联系人RawContact或Contact都没有 则不操作
        if (rawContact == null || contact == null) {
            // With either argument null the panel stays empty, while contactId and readOnly keep
            // the values from the previous bind.
            return;
        }
        // 设置ID
        setId(contactIdResolver.resolveId(rawContact, null, null, -1));
        // 标记只读状态
        readOnly = contact.readOnly;
        // mimeType为名称 数据信息
        String mimeType = "vnd.android.cursor.item/name";
        // 加载相应mimeType的数据
        ContactDataHelper.loadDataKind(rawContact, contact, mimeType);
        // 获取存放有此mimeType数据的ContentValues对象
        DataRow values = rawContact.getValues();
        // 获取帐号名称
        values.getAsString("account_name");
        // 获取联系人名称 (此联系人为RawContact)
        CharSequence nameText = contact.getDisplayName(mContext);
        // 为空时则设置默认的未命名
        if (TextUtils.isEmpty(nameText)) {
            // Fallback used in the read-only label; an empty display name formats the label with
            // contacts_unknown instead.
            nameText = mContext.getString(R.string.contacts_unknown);
        }
        //获取联系人ID并标记ID
        contactId = values.getAsLong("_id");
        // 加载头像数据
        ContactDataHelper.loadDataKind(rawContact, contact, "vnd.android.cursor.item/photo");
        // 根据头像数据是否存在设置此联系人有无头像标记
        hasPhoto = contact.getKindData("vnd.android.cursor.item/photo") != null;
        // 有头像时显示头像和标签
        photoEditor.setVisibility(hasPhoto ? View.VISIBLE : View.GONE);
        // Photo label visibility set here may be overridden below: the photo branch hides it again
        // when photoEditor reports a photo.
        photoLabel.setVisibility(hasPhoto ? View.VISIBLE : View.GONE);
        // 只读模式时不可用
        photoEditor.setEnabled(!readOnly);
        photoLabel.setEnabled(!readOnly);
        // 只读模式时不可用
        genericEditor.setEnabled(!readOnly);
        // 只读模式是则显示只读样式
        if (readOnly) {
            // The read-only label is formatted with the display name here; nameText is replaced
            // later by the name row's data1, but only readOnlyNameView receives that value.
            fieldContainer.setVisibility(View.GONE);
            genericEditor.setVisibility(View.GONE);
            readOnlyLabel.setVisibility(View.VISIBLE);
            readOnlyLabel.setText(mContext.getString(R.string.contact_editor_readonly_label, nameText));
            readOnlyNameView.setVisibility(View.VISIBLE);
        } else {
            fieldContainer.setVisibility(View.VISIBLE);
            genericEditor.setVisibility(View.VISIBLE);
            readOnlyLabel.setVisibility(View.GONE);
            readOnlyNameView.setVisibility(View.GONE);
        }
        // Sections are appended in this list's order, so the kind order decides the on-screen
        // order of the field panels.
        ArrayList<DataKind> kinds = contact.getDataKinds();
        for (DataKind kind : kinds) {
            // 不可见的mimeType不显示相应的字段面板
            if (!kind.visible) {
                continue;
            }
            // 获取Kind的mimeType类型标识
            mimeType = kind.mimeType;
            // 遍历的当前mimeType为Name类型的
            if ("vnd.android.cursor.item/name".equals(mimeType)) {
                // The same name row feeds the editable editor or, in read-only mode, the plain
                // text view.
                DataRow nameRow = rawContact.getDataRow(mimeType);
                if (!readOnly) {//非只读模式
                    //设置GenericEditorView的数据源和相关信息
                    genericEditor.bindDataKind(kind, nameRow, rawContact, readOnly, contactIdResolver);
                    // Registers this panel, so name edits reach onChanged and then updateView.
                    genericEditor.setChangeListener(this);
                } else {//只读模式
                    nameText = nameRow.getAsString("data1");
                    readOnlyNameView.setText(nameText);
                }
            } else if ("vnd.android.cursor.item/photo".equals(mimeType)) { // 遍历的当前mimeType为头像类型的
                DataRow photoRow = rawContact.getDataRow(mimeType);
                photoEditor.bindDataKind(kind, photoRow, rawContact, readOnly, contactIdResolver);
                // Runs after bindDataKind, so hasPhoto reflects the bound photo row.
                if (photoEditor.hasPhoto()) {
                    photoLabel.setVisibility(View.GONE);
                }
                // The container is hidden only for a read-only contact without a photo; in every
                // other case it is shown.
                if (readOnly && !photoEditor.hasPhoto()) {
                    photoContainer.setVisibility(View.GONE);
                } else {
                    photoContainer.setVisibility(View.VISIBLE);
                }
            } else if (!readOnly && kind.fields != null) {//遍历的当前mimeType为非只读模式为其它字段时
                //获取父布局
                ViewGroup parent = fieldContainer;
                //获取Kind编辑View KindSectionView
                KindSectionView section = (KindSectionView) mInflater.inflate(R.layout.contact_editor_kind_section_view, parent, false);
                // 为KindSectionView设置数据源等信息
                section.bindSection(kind, rawContact, readOnly, contactIdResolver);
                //设置监听器 监听此Kind界面的变化
                section.setChangeListener(this);
                if (kind.expandable && section.hasContent()) {
                }
                // Inflated with attachToRoot false, so it takes the container's layout params but
                // is added explicitly here, once per kind.
                parent.addView(section);
            }
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onEditorDeleted(EditorDataListener editor) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    public void onSectionChanged(int sectionPosition) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onChanged() {
        // Child editors and sections call this after field edits; it shares updateView with
        // refresh.
        updateView();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This inflater is used by bindContact to create the KindSectionView for each kind.
        mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        photoEditor = (PhotoEditorView) findViewById(R.id.edit_photo);
        photoLabel = (TextView) findViewById(R.id.photo_label);
        photoContainer = findViewById(R.id.photo_container);

        Resources resources = getResources();
        // The horizontal padding dimension is reused as the name editor's minimum height.
        int defaultMinimumHeight = resources.getDimensionPixelSize(R.dimen.edit_contact_horizontal_padding);

        readOnlyLabel = (TextView) findViewById(R.id.read_only_label);

        genericEditor = (GenericEditorView) findViewById(R.id.read_only_editor);

        genericEditor.setMinimumHeight(defaultMinimumHeight);
        // Sets the indicator to GONE, not INVISIBLE, so GenericEditorView.onFieldChanged never
        // sends onFieldUpdated for the name editor.
        genericEditor.setIndicatorVisible(false);
        readOnlyNameView = (TextView) findViewById(R.id.read_only_name);
        fieldContainer = (ViewGroup) findViewById(R.id.field_container);
        footerView = findViewById(R.id.footerView);
        headerView = findViewById(R.id.header);

        expandDrawable = resources.getDrawable(17302167);
        collapseDrawable = resources.getDrawable(17302168);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast expects the state built by onSaveInstanceState below; any other Parcelable
        // throws ClassCastException.
        ContactEditorSavedState ss = (ContactEditorSavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        ContactEditorSavedState ss = new ContactEditorSavedState(superState);
        // Only the collapsed flag is added; all other view state comes from the superclass.
        ss.collapsed = collapsed;
        return ss;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onFieldUpdated(int kindSectionIndex, boolean notifyObservers, DataRow item) {
    }

    @Override
    public void refresh() {
        // Logs, then does the same work as onChanged.
        Log.d("ContactEditorView", "onRequest...");
        updateView();
    }
}
