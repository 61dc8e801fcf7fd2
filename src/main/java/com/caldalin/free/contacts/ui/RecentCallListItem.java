package com.caldalin.free.contacts.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldalin.free.contacts.R;

/**
 * Row of the recent calls list. Its state is its mode (0, or 2 while editing, when the delete
 * control shows) or 3 while it is slid open to its menu. The row is its own tag, and the call info
 * view's tag holds the call: number (null when it cannot be dialed), position, id and duration.
 */
public class RecentCallListItem extends LinearLayout implements View.OnClickListener {
    private View deleteButton;
    private View callInfoView;
    private View itemMenu;
    private TextView nameView;
    private TextView numberView;
    private TextView typeView;
    private TextView dateView;

    private ItemSelectListener selectListener;
    private ItemSelectCallback selectCallback;
    private ClickCallback clickCallback;

    private int mMode = 0;
    private int mState = 0;

    public RecentCallListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setTag(this);
        deleteButton = findViewById(R.id.delete_button);
        callInfoView = findViewById(R.id.call_info);
        itemMenu = findViewById(R.id.item_menu);
        nameView = (TextView) findViewById(R.id.line1);
        numberView = (TextView) findViewById(R.id.number);
        typeView = (TextView) findViewById(R.id.call_type);
        dateView = (TextView) findViewById(R.id.date);
        deleteButton.setOnClickListener(this);
        findViewById(R.id.details_button).setOnClickListener(this);
        // The menu's buttons carry the row, so the callback knows which call was chosen.
        for (int i = 0; i < ((LinearLayout) itemMenu).getChildCount(); i++) {
            View button = ((LinearLayout) itemMenu).getChildAt(i);
            button.setTag(this);
            button.setOnClickListener(this);
        }
    }

    public View getCallInfoView() {
        return callInfoView;
    }

    public int getState() {
        return mState;
    }

    public void setItemSelectListener(ItemSelectListener listener) {
        selectListener = listener;
    }

    public void setItemSelectCallback(ItemSelectCallback callback) {
        selectCallback = callback;
    }

    public void setClickCallback(ClickCallback callback) {
        clickCallback = callback;
    }

    /**
     * A null or empty number hides the second line.
     */
    public void setCallInfo(CharSequence name, CharSequence number, CharSequence type,
                            CharSequence date, Object[] callData) {
        nameView.setText(name);
        numberView.setText(number);
        numberView.setVisibility(TextUtils.isEmpty(number) ? View.GONE : View.VISIBLE);
        typeView.setText(type);
        dateView.setText(date);
        callInfoView.setTag(callData);
    }

    /**
     * Shows the delete control in mode 2 only. A row slid open closes again.
     */
    public void setMode(int mode) {
        mMode = mode;
        deleteButton.setVisibility(mode == 2 ? View.VISIBLE : View.GONE);
        if (mState == 3) {
            setSlideOpen(false, false);
        } else {
            mState = mode;
        }
    }

    public void setSlideOpen(boolean open, boolean animate) {
        mState = open ? 3 : mMode;
        itemMenu.setVisibility(open ? View.VISIBLE : View.GONE);
        if (open && animate) {
            itemMenu.startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.slide_in_left));
        }
        if (selectListener != null) {
            selectListener.onStateChanged(mState, this);
        }
    }

    @Override
    public void onClick(View v) {
        // The delete control opens the menu or closes it again; the menu's buttons go to the
        // select callback and the details button to the click callback.
        if (v == deleteButton) {
            setSlideOpen(mState != 3, true);
        } else if (v.getId() == R.id.details_button) {
            if (clickCallback != null) {
                clickCallback.onClick(this);
            }
        } else if (selectCallback != null) {
            selectCallback.onItemClick(v);
        }
    }
}
