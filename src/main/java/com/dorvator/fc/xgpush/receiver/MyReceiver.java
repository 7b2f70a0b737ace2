/*
 * Handles Tencent XG push events, acting only when a notification is shown or clicked; the
 * registration, tag and text-message callbacks do nothing. Both paths parse the notification's
 * custom JSON into the parents and msgCount fields, and the later steps branch on those fields. A
 * click can open MainActivity for a logged-in user. A shown notification can open AboutUsActivity
 * or broadcast the message count to the app.
 */
package com.dorvator.fc.xgpush.receiver;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.dorvator.fc.MyApplication;
import com.dorvator.fc.module.main.MainActivity;
import com.dorvator.fc.module.mine.AboutUsActivity;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class MyReceiver extends XGPushBaseReceiver {

    /**
     * Set by handleCustomContent from the custom JSON; if parsing fails, it keeps its earlier
     * value, 0 on a fresh instance.
     */
    private int parents;
    private int msgCount;

    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {

    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {

    }


    @Override
    public void onNotifactionClickedResult(Context context,
                                           XGPushClickedResult message) {
        // Only action type 0 is handled, and the login state decides the isLogin flag passed on.
        if (message.getActionType() == 0) {
            if (null != MyApplication.getInstance().user) {//登录
                handleCustomContent(context, message.getCustomContent(), true, true);
            } else {
                handleCustomContent(context, message.getCustomContent(), true, false);
            }
        }
    }

    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult message) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runTaskInfos = am.getRunningTasks(1);
        // Only the front task is requested, so its top activity is the screen currently in front.
        ComponentName cn = runTaskInfos.get(0).topActivity;
        Log.e("---currentactivity", cn.getClassName());
        Log.e("---getMsgId", message.getMsgId() + "");
        Log.e("---getTitle", message.getTitle());
        Log.e("---result.getContent()", message.getContent());
        Log.e("---getCustomContent", message.getCustomContent());
        // handleCustomContent runs with isClick false, which refreshes parents and msgCount
        // without opening any screen, so the checks below see this message's values.
        if (cn.getClassName() != null) {
            handleCustomContent(context, message.getCustomContent(), false, true);
            if (cn != null) {
                if (parents == -1) {
                    // A parents value of -1 opens AboutUsActivity only when the front activity is
                    // this exact launcher class.
                    if ("com.android.launcher2.Launcher".equals(cn.getClassName())) {
                        Intent intent = new Intent(context, AboutUsActivity.class);
                        // Starting an activity from a receiver's context requires
                        // FLAG_ACTIVITY_NEW_TASK.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("XGFlag", 1);
                        context.startActivity(intent);
                    }
                } else if (parents == 1 || parents == 2) {
                    if (null != MyApplication.getInstance().user) {
                        Intent intent = new Intent();
                        intent.setAction("com.fc.xgpush");
                        intent.putExtra("flag", 1);
                        intent.putExtra("tag", msgCount);
                        context.sendBroadcast(intent);
                    }
                }

            }
        }
    }

    //处理推送消息自定义内容  isClick:点击的是否是通知栏  isLogin:是否登录
    private void handleCustomContent(Context context, String customContent, boolean isClick, boolean isLogin) {
        // An empty or null customContent is skipped, so the fields stay as they were.
        if (!TextUtils.isEmpty(customContent)) {
            try {
                JSONObject jsonObject = new JSONObject(customContent);
                parents = jsonObject.getInt("parents");
                // getInt throws if a key is missing; parents may already be updated when msgCount
                // is absent.
                msgCount = jsonObject.getInt("msgCount");
                Log.e("-----type---", parents + "===" + isClick + "===" + msgCount);
                // Only a click opens a screen; the shown path acts on the fields itself.
                if (isClick) {
                    startMainActivity(context, isLogin);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void startMainActivity(Context context, boolean isLogin) {
        // Only parents 1 or 2 with a logged-in user open MainActivity, carrying the
        // recharge_or_pay flag and msgCount as tag; any other value, including -1, opens nothing.
        switch (parents) {
            case 1:
            case 2:
                if (isLogin) {
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("FLAG", "recharge_or_pay");
                    intent.putExtra("tag", msgCount);
                    intent.putExtra("liveFlag", isLogin);
                    context.startActivity(intent);
                }
                break;
            default:
                break;

        }
    }
}
