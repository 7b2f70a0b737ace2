// Stand-in for the UnionPay payment plug-in, written for this project. No payment is made: the
// plug-in's answer, extra "pay_result" = "cancel", goes back to the activity's onActivityResult on
// the main thread, unless a test called setResultForTest ("success" or "fail").
package com.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class UPPayAssistEx {

    /** Request code the plug-in answers under. */
    public static final int REQUEST_CODE = 10;

    private static volatile String result = "cancel";

    public static void startPay(final Activity activity, String spId, String sysProvider,
                                String tn, String mode) {
        // spId, sysProvider, tn and mode are ignored, and no payment screen opens as the real
        // plug-in's does; the answer is fixed at this call.
        final Intent data = new Intent();
        data.putExtra("pay_result", result);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliver(activity, data);
            }
        });
    }

    /** Sets the answer of the payments that follow; null restores "cancel". */
    public static void setResultForTest(String payResult) {
        result = payResult == null ? "cancel" : payResult;
    }

    private static void deliver(Activity activity, Intent data) {
        for (Class<?> c = activity.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                m.setAccessible(true);
                m.invoke(activity, REQUEST_CODE, Activity.RESULT_OK, data);
                return;
            } catch (NoSuchMethodException e) {
                // look in the superclass
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }
}
