/*
 * Global-layout listener that calls applyFold on the CalenderFragment's containerLayout after
 * every layout pass of the view tree, for as long as it stays registered.
 */
package com.dorvator.fc.module.main;

import android.view.ViewTreeObserver;

class CalenderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CalenderFragment calenderFragment;

    CalenderLayoutListener(CalenderFragment calenderFragment) {
        this.calenderFragment = calenderFragment;
    }

    @Override
    public void onGlobalLayout() {
        calenderFragment.containerLayout.applyFold();
    }
}
