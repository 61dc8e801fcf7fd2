package com.caldalin.free.contacts.phone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A drawer of two children: the first is the handle, the second the content shown below it while
 * the drawer is open. Clicking the handle toggles the drawer; with animate-on-click the content
 * grows or shrinks a step each frame, stepped by the drawer handler.
 */
public class EasySlidingDrawer extends LinearLayout {
    private static final int ANIMATION_FRAME_DURATION = 16;
    private static final int ANIMATION_FRAMES = 8;

    boolean mLocked;
    boolean mAnimateOnClick = true;
    private boolean mExpanded;
    private boolean mAnimating;
    private int mAnimationPosition;
    private int mAnimatedVelocity;
    private int mContentHeight;

    private View mContent;
    private final DrawerHandler mHandler = new DrawerHandler(this);
    private DrawerOpenedListener mOnDrawerOpenListener;
    private DrawerClosedListener mOnDrawerCloseListener;

    public EasySlidingDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContent = getChildAt(1);
        getChildAt(0).setOnClickListener(new DrawerClickListener(this));
        mContent.setVisibility(View.GONE);
    }

    public void setOnDrawerOpenListener(DrawerOpenedListener onDrawerOpenListener) {
        mOnDrawerOpenListener = onDrawerOpenListener;
    }

    public void setOnDrawerCloseListener(DrawerClosedListener onDrawerCloseListener) {
        mOnDrawerCloseListener = onDrawerCloseListener;
    }

    /**
     * Opens or closes the drawer at once.
     */
    public void toggle() {
        if (!mExpanded) {
            openDrawer();
        } else {
            closeDrawer();
        }
    }

    /**
     * Opens or closes the drawer with the animation.
     */
    public void animateToggle() {
        if (!mExpanded) {
            mContent.setVisibility(View.VISIBLE);
            mContent.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mContentHeight = mContent.getMeasuredHeight();
            mAnimationPosition = 0;
            mAnimatedVelocity = mContentHeight / ANIMATION_FRAMES + 1;
        } else {
            mContentHeight = mContent.getHeight();
            mAnimationPosition = mContentHeight;
            mAnimatedVelocity = -(mContentHeight / ANIMATION_FRAMES + 1);
        }
        mAnimating = true;
        doAnimation();
    }

    /**
     * Closes the drawer at once.
     */
    public void close() {
        closeDrawer();
    }

    /**
     * One frame of the animation: the content's shown height moves one step, and the drawer is
     * open or closed once it reaches the end.
     */
    void doAnimation() {
        if (!mAnimating) {
            return;
        }
        mAnimationPosition += mAnimatedVelocity;
        if (mAnimationPosition >= mContentHeight) {
            openDrawer();
        } else if (mAnimationPosition <= 0) {
            closeDrawer();
        } else {
            setContentHeight(mAnimationPosition);
            mHandler.sendMessageDelayed(mHandler.obtainMessage(1000), ANIMATION_FRAME_DURATION);
        }
    }

    private void setContentHeight(int height) {
        ViewGroup.LayoutParams params = mContent.getLayoutParams();
        params.height = height;
        mContent.setLayoutParams(params);
    }

    private void openDrawer() {
        mAnimating = false;
        setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mContent.setVisibility(View.VISIBLE);
        if (mExpanded) {
            return;
        }
        mExpanded = true;
        if (mOnDrawerOpenListener != null) {
            mOnDrawerOpenListener.onDrawerOpened();
        }
    }

    private void closeDrawer() {
        mAnimating = false;
        setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mContent.setVisibility(View.GONE);
        if (!mExpanded) {
            return;
        }
        mExpanded = false;
        if (mOnDrawerCloseListener != null) {
            mOnDrawerCloseListener.onDrawerClosed();
        }
    }
}
