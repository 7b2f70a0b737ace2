/*
 * Turns gestures detected on a HorizontalListView into list actions by reading and writing the
 * list's package-visible fields. Down and fling go straight to the list's own handlers. Scroll
 * moves the list's nextX target, applies the delta and requests layout. Long press and confirmed
 * single tap map the touch point to a visible child and report its adapter position to the list's
 * item listeners. Nothing is reported while clickBlocked is set.
 */
package com.dorvator.fc.module.calender.widget;

import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

class HorizontalListViewGestureListener extends GestureDetector.SimpleOnGestureListener {
    final HorizontalListView listView;

    HorizontalListViewGestureListener(HorizontalListView horizontalListView) {
        listView = horizontalListView;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return listView.onDown(e);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return listView.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2,
                            float distanceX, float distanceY) {
        // Keeps a parent view from taking over the drag once horizontal scrolling starts.
        this.listView.disallowParentIntercept(true);
    	this.listView.setCurrentScrollState(HorizontalListView.OnScrollStateChangedListener.ScrollState.SCROLL_STATE_TOUCH_SCROLL);
        this.listView.resetTouchState();
        // distanceX is the previous x minus the current x, so dragging left increases nextX.
        this.listView.nextX += (int) distanceX;
        final int scrollDelta = Math.round(distanceX);
        this.listView.applyScrollDelta(scrollDelta);
        this.listView.requestLayout();
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    	this.listView.resetTouchState();

        final int childIndex = this.listView.getChildIndex((int) e.getX(), (int) e.getY());
        if (childIndex >= 0 && !this.listView.clickBlocked) {

            final View child = this.listView.getChildAt(childIndex);

            final AdapterView.OnItemLongClickListener onItemLongClickListener = this.listView.getOnItemLongClickListener();
            if (onItemLongClickListener != null) {
                // Child indexes count only visible children, so the first visible adapter position
                // is added; e.g. first position 10 and child 2 give position 12.
                final int position = this.listView.firstAdapterPosition + childIndex;
                final long itemId = this.listView.adapter.getItemId(position);
                final boolean handled = onItemLongClickListener.onItemLongClick(this.listView, child, position, itemId);
                // Haptic feedback is given only when the listener reports it handled the long
                // press.
                if (handled) {
                	this.listView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                }
            }

        }
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
    	this.listView.resetTouchState();
        final AdapterView.OnItemClickListener onItemClickListener = this.listView.getOnItemClickListener();
        final int childIndex = this.listView.getChildIndex((int) e.getX(), (int) e.getY());
        if (childIndex >= 0 && !this.listView.clickBlocked) {
            final View child = this.listView.getChildAt(childIndex);
            final int position = this.listView.firstAdapterPosition + childIndex;

            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(this.listView, child, position, this.listView.adapter.getItemId(position));
                return true;
            }
        }

        // Reached when the tap misses every child, no item listener is set, or clicks are blocked;
        // the whole-view click listener then gets the tap, and false is returned.
        if (this.listView.clickListener != null && !this.listView.clickBlocked) {
        	this.listView.clickListener.onClick(this.listView);
        }

        return false;
    }
}
