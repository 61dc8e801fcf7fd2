/*
 * A title bar for the contacts screens that inflates its own children and switches among fixed
 * arrangements chosen by number. setBarStyle first hides the left button, right button, title and
 * center button group through clearState, then shows and labels only what that style needs. Texts
 * and backgrounds are never reset, so a style that leaves one untouched keeps whatever an earlier
 * style set. Callers attach click listeners through the setters and read the center group's choice
 * with getSelectedFilter. Every child field is filled in onFinishInflate, so methods that
 * dereference them need that step to have run.
 */
package com.caldalin.free.contacts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldalin.free.contacts.ui.widget.ApplicationBarCenterButton;

import java.io.Serializable;

public class ApplicationBar extends LinearLayout implements Serializable {
    private Button leftButton;
    private Button rightButton;
    private TextView centerTitle;
    private Button centerRightButton;
    private Button centerLeftButton;
    /**
     * Shown or hidden as one view by clearState and by the styles that use it; getSelectedFilter
     * asks it which button is selected.
     */
    private ApplicationBarCenterButton centerAllButtons;

    /**
     * Last value passed to setBarStyle; -1 means none has been set yet.
     */
    private int mBarStyle = -1;

    /**
     * This constructor does not inflate the bar's layout, so the child fields stay null unless
     * onFinishInflate runs later; the null-checked show, hide and text methods then do nothing.
     */
    public ApplicationBar(Context context) {
        super(context);
    }

