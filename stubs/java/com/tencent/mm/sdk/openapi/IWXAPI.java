// Stand-in for the WeChat open SDK, written for this project: the API object WXAPIFactory makes.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
