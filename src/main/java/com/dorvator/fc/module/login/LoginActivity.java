/*
 * Login screen. On first install it plays a welcome video and shows four welcome image pages;
 * otherwise it fills in the saved account. Tapping login validates the phone and password,
 * registers the device for push and sends a login request whose reply goes to LoginCallback,
 * together with the phone and password. The guest entry sends the same request with fixed
 * credentials. The other entries open the activation and forgotten-password screens, and
 * registerPushAccount and fetchStudentInfo are package-visible steps that other classes in this
 * package can call.
 */
package com.dorvator.fc.module.login;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvator.fc.MyApplication;
import com.dorvator.fc.R;
import com.dorvator.fc.base.activity.BaseActivity;
import com.dorvator.fc.common.utils.ActivityManager;
import com.dorvator.fc.common.utils.CheckUtil;
import com.dorvator.fc.common.utils.MD5;
import com.dorvator.fc.common.utils.SPUtils;
import com.dorvator.fc.common.utils.Tools;
import com.dorvator.fc.common.utils.UI;
import com.dorvator.fc.common.utils.UrlUtils;
import com.dorvator.fc.common.utils.XUtil;
import com.dorvator.fc.common.widget.TitleBar;
import com.dorvator.fc.module.login.adapter.ViewPagerAdapter;
import com.dorvator.fc.module.login.wight.CustomVideoView;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private TitleBar titleBar;
    private TextView loginTv;
    private TextView activateTv;
    private TextView forgetPwdTv;
    private TextView visitorLoginTv;//游客登录
    private EditText phoneEt;
    private EditText pwdEt;
    private String phone;
    private String password;
    private ImageView logoImage;
    /**
     * Shown while a login request is in flight; the no-network branch hides it.
     */
    ProgressBar progressBar;

    //首次安装欢迎界面
    String deviceToken;
    RelativeLayout welcomeLayout;
    private CustomVideoView welcomeVideo;
    //跳过播放
    private Button jumpButton;

    //首次安装欢迎界面
    ViewPager viewPager;

    /**
     * 参数初始化
     */
    private void initExtras(){

    }

    /**
     * 绑定推送账号
     */
    final void registerPushAccount(final String account) {
        // Binds the push registration to the given account; the result goes to
        // AccountRegisterCallback with this activity.
        XGPushManager.registerPush(getApplicationContext(), account, new AccountRegisterCallback(this));
    }

    /**
     * 用户登录
     */
    private void login(final String phone,final String password){
        Map<String,String> map=new HashMap<>();
        map.put("method","login");
        // The sign is derived from the method name, so it must use the same name as the method
        // value above.
        map.put("sign", UrlUtils.getSign("login"));
        map.put("mobile",phone);
        // The request carries the MD5 digest of the password, not the raw text; the raw phone and
        // password go only to LoginCallback.
        map.put("password", MD5.compute(password));
        Log.e("------------url","http://api.school-app.example/parents/login?");
        XUtil.Get("http://api.school-app.example/parents/login?", map, new LoginCallback(this, phone, password));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initViews();
        initExtras();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode==KeyEvent.KEYCODE_BACK&&event.getAction()==KeyEvent.ACTION_DOWN){
            // Back on this screen exits the whole app through MyApplication; the key event still
            // reaches the default handling afterwards.
            MyApplication.getInstance().exitApp();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 初始化布局
     */
    private void initViews(){
        initTitleBar();
        logoImage=(ImageView)findViewById(R.id.logo_iv);
        progressBar=(ProgressBar)findViewById(R.id.progressBar);
        // A missing isFirstInstall preference reads as false, so a fresh install shows the welcome
        // video and pages.
        if((Boolean)SPUtils.get("isFirstInstall",false)==false){
            SPUtils.put("isFirstInstallMoney", true);
            initWelcome();
        }

        loginTv=(TextView)findViewById(R.id.login_tv);
        loginTv.setOnClickListener(this);
        activateTv=(TextView)findViewById(R.id.jihuo_tv);
        activateTv.setOnClickListener(this);
        forgetPwdTv=(TextView)findViewById(R.id.forget_pwd_tv);
        forgetPwdTv.setOnClickListener(this);
        visitorLoginTv=(TextView)findViewById(R.id.youke_login_tv);
        visitorLoginTv.setOnClickListener(this);
        phoneEt=(EditText)findViewById(R.id.phone_et);
        pwdEt=(EditText)findViewById(R.id.pwd_et);

        // Fills in the phone field with the last saved account, if there is one.
        String account=(String)SPUtils.get("account", "");
        if(!TextUtils.isEmpty(account)) {
            phoneEt.setText(account);
        }
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar(){
        titleBar=(TitleBar)findViewById(R.id.activity_login_titlebar);
        // The layout is shared with GetCheckKeyActivity, which shows this bar; on the login screen
        // it is hidden.
        titleBar.setVisibility(View.GONE);
    }
    /**
     * 欢迎界面
     */
    private void initWelcome(){
        welcomeLayout=(RelativeLayout)findViewById(R.id.welcome_rl);
        welcomeVideo=(CustomVideoView)findViewById(R.id.welcome_videoview);
        // The android.resource URI points the video view at a raw resource bundled in this app's
        // own package.
        welcomeVideo.setVideoURI(Uri.parse("android.resource://"+this.getPackageName()+"/"+R.raw.opening3));
        welcomeVideo.start();

        // The end of the video and the skip button below each get their own listener, which is
        // handed this activity.
        welcomeVideo.setOnCompletionListener(new HideOnCompletionListener(this));

        jumpButton=(Button)findViewById(R.id.jump_btn);
        jumpButton.setOnClickListener(new HideViewClickListener(this));

        viewPager=(ViewPager)findViewById(R.id.first_install_vp);
        viewPager.setVisibility(View.VISIBLE);

        ArrayList<View> adapterViews = new ArrayList<View>();
        ImageView view1=new ImageView(this);
        view1.setScaleType(ImageView.ScaleType.FIT_XY);
        view1.setImageResource(R.drawable.huanying1);
        ImageView view2=new ImageView(this);
        view2.setScaleType(ImageView.ScaleType.FIT_XY);
        view2.setImageResource(R.drawable.huanying2);
        ImageView view3=new ImageView(this);
        view3.setScaleType(ImageView.ScaleType.FIT_XY);
        view3.setImageResource(R.drawable.huanying3);
        ImageView view4=new ImageView(this);
        view4.setScaleType(ImageView.ScaleType.FIT_XY);
        view4.setImageResource(R.drawable.huanying4);
        // Only the last of the four pages reacts to a click, through FirstInstallClickListener.
        view4.setOnClickListener(new FirstInstallClickListener(this));

        adapterViews.add(view1);
        adapterViews.add(view2);
        adapterViews.add(view3);
        adapterViews.add(view4);


        viewPager.setAdapter(new ViewPagerAdapter(adapterViews));
    }

    /**
     * 注册推送注册设备，在这方法初始化
     */
    private void registerPushDevice(){
        // Registers the device for push without an account; onClick calls it just before each
        // validated login request.
        XGPushManager.registerPush(this.getApplicationContext(),
                new DeviceRegisterCallback(this));
    }

    /**
     * 获取学生个人信息
     */
    final void fetchStudentInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("method", "getStudentInfo");
        map.put("sign", UrlUtils.getSign("getStudentInfo"));
        // The id is read from the global user on MyApplication, so that user must be set before
        // this runs; concatenation with "" turns the id into text.
        map.put("id", (MyApplication.getInstance().user.getId() + "").trim());
        Log.e("------------url","http://api.school-app.example/parents/getStudentInfo?"+ map);
        XUtil.Get("http://api.school-app.example/parents/getStudentInfo?", map, new StudentInfoCallback(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.login_tv:
                // Both fields are trimmed, so spaces around the text never count toward the length
                // check.
                phone=phoneEt.getText().toString().trim();
                password=pwdEt.getText().toString().trim();
                // Checks run in order, and only the first failure is shown: empty phone, format
                // per CheckUtil, empty password, then length. Lengths 6 to 11 pass, while 5 or 12
                // characters are rejected.
                if(TextUtils.isEmpty(phone)){
                    UI.showTost(this,"手机号不能为空！");
                }else if(!CheckUtil.checkMobileNumber(phone)){
                    UI.showTost(this,"手机号不合法！");
                }else if(TextUtils.isEmpty(password)){
                    UI.showTost(this,"密码不能为空！");
                }else if(password.trim().length()<6 || password.trim().length()>11){
                    UI.showTost(this,"密码是6到11位！");
                }else{
                    // Without a network nothing is sent. Otherwise push registration, hiding the
                    // keyboard and showing the spinner all happen before the request starts.
                    if(!Tools.isNetWorkAvailable(this)){
                        progressBar.setVisibility(View.GONE);
                        UI.showTost(this, "网络异常，请稍后重试");
                    }else {
                        registerPushDevice();
                        Tools.hindSoftKeyBoard(this);
                        progressBar.setVisibility(View.VISIBLE);
                        login(phone, password);
                    }
                }
                break;
            case R.id.jihuo_tv:
                ActivityManager.start(this,LoginFirstActivity.class);
                break;
            case R.id.forget_pwd_tv:
                ActivityManager.start(this,LoginFirstForgetActivity.class);
                break;
            case R.id.youke_login_tv://游客登陆
               // The guest entry skips field checks, the network check, push registration and the
               // spinner, and sends fixed credentials straight to the same login request.
               login("13800000000","GUEST_PASSWORD");
            default:
                break;
        }
    }
}
