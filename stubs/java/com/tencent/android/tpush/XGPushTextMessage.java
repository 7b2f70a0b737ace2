// Stand-in for the Tencent XG push SDK, written for this project: the text message handed to
// XGPushBaseReceiver.onTextMessage (the app reads none of its fields).
package com.tencent.android.tpush;

public class XGPushTextMessage {
}
