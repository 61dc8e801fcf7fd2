/*
 * A list row with three display modes: 0 shows the contact image; 1 shows the expand icon, the sub
 * image and the title, with the label shifted; 2 rotates the expand icon, shows the edit button,
 * and hides the sub image and the title. setMode is the only place mMode changes. It runs the show
 * and hide helpers that match the pair of old and new modes, then tells the ModeChangeListener,
 * and only after that stores the new mode. Taps on the edit button and the expand icon go to
 * listeners that hold this row. Each animation is built on first use and reused after that, and
 * setPressed recolors the row while colorsEnabled is set.
 */
package com.caldalin.free.contacts;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldalin.free.contacts.ui.widget.DontPressWithParentImageView;

public class FavoriteListItemView extends LinearLayout {

    /**
     * Scale and alpha run between 0 and 1, and rotation runs from 0 to -90 degrees. The translate
     * values are absolute pixel offsets, because the four-float TranslateAnimation constructor is
     * used.
     */
    private static final float SCALE_FROM = 0.f;
    private static final float SCALE_TO = 1f;
    private static final float ALPHA_FROM = 0.f;
    private static final float ALPHA_TO = 1f;
    private static final float ROTATE_FROM = 0.0f;
    private static final float ROTATE_TO = -90.f;
    private static final int TRANSLATE_FROM = 0;
    private static final int TRANSLATE_TO = -23;
    /**
     * Used only as the start of translateOut, so when the label slides back it begins 23 px to the
     * right and ends at 0.
     */
    private static final int TRANSLATE_TO2 = 23;

    private DontPressWithParentImageView contactImage;
    private DontPressWithParentImageView subImage;
    private ImageView expandIcon;

    private TextView labelView;
    private TextView titleView;
    private Button editButton;
    private View dragHandle;

    /**
     * Each of these stays null until its factory method first asks for it, and is then shared by
     * every later transition of this row.
     */
    private Animation scaleOut;
    private Animation scaleIn;
    private Animation rotateOpen;
    private Animation rotateClose;
    private Animation translateOut;
    private Animation translateIn;

    private AnimationSet slideIn = null;
    private AnimationSet slideOut = null;
    private Animation alphaOut;
    private Animation alphaIn;

    private ModeChangeListener modeListener;
    FavoriteActionListener actionListener;
    
    /**
     * When false, setPressed still updates the pressed state but leaves the background and text
     * colors alone.
     */
    private boolean colorsEnabled = true;

    private final Context mContext;
    /**
     * Both listeners are created as fields and receive this row; onFinishInflate attaches them to
     * the edit button and the expand icon.
     */
    private View.OnClickListener buttonClickListener = new FavoriteItemClickListener(this);
    private View.OnClickListener iconClickListener = new FavoriteEditClickListener(this);
    /**
     * Stays -1 until setPosition is called. showContactImage copies it into the image's tag as an
     * Integer, and click listeners read the tag back to find the contact.
     */
    int mPos = -1;
    /**
     * Every row starts in mode 0; setMode writes this only after a transition it supports.
     */
    private int mMode = 0;

    private Interpolator linearInterpolator = new LinearInterpolator();
    /**
     * A factor of 2 makes the deceleration stronger than the default of 1; this one is used by the
     * rotation and scale animations.
     */
    private Interpolator decelerateInterpolator = new DecelerateInterpolator(2);

