/*
 * Handles the red-point request for one calendar page. Dates from a successful response are added
 * to the fragment's eventDays, and that page's calendar view is redrawn through applyEventDays. A
 * failed result or a network error only shows a toast.
 */
package com.dorvator.fc.module.main;

import android.util.Log;

import com.dorvator.fc.common.utils.UI;
import com.dorvator.fc.common.utils.XUtil;
import com.dorvator.fc.model.bean.RedPointModel;
import com.dorvator.fc.module.calender.widget.CalendarView;

class RedPointCallback extends XUtil.MyCallBack<RedPointModel> {
    final CalenderFragment fragment;
    final int position;

    RedPointCallback(CalenderFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onSuccess(RedPointModel result) {
        super.onSuccess(result);
        Log.e("-------result-->", result.toString());
        if (result.isSuccess()) {
            if (result.getData().size() > 0) {
                for (int i = 0; i < result.getData().size(); i++) {
                    // Dates are added without clearing eventDays first, so dates from earlier
                    // responses remain.
                    fragment.eventDays.add(result.getData().get(i).getStrDate());
                }
                // position % 3 picks the view; for example, position 7 uses pageViews index 1.
                // This needs pageViews to hold at least three views.
                CalendarView calendarView = (CalendarView) fragment.pageViews.get(position % 3);
                fragment.applyEventDays(calendarView);
                Log.e("-----eventDays", fragment.eventDays.toString());
            }
        } else {
            UI.showTost(fragment.getActivity(), result.getMsg());
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        Log.e("-------onError-->", ex.toString());
        UI.showTost(fragment.getActivity(), "网络异常，请稍后重试");
    }
}
