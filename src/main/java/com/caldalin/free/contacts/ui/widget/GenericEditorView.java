/*
 * Edits one data row of a raw contact for a single data kind. bindDataKind stores the kind, row
 * and contact, then fills fieldContainer with one EditText per field, or with one inflated
 * five-field layout for postal addresses. It hides optional empty fields and picks backgrounds
 * from the row's position among the visible rows of that mime type. Text watchers route edits to
 * onFieldChanged, which writes into the DataRow and notifies the ChangeListener. The label opens a
 * label-type dialog, the indicator rotates and toggles the delete button, and delete marks the row
 * deleted. onFinishInflate, and setKindSection where positions matter, must precede bindDataKind.
 */
package com.caldalin.free.contacts.ui.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Parcelable;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldalin.free.contacts.R;
import com.caldalin.free.contacts.StringUtils;
import com.caldalin.free.contacts.model.ChangeListener;
import com.caldalin.free.contacts.model.ContactDataHelper;
import com.caldalin.free.contacts.model.ContactFieldType;
import com.caldalin.free.contacts.model.DataKind;
import com.caldalin.free.contacts.model.DataRow;
import com.caldalin.free.contacts.model.EditorDataListener;
import com.caldalin.free.contacts.model.FieldDescriptor;
import com.caldalin.free.contacts.model.RawContactData;
import com.caldalin.free.contacts.ui.ContactIdResolver;

import java.util.ArrayList;

/**
 * View that allows editing a single {@link com.caldalin.free.contacts.model.DataKind}
 * entry of a raw contact.
 * <p>
 * 编辑面板 如电话 邮箱 等字段的编辑布局 地址布局有点特殊 单独处理
 */
public class GenericEditorView extends RelativeLayout implements View.OnClickListener, EditorDataListener {


    /**
     * 是否隐去空的字段
     */
    protected boolean hideEmptyFields = true;

    /**
     * 标签
     */
    protected TextView labelView;
    /**
     * Holds the field editors: EditTexts built from the generic item layout, or the single postal
     * layout kept in postalView.
     */
    protected ViewGroup fieldContainer;
    protected View deleteButton;
    protected View indicatorButton;

    /**
     * Stored at bind time; the fields are enabled with its negation.
     */
    protected boolean readOnly;
    /**
     * onFieldChanged forwards onFieldUpdated only while this is false.
     */
    boolean isLoading = true;
    protected LayoutInflater mInflater;
    protected DataKind dataKind;
    protected DataRow dataValues;

    protected RawContactData rawContact;
    /**
     * Current label type; when it is null, updateLabel falls back to editor_event_label.
     */
    protected ContactFieldType kindLabel;
    protected ChangeListener changeListener;
    /**
     * 地址布局视图有点特殊
     */
    private View postalView;
    /**
     * Last field built by bindDataKind; updateBackgrounds restyles this one view, so for
     * multi-field kinds only the final field is affected there.
     */
    private EditText lastEditText;
    /**
     * Supplies this row's position among sibling rows; when it is null, position-based backgrounds
     * are not set.
     */
    private KindSectionView kindSection;
    ContactFieldType defaultLabel;
    /**
     * Starts false and is flipped by rotateIndicatorButton after it picks an animation. The first
     * click therefore rotates 0 to -90, sets this to true, and toggleDeleteButton then shows the
     * delete button.
     */
    private boolean expanded = false;
    private Animation expandIndicatorAnim;
    private Animation collapseIndicatorAnim;
    /**
     * Shared by the rotate and scale animations; a factor of 2 makes the slowdown stronger than
     * the default.
     */
    private Interpolator interpolator = new DecelerateInterpolator(2);
    private Animation showScaleAnim;
    private Animation hideScaleAnim;
    private ContactIdResolver contactIdResolver;

    public GenericEditorView(Context context) {
        super(context);
    }

    public GenericEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Resolves the label text in order: custom text stored in the row under kindLabel.dataKey,
     * then the type's labelRes resource.
     */
    final void updateLabel() {
        final ContactFieldType kindLabel = this.kindLabel;
        if (kindLabel == null) {
            // No label type is resolved, so the event label resource is shown.
            labelView.setText(R.string.editor_event_label);
            return;
        }

        if (kindLabel.dataKey != null) {
            // A custom label stored in the row is shown as it is; a null value falls through to
            // labelRes.
            String labelText = dataValues.getAsString(kindLabel.dataKey);
            if (labelText != null) {
                labelView.setText(labelText);
                return;
            }
        }
        labelView.setText(kindLabel.labelRes);
        return;
    }

