/*
 * Receives the WeChat SDK's payment callback and shows its outcome on screen. onCreate and
 * onNewIntent both pass the launching intent to the IWXAPI, which calls back into onResp on this
 * activity. For a pay response, the result text is set and a FinishActivityRunnable closes the
 * screen one second later.
 */
package com.dorvator.fc.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;

import com.dorvator.fc.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI wxApi;
    private TextView resultView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);

        resultView = (TextView) findViewById(R.id.tv_wx_pay);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // The SDK reads the callback data from the intent and calls onReq or onResp on this
        // handler.
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent() in step with the newest callback when the
        // activity is reused.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.e("1", "微信支付--------onPayFinish, errCode = " + resp.errCode + "---------------resp.getType()=" + resp.getType());
        // 5: pay response type
        if (resp.getType() == 5) {
            // errCode -2 shows failure and 0 shows success; any other code leaves the text
            // unchanged, but the screen still closes.
            if (resp.errCode == -2) {
                resultView.setText("支付失败！");
            } else if (resp.errCode == 0) {
                resultView.setText("支付成功！");
            }
            new Handler().postDelayed(new FinishActivityRunnable(this), 1000);
        }
    }
}
