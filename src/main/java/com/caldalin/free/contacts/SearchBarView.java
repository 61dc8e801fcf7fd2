/*
 * Switches a bar between a title and a search field. enterSearchMode hides the title, shows the
 * field and cancel button, clears the text, focuses the field, opens the keyboard and reports
 * loading true. exitSearchMode restores the title, hides the keyboard and reports loading false,
 * but only when search was active. Views are looked up in onFinishInflate, so the mode methods
 * depend on inflation having finished. The listener is optional, and a null one skips the
 * notifications.
 */
package com.caldalin.free.contacts;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SearchBarView extends RelativeLayout implements View.OnFocusChangeListener {

    EditText searchField;
    Button clearButton;

    ContactListListener listener;

    private TextView titleView;
    private Button cancelButton;
    /**
     * True between enterSearchMode and exitSearchMode. Only this flag decides whether exit
     * notifies the listener.
     */
    private boolean searching = false;
    /**
     * Created with the view and attached to the field in onFinishInflate.
     */
    private TextWatcher textWatcher = new SearchTextWatcher(this);

    public SearchBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(ContactListListener listener) {
        this.listener = listener;
    }

    /**
     * Hiding the keyboard uses the field's window token.
     */
    public void toggleSoftInput(boolean show) {
        InputMethodManager imm = (InputMethodManager) searchField.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show) {
            imm.showSoftInput(searchField, 0);
        } else {
            imm.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
        }
    }

    public void enterSearchMode() {
        // An invisible field marks normal mode. Calling this again while searching does nothing.
        if (searchField.getVisibility() == View.INVISIBLE) {
            titleView.setVisibility(View.INVISIBLE);
            searchField.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
            // Clearing the text also fires the text watcher.
            searchField.setText("");
            searching = true;
            searchField.requestFocus();
            toggleSoftInput(true);
            if (listener != null) {
                listener.onLoadingChanged(true);
            }
        }
    }

    /**
     * Runs even when not searching. Clearing the text also notifies the text watcher. Only
     * leaving search is reported, since the listener calls this again.
     */
    public void exitSearchMode() {
        // Captured before the reset, because searching is set to false further down.
        boolean wasSearching = searching;
        titleView.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.INVISIBLE);
        clearButton.setVisibility(View.INVISIBLE);
        searchField.setVisibility(View.INVISIBLE);
        searchField.setText("");
        searchField.clearFocus();
        toggleSoftInput(false);
        searching = false;
        if (listener != null && wasSearching) {
            listener.onLoadingChanged(false);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = (TextView) findViewById(R.id.search_bar_title);
        titleView.setOnClickListener(new SearchTitleClickListener(this));
        searchField = (EditText) findViewById(R.id.search_bar_input);
        searchField.addTextChangedListener(textWatcher);
        searchField.setOnFocusChangeListener(this);
        cancelButton = (Button) findViewById(R.id.search_cancel_button);
        cancelButton.setOnClickListener(new SearchButtonClickListener(this));
        clearButton = (Button) findViewById(R.id.search_clear_button);
        clearButton.setOnClickListener(new ClearTextClickListener(this));
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }
}