    /**
     * Create an {@link AlertDialog} with a text field.
     */
    final Dialog createEditDialog() {
        // The dialog's single text field; OK hands it, with this editor, to
        // TextInputClickListener.
        final EditText editText = new EditText(mContext);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        editText.requestFocus();

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(R.string.contact_editor_title_edit_custom_label);
        builder.setView(editText);
        builder.setPositiveButton(android.R.string.ok, new TextInputClickListener(this, editText));
        // A null listener makes Cancel just dismiss the dialog.
        builder.setNegativeButton(android.R.string.cancel, null);
        return builder.create();

    }

    private void showDeleteButton() {
        // The null check lets layouts without a delete button pass through quietly.
        if (deleteButton != null) {
            deleteButton.setVisibility(View.VISIBLE);
            deleteButton.clearAnimation();
            // The cached grow animation scales X from 0 to 1 about the right edge (pivot X 1.0 of
            // self), so the button widens from the right.
            Animation a = createScaleAnimation(true);
            deleteButton.startAnimation(a);
        }
    }

    private void hideDeleteButton() {
        if (deleteButton != null) {
            // Hidden at once; the shrink animation comes from the same cache as the grow one.
            deleteButton.setVisibility(View.GONE);
            deleteButton.clearAnimation();
            Animation a = createScaleAnimation(false);
            deleteButton.startAnimation(a);
        }
    }

    /**
     * 显示和隐藏删除按钮
     */
    private void toggleDeleteButton() {
        // Reads expanded after rotateIndicatorButton has flipped it, so the button appears right
        // after the first rotation.
        if (expanded) {
            showDeleteButton();
        } else {
            hideDeleteButton();
        }
    }

