/*
 * Forgot-password screen: the user enters a phone number, requests an SMS code and types it back,
 * and the screen then asks the server to run checkParent on the number. Requesting a code stores
 * the number in phone, draws a random four-digit code into verifyCode, starts a countdown on the
 * button and posts the SMS. Pressing next proceeds only when the typed number and code match those
 * stored values. SmsCallback and ForgetCallback handle the two network replies.
 */
package com.dorvator.fc.module.login;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorvator.fc.R;
import com.dorvator.fc.base.activity.BaseActivity;
import com.dorvator.fc.common.utils.CheckUtil;
import com.dorvator.fc.common.utils.GetCheckKeyTime;
import com.dorvator.fc.common.utils.Tools;
import com.dorvator.fc.common.utils.UI;
import com.dorvator.fc.common.utils.UrlUtils;
import com.dorvator.fc.common.utils.XUtil;
import com.dorvator.fc.common.widget.TitleBar;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class LoginFirstForgetActivity extends BaseActivity implements
		View.OnClickListener {
	private TitleBar titleBar;
	ProgressBar progressBar;
	private LinearLayout phoneLayout, checkKeyLayout, pwdLayout, rePwdLayout;
	private TextView getCheckKeyTv, nextTv;
	private EditText phoneEdit, checkKeyEdit;

	int verifyCode;
	private String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jihuo_phone);
		initViews();
	}

	/**
	 * Reuses the shared phone-activation layout, showing only the phone and code rows and hiding
	 * both password rows.
	 */
	private void initViews() {
		initTitleBar();
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		phoneLayout = (LinearLayout) findViewById(R.id.jihuo_phjone_ll);
		phoneLayout.setVisibility(View.VISIBLE);
		checkKeyLayout = (LinearLayout) findViewById(R.id.check_key_ll);
		checkKeyLayout.setVisibility(View.VISIBLE);
		pwdLayout = (LinearLayout) findViewById(R.id.pwd_ll);
		pwdLayout.setVisibility(View.GONE);
		rePwdLayout = (LinearLayout) findViewById(R.id.re_pwd_ll);
		rePwdLayout.setVisibility(View.GONE);

		getCheckKeyTv = (TextView) findViewById(R.id.get_check_key_tv);
		getCheckKeyTv.setOnClickListener(this);
		nextTv = (TextView) findViewById(R.id.next_tv);
		nextTv.setOnClickListener(this);

		phoneEdit = (EditText) findViewById(R.id.jihuo_phone_et);
		phoneEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		checkKeyEdit = (EditText) findViewById(R.id.get_check_key_et);
	}

	private void initTitleBar() {
		titleBar = (TitleBar) findViewById(R.id.activity_jihuo_phone_titlebar);
		titleBar.setTitle("忘记密码");
		titleBar.setLeftClickListener(new LoginFirstForgetBackListener(this));
		titleBar.setRightVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.get_check_key_tv: // 获取验证码
			// Saved in the field because sendCheckCode sends the SMS to it and the next step
			// compares against it, so it must be set before sendCheckCode runs.
			phone = phoneEdit.getText().toString().trim();
			if (TextUtils.isEmpty(phone)) {

				UI.showTost(this, "手机号不能为空！");
				return;
			}
			if (!CheckUtil.checkMobileNumber(phone)) {

				UI.showTost(this, "手机号不合法！");
				return;
			}
			Tools.hindSoftKeyBoard(this);
			progressBar.setVisibility(View.VISIBLE);
			sendCheckCode();
			break;
		case R.id.next_tv:
			String phoneNum = phoneEdit.getText().toString().trim();
			String checkKey = checkKeyEdit.getText().toString().trim();

			if (TextUtils.isEmpty(phoneNum)) {

				UI.showTost(this, "手机号不能为空！");
				return;
			}
			if (!CheckUtil.checkMobileNumber(phoneNum)) {

				UI.showTost(this, "手机号不合法!");
				return;
			}

			if (TextUtils.isEmpty(checkKey)) {

				UI.showTost(this, "验证码不能为空！");
				return;
			}
			// verifyCode is 0 until a code is requested, which gives "0". A user who never
			// requested a code also fails, because phone is still null and equals returns false.
			String code = verifyCode + "";
			// Both checks are needed: changing the number after requesting the code is rejected
			// even if the typed code is right.
			if (!phoneNum.equals(phone) || !code.trim().equals(checkKey)) {

				UI.showTost(this, "验证码不合法！");
				return;
			}

			progressBar.setVisibility(View.VISIBLE);

			Map<String, Object> map = new HashMap<>();
			map.put("method", "checkParent");
			map.put("sign", UrlUtils.getSign("checkParent"));
			map.put("mobile", phone);
			Log.e("------url-->", "http://api.school.example/parents/checkParent?" + map);
			XUtil.Get("http://api.school.example/parents/checkParent?", map,
					new ForgetCallback(this, phoneNum));
			break;
		}

	}

	/**
	 * Starts the resend countdown, creates the code and posts it to the SMS gateway. The code is
	 * kept only in verifyCode, for the later comparison in onClick.
	 */
	private void sendCheckCode() {
		// 验证计时器
		GetCheckKeyTime time = new GetCheckKeyTime(60 * 1000, 1 * 1000,
				getCheckKeyTv);
		time.start();

		// 获取短信验证码
		SecureRandom rand = new SecureRandom();
		// nextInt(9000) yields 0 to 8999, so the code spans 1000 to 9999; for example, 0 gives
		// 1000 and 8999 gives 9999, so it always has four digits.
		verifyCode = rand.nextInt(9000) + 1000;

		RequestParams rp = new RequestParams(
				"http://cf.51welink.com/submitdata/Service.asmx/g_Submit");
		rp.addBodyParameter("sname", "YOUR_SMS_USERNAME");
		rp.addBodyParameter("spwd", "YOUR_SMS_PASSWORD");
		rp.addBodyParameter("scorpid", "");
		rp.addBodyParameter("sprdid", "YOUR_SMS_PRODUCT_ID");
		// The destination is the number saved in onClick.
		rp.addBodyParameter("sdst", phone);
		rp.addBodyParameter("smsg", "【示例应用】您的短信验证码为：" + verifyCode);
		x.http().post(rp, new SmsCallback(this));
	}

}
