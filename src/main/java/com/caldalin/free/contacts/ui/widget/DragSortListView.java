/*
 * A ListView whose rows can be reordered by dragging a row's handle, and optionally removed by a
 * fling or by a drop near the right edge. On touch-down over a FavoriteListItemView's handle zone,
 * onInterceptTouchEvent copies the row into a floating window. onTouchEvent then moves that
 * window, computes the drop position, resizes rows to open a gap and scrolls near the edges. On
 * release, stopDrag removes the window, the drop or remove listener is called, and restoreItems
 * resets every row. In mode 1, touches go to the rows' delete and cancel controls instead.
 */
package com.caldalin.free.contacts.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.caldalin.free.contacts.FavoriteListItemView;

/**
 * 主要用于处理拖滑动操作
 */
public class DragSortListView extends ListView {
    
    /**
     * Called with the old and new drop position each time the target row changes during a drag.
     */
    private ItemMoveListener moveListener;
    private ItemDropListener dropListener;
    /**
     * Package-visible so FlingGestureListener can call it.
     */
    ItemRemover removeListener;
    private GestureDetector gestureDetector;
    private WindowManager mWindowManager;
    private Bitmap dragBitmap;
    
    /**
     * Set by startDrag and cleared by stopDrag, so it is non-null only while a drag is running.
     * onTouchEvent and FlingGestureListener use it to test for that.
     */
    ImageView floatView;
    
    /** 用于FAV模式下控制列表的显示模式：其他，拖动，编辑 */
    private int dragMode = -1;
    
    /**
     * Reusable scratch rectangle, also used by FlingGestureListener.
     */
    Rect mTempRect = new Rect();
    
    /**当前View的模式 */
    private int mMode  = 0;
    
    private WindowManager.LayoutParams dragLayoutParams;
    /**
     * Distance from the touched row's top to the touch point, measured at touch-down.
     */
    private int itemTouchOffset;
    /**
     * Difference between screen y and list y, used to place the floating window in screen
     * coordinates.
     */
    private int rawTouchOffset;
    private final int touchSlop;
    /**
     * Edge zones for autoscroll: above upperBound the list scrolls up, below lowerBound it scrolls
     * down.
     */
    private int upperBound;
    private int lowerBound;
    private int mHeight;
    /**
     * Current drop position as an adapter position. startPosition is where the dragged row began.
     */
    private int currentPosition;
    private int itemHeight;
    private int halfItemHeight;
    private int gapHeight;
    
    int startPosition;
    
    
    public DragSortListView(Context context) {
        this(context, null);
    }
    
