// Stand-in for the Tencent XG push SDK, written for this project: the register result handed to
// XGPushBaseReceiver.onRegisterResult (the app reads none of its fields).
package com.tencent.android.tpush;

public class XGPushRegisterResult {
}
