// Stand-in for the WeChat open SDK, written for this project: a request from WeChat (the stand-in
// never sends one).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
