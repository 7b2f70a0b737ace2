/*
 * Wraps a layout request on a HorizontalListView in a Runnable, so the request can be handed to
 * any code that takes one.
 */
package com.dorvator.fc.module.calender.widget;

class HorizontalListViewLayoutRunnable implements Runnable{
	final HorizontalListView listView;

	HorizontalListViewLayoutRunnable(HorizontalListView horizontalListView) {
		listView = horizontalListView;
	}

	@Override
	public void run() {
		this.listView.requestLayout();
	}
}
