/*
 * Routes the notice broadcast, which the fragment registers for, back into the owning
 * NoticeFragment.
 */
package com.dorvator.fc.module.mine.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class NoticeReceiver extends BroadcastReceiver {
    final NoticeFragment owner;

    public NoticeReceiver(NoticeFragment fragment) {
        super();
        owner = fragment;
    }
    @Override
    public void onReceive(Context context, Intent intent) {

        // A missing tag reads as -1. Only the value 110 marks a message read; any other value,
        // including a missing tag, reloads the list.
        int tag = intent.getIntExtra("tag", -1);
        Log.e("-------tag-->", tag + "====");
        if (tag == 110) {
            owner.markMsgRead();
        } else {
            owner.reload();
        }
    }
}
