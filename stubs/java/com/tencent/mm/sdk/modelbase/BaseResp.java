// Stand-in for the WeChat open SDK, written for this project: a response from WeChat; errCode 0
// is success, -1 an error, -2 cancelled by the user.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public int errCode;

    public abstract int getType();
}
