/*
 * Dispatches the main screen's UI messages by what code, and other codes are ignored. Codes 0 and
 * 4 show a dialog layout and hide the red badge, and codes 1 and 5 set the badge from a count.
 * Code 2 shows or hides the badge by its current text, and code 3 opens the calendar at a pushed
 * date. msg.obj must be an Integer for codes 1 and 5 and a String for code 3.
 */
package com.dorvator.fc.module.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.dorvator.fc.R;

import java.text.SimpleDateFormat;
import java.util.Date;

class MainHandler extends Handler {
    final MainActivity activity;

    MainHandler(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        // tipsCount is shared by codes 1 and 5; bundle, transaction and currentFragment serve code
        // 3.
        int tipsCount;
        super.handleMessage(msg);
        Log.e("------handler_msg.obj", msg.what + "===" + msg.obj);
        Bundle bundle;
        FragmentTransaction transaction;
        Fragment currentFragment;
        switch (msg.what) {
            case 0:
                this.activity.logoutDialogLayout.setVisibility(View.VISIBLE);
                this.activity.redTzLayout.setVisibility(View.GONE);
                return;
            case 1:
                // A null count is treated as zero, which hides the badge and returns without a
                // broadcast.
                if (msg.obj != null) {
                    tipsCount = ((Integer) msg.obj).intValue();
                } else {
                    tipsCount = 0;
                }
                if (tipsCount == 0) {
                    this.activity.redTzLayout.setVisibility(View.GONE);
                    return;
                }
                this.activity.redTzLayout.setVisibility(View.VISIBLE);
                this.activity.redTzText.setText(("" + tipsCount).trim());
                // Only a non-zero count reaches this broadcast, which carries tag 1 on the notice
                // action.
                Intent updateIntent = new Intent();
                updateIntent.setAction("com.fc.notice.action");
                updateIntent.putExtra("tag", 1);
                this.activity.sendBroadcast(updateIntent);
                return;
            case 2:
                // Relies on the badge text; code 5 writes "0" there on a zero count, which makes
                // this branch hide the badge.
                if ("0".equals(this.activity.redTzText.getText().toString().trim())) {
                    this.activity.redTzLayout.setVisibility(View.GONE);
                    return;
                } else {
                    this.activity.redTzLayout.setVisibility(View.VISIBLE);
                    return;
                }
            case 3:
                String[] storeArray;
                String pushStr;
                String todayStr = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
                String[] todayArray = todayStr.split("-");
                // A null or empty pushed date leaves pushStr empty. Today's date is then used for
                // the month check, while the fragment still receives the empty string.
                if (msg.obj == null || TextUtils.isEmpty((String) msg.obj)) {
                    pushStr = "";
                } else {
                    pushStr = (String) msg.obj;
                }
                storeArray = (pushStr.isEmpty() ? todayStr : pushStr).split("-");
                // calenderFlag is true only when the chosen date has the same year and month as
                // today; the day is ignored.
                if (Integer.parseInt(storeArray[0]) == Integer.parseInt(todayArray[0]) && Integer.parseInt(storeArray[1]) == Integer.parseInt(todayArray[1])) {
                    this.activity.calenderFlag = true;
                } else {
                    this.activity.calenderFlag = false;
                }
                // The first calendar request creates the fragment and switches to it directly.
                if (this.activity.calenderFragment == null) {
                    this.activity.calenderFragment = new CalenderFragment();
                    bundle = new Bundle();
                    bundle.putString("date", pushStr);
                    this.activity.calenderFragment.setArguments(bundle);
                    this.activity.switchFragment(this.activity.calenderFragment, "CALENDER");
                } else {
                    // Replace the shown calendar with a fresh one for the pushed date.
                    transaction = this.activity.fragmentManager.beginTransaction();
                    currentFragment = this.activity.fragmentManager.findFragmentByTag("CALENDER");
                    // The old fragment is kept in previousCalenderFragment and swapped out under
                    // the same tag. If no fragment with that tag is attached, the transaction is
                    // never committed and only switchFragment runs.
                    this.activity.previousCalenderFragment = this.activity.calenderFragment;
                    this.activity.calenderFragment = new CalenderFragment();
                    if (currentFragment != null) {
                        transaction.remove(this.activity.previousCalenderFragment);
                        transaction.add(R.id.content_frame, this.activity.calenderFragment, "CALENDER");
                        transaction.commit();
                    }
                    bundle = new Bundle();
                    bundle.putString("date", pushStr);
                    this.activity.calenderFragment.setArguments(bundle);
                    this.activity.switchFragment(this.activity.calenderFragment, "CALENDER");
                }
                this.activity.calenderRadio.setChecked(true);
                return;
            case 4:
                this.activity.headerDialogLayout.setVisibility(View.VISIBLE);
                this.activity.redTzLayout.setVisibility(View.GONE);
                return;
            case 5:
                if (msg.obj != null) {
                    tipsCount = ((Integer) msg.obj).intValue();
                } else {
                    tipsCount = 0;
                }
                Log.e("----->msgCount", tipsCount + "===");
                // Unlike code 1, a zero count here also resets the text to "0", and no broadcast
                // is sent for any count.
                if (tipsCount == 0) {
                    this.activity.redTzLayout.setVisibility(View.GONE);
                    this.activity.redTzText.setText("0");
                    return;
                }
                this.activity.redTzLayout.setVisibility(View.VISIBLE);
                this.activity.redTzText.setText(("" + tipsCount).trim());
                return;
            default:
                return;
        }
    }
}
