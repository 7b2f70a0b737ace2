/*
 * Relays adapter change notifications to a HorizontalListView by setting its package-visible
 * flags, then requesting a redraw and relayout. onChanged marks the data as changed. onInvalidated
 * instead calls reset on the list. Both clear touch state and the notified flag first.
 */
package com.dorvator.fc.module.calender.widget;

import android.database.DataSetObserver;

class HorizontalListViewDataObserver extends DataSetObserver {

	final HorizontalListView listView;

	HorizontalListViewDataObserver(HorizontalListView horizontalListView) {
		listView = horizontalListView;
	}

	@Override
	public void onChanged() {
        listView.dataChanged = true;
        listView.dataStateNotified = false;
        listView.resetTouchState();
        listView.invalidate();
        listView.requestLayout();
	}

	@Override
	public void onInvalidated() {
        listView.dataStateNotified = false;
        listView.resetTouchState();
        listView.reset();
        listView.invalidate();
        listView.requestLayout();
	}
}
