/*
 * Counts down on a verification-code button. Every tick disables the TextView and shows the
 * seconds left, and finishing restores the label and enables it again. The caller starts it with
 * start().
 */
package com.dorvator.fc.common.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码按钮的倒计时：计时中显示剩余秒数并禁用，结束后恢复。
 */
public class GetCheckKeyTime extends CountDownTimer {

    private final TextView textView;

    public GetCheckKeyTime(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setEnabled(false);
        // Integer division truncates, so 59990 ms left shows 59 seconds.
        textView.setText(millisUntilFinished / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        textView.setText("获取验证码");
        textView.setEnabled(true);
    }
}
