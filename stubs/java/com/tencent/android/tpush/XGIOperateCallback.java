// Stand-in for the Tencent XG push SDK, written for this project: the callback that
// XGPushManager.registerPush answers through.
package com.tencent.android.tpush;

public interface XGIOperateCallback {

    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
