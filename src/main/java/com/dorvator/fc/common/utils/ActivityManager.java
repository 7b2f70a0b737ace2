/*
 * Starts an activity from any context, optionally with extras from a Bundle or extra Intent flags.
 */
package com.dorvator.fc.common.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 界面跳转
 */
public class ActivityManager {

    public static void start(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    /** 带参数跳转 */
    public static void start(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        // putExtras copies the bundle's entries into the intent.
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /** 带 Intent flags 跳转 */
    public static void start(Context context, Class<?> cls, int flags) {
        Intent intent = new Intent(context, cls);
        // addFlags adds to the intent's existing flags; starting from a non-Activity context such
        // as the Application normally needs FLAG_ACTIVITY_NEW_TASK here.
        intent.addFlags(flags);
        context.startActivity(intent);
    }
}