    public DragSortListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public DragSortListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        dragMode = -1;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = getResources().getDisplayMetrics().density;
        // 44 dp rows, scaled to pixels. The gap is two rows high, which opens a visible slot under
        // the target row.
        itemHeight = (int) (44 * density);
        halfItemHeight = itemHeight / 2;
        gapHeight = 2 * itemHeight;
    }
    
    private void startDrag(Bitmap bm , int y) {
        // Removes any floating window left from an earlier drag before a new one is added.
        stopDrag();
        dragLayoutParams = new WindowManager.LayoutParams();
        dragLayoutParams.gravity = Gravity.TOP;
        dragLayoutParams.x = 0;
        // Example: touch at list y 130 on a row whose top is 100 gives itemTouchOffset 30. A raw y
        // of 330 gives rawTouchOffset 200. The window y is then 130 - 30 + 200 = 300, the row's
        // top on screen.
        dragLayoutParams.y = y - itemTouchOffset + rawTouchOffset;
        dragLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dragLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        dragLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        dragLayoutParams.format = PixelFormat.TRANSLUCENT;
        dragLayoutParams.windowAnimations = 0;
        Context context = getContext();
        ImageView v = new ImageView(context);
        v.setImageBitmap(bm);
        dragBitmap = bm;
        // "window" is the window manager service name; the manager is kept for updateViewLayout.
        mWindowManager = (WindowManager)context.getSystemService("window");
        mWindowManager.addView(v, dragLayoutParams);
        floatView = v;
    }
    
    private void layoutItemsForDrag() {
        // Turns the drop position into a child index. When dragging below the start, the index
        // moves one further because the collapsed dragged row still holds its slot. Example: first
        // visible 0, start 2, current 5 gives child 6.
        int visiblePosition = currentPosition - getFirstVisiblePosition();
        if (currentPosition > startPosition) {
            visiblePosition++;
        }
        View draggedRow = getChildAt(startPosition - getFirstVisiblePosition());
        View child = null;
        
        for (int i = 0;; i++) {
            child = getChildAt(i);
            if (child == null) {
                break;
            }
            
            int visibility = View.VISIBLE;
            int height = itemHeight;
            
            // The dragged row is hidden while over its own slot and shrunk to 1 px elsewhere, so
            // the gap alone marks the target.
            if (child.equals(draggedRow)) {
                visibility = View.VISIBLE;
                if (currentPosition == startPosition) {
                    visibility = View.INVISIBLE;
                } else {
                    height = 1;
                }
            } else if (i == visiblePosition) {
                // The target row grows to two rows high, except when the drop position is the last
                // one.
                if (currentPosition < getCount() - 1) {
                    height = gapHeight;
                }
            }
            ViewGroup.LayoutParams params = child.getLayoutParams();
            params.height = height;
            child.setLayoutParams(params);
            child.setVisibility(visibility);
        }
        
    }
    
    final void stopDrag() {
        if (floatView != null) {
            WindowManager wm = (WindowManager)getContext().getSystemService("window");
            wm.removeView(floatView);
            floatView.setImageDrawable(null);
            floatView = null;
        }
        if (dragBitmap != null) {
            dragBitmap.recycle();
            dragBitmap = null;
        }
    }
    
    /**
     * Returns the adapter position of the row whose hit rect holds the point, or -1. The scan runs
     * from the bottom child upward.
     */
    private int getItemPositionAt(int x , int y) {
        int pos = -1;
        // Above the top, it probes one row height lower and takes the row before that one. If that
        // probe finds position 0 or nothing, the scan below uses the original y.
        if (y < 0) {
            pos = getItemPositionAt(x, itemHeight + y);
            if (pos > 0) {
                return pos - 1;
            }
            pos = -1;
        }
        Rect frame = mTempRect;
        for (int i = getChildCount() - 1; i >= 0; i--) {
            final View child = getChildAt(i);
            child.getHitRect(frame);
            if (frame.contains(x, y)) {
                pos = i + getFirstVisiblePosition();
                break;
            }
        }
        return pos;
    }
    
    private void updateDragView(int x , int y) {
        if (dragMode == 1) {
            // Mode 1 fades the window linearly from full at half width to 0 at the right edge.
            // Example: width 400, x 300 gives (400 - 300) / 200 = 0.5.
            int width = floatView.getWidth();
            float alpha = 1.0F;
            if (x > width / 2) {
                alpha = (float)(width - x) / (width / 2);
            } else {
                alpha = 1.0F;
            }
            dragLayoutParams.alpha = alpha;
        }
        if (dragMode == 0) {
            // Only mode 0 lets the window follow the finger sideways; the other modes keep it at x
            // 0.
            dragLayoutParams.x = x;
        }
        dragLayoutParams.y = y - itemTouchOffset + rawTouchOffset;
        mWindowManager.updateViewLayout(floatView, dragLayoutParams);
    }
    
    /**
     * Gives every child the normal row height and makes it visible again. After the last child, it
     * calls layoutChildren and retries the same index, so rows laid out only now are reset too.
     * The loop ends when no child appears.
     */
    final void restoreItems(boolean removed) {
        int i = 0;
        for (i = 0;; i++) {
            View item = getChildAt(i);
            if (null == item) {
                if (removed) {
                    // After a removal, setting the adapter again rebuilds the rows. The first
                    // visible position and its top offset are then restored so the list does not
                    // jump.
                    int position = getFirstVisiblePosition();
                    int distance = getChildAt(0).getTop();
                    setAdapter(getAdapter());
                    setSelectionFromTop(position, distance);
                }
                
                layoutChildren();
                item = getChildAt(i);
                if (item == null) break;
            }
            ViewGroup.LayoutParams params = item.getLayoutParams();
            params.height = itemHeight;
            item.setLayoutParams(params);
            item.setVisibility(View.VISIBLE);
        }
    }
    
    private int calcDropPosition(int y) {
        int position = -1;
        // Probes half a row above the floating row's top. Example: itemHeight 88, touch y 300,
        // itemTouchOffset 30 gives a probe at y 226.
        y = y - itemTouchOffset - halfItemHeight;
        position = getItemPositionAt(0, y);
        if (position >= 0) {
            // Positions at or above the start move down by one. Without this, a drag that has not
            // moved would report the start row's upper neighbour.
            if (position <= startPosition) position++;
            
        } else if (y < 0) {
            // Above the list the drop goes to 0. Below the last row the result stays -1, which
            // onTouchEvent ignores.
            position = 0;
        }
        return position;
    }
    
    private void updateScrollBounds(int y) {
        // Once the finger reaches the middle third, each bound snaps back to its third. This
        // removes the wider start-up zone set at touch-down.
        if (y >= mHeight / 3) {
            upperBound = mHeight / 3;
        }
        if (y <= mHeight * 2 / 3) {
            lowerBound = mHeight * 2 / 3;
        }
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Edit mode: for each row in mode 2, a touch on its delete image or cancel button is
        // passed through. A touch anywhere else puts that row back into mode 1.
        if(mMode == 1){
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            for (int i = 0; i < this.getChildCount(); i++){
                View view = this.getChildAt(i);
                if(view instanceof FavoriteListItemView){
                    FavoriteListItemView itemView = (FavoriteListItemView)view;
                    if(2 == itemView.getMode()){
                        ImageView deleteImageView = itemView.getDeleteImageView();//删除图片
                        // A row without a delete image intercepts the whole gesture.
                        if(null == deleteImageView){
                            return true;
                        }
                        int mt = itemView.getTop() + deleteImageView.getTop();
                        int mb = itemView.getTop() + deleteImageView.getBottom();
                        int ml = deleteImageView.getLeft();
                        int mr = deleteImageView.getRight();
                        if(x > ml && x < mr && y > mt && y < mb){
                            //在删除图片范围点击处理为ontouch事件
                            return false;
                        }else {
                            //非删除图片范围点击处理为取消
                            Button cancelButton = itemView.getCancelButton();//取消按钮
                            if(null == cancelButton){
                                return true;
                            }
                            int ct = itemView.getTop() + cancelButton.getTop();
                            int cb = itemView.getTop() + cancelButton.getBottom();
                            int cl = cancelButton.getLeft();
                            int cr = cancelButton.getRight();
                            if(x > cl && x < cr && y > ct && y < cb){
                                return false;
                            }
                            itemView.setMode(1, true);
                        }
                        
                    }
                }
            }
            // Mode 1 never calls super, so the list itself does not scroll from these events.
            return false;
        } else {
            // The fling detector is created once, and only when a remover is set and dragMode is
            // 0.
            if (removeListener != null && gestureDetector == null) {
                if (dragMode == 0) {
                    gestureDetector = new GestureDetector(getContext(), new FlingGestureListener(this));
                }
            }
            // 仅支持指定的上下拖动和删除操作,普通的无需处理
            if(moveListener != null || dropListener != null){
                switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    int x = (int) ev.getX();
                    int y = (int) ev.getY();
                    // Touches that hit no row fall through to super.
                    int itemnum = pointToPosition(x, y);//选中点的列表位置
                    if (itemnum == AdapterView.INVALID_POSITION) {
                        break;
                    }
                    ViewGroup item = (ViewGroup)getChildAt(itemnum - getFirstVisiblePosition());
                    itemTouchOffset = y - item.getTop();
                    rawTouchOffset = (int) ev.getRawY() - y;
                    
                    View dragHandle = null;
                    if (item instanceof FavoriteListItemView) {
                        FavoriteListItemView favoriteItem = (FavoriteListItemView)item;
                        dragHandle = favoriteItem.getDragHandle();
                    }
                    
                    if (dragHandle != null && dragHandle.getVisibility() != View.GONE ) {
                        Rect r = mTempRect;
                        dragHandle.getDrawingRect(r);
                        // Only x is tested, against a zone from 10 px left of the handle, taken as
                        // the handle's width in from the row's right edge, to that edge.
                        r.left = (item.getRight() - dragHandle.getWidth());
                        r.right = item.getRight();
                        r.top = dragHandle.getTop();
                        r.bottom = dragHandle.getBottom();
                        if (r.left - 10 < x && x < r.right) {
                            ((FavoriteListItemView) item).setDragging(true);
                            item.setPressed(true);
                            item.setDrawingCacheEnabled(true);
                            
                            // The row is drawn pressed and in its dragging state only for this
                            // snapshot, then set back.
                            Bitmap bitmap = Bitmap.createBitmap(item.getDrawingCache());
                            item.setPressed(false);
                            ((FavoriteListItemView) item).setDragging(false);
                            
                            startDrag(bitmap, y);
                            
                            currentPosition = itemnum;
                            startPosition = currentPosition;
                            mHeight = getHeight();
                            // Example: height 900, y 700, touch slop 16 gives upperBound min(684,
                            // 300) = 300 and lowerBound max(716, 600) = 716. So scrolling waits
                            // until the finger moves past the slop.
                            upperBound = Math.min(y - touchSlop, mHeight / 3);
                            lowerBound = Math.max(y + touchSlop, mHeight * 2 / 3);
                            // Returns without calling super once a drag has started.
                            return false;
                        } else {
                            // A touch outside the handle zone clears any leftover floating window.
                            stopDrag();
                        }
                    }
                    break;
                default:
                    break;
                }
            }
            return super.onInterceptTouchEvent(ev);
        }
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean processed = false;
        
        // The detector sees each event first. A fling that removes the row clears floatView, so
        // the drag handling below is then skipped.
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(ev);
        }
        
        // 仅支持指定的上下拖动和删除操作，普通的无需处理
        if ((moveListener != null || dropListener != null) && floatView != null) {
            
            int action = ev.getAction();
            
            switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                Rect r = mTempRect;
                // The window's size is read before stopDrag discards the view.
                floatView.getDrawingRect(r);
                stopDrag();
                // In mode 1, a release beyond three quarters of the window's width removes the
                // start row. Any other release is a drop.
                if (dragMode == 1 && ev.getX() > r.right * 3 / 4) {
                    if (removeListener != null) {
                        removeListener.remove(startPosition);
                    }
                    restoreItems(true);
                } else {
                    // A drop reaches the listener only when currentPosition is a valid adapter
                    // position.
                    if (dropListener != null && currentPosition >= 0 && currentPosition < getCount()) {
                        dropListener.onDrop(startPosition, currentPosition);
                    }
                    restoreItems(false);
                }
                break;
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int x = (int) ev.getX();
                int y = (int) ev.getY();
                updateDragView(x, y);
                int itemnum = calcDropPosition(y);// 选中点的位置
                if (itemnum >= 0) {// 可以没选中任何的行
                    // The move listener and the relayout run on touch-down and on each change of
                    // target, not on every move event.
                    if (action == MotionEvent.ACTION_DOWN || itemnum != currentPosition) {
                        if (moveListener != null) {
                            moveListener.onMove(currentPosition, itemnum);
                        }
                        currentPosition = itemnum;
                        layoutItemsForDrag();
                    }
                    // 更新滚动的边界
                    updateScrollBounds(y);
                    
                    int speed = 0;
                    if (y > lowerBound) {
                        // Example: height 900, lowerBound 600. At y 700, below the midpoint 750,
                        // the speed is 4 px per event. At y 800 it is 16.
                        speed = y > ((mHeight + lowerBound) / 2) ? 16 : 4;
                    } else if (y < upperBound) {
                        speed = y < upperBound / 2 ? -16 : -4;
                    }
                    if (speed != 0) {
                        // Scrolls by re-anchoring the row at mid-height speed pixels higher. If
                        // the midpoint falls on a divider or gap, it probes a row height plus the
                        // divider lower.
                        int middlePosition = pointToPosition(0, mHeight / 2);// 中间的位置
                        if (middlePosition == AdapterView.INVALID_POSITION) {
                            middlePosition = pointToPosition(0, mHeight / 2 + getDividerHeight() + itemHeight);// 如果中间是在分隔线上或者不是行高这个值还是扩展过的行高
                        }
                        View middleView = getChildAt(middlePosition - getFirstVisiblePosition());
                        if (middleView != null) {
                            int top = middleView.getTop();
                            setSelectionFromTop(middlePosition, top - speed);
                        }
                    }
                }
                break;
            }
            // While a drag is running every event is consumed and super never sees it.
            processed = true;
        } else {
            processed = super.onTouchEvent(ev);
        }
        
        return processed;
    }
    
    /**
     * 1 turns on the edit-mode handling in onInterceptTouchEvent; other values use the drag
     * handling.
     */
    public void setMode(int mode){
        mMode = mode;
    }

    @Override
    protected void onDetachedFromWindow() {
        // A drag still running when the screen goes takes its floating window and bitmap along.
        stopDrag();
        super.onDetachedFromWindow();
    }

    /**
     * 0 lets a fast fling to the right remove the dragged row, 1 removes it when dropped near the
     * right edge; -1, the default, removes none.
     */
    public void setDragMode(int mode) {
        dragMode = mode;
    }

    public void setDropListener(ItemDropListener listener) {
        dropListener = listener;
    }

    public void setRemoveListener(ItemRemover listener) {
        removeListener = listener;
    }
}
