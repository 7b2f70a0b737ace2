/*
 * Places a content child and a delete child side by side and slides both left by offset, which
 * ranges from 0 to the delete child's width. A drag starts once horizontal movement passes the
 * touch slop. During the drag, setOffset follows the finger. On release, settleTo animates to
 * fully open or closed with a Scroller that settleRunnable steps each animation frame. setOffset
 * is the one path that clamps offset, relays the children and reports status changes.
 */
package com.dorvator.fc.module.mine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * 左滑删除的条目：第一个子 View 为内容，第二个为删除区，排在内容右侧。
 * 横向拖动露出删除区，松手后打开或关闭（露出过半则打开）。
 */
public class SwipeView extends FrameLayout {

    public enum SwipeStatus {
        Open, Close
    }

    private SwipeStatus swipeStatus = SwipeStatus.Close;
    private SwipeListener listener;
    private int offset;             // 内容左移的距离，0 到删除区宽度
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;
    private final int touchSlop;
    private final Scroller scroller;
    /**
     * Each frame moves offset to the scroller's position and reposts itself until the scroller
     * finishes. settleTo, reset and the start of a drag remove it first, so only one loop runs.
     */
    private final Runnable settleRunnable = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                setOffset(scroller.getCurrX());
                postOnAnimation(this);
            }
        }
    };

    public SwipeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
    }

    public SwipeStatus getSwipeStatus() {
        return swipeStatus;
    }

    public void setOnSwipeStatusChangeListener(SwipeListener listener) {
        this.listener = listener;
    }

    /** 滑动关闭 */
    public void close() {
        settleTo(0);
    }

    /** 立即关闭，不通知监听（条目复用时） */
    public void reset() {
        // reset writes offset and status directly instead of calling setOffset, so the listener is
        // not called.
        scroller.forceFinished(true);
        removeCallbacks(settleRunnable);
        dragging = false;
        offset = 0;
        swipeStatus = SwipeStatus.Close;
        layoutChildren();
    }

    private int deleteWidth() {
        // With no delete child the width is 0, so offset stays at 0 and the view cannot open.
        return getChildCount() > 1 ? getChildAt(1).getMeasuredWidth() : 0;
    }

    private void settleTo(int target) {
        scroller.forceFinished(true);
        removeCallbacks(settleRunnable);
        // When offset already equals the target, setOffset still runs so layout and status are
        // rechecked without animation.
        if (offset == target) {
            setOffset(target);
            return;
        }
        // Animates the remaining distance over 200 ms. For example, settling from offset 120 to 0
        // scrolls by -120.
        scroller.startScroll(offset, 0, target - offset, 0, 200);
        postOnAnimation(settleRunnable);
    }

    private void setOffset(int value) {
        // Clamping to 0..deleteWidth stops a drag past either end at the edge.
        offset = Math.max(0, Math.min(value, deleteWidth()));
        layoutChildren();
        // Status and listeners change only when offset reaches an end, so a half-open view keeps
        // its previous status.
        if (offset == 0 && swipeStatus != SwipeStatus.Close) {
            swipeStatus = SwipeStatus.Close;
            if (listener != null) {
                listener.onSwipeClose(this);
            }
        } else if (offset > 0 && offset == deleteWidth() && swipeStatus != SwipeStatus.Open) {
            swipeStatus = SwipeStatus.Open;
            if (listener != null) {
                listener.onSwipeOpen(this);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The delete child's width may change between layouts, so offset is clamped before the
        // children are placed.
        offset = Math.min(offset, deleteWidth());
        layoutChildren();
    }

    private void layoutChildren() {
        int width = getWidth();
        int height = getHeight();
        if (getChildCount() > 0) {
            // The delete child starts at the content's right edge. At an offset equal to its
            // width, it sits flush with this view's right side.
            getChildAt(0).layout(-offset, 0, width - offset, height);
        }
        if (getChildCount() > 1) {
            View delete = getChildAt(1);
            delete.layout(width - offset, 0, width - offset + delete.getMeasuredWidth(), height);
        }
        invalidate();
    }

    /** 横向移动超过 touchSlop 且多于纵向时开始拖动 */
    private boolean startDragIfHorizontal(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        // Once dragging is true, later moves skip this test until the next down or release resets
        // it.
        if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            dragging = true;
            lastX = ev.getX();
            scroller.forceFinished(true);
            removeCallbacks(settleRunnable);
            if (getParent() != null) {
                // Once the drag is horizontal, this keeps the parent from intercepting the rest of
                // the gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            if (listener != null) {
                listener.onSwipeStart(this);
            }
        }
        return dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                // Returning true once a drag starts takes the gesture from the children, and the
                // remaining events arrive in onTouchEvent.
                return startDragIfHorizontal(ev);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (startDragIfHorizontal(event)) {
                    // Only the rounded delta is added to lastX, so the fractional remainder
                    // carries into the next move instead of being lost.
                    int delta = Math.round(event.getX() - lastX);
                    lastX += delta;
                    // Moving the finger left gives a negative delta, which increases offset and
                    // reveals the delete child.
                    setOffset(offset - delta);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // With a 160-pixel delete child, releasing at offset 90 opens the view, while
                    // offset 80 closes it because 80 is not greater than 80.
                    settleTo(offset > deleteWidth() / 2 ? deleteWidth() : 0);
                }
                return true;
            default:
                return true;
        }
    }
}
