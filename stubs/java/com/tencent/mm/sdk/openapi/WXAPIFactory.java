// Stand-in for the WeChat open SDK, written for this project. No WeChat app is here, so no payment
// is made: handleIntent answers a pay response (type 5) with errCode -1 (error), unless a test
// called setPayResultForTest (0 paid, -2 cancelled).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {

    /** Type of a pay response. */
    static final int PAY_TYPE = 5;

    private static volatile int payResult = -1;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                BaseResp resp = new BaseResp() {
                    @Override
                    public int getType() {
                        return PAY_TYPE;
                    }
                };
                resp.errCode = payResult;
                handler.onResp(resp);
                return true;
            }
        };
    }

    /** Sets the errCode of the pay responses that follow; -1 again restores the default. */
    public static void setPayResultForTest(int errCode) {
        payResult = errCode;
    }
}
