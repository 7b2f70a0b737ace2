package com.dorvator.fc.module.main;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;

class DialPhoneListener2 implements View.OnClickListener {
    final MineFragment fragment;
    final AlertDialog dialog;

    DialPhoneListener2(MineFragment mineFragment, AlertDialog alertDialog) {
        this.fragment = mineFragment;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.cancel();
        Intent intent = new Intent("android.intent.action.DIAL");
        intent.setData(Uri.parse("tel:400-000-0000"));
        this.fragment.startActivity(intent);
    }
}
