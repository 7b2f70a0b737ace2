/*
 * Sets a password for a phone number passed in the launching intent: either the first password
 * after registration or a new one after a forgotten password. readIntent picks the server method
 * from the PWD extra. The next button validates the two entries before sending that method with
 * the phone and the MD5 of the password, and SetPwdCallback handles the reply.
 */
package com.dorvator.fc.module.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorvator.fc.R;
import com.dorvator.fc.base.activity.BaseActivity;
import com.dorvator.fc.common.utils.MD5;
import com.dorvator.fc.common.utils.Tools;
import com.dorvator.fc.common.utils.UI;
import com.dorvator.fc.common.utils.UrlUtils;
import com.dorvator.fc.common.utils.XUtil;
import com.dorvator.fc.common.widget.TitleBar;

import java.util.HashMap;
import java.util.Map;

public class SetPwdActivity extends BaseActivity implements View.OnClickListener {
	private TitleBar titleBar;
	ProgressBar progressBar;
	private LinearLayout phoneLayout, checkKeyLayout, pwdLayout, rePwdLayout;
	private TextView nextTv;
	private EditText pwdEdit, rePwdEdit;
	/**
	 * Holds the PWD extra; first and forget are the modes handled.
	 */
	private String mode;
	private String phone;
	/**
	 * The server method name, used both in the sign and as the last path segment of the request
	 * URL.
	 */
	private String apiMethod;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jihuo_phone);
		initViews();
		readIntent();
	}

	/**
	 * Expects extras with PWD and PHONE. CheckPhoneCallback supplies PWD first, which maps to
	 * setPassword, while forget maps to resetPassword.
	 */
	private void readIntent() {
		Bundle extras = getIntent().getExtras();
		mode = extras.getString("PWD");
		if ("first".equals(mode)) {
			apiMethod = "setPassword";
		} else if ("forget".equals(mode)) {
			apiMethod = "resetPassword";
		}
		phone = extras.getString("PHONE");
	}

	/**
	 * Only the two password rows are shown; the phone and code rows are hidden because the number
	 * arrives through the intent.
	 */
	private void initViews() {
		initTitleBar();
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		phoneLayout = (LinearLayout) findViewById(R.id.jihuo_phjone_ll);
		phoneLayout.setVisibility(View.GONE);
		checkKeyLayout = (LinearLayout) findViewById(R.id.check_key_ll);
		checkKeyLayout.setVisibility(View.GONE);
		pwdLayout = (LinearLayout) findViewById(R.id.pwd_ll);
		pwdLayout.setVisibility(View.VISIBLE);
		rePwdLayout = (LinearLayout) findViewById(R.id.re_pwd_ll);
		rePwdLayout.setVisibility(View.VISIBLE);
		nextTv = (TextView) findViewById(R.id.next_tv);
		nextTv.setOnClickListener(this);
		nextTv.setBackgroundResource(R.drawable.gone_selector);
		pwdEdit = (EditText) findViewById(R.id.pwd_et);
		rePwdEdit = (EditText) findViewById(R.id.re_pwd_et);
	}

	private void initTitleBar() {
		titleBar = (TitleBar) findViewById(R.id.activity_jihuo_phone_titlebar);
		titleBar.setTitle("设置密码");
		titleBar.setLeftClickListener(new SetPwdBackListener(this));
		titleBar.setRightVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.next_tv:
			String pwd = pwdEdit.getText().toString().trim();
			String rePwd = rePwdEdit.getText().toString().trim();

			if (TextUtils.isEmpty(pwd)) {


				UI.showTost(this, "密码不能为空！");
				return;
			}
			// The same 6 to 11 character rule as the reset screen; for example, 6 characters pass
			// and 12 fail.
			if (pwd.trim().length() < 6 || pwd.trim().length() > 11) {


				UI.showTost(this, "密码是6到11位！");
				return;
			}
			if (TextUtils.isEmpty(rePwd)) {

				UI.showTost(this, "确认密码不能为空！");
				return;
			}
			if (!pwd.equals(rePwd)) {

				UI.showTost(this, "密码输入不一致！");
				return;
			}

			Tools.hindSoftKeyBoard(this);
			progressBar.setVisibility(View.VISIBLE);
			Map<String, Object> map = new HashMap<>();
			// For mode first, the request goes to the setPassword path and the sign is computed
			// over setPassword.
			map.put("method", apiMethod);
			map.put("sign", UrlUtils.getSign(apiMethod));
			map.put("mobile", phone);
			map.put("password", MD5.compute(pwd));
			XUtil.Get("http://api.school.example/parents/"
					+ apiMethod + "?", map, new SetPwdCallback(this));

			break;
		}
	}
}
