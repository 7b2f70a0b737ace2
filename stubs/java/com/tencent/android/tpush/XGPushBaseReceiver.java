// Stand-in for the Tencent XG push SDK, written for this project: turns the stand-in's broadcasts
// (ACTION_FEEDBACK with EXTRA_TYPE naming a shown or clicked notification) into the receiver's
// callbacks.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {

    public static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";

    public static final String EXTRA_TYPE = "type";
    public static final String TYPE_CLICKED = "clicked";
    public static final String TYPE_SHOWED = "showed";

    public static final String EXTRA_MSG_ID = "msg_id";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_CUSTOM_CONTENT = "custom_content";
    public static final String EXTRA_ACTION_TYPE = "action_type";

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (!ACTION_FEEDBACK.equals(intent.getAction())) {
            return;
        }
        String type = intent.getStringExtra(EXTRA_TYPE);
        String customContent = intent.getStringExtra(EXTRA_CUSTOM_CONTENT);
        // This onReceive never calls onRegisterResult, onTextMessage or the tag callbacks, while
        // the XG SDK's receiver delivers those from its own broadcasts; here only click and show
        // feedback reach a subclass.
        if (TYPE_CLICKED.equals(type)) {
            onNotifactionClickedResult(context, new XGPushClickedResult(
                    intent.getIntExtra(EXTRA_ACTION_TYPE, 0), customContent));
        } else if (TYPE_SHOWED.equals(type)) {
            onNotifactionShowedResult(context, new XGPushShowedResult(intent.getLongExtra(EXTRA_MSG_ID, 0),
                    intent.getStringExtra(EXTRA_TITLE), intent.getStringExtra(EXTRA_CONTENT), customContent));
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult message);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult message);
}
