// Stand-in for the Tencent XG push SDK, written for this project: registering a device or an
// account answers success at once with this process's device token (no push server is reached).
// showedIntent/clickedIntent build the broadcast the stand-in uses for a notification, so a test
// can deliver one to an XGPushBaseReceiver.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class XGPushManager {

    private static final String TOKEN = UUID.randomUUID().toString().replace("-", "");
    private static String account;

    public static void registerPush(Context context, XGIOperateCallback callback) {
        // The callback runs on the caller's thread before registerPush returns, while the XG SDK
        // reports registration later, once its server has answered.
        callback.onSuccess(TOKEN, 0);
    }

    /** Binds the device to an account; the account "*" unbinds it. */
    public static void registerPush(Context context, String account, XGIOperateCallback callback) {
        XGPushManager.account = "*".equals(account) ? null : account;
        callback.onSuccess(TOKEN, 0);
    }

    /** The account the device is bound to, null when none. */
    public static String getAccount() {
        return account;
    }

    /** The broadcast for a notification that was shown. */
    public static Intent showedIntent(long msgId, String title, String content, String customContent) {
        Intent intent = feedback(XGPushBaseReceiver.TYPE_SHOWED);
        intent.putExtra(XGPushBaseReceiver.EXTRA_MSG_ID, msgId);
        intent.putExtra(XGPushBaseReceiver.EXTRA_TITLE, title);
        intent.putExtra(XGPushBaseReceiver.EXTRA_CONTENT, content);
        intent.putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, customContent);
        return intent;
    }

    /** The broadcast for a notification the user clicked (action type 0 is a click on it). */
    public static Intent clickedIntent(int actionType, String customContent) {
        Intent intent = feedback(XGPushBaseReceiver.TYPE_CLICKED);
        intent.putExtra(XGPushBaseReceiver.EXTRA_ACTION_TYPE, actionType);
        intent.putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, customContent);
        return intent;
    }

    private static Intent feedback(String type) {
        Intent intent = new Intent(XGPushBaseReceiver.ACTION_FEEDBACK);
        intent.putExtra(XGPushBaseReceiver.EXTRA_TYPE, type);
        return intent;
    }
}