    /**
     * 旋转指示按钮
     */
    private void rotateIndicatorButton() {
        Log.d("Contacts.GenericEditorView", "rotateIndicatorButton deletable:" + expanded);
        if (expanded) {
            // Built once and reused; setFillAfter keeps the final angle, so the button stays
            // rotated after the 300 ms turn.
            if (expandIndicatorAnim == null) {
                expandIndicatorAnim = new RotateAnimation(-90F, 0, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                expandIndicatorAnim.setInterpolator(interpolator);
                expandIndicatorAnim.setDuration(300);
                expandIndicatorAnim.setFillAfter(true);
            }
            indicatorButton.clearAnimation();
            indicatorButton.startAnimation(expandIndicatorAnim);
        } else {
            if (collapseIndicatorAnim == null) {
                collapseIndicatorAnim = new RotateAnimation(0, -90F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                collapseIndicatorAnim.setInterpolator(interpolator);
                collapseIndicatorAnim.setDuration(300);
                collapseIndicatorAnim.setFillAfter(true);
            }
            indicatorButton.clearAnimation();
            indicatorButton.startAnimation(collapseIndicatorAnim);
        }
        // Flipped after choosing the animation; the next click takes the other branch and rotates
        // back.
        expanded = !expanded;
    }

    private Animation createScaleAnimation(boolean isShow) {
        // Cached per direction: the first call for each direction builds a 200 ms ScaleAnimation
        // (X 0→1 or 1→0, Y fixed at 1), and later calls return it.
        Animation a = isShow ? showScaleAnim : hideScaleAnim;
        if (a == null) {
            if (isShow) {
                a = new ScaleAnimation(0, 1, 1, 1, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
                a.setInterpolator(interpolator);
                a.setDuration(200);
                showScaleAnim = a;
            } else {
                a = new ScaleAnimation(1, 0, 1, 1, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
                a.setInterpolator(interpolator);
                a.setDuration(200);
                hideScaleAnim = a;
            }
        }
        return a;
    }

    /**
     * Check if any editable fields in this editor have user-entered text.
     *
     * @return True if any {@link EditText} children have text entered.
     */
    public boolean hasAnyText() {
        // Every child of fieldContainer is an EditText but postalView, whose fields keep their text
        // in dataValues through their watchers.
        final int childCount = fieldContainer.getChildCount();
        // Returns true at the first non-empty field; with no children the result is false.
        for (int i = 0; i < childCount; i++) {
            if (fieldContainer.getChildAt(i) == postalView) {
                // The postal layout is checked through the row's values, because it is not an
                // EditText and the cast below would fail on it.
                for (FieldDescriptor field : dataKind.fields) {
                    if (!TextUtils.isEmpty(dataValues.getAsString(field.key))) {
                        return true;
                    }
                }
                continue;
            }
            // The cast relies on every non-postal child being an EditText built by bindDataKind.
            final EditText editView = (EditText) fieldContainer.getChildAt(i);
            if (!TextUtils.isEmpty(editView.getText())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 创建编辑联系人标签类型的对话框
     */
    public Dialog createLabelDialog() {
        // Options come from ContactDataHelper, based on the contact, the kind and the current
        // label.
        final ArrayList types = ContactDataHelper.getLabelOptions(rawContact, dataKind, kindLabel);
        // Wrap our context to inflate list items using correct theme
        final Context dialogContext = new ContextThemeWrapper(mContext, android.R.style.Theme_Light);
        // Cloned so the list rows inflate with Theme_Light rather than the editor's theme.
        final LayoutInflater dialogInflater = mInflater.cloneInContext(dialogContext);
        final LabelArrayAdapter typeAdapter = new LabelArrayAdapter(this, mContext, android.R.layout.simple_list_item_1, types, dialogInflater,
                dialogContext);
        final EditorTypeClickListener clickListener = new EditorTypeClickListener(this, types);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(R.string.contact_editor_title_select_label);
        // The checked item is always index 0, whatever the current label is.
        builder.setSingleChoiceItems(typeAdapter, 0, clickListener);
        return builder.create();
    }

    /**
     * Field views are appended to fieldContainer and never removed here, so each call adds another
     * set to this view.
     */
    public void bindDataKind(DataKind dataKind, DataRow dataValues, RawContactData rawContact, boolean readOnly, ContactIdResolver contactIdResolver) {
        this.dataKind = dataKind;
        this.dataValues = dataValues;
        this.rawContact = rawContact;
        this.readOnly = readOnly;
        this.contactIdResolver = contactIdResolver;
        // The view's own id uses index -1; the generic fields below take indexes 0, 1, 2 and so on
        // from the id counter.
        setId(contactIdResolver.resolveId(rawContact, dataKind, dataValues, -1));

        //过滤invisible 数据
        int entriesCut = 0;
        // Counts the rows of this mime type that are not visible. For example, 3 rows with 1
        // invisible gives entryCount 2, which drives the background choice.
        for (DataRow entry : rawContact.getDataRows(this.dataKind.mimeType)) {
            if (!entry.isVisible()) {
                entriesCut++;
            }
        }
        final int entryCount = rawContact.getDataRows(this.dataKind.mimeType).size() - entriesCut;

        final boolean enabled = !readOnly;
        // For an invisible row the whole view is GONE, no fields are built and lastEditText stays
        // null.
        if (!dataValues.isVisible()) {//不可见
            this.setVisibility(View.GONE);

        } else {
            this.setVisibility(View.VISIBLE);

            // Show label group if needed
            final boolean hasType = ContactDataHelper.hasLabel(dataKind);
            // The label row appears only for kinds that ContactDataHelper reports as having a
            // label.
            labelView.setVisibility(hasType ? VISIBLE : GONE);
            labelView.setEnabled(enabled);
            if (hasType) {
                // Set only when the kind has labels; otherwise kindLabel keeps its earlier value.
                kindLabel = ContactDataHelper.getFieldType(dataValues, dataKind);
                updateLabel();
            }

            boolean hidePossible = false;
            int id = 0;

            //postal address type kind 处理有点特殊
            if ("vnd.android.cursor.item/postal-address_v2".equals(dataKind.mimeType)) {
                // Inflated without attaching; it is added to fieldContainer once all its fields
                // are filled.
                View postalItem = mInflater.inflate(R.layout.contact_editor_kind_section_postal_view_item, fieldContainer, false);
                EditText street = (EditText) postalItem.findViewById(R.id.edt_street);
                EditText city = (EditText) postalItem.findViewById(R.id.edt_city);
                EditText state = (EditText) postalItem.findViewById(R.id.edt_state);
                //Zip Code
                EditText areacode = (EditText) postalItem.findViewById(R.id.edt_areacode);
                EditText country = (EditText) postalItem.findViewById(R.id.edt_country);

                // Order is street, city, state, zip, country and must match dataKind.fields, since
                // fields are matched by index; a sixth field would make edits.get throw.
                final ArrayList<EditText> edits = new ArrayList<EditText>();
                edits.add(street);
                edits.add(city);
                edits.add(state);
                edits.add(areacode);
                edits.add(country);

                //select appropriate background resource
                //logic for Background resource:
                //	if there is maximum 1 data,
                //		use the single background
                //	if there are at least 2 data,
                //		 use the top background for the 1st data,
                //		 use the bottom background for the last data
                //		 use the middle background for other data
                if (entryCount == 1) {
                    // With one visible row, both the label and the postal block use single
                    // backgrounds.
                    labelView.setBackgroundResource(R.drawable.contact_editor_kind_single_label_bg);
                    postalItem.setBackgroundResource(R.drawable.contact_editor_kind_single_bg);
                } else if (entryCount >= 2) {
                    if (kindSection != null) {
                        // With several rows, the position picks the style. For example, with
                        // entryCount 3, index 0 is top, index 2 is bottom and index 1 is middle.
                        int index = kindSection.getPosition();
                        if (index == 0) {
                            labelView.setBackgroundResource(R.drawable.contact_editor_kind_top_label_bg);
                            postalItem.setBackgroundResource(R.drawable.contact_editor_kind_top_bg);
                        } else if (index == entryCount - 1) {
                            labelView.setBackgroundResource(R.drawable.contact_editor_kind_bottom_label_bg);
                            postalItem.setBackgroundResource(R.drawable.contact_editor_kind_bottom_bg);
                        } else {
                            labelView.setBackgroundResource(R.drawable.contact_editor_kind_middle_label_bg);
                            postalItem.setBackgroundResource(R.drawable.contact_editor_kind_middle_bg);
                        }
                    }
                }
                for (int i = 0; i < dataKind.fields.size(); ++i) {
                    final EditText edt = edits.get(i);
                    final FieldDescriptor field = dataKind.fields.get(i);

                    if (field.titleRes > 0) {
                        edt.setHint(field.titleRes);
                    }

                    // 地址字段不使用字段自身的输入类型 统一使用固定的输入类型
                    edt.setInputType(5);

                    final String column = field.key;
                    String value = dataValues.getAsString(column);
                    edt.setText(value);
                    // Added after setText, so loading the stored value does not call back into
                    // onFieldChanged; the generic branch below uses the opposite order.
                    edt.addTextChangedListener(new KeyTextWatcher(this, column));
                    // A field counts as having data when StringUtils.isGraphic accepts its value.
                    // An optional field without data is GONE while hideEmptyFields is true.
                    final boolean hasData = StringUtils.isGraphic(value);
                    final boolean couldHide = !hasData && field.optional;
                    final boolean willHide = hideEmptyFields && couldHide;

                    edt.setVisibility(willHide ? View.GONE : View.VISIBLE);
                    edt.setEnabled(enabled);

                    hidePossible = (hidePossible || couldHide);

                    // After the loop this is the last postal field bound.
                    lastEditText = edt;
                }

                // Marks the postal child, which hasAnyText and updateBackgrounds treat differently
                // from EditText children.
                postalView = postalItem;
                fieldContainer.addView(postalItem);

            } else {

                for (int i = 0; i < dataKind.fields.size(); i++) {
                    final int itemlayout = R.layout.contact_editor_kind_generic_view_item;
                    final EditText edt = (EditText) mInflater.inflate(itemlayout, fieldContainer, false);
                    // Each field gets the next index from the counter, so the ids stay distinct
                    // within one row.
                    edt.setId(contactIdResolver.resolveId(rawContact, dataKind, dataValues, id++));
                    final FieldDescriptor field = dataKind.fields.get(i);

                    if (field.titleRes > 0) {
                        edt.setHint(field.titleRes);
                    }

                    if(dataKind.fields.size() == 1) {
                        lastEditText = edt;
                    }
                    //select appropriate background resource
                    //logic for Background resource:
                    //	if there is maximum 1 data,
                    //		use contact_editor_kind_single_bg as background
                    //	if there are at least 2 data,
                    //		 use contact_editor_kind_top_bg for the 1st data,
                    //		 use contact_editor_kind_bottom_bg for the last data
                    //		 use contact_editor_kind_middle_bg for other data
                    if ("vnd.android.cursor.item/name".equals(dataKind.mimeType) && dataKind.fields.size() >= 2) {//name type kind
                        // For a name kind with two or more fields, the fields stack inside one
                        // row. For example, 3 fields give top, middle, bottom, and 2 fields give
                        // top, bottom.
                        boolean isFirst = (i == 0);
                        boolean isLast = (i == dataKind.fields.size() - 1);
                        if (isFirst) {
                            edt.setBackgroundResource(R.drawable.contacts_editor_text_top);
                        } else if (isLast) {
                            edt.setBackgroundResource(R.drawable.contacts_editor_text_bottom);
                        } else {
                            edt.setBackgroundResource(R.drawable.contacts_editor_text_middle);
                        }
                    } else if(entryCount == 1 && dataKind.fields.size() == 1){
                        labelView.setBackgroundResource(R.drawable.contact_editor_kind_single_label_bg);
                        edt.setBackgroundResource(R.drawable.contact_editor_kind_single_bg);
                    }else if (entryCount >= 2 && dataKind.fields.size() == 1){
                        if(kindSection != null){
                            int index = kindSection.getPosition();
                            if (index == 0) {
                                labelView.setBackgroundResource(R.drawable.contact_editor_kind_top_label_bg);
                                edt.setBackgroundResource(R.drawable.contact_editor_kind_top_bg);
                            }else if(index == entryCount - 1) {
                                labelView.setBackgroundResource(R.drawable.contact_editor_kind_bottom_label_bg);
                                edt.setBackgroundResource(R.drawable.contact_editor_kind_bottom_bg);
                            } else {
                                labelView.setBackgroundResource(R.drawable.contact_editor_kind_middle_label_bg);
                                edt.setBackgroundResource(R.drawable.contact_editor_kind_middle_bg);
                            }
                        }
                    }
                    final int inputType = field.inputType;
                    edt.setInputType(inputType);
                    // Matches only an input type exactly equal to TYPE_CLASS_PHONE with no flags;
                    // those fields also get the platform's phone number formatting watcher.
                    if (inputType == InputType.TYPE_CLASS_PHONE) {
                        edt.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
                    }
                    edt.setMinLines(field.minLines);

                    final String column = field.key;
                    final String value = dataValues.getAsString(column);
                    // Added before setText, so setting the stored value notifies the
                    // ValueTextWatcher during bind.
                    edt.addTextChangedListener(new ValueTextWatcher(this, column));
                    edt.setText(value);
                    final boolean hasData = StringUtils.isGraphic(value);
                    final boolean couldHide = !hasData && field.optional;
                    final boolean willHide = hideEmptyFields && couldHide;

                    edt.setVisibility(willHide ? View.GONE : View.VISIBLE);
                    edt.setEnabled(enabled);

                    hidePossible = (hidePossible || couldHide);
                    // Fields are added in the same order as dataKind.fields.
                    fieldContainer.addView(edt);

                    lastEditText = edt;
                }
            }
        }// if visible
    }

    /**
     * 设置变化监听器
     *
     * @param changeListener
     */
    public void setChangeListener(ChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public void setKindSection(KindSectionView kindSection) {
        // Must be set before bindDataKind and updateBackgrounds, which read its position.
        this.kindSection = kindSection;
    }

    /**
     * field内容更改监听
     *
     * @param column
     * @param value
     */
    public void onFieldChanged(String column, String value) {
        // The row is updated before any listener runs, so listeners see the new value.
        dataValues.put(column, value);
        // Sends onFieldUpdated with section index 2 only after loading and only while the
        // indicator is INVISIBLE; setIndicatorVisible itself only uses VISIBLE or GONE.
        if (!isLoading && indicatorButton.getVisibility() == View.INVISIBLE) {
            changeListener.onFieldUpdated(2, true, dataValues);
        }
        if (changeListener != null) {
            changeListener.onChanged();
        }
    }

    /**
     * 设置指示图标是否可见
     *
     * @param visible
     */
    public void setIndicatorVisible(boolean visible) {
        // Uses GONE, not INVISIBLE, so hiding the indicator also frees its layout space.
        indicatorButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 更新背景
     * 先过滤隐藏项然后根据当前位置设置背景图片
     */
    public void updateBackgrounds() {
        // Rows are counted fresh on each call, so the result follows rows hidden or removed after
        // binding.
        int hiddenItemCount = 0;//隐藏item的个数
        for (DataRow entry : rawContact.getDataRows(dataKind.mimeType)) {
            if (!entry.isVisible()) {
                hiddenItemCount++;
            }
        }
        //实际显示Item的个数
        int count = rawContact.getDataRows(dataKind.mimeType).size() - hiddenItemCount;
        // Postal rows use a single background when count is 1, whatever the position; otherwise
        // the position decides, e.g. index 1 of 3 gives middle.
        if ("vnd.android.cursor.item/postal-address_v2".equals(dataKind.mimeType)) {
            if (kindSection != null) {
                int index = kindSection.getPosition();
                if (count == 1) {
                    labelView.setBackgroundResource(R.drawable.contact_editor_kind_single_label_bg);
                    postalView.setBackgroundResource(R.drawable.contact_editor_kind_single_bg);
                } else if (index == 0) {
                    labelView.setBackgroundResource(R.drawable.contact_editor_kind_top_label_bg);
                    postalView.setBackgroundResource(R.drawable.contact_editor_kind_top_bg);
                } else if (index == count - 1) {
                    labelView.setBackgroundResource(R.drawable.contact_editor_kind_bottom_label_bg);
                    postalView.setBackgroundResource(R.drawable.contact_editor_kind_bottom_bg);
                } else {
                    labelView.setBackgroundResource(R.drawable.contact_editor_kind_middle_label_bg);
                    postalView.setBackgroundResource(R.drawable.contact_editor_kind_middle_bg);
                }
            }

        }

        // Applies to single-field kinds only; postal and name rows keep their backgrounds from
        // this step.
        if (lastEditText != null) {
            if (count == 1 && dataKind.fields.size() == 1) {//显示只有一条记录
                labelView.setBackgroundResource(R.drawable.contact_editor_kind_single_label_bg);
                lastEditText.setBackgroundResource(R.drawable.contact_editor_kind_single_bg);
            } else if (count >= 2 && dataKind.fields.size() == 1) {
                if (kindSection != null) {

                    int index = kindSection.getPosition();
                    if (index == 0) {
                        //update current item background
                        labelView.setBackgroundResource(R.drawable.contact_editor_kind_top_label_bg);
                        lastEditText.setBackgroundResource(R.drawable.contact_editor_kind_top_bg);
                    } else if (index == count - 1) {
                        labelView.setBackgroundResource(R.drawable.contact_editor_kind_bottom_label_bg);
                        lastEditText.setBackgroundResource(R.drawable.contact_editor_kind_bottom_bg);
                    } else {
                        labelView.setBackgroundResource(R.drawable.contact_editor_kind_middle_label_bg);
                        lastEditText.setBackgroundResource(R.drawable.contact_editor_kind_middle_bg);
                    }
                }

            }

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.delete_button: {
                // Trigger event for View updated
                dataValues.delete();
                if (changeListener != null) {
                    changeListener.onEditorDeleted(this);
                    changeListener.onChanged();
                }

            }
            break;
            case R.id.indicator_button: {
                // Rotation runs first because it flips expanded, which toggleDeleteButton then
                // reads.
                rotateIndicatorButton();
                toggleDeleteButton();
            }
            break;
            case R.id.label: {
                // Each click builds a new dialog, so the options reflect the current label.
                createLabelDialog().show();
            }
            break;
        }
    }

    @Override
    protected void onFinishInflate() {
        mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        labelView = (TextView) findViewById(R.id.label);
        labelView.setOnClickListener(this);
        fieldContainer = (ViewGroup) findViewById(R.id.item_fields);
        indicatorButton = findViewById(R.id.indicator_button);
        indicatorButton.setOnClickListener(this);
        deleteButton = findViewById(R.id.delete_button);
        deleteButton.setOnClickListener(this);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast expects a ListSavedState from onSaveInstanceState below.
        ListSavedState ss = (ListSavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        hideEmptyFields = ss.hideEmptyFields;
        final int childCount = fieldContainer.getChildCount();
        // Uses the smaller count, so a differing number of children is tolerated. For example, 3
        // saved entries and 2 children restore 2.
        final int itemCount = Math.min(childCount, ss.visibilities.length);
        for (int i = 0; i < itemCount; i++) {
            final View view = fieldContainer.getChildAt(i);
            view.setVisibility(ss.visibilities[i]);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        ListSavedState ss = new ListSavedState(superState);
        ss.hideEmptyFields = hideEmptyFields;
        // Save the visibility of each child
        final int childCount = fieldContainer.getChildCount();
        // One entry per direct child; a postal layout counts as one child.
        ss.visibilities = new int[childCount];
        for (int i = 0; i < childCount; i++) {
            final View view = fieldContainer.getChildAt(i);
            ss.visibilities[i] = view.getVisibility();
        }
        return ss;
    }

    @Override
    public void setEnabled(final boolean enabled) {
        // Applies to the label and the direct children of fieldContainer; a postal layout is one
        // child, so its inner fields keep the state they were given at bind.
        labelView.setEnabled(enabled);
        final int childCount = fieldContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View view = fieldContainer.getChildAt(i);
            view.setEnabled(enabled);
        }
    }

}
