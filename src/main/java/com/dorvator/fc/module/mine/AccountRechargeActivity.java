/*
 * Lets the user top up their account by picking a preset amount from a grid or typing one,
 * choosing Alipay or UnionPay, and confirming. onClick resolves the amount, with typed text
 * winning over a grid pick, and hands it to PayUtils together with a handler built on this
 * activity. A payment control's result returns through onActivityResult. That method builds a
 * message, finishes the screen, posts the record with submitRecharge and shows a result dialog.
 * presetPrice, the grid selection and the edit text are kept in step by onItemClick and
 * onTextChanged, and payType is shared by the click handler and the server submission.
 */
package com.dorvator.fc.module.mine;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvator.fc.MyApplication;
import com.dorvator.fc.R;
import com.dorvator.fc.base.activity.BaseActivity;
import com.dorvator.fc.common.utils.PayUtils;
import com.dorvator.fc.common.utils.UI;
import com.dorvator.fc.common.utils.UrlUtils;
import com.dorvator.fc.common.utils.XUtil;
import com.dorvator.fc.common.widget.TitleBar;
import com.dorvator.fc.model.bean.AccountMoney;
import com.dorvator.fc.module.mine.adapter.AmountAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountRechargeActivity extends BaseActivity implements TextWatcher, View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * Passed to PayUtils for both payment methods; AccountRechargeHandler is built with this
     * activity so payment messages can reach it.
     */
    private Handler handler = new AccountRechargeHandler(this);

    private TitleBar titleBar;
    private LinearLayout alipayLayout;
    private LinearLayout unionPayLayout;
    private ImageView alipayIcon;
    private ImageView unionPayIcon;
    EditText amountEdit;
    private GridView amountGrid;
    private TextView confirmText;

    private ArrayList<AccountMoney> amounts;
    AmountAdapter amountAdapter;
    private boolean amountPicked;

    // 支付方式：2 支付宝，1 银联
    private int payType = 2;

    /**
     * The amount actually charged, as an amount string that UnionPay converts to hundredths;
     * onClick sets it from the typed text or presetPrice, and submitRecharge sends it as both
     * money and price.
     */
    private String price;
    private String inputAmount;
    /**
     * Amount of the last grid pick, read by onClick only when the edit field is blank.
     */
    String presetPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_recharge);

        initViews();
    }

    /**
     * 支付成功后，向服务器提交充值记录
     */
    final void submitRecharge(String queryId) {
        // id and userId both carry the signed-in user's id, and money and price both carry the
        // same amount string.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("method", "addMoney");
        params.put("sign", UrlUtils.getSign("addMoney"));
        params.put("id", ("" + MyApplication.getInstance().user.getId()).trim());
        params.put("userId", ("" + MyApplication.getInstance().user.getId()).trim());
        params.put("money", price);
        params.put("price", price);
        params.put("payType", payType);
        params.put("queryId", queryId);

        Log.e("-------url", "http://api.app.example/parents/myPay/addMoney?" + params);
        // AccountRechargeCallback, built with this activity, receives the server's reply.
        XUtil.Post("http://api.app.example/parents/myPay/addMoney?", params, new AccountRechargeCallback(this));
    }

    /**
     * 校验传回的数据（未实现，始终返回 true）
     */
    private boolean verifySign(String data, String sign, String mode) {
        return true;
    }

    private void initViews() {
        initTitleBar();
        alipayLayout = (LinearLayout) findViewById(R.id.alipay_ll);
        alipayLayout.setOnClickListener(this);

        unionPayLayout = (LinearLayout) findViewById(R.id.yinlian_ll);
        unionPayLayout.setOnClickListener(this);

        alipayIcon = (ImageView) findViewById(R.id.alipay_iv);
        unionPayIcon = (ImageView) findViewById(R.id.yinlian_iv);

        amountEdit = (EditText) findViewById(R.id.chongzhi_jine_et);
        amountEdit.addTextChangedListener(this);

        confirmText = (TextView) findViewById(R.id.ok_chongzhi_tv);
        confirmText.setOnClickListener(this);

        // Six preset tiles are built from two parallel lists, where entry i pairs nowPrice[i] with
        // beforePrice[i]; tile 0, for example, gets 100 with 800. The loop bound of 6 must match
        // the size of both lists.
        amountGrid = (GridView) findViewById(R.id.gv);
        amounts = new ArrayList<AccountMoney>();
        ArrayList<String> nowPrice = new ArrayList<String>();
        nowPrice.add(0, "100");
        nowPrice.add(1, "300");
        nowPrice.add(2, "500");
        nowPrice.add(3, "1000");
        nowPrice.add(4, "1500");
        nowPrice.add(5, "2000");
        ArrayList<String> beforePrice = new ArrayList<String>();
        beforePrice.add(0, "800");
        beforePrice.add(1, "300");
        beforePrice.add(2, "1000");
        beforePrice.add(3, "50");
        beforePrice.add(4, "250");
        beforePrice.add(5, "800");
        for (int i = 0; i < 6; i++) {
            AccountMoney am = new AccountMoney();
            am.setNowPrice(nowPrice.get(i));
            am.setBeforePrice(beforePrice.get(i));
            amounts.add(i, am);
        }

        amountAdapter = new AmountAdapter(AccountRechargeActivity.this, amounts);
        amountGrid.setAdapter(amountAdapter);
        amountGrid.setOnItemClickListener(this);
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.activity_main_mine_account_recharge_titlebar);
        titleBar.setTitle("账户充值");
        titleBar.setLeftClickListener(new AccountRechargeBackListener(this));
        titleBar.setRightText("消费明细");
        titleBar.setRightClickListener(new OpenConsumerDetailsListener(this));
    }

    /**
     * 重置支付方式图标
     */
    private void resetPayIcons() {
        alipayIcon.setImageResource(R.drawable.pay_no);
        unionPayIcon.setImageResource(R.drawable.pay_no);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without returned data there is no pay_result to read, so the method returns before any
        // dialog is shown.
        if (data == null) {
            return;
        }
        String msg = "";
        // 处理支付控件返回的支付结果
        String str = data.getExtras().getString("pay_result");

        // pay_result is compared case-insensitively with success, fail and cancel; any other value
        // leaves msg empty, and the dialog still appears with no message.
        if (str.equalsIgnoreCase("success")) {
            // 支付成功后，扩展支付信息也在data
            if (data.hasExtra("result_data")) {
                // When result_data is present, its JSON must hold sign and data strings; a
                // JSONException is swallowed and leaves msg empty.
                String result = data.getExtras().getString("result_data");
                try {
                    JSONObject resultJson = new JSONObject(result);
                    String sign = resultJson.getString("sign");
                    String dataOrg = resultJson.getString("data");
                    Log.e("----->", "---sign" + sign + "===" + dataOrg);
                    // verifySign only chooses between the success and failure messages; finishing
                    // and submitting below happen either way once pay_result is success.
                    boolean ret = verifySign(dataOrg, sign, "01");
                    if (ret) {
                        msg = "支付成功！";
                    } else {
                        msg = "支付失败！";
                    }
                } catch (JSONException e) {
                }
            } else {
                msg = "支付成功！";
            }
            // 支付成功，向服务器提交充值记录
            finish();
            // finish() only schedules the activity's teardown, so submitRecharge still runs
            // afterwards with the current price, payType and queryId.
            submitRecharge(queryId);
        } else if (str.equalsIgnoreCase("fail")) {
            msg = "支付失败！";
        } else if (str.equalsIgnoreCase("cancel")) {
            msg = "用户取消了支付";
        }
        // The dialog is built on this activity even after finish() on the success path;
        // RechargeDialogListener handles its single button.
        AlertDialog.Builder builder = new AlertDialog.Builder(AccountRechargeActivity.this);
        builder.setTitle("支付结果通知");
        builder.setMessage(msg);
        builder.setInverseBackgroundForced(true);
        builder.setNegativeButton("确定", new RechargeDialogListener(this));
        builder.create().show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.alipay_ll:
                // Clearing both icons first leaves only the tapped method marked with pay_ok.
                resetPayIcons();
                alipayIcon.setImageResource(R.drawable.pay_ok);
                payType = 2;
                break;
            case R.id.yinlian_ll:
                resetPayIcons();
                unionPayIcon.setImageResource(R.drawable.pay_ok);
                payType = 1;
                break;
            case R.id.ok_chongzhi_tv:
                    // A typed amount takes priority; presetPrice is used only when the field is
                    // blank.
                    inputAmount = amountEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(inputAmount)) {// 准备充值的金额
                        if (!(TextUtils.isEmpty(presetPrice)) && !(presetPrice == null)) {
                            price = presetPrice;
                        } else {
                            // With neither a typed amount nor a preset, a toast asks for an amount
                            // and break leaves the switch without starting any payment.
                            UI.showTost(AccountRechargeActivity.this, "请选择金额");
                            break;
                        }
                    } else {
                        price = inputAmount;
                    }
                        Log.e("----price>", "" + price);
                        if (payType == 2) {
                            // payType 2 hands the amount string to Alipay unchanged.
                            PayUtils.aLiPay(AccountRechargeActivity.this, handler, price);
                        } else if (payType == 1) {
                            progressDialog = ProgressDialog.show(AccountRechargeActivity.this, "", "正在链接请稍后", true);
                            // UnionPay takes the amount in hundredths, so a price of 12.5 becomes
                            // 1250; parseFloat requires price to be numeric.
                            int temNum = (int) (Float.parseFloat(price) * 100);
                            PayUtils.unionPay(handler, ("" + temNum).trim());
                        }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared dialog is closed only when progressDialogShowing says it is up, and the flag
        // is cleared afterwards; onResume does the same.
        if (progressDialogShowing) {
            progressDialog.dismiss();
            progressDialogShowing = false;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        amountPicked = true;
        presetPrice = amounts.get(position).getNowPrice();
        // setText fires onTextChanged, which blanks presetPrice and selects no tile. The amount
        // therefore reaches onClick through the edit text, and the selection must be reapplied
        // after setText, as the next lines do.
        amountEdit.setText(presetPrice);
        amountEdit.setSelection(amountEdit.getText().length());
        amountAdapter.setSelectedPosition(position);
        amountAdapter.notifyDataSetChanged();
    }

    /** dismiss the progress dialog on resume **/
    @Override
    protected void onResume() {
        super.onResume();
        if (progressDialogShowing) {
            progressDialog.dismiss();
            progressDialogShowing = false;
        }
    }

    /**
     * Static, so the dialog reference and its flag are shared by every instance of this activity.
     */
    static ProgressDialog progressDialog;
    private static boolean progressDialogShowing = false;
    /**
     * Sent to the server with the recharge record as queryId.
     */
    String queryId;

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only non-blank text clears presetPrice and the grid highlight, where -1 means no tile is
        // selected; emptying the field leaves both as they were.
        if (!TextUtils.isEmpty(s.toString().trim())) {
            presetPrice = "";
            amountAdapter.setSelectedPosition(-1);// Default
            amountAdapter.notifyDataSetChanged();
        }
    }
}
