/*
 * Starts payments. aLiPay builds an order string around a new trade number and runs the blocking
 * Alipay PayTask on a new thread, while unionPay only makes a trade number. Both store the number
 * in the static tn, overwriting the previous one. Both report back through the caller's Handler
 * with message 1002 or 1003, so the caller reads the outcome in handleMessage on the handler's
 * thread.
 */
package com.dorvator.fc.common.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 支付宝、银联支付
 */
public class PayUtils {

    /** 当前支付的交易号 */
    public static String tn;

    /**
     * 支付宝支付：在子线程调用支付，结果字符串以消息 1002 发回
     */
    public static void aLiPay(final Activity activity, final Handler handler, String price) {
        tn = newTradeNo();
        // Each value is quoted and the pairs are joined with &; price goes in as given, so it must
        // already be valid amount text.
        final String orderInfo = "out_trade_no=\"" + tn + "\""
                + "&subject=\"账户充值\""
                + "&body=\"账户充值\""
                + "&total_fee=\"" + price + "\"";
        new Thread(new Runnable() {
            @Override
            public void run() {
                // pay blocks until the payment flow ends, which is why it runs off the main
                // thread; its raw result string is passed on unchanged.
                String result = new PayTask(activity).pay(orderInfo, true);
                Message msg = new Message();
                msg.what = 1002;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 银联支付：取得交易号（金额单位为分）以消息 1003 发回。
     * 交易号服务属于计费服务，这里在本机生成。
     */
    public static void unionPay(Handler handler, String amountInCents) {
        tn = newTradeNo();
        Message msg = new Message();
        msg.what = 1003;
        msg.obj = tn;
        handler.sendMessage(msg);
    }

    /** 交易号：时间 + 4 位随机数 */
    private static String newTradeNo() {
        String time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
        // nextInt(9000) gives 0..8999 and adding 1000 makes 1000..9999, so the number is always a
        // 14-digit timestamp followed by 4 digits, 18 characters in all.
        return time + (new SecureRandom().nextInt(9000) + 1000);
    }
}
