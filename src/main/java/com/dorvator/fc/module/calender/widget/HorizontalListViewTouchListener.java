/*
 * Routes every touch event on the attached view into the HorizontalListView's gesture detector,
 * whose return value decides whether the event is consumed.
 */
package com.dorvator.fc.module.calender.widget;

import android.view.MotionEvent;
import android.view.View;

class HorizontalListViewTouchListener implements View.OnTouchListener {

	final HorizontalListView listView;

	HorizontalListViewTouchListener(HorizontalListView horizontalListView) {
		listView = horizontalListView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return listView.gestureDetector.onTouchEvent(event);
	}
}
