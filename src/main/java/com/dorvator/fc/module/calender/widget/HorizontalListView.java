/*
 * Lays adapter views in one row and scrolls them horizontally, creating only the views that cover
 * the visible width. A scroll sets nextX, either through applyScrollDelta or through the Scroller
 * after onFling, and requests layout. onLayout turns the gap between currentX and nextX into a
 * pixel shift dx. It recycles children pushed fully past either edge into per-view-type queues and
 * adds adapter views to fill any gap. It then lays every child end to end from displayOffset.
 * While the Scroller is still running, onLayout posts layoutRunnable.
 */
package com.dorvator.fc.module.calender.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 横向列表：适配器的 View 排成一行，手指拖动、滑动滚动，支持条目点击、长按。
 * 只创建可见的条目，移出的条目回收复用。
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    /** 滚动状态变化 */
    public interface OnScrollStateChangedListener {

        enum ScrollState {
            SCROLL_STATE_IDLE,
            SCROLL_STATE_TOUCH_SCROLL,
            SCROLL_STATE_FLING
        }
    }

    ListAdapter adapter;
    /** 适配器数据已变，下次布局重建条目 */
    boolean dataChanged;
    /** 数据变化已处理；数据观察者每次变化时清除 */
    boolean dataStateNotified;
    /** 目标滚动位置 */
    int nextX;
    /** 按下时正在滑动：这次按下只停止滑动，不算点击 */
    boolean clickBlocked;
    /** 第一个子 View 在适配器中的位置 */
    int firstAdapterPosition;
    View.OnClickListener clickListener;
    GestureDetector gestureDetector;

    private int currentX;
    /**
     * maxX stays Integer.MAX_VALUE until fillChildren adds the last adapter item, so clamping at
     * the right end does nothing before then.
     */
    private int maxX = Integer.MAX_VALUE;
    private int lastAdapterPosition = -1;
    private int displayOffset;      // 第一个子 View 的左边
    private View touchedChild;
    private final Scroller scroller;
    private final HorizontalListViewDataObserver dataObserver = new HorizontalListViewDataObserver(this);
    private final Runnable layoutRunnable = new HorizontalListViewLayoutRunnable(this);
    /**
     * Holds one queue per adapter view type, indexed by getItemViewType.
     */
    private final List<LinkedList<View>> recycledViews = new ArrayList<>();
    private OnScrollStateChangedListener.ScrollState scrollState =
            OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new HorizontalListViewGestureListener(this));
        setOnTouchListener(new HorizontalListViewTouchListener(this));
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataObserver);
        }
        adapter = newAdapter;
        // Recycled views belong to the old adapter, so they are dropped. If getViewTypeCount is 0,
        // no queues exist, and views are then neither reused nor kept.
        recycledViews.clear();
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
            for (int i = 0; i < adapter.getViewTypeCount(); i++) {
                recycledViews.add(new LinkedList<View>());
            }
        }
        reset();
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    /** 横向列表没有选中项 */
    @Override
    public void setSelection(int position) {
    }

    void setCurrentScrollState(OnScrollStateChangedListener.ScrollState state) {
        scrollState = state;
    }

    /** 回到开头，清除所有条目 */
    void reset() {
        currentX = 0;
        nextX = 0;
        maxX = Integer.MAX_VALUE;
        displayOffset = 0;
        firstAdapterPosition = 0;
        lastAdapterPosition = -1;
        scroller.forceFinished(true);
        setCurrentScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE);
        removeAllViewsInLayout();
    }

    /** 取消按下条目的按下状态 */
    void resetTouchState() {
        if (touchedChild != null) {
            touchedChild.setPressed(false);
            touchedChild = null;
        }
    }

    /** 拖动时让父 View（如外层 ListView）不拦截触摸事件 */
    void disallowParentIntercept(boolean disallow) {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(disallow);
        }
    }

    /** 拖动不越过两端 */
    void applyScrollDelta(int delta) {
        // Clamps only toward the end being moved to. For example, delta -5 with nextX -3 gives 0,
        // while a positive delta leaves a negative nextX for onLayout to clamp.
        if (delta < 0 && nextX < 0) {
            nextX = 0;
        } else if (delta > 0 && nextX > maxX) {
            nextX = maxX;
        }
    }

    /** (x, y) 所在子 View 的下标，-1 为无 */
    int getChildIndex(int x, int y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return i;
            }
        }
        return -1;
    }

    boolean onDown(MotionEvent e) {
        // A press that lands during a fling only stops the fling. clickBlocked records this, and
        // no child is shown as pressed for it.
        clickBlocked = !scroller.isFinished();
        scroller.forceFinished(true);
        setCurrentScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE);
        resetTouchState();
        if (!clickBlocked) {
            int index = getChildIndex((int) e.getX(), (int) e.getY());
            if (index >= 0) {
                touchedChild = getChildAt(index);
                touchedChild.setPressed(true);
            }
        }
        return true;
    }

    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Scroller positions grow as the content moves left, so the velocity is negated. The
        // 0..maxX bounds keep the fling inside the content.
        scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
        setCurrentScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_FLING);
        requestLayout();
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // On up or cancel, the state drops to idle only when no fling is running, so a fling
        // started by this gesture keeps SCROLL_STATE_FLING.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (scroller.isFinished()) {
                setCurrentScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE);
            }
            disallowParentIntercept(false);
            resetTouchState();
        }
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        invalidate();
        // Rebuilds the items but keeps the scroll position. For example, with currentX 300 and
        // width 400, reset leaves currentX 0 and nextX becomes 300, so dx is -300. Items from
        // position 0 are added until their total width reaches 700, and they are laid out starting
        // at -300.
        if (dataChanged) {
            int oldX = currentX;
            reset();
            nextX = oldX;
            dataChanged = false;
            dataStateNotified = true;
        }
        if (scroller.computeScrollOffset()) {
            nextX = scroller.getCurrX();
        }
        if (nextX < 0) {
            nextX = 0;
            scroller.forceFinished(true);
        } else if (nextX > maxX) {
            nextX = maxX;
            scroller.forceFinished(true);
        }
        // Scrolling from currentX 100 to nextX 130 gives dx -30, which moves every child 30 pixels
        // left.
        int dx = currentX - nextX;
        // Order matters here. Removal and filling test edges as they will be after the shift (edge
        // + dx), and positionChildren applies the shift last.
        removeHiddenChildren(dx);
        fillChildren(dx);
        positionChildren(dx);
        currentX = nextX;
        if (!scroller.isFinished()) {
            post(layoutRunnable);
        } else if (scrollState == OnScrollStateChangedListener.ScrollState.SCROLL_STATE_FLING) {
            setCurrentScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE);
        }
    }

    /**
     * A child whose shifted right edge is at or left of 0 is removed. Its width is added to
     * displayOffset so the next child keeps its place, and firstAdapterPosition advances. A child
     * whose shifted left edge reaches the width is removed from the end, and lastAdapterPosition
     * steps back.
     */
    private void removeHiddenChildren(int dx) {
        View child = getChildAt(0);
        while (child != null && child.getRight() + dx <= 0) {
            displayOffset += child.getMeasuredWidth();
            recycle(firstAdapterPosition, child);
            removeViewInLayout(child);
            firstAdapterPosition++;
            child = getChildAt(0);
        }
        child = getChildAt(getChildCount() - 1);
        while (child != null && child.getLeft() + dx >= getWidth()) {
            recycle(lastAdapterPosition, child);
            removeViewInLayout(child);
            lastAdapterPosition--;
            child = getChildAt(getChildCount() - 1);
        }
    }

    private void fillChildren(int dx) {
        View last = getChildAt(getChildCount() - 1);
        int rightEdge = last != null ? last.getRight() : displayOffset;
        // When the last adapter item is added, maxX becomes the scroll position at which its right
        // edge meets the right padding. For example, currentX 0, rightEdge 1000, width 400 and
        // padding 0 give maxX 600; content narrower than the view gives 0.
        while (rightEdge + dx < getWidth() && lastAdapterPosition + 1 < adapter.getCount()) {
            lastAdapterPosition++;
            View child = obtainView(lastAdapterPosition);
            addAndMeasure(child, -1);
            rightEdge += child.getMeasuredWidth();
            if (lastAdapterPosition == adapter.getCount() - 1) {
                maxX = Math.max(currentX + rightEdge - getWidth() + getPaddingRight(), 0);
            }
        }
        View first = getChildAt(0);
        int leftEdge = first != null ? first.getLeft() : displayOffset;
        // Each earlier item added on the left moves displayOffset left by its width, so
        // positionChildren places it before the old first child.
        while (leftEdge + dx > 0 && firstAdapterPosition > 0) {
            firstAdapterPosition--;
            View child = obtainView(firstAdapterPosition);
            addAndMeasure(child, 0);
            leftEdge -= child.getMeasuredWidth();
            displayOffset -= child.getMeasuredWidth();
        }
    }

    private void positionChildren(int dx) {
        displayOffset += dx;
        int left = displayOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            child.layout(left, getPaddingTop(), left + width, getPaddingTop() + child.getMeasuredHeight());
            left += width;
        }
    }

    private void addAndMeasure(View child, int index) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        addViewInLayout(child, index, params, true);
        // A positive fixed width is measured EXACTLY. Wrap or match width is measured UNSPECIFIED,
        // so those children take their own width.
        int widthSpec = params.width > 0
                ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY),
                getPaddingTop() + getPaddingBottom(), params.height);
        child.measure(widthSpec, heightSpec);
    }

    private View obtainView(int position) {
        int type = adapter.getItemViewType(position);
        // An out-of-range type gets no recycled view, and poll returns null on an empty queue; in
        // both cases the adapter builds a new view.
        View convertView = type >= 0 && type < recycledViews.size() ? recycledViews.get(type).poll() : null;
        return adapter.getView(position, convertView, this);
    }

    private void recycle(int position, View view) {
        int type = adapter.getItemViewType(position);
        if (type >= 0 && type < recycledViews.size()) {
            recycledViews.get(type).offer(view);
        }
    }
}