    public FavoriteListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The expand icon and the edit button get listeners right away, so the layout must contain
        // both. The other views are null-checked in the helpers that use them.
        expandIcon = (ImageView) findViewById(R.id.expand_icon);
        expandIcon.setOnClickListener(iconClickListener);
        labelView = (TextView) findViewById(R.id.label);
        contactImage = (DontPressWithParentImageView) findViewById(R.id.contact_favorite_image);
        subImage = (DontPressWithParentImageView) findViewById(R.id.subImage);
        titleView = (TextView)findViewById(R.id.title);
        editButton = (Button) findViewById(R.id.edit_button);
        editButton.setOnClickListener(buttonClickListener);
        dragHandle = findViewById(R.id.drag_handle);
    }

    public void setPosition(int pos) {
        mPos = pos;
    }

    /**
     * A null array or a length of 0 hides the title. Otherwise the first length chars are shown.
     * Nothing happens when the layout has no title view.
     */
    public void setTitle(char[] title, int length) {
        if (title == null || length == 0) {
            if (titleView != null) {
                titleView.setVisibility(View.GONE);
            }
        } else {
            if (titleView != null) {
                titleView.setText(title, 0, length);
                titleView.setVisibility(View.VISIBLE);
            }
        }
    }
    
    public void setContactImageClickListener(View.OnClickListener listener) {
        contactImage.setOnClickListener(listener);
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so both hide the title.
     */
    public void setTitle(CharSequence title) {
        if (TextUtils.isEmpty(title)) {
            if (titleView != null) {
                titleView.setVisibility(View.GONE);
            }
        } else {
            if (titleView != null) {
                titleView.setText(title);
                titleView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setActionListener(FavoriteActionListener listener) {
        actionListener = listener;
    }

    public void setModeListener(ModeChangeListener listener) {
        modeListener = listener;
    }

    /**
     * Use this to get set and get the edit Button.
     */
    public Button getEditButton() {
        return editButton;
    }

    /**
     * Use this to get set and get the label view.
     */
    public TextView getLabelView() {
        return labelView;
    }

    /**
     * Use this to get set and get the sub image
     */
    public View getSubImage() {
        return subImage;
    }

    /**
     * Use this to get set and get the expand icon.
     */
    public ImageView getExpandIcon() {
        return expandIcon;
    }

    /**
     * The delete image of a row in mode 2, the turned expand icon: a tap on it takes the row back
     * to mode 1.
     */
    public ImageView getDeleteImageView() {
        return expandIcon;
    }

    /**
     * The button a row in mode 2 shows, the edit button: a tap on it removes the row.
     */
    public Button getCancelButton() {
        return editButton;
    }

    /**
     * The handle the row is dragged by; shown only in edit mode.
     */
    public View getDragHandle() {
        return dragHandle;
    }

    /**
     * A row being dragged shows its handle selected.
     */
    public void setDragging(boolean dragging) {
        if (dragHandle != null) {
            dragHandle.setSelected(dragging);
        }
    }

    /**
     * Edit mode is mode 1 with the drag handle shown; leaving it goes back to mode 0 from either
     * edit mode.
     */
    public void setEditMode(boolean editing) {
        // setMode returns early when the mode does not change, so calling this with the current
        // mode only updates the handle. For example, setEditMode(true) on a row in mode 1 just
        // shows the handle.
        setMode(editing ? 1 : 0, true);
        if (dragHandle != null) {
            dragHandle.setVisibility(editing ? View.VISIBLE : View.GONE);
        }
    }

    final void onEditClick() {
        toggleMode();
    }

    /**
     * Sets the display mode of this view. If the current mode does not equal
     * {@param mode}, the view transisions into {@param mode}.
     *
     * @param mode The mode to transform into.
     * @param animate Whether the change should occur with an animation.
     */
    public void setMode(int mode, boolean animate) {
        // When the mode is unchanged nothing happens: no animation runs and the listener is not
        // called.
        if (mode == mMode) return;
        // Going from 0 to 1, the expand icon slides in, the label moves, the contact image fades
        // out and the sub image fades in. The edit button and the title are set without animation.
        if (mMode == 0 && mode == 1) {
            showExpandIcon(animate);
            hideContactImage(animate);
            showSubImage(animate);
            hideEditButton(false);
            showTitle(false);
        } else if (mMode == 1 && mode == 0) {
            hideExpandIcon(animate);
            showContactImage(animate);
            hideSubImage(animate);
            hideEditButton(false);
            showTitle(false);
        } else if (mMode == 1 && mode == 2) {
            showExpandIcon(false);
            rotateIcon(true, animate);
            hideContactImage(false);
            hideSubImage(animate);
            showEditButton(animate);
            hideTitle(animate);
        } else if (mMode == 2 && mode == 1) {
            showExpandIcon(false);
            rotateIcon(false, animate);
            hideContactImage(false);
            showSubImage(animate);
            hideEditButton(false);
            showTitle(animate);
        } else if (mMode == 2 && mode == 0) {
            hideExpandIcon(animate);
            showContactImage(animate);
            hideSubImage(false);
            hideEditButton(animate);
            showTitle(animate);
        } else {
            return; // unsupported transition, so don't inform the listener
        }

        // The listener runs before mMode is updated, so getMode() called during the callback still
        // returns the old mode.
        if (modeListener != null) {
            modeListener.onModeChanged(this, mode);
        }
        mMode = mode;
    }

    public int getMode() {
        return mMode;
    }

    /**
     * Toggles between the two edit modes that a favorites item can be in.
     */
    final void toggleMode() {
       // From 1 this goes to 2; from 0 or 2 it goes to 1.
       if (mMode == 1) {
            setMode(2, true);
        } else {
            setMode(1, true);
        }
    }

    /**
     * Does nothing unless the label view also exists. Clearing both animations first drops any
     * transform kept by fillAfter, such as a rotation left on the icon.
     */
    private void showExpandIcon(boolean animate) {
        if (expandIcon != null && labelView != null) {
            expandIcon.setVisibility(View.VISIBLE);
            expandIcon.clearAnimation();
            labelView.clearAnimation();
            if (animate) {
                expandIcon.startAnimation(slideAnimation(true));
                labelView.startAnimation(translateAnimation(true));
            }
        }
    }

    private void hideExpandIcon(boolean animate) {
        // Acts only while the icon is visible, so hiding it twice does not start a second slide.
        if (expandIcon != null && isVisible(expandIcon)) {
            expandIcon.setVisibility(View.GONE);
            expandIcon.clearAnimation();
            if (animate) {
                expandIcon.startAnimation(slideAnimation(false));
            }
        }

        if (labelView != null) {
            labelView.clearAnimation();
            // The label animates back only when it is visible and animation was asked for; its old
            // animation is cleared in every case.
            if (isVisible(labelView) && animate) {
                labelView.startAnimation(translateAnimation(false));
            }
        }
    }

    public void showContactImage(boolean animate) {
        if (contactImage != null) {
            // The position is tagged again on every show, so a recycled row reports its current
            // position when clicked.
            contactImage.setTag(Integer.valueOf(mPos));
            contactImage.setVisibility(View.VISIBLE);
            contactImage.bringToFront();
            contactImage.clearAnimation();
            if (animate) {
                contactImage.startAnimation(alphaAnimation(true));
            }
        }
    }

    public void setColorsEnabled(boolean value) {
        colorsEnabled = value;
    }
    
    public void hideContactImage(boolean animate) {
        // Like the other hide helpers, this does nothing when the view is already hidden, so no
        // fade-out runs on an invisible image.
        if (contactImage != null && isVisible(contactImage)) {
            contactImage.setVisibility(View.GONE);
            contactImage.clearAnimation();
            if (animate) {
                contactImage.startAnimation(alphaAnimation(false));
            }
        }
    }
    
    public void showSubImage(boolean animate) {
        if (subImage != null) {
            subImage.setVisibility(View.VISIBLE);
            subImage.clearAnimation();
            if (animate) {
                subImage.startAnimation(alphaAnimation(true));
            }
        }
    }

    public void hideSubImage(boolean animate) {
        if (subImage != null && isVisible(subImage)) {
            subImage.setVisibility(View.GONE);
            subImage.clearAnimation();
            if (animate) {
                subImage.startAnimation(alphaAnimation(false));
            }
        }
    }

    /**
     * When not animating, this clears any earlier fade so the title shows at once.
     */
    private void showTitle(boolean animate) {
        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
            if (animate) {
                titleView.startAnimation(alphaAnimation(true));
            } else {
                titleView.clearAnimation();
            }
        }
    }

    private void hideTitle(boolean animate) {
        if (titleView != null) {
            titleView.setVisibility(View.GONE);
            titleView.clearAnimation();
            if (animate) {
                titleView.startAnimation(alphaAnimation(false));
            }
        }
    }

    /**
     * The argument chooses whether the button grows in; without it, the button simply appears.
     */
    private void showEditButton(boolean scale) {
        if (editButton != null) {
            editButton.setVisibility(View.VISIBLE);
            editButton.clearAnimation();
            if (scale) {
                editButton.startAnimation(scaleAnimation(true));
            }
        }
    }

    public void hideEditButton(boolean scale) {
        if (editButton != null && isVisible(editButton)) {
            editButton.setVisibility(View.GONE);
            editButton.clearAnimation();
            if (scale) {
                editButton.startAnimation(scaleAnimation(false));
            }
        }
    }

    private boolean isVisible(View v) {
        return v != null && v.getVisibility() == View.VISIBLE;
    }

    /**
     * true plays rotateOpen, from 0 to -90 degrees; false plays rotateClose, from -90 back to 0.
     * Both pivot on the icon's center over 300 ms and keep their end angle through fillAfter. With
     * animate false, the animation is only cleared, so the icon is drawn at its own unrotated
     * angle.
     */
    private void rotateIcon(boolean clockwise, boolean animate) {
        if (!clockwise) {
            if (rotateClose == null) {
                rotateClose = new RotateAnimation(
                    ROTATE_TO, ROTATE_FROM,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
                rotateClose.setInterpolator(decelerateInterpolator);
                rotateClose.setDuration(300);
                rotateClose.setFillAfter(true);
            }
            expandIcon.clearAnimation();
            if (animate) {
                expandIcon.startAnimation(rotateClose);
            }
        } else {
            if (rotateOpen == null) {
                rotateOpen = new RotateAnimation(
                    ROTATE_FROM, ROTATE_TO,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
                rotateOpen.setInterpolator(decelerateInterpolator);
                rotateOpen.setDuration(300);
                rotateOpen.setFillAfter(true);
            }
            expandIcon.clearAnimation();
            if (animate) {
                expandIcon.startAnimation(rotateOpen);
            }
        }
    }

    /**
     * Expanding moves the view from -23 px to its place while fading it in. Collapsing moves it
     * from its place to -23 px while fading it out. The set passes its linear interpolator to both
     * children, and fillAfter keeps the end offset and alpha.
     */
    private Animation slideAnimation(boolean expand) {
        AnimationSet as = expand ? slideIn : slideOut;
        if (as == null) {
            if (expand) {
                as = new AnimationSet(true);

                Animation trans = new TranslateAnimation(
                        TRANSLATE_TO,
                        TRANSLATE_FROM,
                        TRANSLATE_FROM,
                        TRANSLATE_FROM);

                Animation alpha = new AlphaAnimation(ALPHA_FROM, ALPHA_TO);
                as.addAnimation(trans);
                as.addAnimation(alpha);

                as.setInterpolator(linearInterpolator);
                as.setDuration(300);
                as.setFillAfter(true);
                slideIn = as;
            } else {
                as = new AnimationSet(true);
                Animation trans = new TranslateAnimation(
                        TRANSLATE_FROM,
                        TRANSLATE_TO,
                        TRANSLATE_FROM,
                        TRANSLATE_FROM);

                Animation alpha = new AlphaAnimation(ALPHA_TO, ALPHA_FROM);
                as.addAnimation(trans);
                as.addAnimation(alpha);

                as.setInterpolator(linearInterpolator);
                as.setDuration(300);
                as.setFillAfter(true);
                slideOut = as;
            }
        }
        return as;
    }

    /**
     * Fades over 300 ms without fillAfter, so when the fade ends the view falls back to its own
     * visibility setting.
     */
    private Animation alphaAnimation(boolean alphaIn) {
        Animation anim = alphaIn ? this.alphaIn : alphaOut;
        if (anim == null) {
            if (alphaIn) {
                anim = new AlphaAnimation(ALPHA_FROM, ALPHA_TO);
                anim.setInterpolator(linearInterpolator);
                anim.setDuration(300);
                this.alphaIn = anim;
            } else {
                anim = new AlphaAnimation(ALPHA_TO, ALPHA_FROM);
                anim.setInterpolator(linearInterpolator);
                anim.setDuration(300);
                alphaOut = anim;
            }
        }
        return anim;
    }

    /**
     * The in animation brings the label from -23 px to 0 to match the icon sliding in. The out
     * animation starts at +23 px and returns to 0.
     */
    private Animation translateAnimation(boolean translateIn) {
        Animation anim = translateIn ? this.translateIn : translateOut;
        if (anim == null) {
            if (translateIn) {
                anim = new TranslateAnimation(
                        TRANSLATE_TO,
                        TRANSLATE_FROM,
                        TRANSLATE_FROM,
                        TRANSLATE_FROM);

                anim.setInterpolator(linearInterpolator);
                anim.setDuration(300);
                anim.setFillAfter(true);
                this.translateIn = anim;
            } else {
                anim = new TranslateAnimation(
                        TRANSLATE_TO2,
                        TRANSLATE_FROM,
                        TRANSLATE_FROM,
                        TRANSLATE_FROM);

                anim.setInterpolator(linearInterpolator);
                anim.setDuration(300);
                anim.setFillAfter(true);

                translateOut = anim;
            }
        }
        return anim;
    }

    /**
     * Scales only the width, between 0 and 1, about a pivot at the right edge and top. The button
     * therefore grows or shrinks toward its right edge over 200 ms.
     */
    private Animation scaleAnimation(boolean scaleIn) {
        Animation anim = scaleIn ? this.scaleIn : scaleOut;
        if (anim == null) {
            if (scaleIn) {
                anim = new ScaleAnimation(
                            SCALE_FROM, SCALE_TO,
                            SCALE_TO, SCALE_TO,
                            Animation.RELATIVE_TO_SELF, 1.f,
                            Animation.RELATIVE_TO_SELF, 0.0f);

                anim.setInterpolator(decelerateInterpolator);
                anim.setDuration(200);
                this.scaleIn = anim;
            } else {
                anim = new ScaleAnimation(
                    SCALE_TO, SCALE_FROM,
                    SCALE_TO, SCALE_TO,
                    Animation.RELATIVE_TO_SELF, 1.f,
                    Animation.RELATIVE_TO_SELF, 0.0f);

                anim.setInterpolator(decelerateInterpolator);
                anim.setDuration(200);
                scaleOut = anim;
            }
        }
        return anim;
    }
    
    /**
     *  Use this method to set the pressed state of this view.
     *
     * <p class="note"> Overrides {@link View#setPressed(boolean)}
     */
    @Override
    public void setPressed(boolean pressed) {
        // The super call keeps the framework's pressed state even when colorsEnabled is false.
        super.setPressed(pressed);
        
        if (colorsEnabled) {
        
            if (pressed) {
                setBackgroundColor(getResources().getColor(R.color.list_activated_background));
            } else {
                setBackgroundColor(getResources().getColor(R.color.list_background));
            }
            
            if (labelView != null) {
                if (pressed) {
                    labelView.setTextColor(Color.WHITE);
                } else {
                    // Restoring through the inverse large text appearance resets the label's text
                    // size and style as well as its color.
                    labelView.setTextAppearance(mContext, android.R.style.TextAppearance_Large_Inverse);
                }
            }
            
            if (titleView != null) {
                if (pressed) {
                    titleView.setTextColor(Color.WHITE);
                } else {
                    titleView.setTextColor(getResources().getColor(R.color.favorite_list_title_text_color));
                }
            }
        }
    }
}
