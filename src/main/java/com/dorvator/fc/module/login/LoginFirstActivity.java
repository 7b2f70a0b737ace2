/*
 * Registration screen for a new account, checked with an SMS code. Requesting a code validates the
 * phone and starts a 60-second countdown on the button. It also draws a random four-digit code,
 * remembers the phone and posts the message to an SMS service; SmsCodeCallback handles the reply.
 * Next compares the typed phone and code with the remembered ones on the device. Only on a match
 * does it send a register request, whose reply goes to CheckPhoneCallback. The code is held only
 * in a field, so it is lost if the activity is recreated.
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

public class LoginFirstActivity extends BaseActivity implements View.OnClickListener{
    private TitleBar titleBar;
    private LinearLayout phoneLayout;
    private LinearLayout checkKeyLayout;
    private LinearLayout pwdLayout;
    private LinearLayout rePwdLayout;
    private LinearLayout registerLayout;
    private EditText phoneEt;
    private EditText checkKeyEt;
    private TextView getCheckKeyTv;
    private TextView contentTv;
    private TextView nextTv;
    ProgressBar progressBar;
    /**
     * Holds the last code sent. It is 0 until a code is requested, and each new request replaces
     * it, so only the latest code matches.
     */
    int checkKey;
    /**
     * Holds the phone the last code was sent to; Next requires the typed phone to equal it, so
     * changing the number after sending needs a new code.
     */
    private String phone;

    /**
     * 参数初始化
     */
    private void initExtras(){

    }

    /**
     * 初始化Views
     */
    private void initViews(){
        initTitleBar();
        phoneLayout=(LinearLayout)findViewById(R.id.jihuo_phjone_ll);
        phoneLayout.setVisibility(View.VISIBLE);
        checkKeyLayout=(LinearLayout)findViewById(R.id.check_key_ll);
        checkKeyLayout.setVisibility(View.VISIBLE);
        pwdLayout=(LinearLayout)findViewById(R.id.pwd_ll);
        pwdLayout.setVisibility(View.GONE);
        rePwdLayout=(LinearLayout)findViewById(R.id.re_pwd_ll);
        rePwdLayout.setVisibility(View.GONE);
        getCheckKeyTv=(TextView)findViewById(R.id.get_check_key_tv);
        getCheckKeyTv.setOnClickListener(this);
        nextTv=(TextView)findViewById(R.id.next_tv);
        nextTv.setOnClickListener(this);
        phoneEt=(EditText)findViewById(R.id.jihuo_phone_et);
        // Number-only input type, so the keyboard shows digits for the phone.
        phoneEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        checkKeyEt=(EditText)findViewById(R.id.get_check_key_et);
        contentTv=(TextView)findViewById(R.id.content__first_register_tv);
        registerLayout=(LinearLayout)findViewById(R.id.register_first_ll);
        registerLayout.setVisibility(View.VISIBLE);
        contentTv.setText("　　注册时请正确填写您在学生端注册的手机号码，否则将无法注册成功，也将无法收到关于孩子的学习动态");

        progressBar=(ProgressBar)findViewById(R.id.progressBar);
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar(){
        titleBar=(TitleBar)findViewById(R.id.activity_jihuo_phone_titlebar);
        titleBar.setTitle("快速注册");
        titleBar.setLeftClickListener(new LoginFirstBackListener(this));
        titleBar.setRightVisibility(View.GONE);
    }

    /**
     * 启动倒计时并发送验证码短信
     */
    private void sendCheckKey() {
        // 60000 ms in total with a tick every 1000 ms gives a 60-second countdown shown on the
        // get-code button.
        GetCheckKeyTime timer = new GetCheckKeyTime(60000, 1000, getCheckKeyTv);
        timer.start();
        // nextInt(9000) yields 0 to 8999, so adding 1000 gives a code from 1000 to 9999, always
        // four digits.
        checkKey = new SecureRandom().nextInt(9000) + 1000;

        RequestParams params = new RequestParams("http://cf.51welink.com/submitdata/Service.asmx/g_Submit");
        params.addBodyParameter("sname", "SMS_ACCOUNT");
        params.addBodyParameter("spwd", "SMS_PASSWORD");
        params.addBodyParameter("scorpid", "");
        params.addBodyParameter("sprdid", "SMS_PRODUCT_ID");
        // The recipient is the phone field, which onClick sets just before calling this method.
        params.addBodyParameter("sdst", phone);
        params.addBodyParameter("smsg", "【示例应用】您的短信验证码为：" + checkKey);
        // The post is asynchronous, so onClick returns before the SMS reply arrives and
        // SmsCodeCallback handles it.
        x.http().post(params, new SmsCodeCallback(this));


    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jihuo_phone);
        initViews();
        initExtras();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.get_check_key_tv://获取验证码
                phone=phoneEt.getText().toString().trim();
                if(TextUtils.isEmpty(phone)){
                    UI.showTost(this,"手机号不能为空！");
                }else if(!CheckUtil.checkMobileNumber(phone)){
                    UI.showTost(this, "手机号不合法！");
                }else{
                    Tools.hindSoftKeyBoard(this);
                    progressBar.setVisibility(View.VISIBLE);
                    sendCheckKey();
                }
                break;
            case R.id.next_tv:
                // This local phone shadows the field, so the check below compares the newly typed
                // number with the one the code was sent to.
                String phone=phoneEt.getText().toString().trim();
                String verifyCode = checkKeyEt.getText().toString().trim();
                if(TextUtils.isEmpty(phone)){
                    UI.showTost(this,"手机号不能为空！");
                }else if(!CheckUtil.checkMobileNumber(phone)){
                    UI.showTost(this, "手机号不合法!");
                }else if(TextUtils.isEmpty(verifyCode)){
                    UI.showTost(this,"验证码不能为空！");
                }else if(!phone.equals(this.phone) || !(checkKey + "").trim().equals(verifyCode)){
                    UI.showTost(this, "验证码不合法！");
                }else{
                    Map<String,String> map=new HashMap<>();
                    map.put("method", "register");
                    map.put("sign", UrlUtils.getSign("register"));
                    // mobile uses the remembered phone, which the check above made equal to the
                    // typed one.
                    map.put("mobile",this.phone);
                    map.put("appType","1");
                    Log.e("------url-->", "http://api.school-app.example/parents/register?"+ map);
                    // CheckPhoneCallback gets this activity and the typed phone for handling the
                    // register reply.
                    XUtil.Get("http://api.school-app.example/parents/register?", map, new CheckPhoneCallback(LoginFirstActivity.this,phone));
                }
                break;


        }
    }


}