    public ApplicationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Adds the inflated children directly to this bar; when the bar itself comes from XML,
        // onFinishInflate then looks them up by id.
        LayoutInflater.from(context).inflate(R.layout.application_bar, this);
    }

    /**
     * GONE removes the views from the layout so they take no space. Texts and backgrounds are left
     * as they are, which is why each style must set every label it relies on.
     */
    private void clearState() {
        leftButton.setVisibility(View.GONE);
        rightButton.setVisibility(View.GONE);
        centerTitle.setVisibility(View.GONE);
        centerAllButtons.setVisibility(View.GONE);
    }

    public void setRightButtonListener(View.OnClickListener listener) {
        rightButton.setOnClickListener(listener);
    }

    public void showRightButton() {
        // The null check makes this a no-op before onFinishInflate has found the button, and the
        // visibility check skips an update when nothing would change.
        if (rightButton != null && rightButton.getVisibility() != View.VISIBLE)
            rightButton.setVisibility(View.VISIBLE);
    }

    public void hideRightButton() {
        if (rightButton != null && rightButton.getVisibility() != View.GONE)
            rightButton.setVisibility(View.GONE);
    }

    public void hideLeftButton() {
        if (leftButton != null && leftButton.getVisibility() != View.GONE)
            leftButton.setVisibility(View.GONE);
    }

    /**
     * Maps the center group's selected button to a filter key: the left one gives "allcalls", the
     * right one "misscalls", any other button null. Style 2 labels these buttons with R.string.all
     * and R.string.missed.
     */
    public String getSelectedFilter() {
        Button selected = centerAllButtons.getSelectedButton();
        if (selected.equals(centerLeftButton))
            return "allcalls";
        if (selected.equals(centerRightButton))
            return "misscalls";

        return null;
    }

    /**
     * Returns -1 until setBarStyle has been called.
     */
    public int getBarStyle() {
        return mBarStyle;
    }

    /**
     * Shows the left button, title and right button but not the center group; a style may hide one
     * again afterwards, as style 1 does with the right button.
     */
    public void showBarItems() {
        leftButton.setVisibility(View.VISIBLE);
        centerTitle.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.VISIBLE);
    }

    public TextView getCenterTitle() {
        return centerTitle;
    }

    public Button getRightButton() {
        return rightButton;
    }

    public void setLeftButtonListener(View.OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }

    public void setCenterRightButtonListener(View.OnClickListener listener) {
        centerRightButton.setOnClickListener(listener);
    }

    public void setCenterLeftButtonListener(View.OnClickListener listener) {
        centerLeftButton.setOnClickListener(listener);

    }

    public Button getLeftButton() {
        return leftButton;
    }

    /**
     * The style is stored even when no case matches, and clearState must run first so views shown
     * by the previous style do not carry over; an unknown number leaves the whole bar hidden.
     */
    public void setBarStyle(int style) {
        mBarStyle = style;
        clearState();
        // Each style shows its own set of buttons, texts and backgrounds
        switch (style) {
            case 0:
                showBarItems();
                leftButton.setText(R.string.edit);
                leftButton.setBackgroundResource(R.drawable.bar_button);
                rightButton.setBackgroundResource(R.drawable.bar_add_button);
                centerTitle.setText(R.string.favorites);
                break;

            case 1:
                showBarItems();
                // Turned off again after showBarItems, leaving only the left button and the title.
                rightButton.setVisibility(View.GONE);
                leftButton.setText(R.string.done);
                centerTitle.setText(R.string.favorites);
                break;

            case 2:
                // The center buttons take the title's role here; the left button stays hidden from
                // clearState.
                centerAllButtons.setVisibility(View.VISIBLE);
                rightButton.setVisibility(View.VISIBLE);

                centerLeftButton.setText(R.string.all);
                centerRightButton.setText(R.string.missed);

                rightButton.setText(R.string.edit);
                break;

            case 3:
                centerTitle.setVisibility(View.VISIBLE);
                leftButton.setVisibility(View.VISIBLE);
                // No text is set, so the left button keeps the label from whichever style last set
                // one.
                leftButton.setBackgroundResource(R.drawable.bar_groups_button);
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setBackgroundResource(R.drawable.bar_add_button);
                centerTitle.setText(R.string.contacts);
                break;

            case 4:
                // Only the title is shown; both side buttons and the center group stay hidden.
                centerTitle.setVisibility(View.VISIBLE);
                centerTitle.setText(R.string.title_promotion);
                break;

            case 5:
                showBarItems();
                leftButton.setText(R.string.cancel);
                rightButton.setText(R.string.done);
                centerTitle.setText(R.string.title_edit_contact);
                break;

            case 6:
                showBarItems();
                leftButton.setBackgroundResource(R.drawable.bar_back_button);
                leftButton.setText(R.string.contacts);
                centerTitle.setText(R.string.info);
                rightButton.setText(R.string.edit);
                break;

            case 7:
                showBarItems();
                leftButton.setText(R.string.cancel);
                rightButton.setText(R.string.done);
                centerTitle.setText(R.string.title_new_contact);
                break;

            case 8:
                // Left button and title only, without the right button that showBarItems would
                // also show.
                leftButton.setVisibility(View.VISIBLE);
                leftButton.setBackgroundResource(R.drawable.bar_back_button);
                leftButton.setText(R.string.recents);
                centerTitle.setVisibility(View.VISIBLE);
                centerTitle.setText(R.string.info);
                break;

            case 9:
                centerTitle.setVisibility(View.VISIBLE);
                centerTitle.setText(R.string.contacts);
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setText(R.string.cancel);
                break;

            case 10:
                showBarItems();
                leftButton.setBackgroundResource(R.drawable.bar_back_button);
                leftButton.setText(R.string.favorites);
                centerTitle.setText(R.string.info);
                rightButton.setText(R.string.edit);
                break;

            case 11:
                showBarItems();
                leftButton.setBackgroundResource(R.drawable.bar_back_button);
                leftButton.setText(R.string.recents);
                centerTitle.setText(R.string.info);
                rightButton.setText(R.string.edit);
                break;

            case 12:
                showBarItems();
                centerTitle.setText(R.string.contacts);
                leftButton.setBackgroundResource(R.drawable.bar_button);
                leftButton.setText(R.string.cancel);
                rightButton.setBackgroundResource(R.drawable.bar_add_button);
                break;

            case 13:
                showBarItems();
                // The left button is hidden again after showBarItems, leaving the title and the
                // add-style right button.
                leftButton.setVisibility(View.GONE);
                rightButton.setBackgroundResource(R.drawable.bar_add_button);
                centerTitle.setText(R.string.favorites);
                break;

            case 14:
                showBarItems();
                leftButton.setText(R.string.back);
                rightButton.setBackgroundResource(R.drawable.bar_add_button);
                centerTitle.setText(R.string.contacts);
                break;

            case 15:
                showBarItems();
                // The left text is not set, so it carries over: after style 6 and then style 15,
                // the back button still shows R.string.contacts.
                leftButton.setBackgroundResource(R.drawable.bar_back_button);
                centerTitle.setText(R.string.info);
                rightButton.setText(R.string.edit);
                break;

            case 16:
                leftButton.setVisibility(View.VISIBLE);
                leftButton.setBackgroundResource(R.drawable.bar_back_button);
                leftButton.setText(R.string.info);
                centerTitle.setVisibility(View.VISIBLE);
                centerTitle.setText(R.string.title_contact_options);
                break;

            case 17:
                showBarItems();
                leftButton.setBackgroundResource(R.drawable.bar_back_button);
                leftButton.setText(R.string.back);
                centerTitle.setText(R.string.title_display_options);
                rightButton.setText(R.string.done);
                rightButton.setBackgroundResource(R.drawable.bar_button);
                break;

            case 18:
                // Center group with side buttons for clear and done; the title stays hidden.
                centerAllButtons.setVisibility(View.VISIBLE);
                leftButton.setVisibility(View.VISIBLE);
                leftButton.setText(R.string.clear);
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setText(R.string.done);
                break;

            case 19:
                centerAllButtons.setVisibility(View.VISIBLE);
                rightButton.setText(R.string.edit);
                break;

            case 20:
                // INVISIBLE rather than GONE keeps the space the center group takes in the layout
                // while it is not drawn.
                centerAllButtons.setVisibility(View.INVISIBLE);
                leftButton.setBackgroundResource(R.drawable.bar_back_button);
                leftButton.setText(R.string.back);
                leftButton.setVisibility(View.VISIBLE);
                rightButton.setText(R.string.done);
                rightButton.setVisibility(View.VISIBLE);
                centerTitle.setText(R.string.title_photo_editor);
                centerTitle.setVisibility(View.VISIBLE);
                break;

                default:
        }
    }

    @Override
    protected void onFinishInflate() {
        // Runs once the bar's children exist; before this every view field is null. Each cast
        // assumes the layout declares that id with a matching view type.
        super.onFinishInflate();
        leftButton = (Button) findViewById(R.id.leftButton);
        centerTitle = (TextView) findViewById(R.id.centertitle);
        centerLeftButton = (Button) findViewById(R.id.applicationBarCenterButtonLeft);
        centerRightButton = (Button) findViewById(R.id.applicationBarCenterButtonRight);
        rightButton = (Button) findViewById(R.id.rightButton);
        centerAllButtons = (ApplicationBarCenterButton) findViewById(R.id.applicationBarCenterButtons);
    }

    /**
     * Set the applications bar left button text
     */
    public void setLeftButtonText(String text) {
        // Does nothing if the children have not been looked up yet.
        if (leftButton != null)
            leftButton.setText(text);
    }
}
