package com.dorvator.fc.module.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

//收到tag为1的广播时重新加载家长信息
public class MineFragment$NoticeReceiver extends BroadcastReceiver {

    final MineFragment mineFragment;

    public MineFragment$NoticeReceiver(MineFragment mineFragment) {

        this.mineFragment = mineFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int status = intent.getIntExtra("tag", -1);
        if (status == 1) {
            mineFragment.loadParentInfo();
        }
    }
}
