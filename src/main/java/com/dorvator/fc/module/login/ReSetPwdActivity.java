/*
 * Change-password screen for a logged-in user. It checks the old password locally against the
 * stored user, validates the new password and its confirmation, then sends resetPassword for the
 * user's mobile number, with ResetPwdCallback handling the reply. The shared phone-activation
 * layout is reused: the phone field holds the old password and the code row is hidden.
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

import com.dorvator.fc.MyApplication;
import com.dorvator.fc.R;
import com.dorvator.fc.base.activity.BaseActivity;
import com.dorvator.fc.common.utils.MD5;
import com.dorvator.fc.common.utils.UI;
import com.dorvator.fc.common.utils.UrlUtils;
import com.dorvator.fc.common.utils.XUtil;
import com.dorvator.fc.common.widget.TitleBar;

import java.util.HashMap;
import java.util.Map;

public class ReSetPwdActivity extends BaseActivity implements View.OnClickListener {
	private TitleBar titleBar;
	ProgressBar progressBar;
	private LinearLayout phoneLayout, checkKeyLayout, pwdLayout, rePwdLayout;
	private TextView nextTv;
	private EditText oldPwdEdit, pwdEdit, rePwdEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jihuo_phone);
		initViews();
	}

	private void initViews() {
		initTitleBar();
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		phoneLayout = (LinearLayout) findViewById(R.id.jihuo_phjone_ll);
		phoneLayout.setVisibility(View.VISIBLE);
		// The phone input doubles as the old-password field, so its input type is switched to
		// masked text.
		oldPwdEdit = (EditText) findViewById(R.id.jihuo_phone_et);
		oldPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		oldPwdEdit.setHint("请输入原密码");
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
		titleBar.setTitle("重置密码");
		titleBar.setLeftClickListener(new BackClickListener(this));
		titleBar.setRightVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.next_tv:
			String oldPwd = oldPwdEdit.getText().toString().trim();
			String pwd = pwdEdit.getText().toString().trim();
			String rePwd = rePwdEdit.getText().toString().trim();
			if (TextUtils.isEmpty(oldPwd)) {


				UI.showTost(this, "原密码不能为空！");
				return;
			}
			// Only the MD5 of the typed text is compared, so this matches only when the stored
			// user password holds that same MD5 form. The user must already be set on
			// MyApplication.
			if (!MD5.compute(oldPwd).equals(
					MyApplication.getInstance().user.getPassword())) {
				UI.showTost(this, "原密码不正确！");
				return;
			}
			if (TextUtils.isEmpty(pwd)) {


				UI.showTost(this, "密码不能为空！");
				return;
			}
			// Length is counted after trimming: 6 to 11 characters pass, so "abc12" (5 characters)
			// and a 12-character entry are both rejected.
			if (pwd.trim().length() < 6 || pwd.trim().length() > 11) {


				UI.showTost(this, "密码是6到11位！");
				return;
			}
			if (TextUtils.isEmpty(rePwd)) {

				UI.showTost(this, "确认密码不能为空！");
				return;
			}
			// An exact, case-sensitive match between the two trimmed entries.
			if (!pwd.equals(rePwd)) {


				UI.showTost(this, "密码输入不一致！");
				return;
			}

			progressBar.setVisibility(View.VISIBLE);

			Map<String, Object> map = new HashMap<>();
			map.put("method", "resetPassword");
			map.put("sign", UrlUtils.getSign("resetPassword"));
			// The mobile number comes from the logged-in user, not from any field on this screen.
			map.put("mobile", MyApplication.getInstance().user.getMobile());
			// The new password is sent as its MD5 digest, the same form checked against the old
			// password above.
			map.put("password", MD5.compute(pwd));
			Log.e("------url",
					"http://api.school.example/parents/resetPassword?");
			XUtil.Get("http://api.school.example/parents/resetPassword?", map,
					new ResetPwdCallback(this));
			break;
		}
	}
}
