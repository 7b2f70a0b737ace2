/*
 * Shows a short toast; it must be called on a thread with a Looper, normally the main thread.
 */
package com.dorvator.fc.common.utils;

import android.content.Context;
import android.widget.Toast;

public class UI {

    public static void showTost(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
