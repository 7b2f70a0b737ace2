/*
 * Hosts the app's main tab screen and the work around it: start-up login, push broadcasts, avatar
 * capture and upload, and update prompts. onCreate registers a receiver for push broadcasts and
 * checks the stored login flag. It then sends the user to LoginActivity, restores the session
 * through autoLogin, or goes straight to initViews. initViews wires the bottom tabs and overlay
 * dialogs, shows the first tab, and asks the server for unread counts and the latest version. Tabs
 * are swapped by switchFragment, which hides the current fragment and adds or shows the target by
 * tag. The avatar flow runs as requests 1 or 2, then 3, in onActivityResult, ending in
 * uploadAvatar; the update flow is driven by listener and callback objects that receive this
 * activity.
 */
package com.dorvator.fc.module.main;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvator.fc.MyApplication;
import com.dorvator.fc.R;
import com.dorvator.fc.base.activity.BaseActivity;
import com.dorvator.fc.common.utils.ActivityManager;
import com.dorvator.fc.common.utils.MD5;
import com.dorvator.fc.common.utils.SPUtils;
import com.dorvator.fc.common.utils.Tools;
import com.dorvator.fc.common.utils.UI;
import com.dorvator.fc.common.utils.UrlUtils;
import com.dorvator.fc.common.utils.XUtil;
import com.dorvator.fc.model.bean.StudentInfo;
import com.dorvator.fc.model.bean.UpdateData;
import com.dorvator.fc.model.bean.UserInfo;
import com.dorvator.fc.module.login.LoginActivity;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Implements OnClickListener so one onClick handles the four tabs and the buttons of the logout
 * and avatar overlays.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    private RadioButton dynamicsRadio, weikeRadio, mineRadio;
    RadioButton calenderRadio;
    /**
     * Static, so it is shared by all instances; switchFragment sets it to the tag of the fragment
     * it last showed.
     */
    public static String currentFragmentTag;
    FragmentManager fragmentManager;
    private DynamicsFragment dynamicsFragment;
    CalenderFragment calenderFragment;
    /**
     * Holds the calendar instance being replaced while onClick removes it and adds a fresh one.
     */
    CalenderFragment previousCalenderFragment;
    private WeiKeJingXuanFragment weikeFragment;
    private MineFragment mineFragment;
    private Fragment currentFragment;
    /**
     * Time in milliseconds of the back press that last showed the exit toast; starting at 0 means
     * the first press always shows the toast.
     */
    private long lastBackPressTime;
    LinearLayout logoutDialogLayout;
    RelativeLayout redTzLayout;
    TextView redTzText;
    private TextView logoutOkText;
    private TextView logoutCancelText;
    LinearLayout headerDialogLayout;
    private TextView takePhotoText;
    private TextView albumText;
    private TextView tokenCancelText;
    private String photoName;
    private String photoPath;
    private Uri photoUri;
    /**
     * Stays null until cropImage runs; uploadAvatar reads the cropped image from this Uri.
     */
    private Uri cropOutputUri = null;
    ProgressBar progressBar;
    LinearLayout startupLayout;
    UpdateData updateData;
    ProgressDialog progressDialog;
    String downloadUrl;
    String deviceToken;

    //推送
    private MyPushReceiver pushReceiver = new MyPushReceiver(MainActivity.this);
    /**
     * True while the month named by the last flag-8 push matches the current month; false makes
     * the next calendar tab click build a new CalenderFragment.
     */
    boolean calenderFlag = true;

    /**
     * Receives what 1 with an unread count as obj, and what 2 each time an overlay is hidden.
     */
    Handler handler = new MainHandler(this);

    /**
     * 注册推送
     */
    private void registerPush() {
        // Registers only the device here; registerPushAccount later binds an account name.
        XGPushManager.registerPush(getApplicationContext(), new DeviceRegisterCallback(MainActivity.this));
    }

    /**
     * 自动登录
     */
    private void autoLogin() {
        // Offline start: fresh UserInfo and StudentInfo objects are placed on the application so
        // later code has non-null user data, and the views are built without a login.
        if (!Tools.isNetWorkAvailable(MainActivity.this)) {
            UI.showTost(MainActivity.this, "网络异常，请稍后重试");
            MyApplication.getInstance().user = new UserInfo();
            MyApplication.getInstance().user.getUserState();
            MyApplication.getInstance().student = new StudentInfo();
            MyApplication.getInstance().student.getBoyInfo();
            initViews();
            startupLayout.setVisibility(View.GONE);
            return;
        }
        //推送
        registerPush();
        // Credentials saved by an earlier login, defaulting to empty strings when absent.
        final String account = (String) SPUtils.get("account", "");
        final String pwd = (String) SPUtils.get("pwd", "");

        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "login");
        params.put("sign", UrlUtils.getSign("login"));
        params.put("mobile", account);
        // Only the password goes through MD5.compute; the mobile number is sent as stored.
        params.put("password", MD5.compute(pwd));

        String url = "http://api.edu-app.example/parents/login?";
        Log.e("------url-->", url);
        // LoginCallback gets the account so it can act on the login result; nothing after this
        // line waits for the response.
        XUtil.Get(url, params, new LoginCallback(this, account));
    }


    /**
     * 首次安装提示
     */
    private void showFirstInstallTip(Boolean isFirstInstall) {
        if (isFirstInstall) {
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setTitle("温馨提示");
            // Not cancelable, so only the "知道了" button, handled by FirstInstallDialogListener,
            // closes it.
            builder.setMessage("学生端激活后一次性赠送价值6800元的初中全年级同步练习、重难点突破课程")
                    .setCancelable(false)
                    .setNegativeButton("知道了", new FirstInstallDialogListener(this))
                    .show();
        }
    }

    /**
     * Tab切换
     */
    void switchFragment(Fragment targetFragment, String fragmentTag) {
        // A null target changes nothing: the tag, the visible fragment and currentFragment all
        // stay as they were.
        if (targetFragment != null) {
            MainActivity.currentFragmentTag = fragmentTag;
            //开启事务
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            //判断目标Fragment是否已添加
            if (fragmentManager.findFragmentByTag(fragmentTag) == null) {
                //未添加,添加目标Fragment
                if (currentFragment != null) {
                    transaction.hide(currentFragment);
                }
                transaction.add(R.id.content_frame, targetFragment, fragmentTag);
                transaction.commit();
            } else {
                //已添加,直接显示目标Fragment
                if (currentFragment != null) {
                    transaction.hide(currentFragment);
                }
                transaction.show(targetFragment);
                transaction.commit();
            }
            // Recorded right after commit, which the fragment manager carries out later, so the
            // next switch hides this fragment.
            currentFragment = targetFragment;
        }
    }

    /**
     * 监听广播（推送）
     */
    public class MyPushReceiver extends BroadcastReceiver {
        final MainActivity activity;

        public MyPushReceiver(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent inte) {
            // A broadcast without the extra yields -1 and matches no branch.
            int flag = inte.getIntExtra("flag", -1);
            Log.e("------------推送,修改密码", "flag---" + flag);
            if (flag == 1) {//首页右上角的未读消息数   动态的未读消息数  我的未读消息数
                int temp = inte.getIntExtra("tag", -1);
                Log.e("------------推送自动", "msgCount---" + temp);
                // The count from the "tag" extra (-1 if missing) is passed to the activity's
                // handler as a what-1 message instead of being used here.
                Message msg = new Message();
                msg.what = 1;
                msg.obj = temp;
                activity.handler.sendMessage(msg);
            } else if (flag == 2) {
                // Flag 2 closes the activity with no further handling.
                activity.finish();
            } else if (flag == 8) {
                // Flag 8 compares the year and month sent in "arrayEnd" with today's, taken from
                // the "yyyy-MM-dd" form split on "-".
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String strSys = simpleDateFormat.format(new Date());    //系统当前时间
                String[] sysDate = strSys.split("-");
                String[] arr = inte.getStringArrayExtra("arrayEnd");
                // Fewer than two entries, or null entries, leave calenderFlag unchanged.
                if (arr == null || arr.length < 2 || arr[0] == null || arr[1] == null) {
                    return;
                }
                Log.e("----->arrayEnd", arr[0] + "===" + arr[1]);
                try {
                    // Values are trimmed and parsed as ints, so " 7" from the push equals "07"
                    // from the date format; a parse failure is logged and leaves calenderFlag as
                    // it was.
                    if (Integer.parseInt(arr[0].trim()) == Integer.parseInt(sysDate[0]) && Integer.parseInt(arr[1].trim()) == Integer.parseInt(sysDate[1])) {
                        activity.calenderFlag = true;
                    } else {
                        activity.calenderFlag = false;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 注册Push账户
     */
    void registerPushAccount(String account) {
        //注册账户
        XGPushManager.registerPush(getApplicationContext(), account, new AliasRegisterCallback(this));
    }

    /**
     * 安装APK
     */
    void installApk(File file) {
        // NEW_TASK lets the installer open as its own task; the APK is passed as a file Uri with
        // the package-archive MIME type.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        startActivity(intent);
    }

    /**
     * 更新提示
     */
    final void showUpdateDialog(String url) {
        // Not cancelable: "立即下载" goes to NetworkChoiceListener with the URL, and "稍后提醒" goes to
        // CancelClickListener.
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setTitle("提示");
        builder.setMessage("确定更新版本？")
                .setCancelable(false)
                .setPositiveButton("立即下载", new NetworkChoiceListener(this, url))
                .setNegativeButton("稍后提醒", new CancelClickListener(this))
                .show();
    }

    /**
     * 流量下载提示
     */
    final void showMobileDataDialog(String url) {
        // Asks for consent before downloading over the current network; touches outside are
        // ignored, so a button press decides, with DialogConfirmListener carrying the URL on.
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setTitle("下载提示");
        builder.setMessage("您在目前的网络环境下继续下载将可能会消耗手机流量，请确认是否继续下载？");
        builder.setNegativeButton("取消下载", new DismissClickListener(this));
        builder.setPositiveButton("继续下载", new DialogConfirmListener(this, url));
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 下载APK
     */
    final void downloadApk(String url) {
        // A new ProgressDialog replaces any earlier one on each call; it is created but not shown
        // here, and the request result goes to DownloadProgressCallback.
        progressDialog = new ProgressDialog(this);
        RequestParams params = new RequestParams(url);
        x.http().get(params, new DownloadProgressCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stats debug mode is switched on, and an "onCreate" custom event is logged on every
        // creation.
        StatConfig.setDebugEnable(true);
        StatService.trackCustomEvent(this, "onCreate", "");
        //接收推送
        registerReceiver(pushReceiver, new IntentFilter("com.fc.xgpush"));

        // The layout must be set before any findViewById below, including the startup view read
        // next.
        setContentView(R.layout.activity_main);

        //------------------------------------管理-------------------------
        startupLayout = (LinearLayout) findViewById(R.id.qidongyeLiearLayout);
        // FirstLogin defaults to false, so a fresh install or a logged-out user lands on the login
        // screen.
        Boolean isFirstLogin = (Boolean) SPUtils.get("FirstLogin", false);//已经登录过一次,就自动验证登录
        if (!isFirstLogin) {
            // The activity finishes first and then starts LoginActivity, so MainActivity does not
            // stay in the back stack.
            finish();
            ActivityManager.start(this, LoginActivity.class);
        } else {
            // A null application user means no session is held in memory, so it is rebuilt by
            // autoLogin from the stored credentials; otherwise the views are built at once.
            if (MyApplication.getInstance().user == null) {
                Log.e("----应用程序死了", "死了");
                autoLogin();
            } else {
                Log.e("----应用程序活着", "活着");
                startupLayout.setVisibility(View.GONE);
                initViews();
            }
        }
    }

    /**
     * Must run after setContentView and after MyApplication's user is set, since it reads
     * user.getMobile() and the user id used by the requests below.
     */
    final void initViews() {
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        //---------------底部----------------
        dynamicsRadio = (RadioButton) findViewById(R.id.icon_dynamics);
        dynamicsRadio.setOnClickListener(this);
        calenderRadio = (RadioButton) findViewById(R.id.icon_calender);
        calenderRadio.setOnClickListener(this);
        weikeRadio = (RadioButton) findViewById(R.id.icon_weike_jingxuan);
        weikeRadio.setOnClickListener(this);
        mineRadio = (RadioButton) findViewById(R.id.icon_mine);
        mineRadio.setOnClickListener(this);

        //---------------退出登录---------------------
        logoutDialogLayout = (LinearLayout) findViewById(R.id.logout_dialog_ll);
        // Setting a listener, even null, makes the overlay clickable, so taps on it are consumed
        // and do not reach the tabs beneath.
        logoutDialogLayout.setOnClickListener(null);
        logoutOkText = (TextView) findViewById(R.id.logout_ok_tv);
        logoutOkText.setOnClickListener(this);
        logoutCancelText = (TextView) findViewById(R.id.logout_cancel_tv);
        logoutCancelText.setOnClickListener(this);

        //---------------拍照上传头像-----------------
        redTzLayout = (RelativeLayout) findViewById(R.id.red_tz_rl);
        redTzText = (TextView) findViewById(R.id.red_tz_tv);

        headerDialogLayout = (LinearLayout) findViewById(R.id.header_dialog_ll);
        headerDialogLayout.setOnClickListener(null);
        takePhotoText = (TextView) findViewById(R.id.paizhao_tv);
        takePhotoText.setOnClickListener(this);
        albumText = (TextView) findViewById(R.id.xiangce_tv);
        albumText.setOnClickListener(this);
        tokenCancelText = (TextView) findViewById(R.id.token_cancel_tv);
        tokenCancelText.setOnClickListener(this);

        // Assigned before the first switchFragment call, which depends on it.
        fragmentManager = getSupportFragmentManager();
        //指定账号默认显示“我的”
        if ("13800000000".equals(MyApplication.getInstance().user.getMobile())) {
            if (mineFragment == null) {
                mineFragment = new MineFragment();
            }
            switchFragment(mineFragment, "MINE");
            mineRadio.setChecked(true);
        } else {
            //默认显示动态
            if (dynamicsFragment == null) {
                dynamicsFragment = new DynamicsFragment();
            }
            switchFragment(dynamicsFragment, "DYNAMICS");
        }

        // Both fragments are created even when not shown, so the activity handler can be passed to
        // each of them at once.
        if (mineFragment == null) {
            mineFragment = new MineFragment();
        }
        mineFragment.setParentHandler(handler);
        if (dynamicsFragment == null) {
            dynamicsFragment = new DynamicsFragment();
        }
        dynamicsFragment.setHandler(handler);
        //提示
        Boolean isFirstInstall = (Boolean) SPUtils.get("isFirstInstallMoney", false);
        Log.e("----ok", isFirstInstall + "======");
        showFirstInstallTip(isFirstInstall);
        //跳转页面
        Intent intent = getIntent();
        // liveFlag true, for a return from the live page, skips the unread-count and version
        // requests.
        boolean liveFlag = intent.getBooleanExtra("liveFlag", false);
        String flag = intent.getStringExtra("FLAG");
        Log.e("--liveFlag", liveFlag + "===" + flag);
//从直播页面返回
        if (!liveFlag) {
            // Offline, the user and student objects are reset and the method returns, which also
            // skips the notification-click handling below.
            if (!Tools.isNetWorkAvailable(MainActivity.this)) {
                MyApplication.getInstance().user = new UserInfo();
                MyApplication.getInstance().user.getUserState();
                MyApplication.getInstance().student = new StudentInfo();
                MyApplication.getInstance().student.getBoyInfo();
                startupLayout.setVisibility(View.GONE);
                return;
            }
            //刷新右上角的未读消息数
            requestMsgCount();
            //version
            requestLastVersion();

        }
        //推送form原生推送点击
        if ("recharge_or_pay".equals(flag)) {
            int msgCount = intent.getIntExtra("tag", -1);
            Log.e("--------推送点击", "msgCount===" + msgCount);
            Message msg = new Message();
            msg.what = 1;
            msg.obj = msgCount;
            handler.sendMessage(msg);
        }
    }

    /**
     * 拍照
     */
    private void takePhoto() {
        // Names the photo by second, for example 20240101120000.png, so two shots in the same
        // second reuse one name; an existing file is deleted and recreated empty.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        photoName = format.format(new Date(System.currentTimeMillis()));
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), photoName + ".png");

        try {
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println("catch");
        }

        photoPath = file.getPath();

        // Kept in a field because the camera writes to this Uri and onActivityResult request 1
        // reads it back.
        photoUri = Uri.fromFile(file);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //第二个参数为生成照片的位置
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, 1);
    }

    /**
     * 选择图片
     */
    private void pickFromAlbum() {
        // Request code 2: the picked image's Uri comes back in the result intent's data.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, 2);

    }

    /**
     * startActivityForResult处理回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored; codes 1 and 2 both lead to cropImage, whose
        // request 3 ends in uploadAvatar.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1://拍照调用
                    cropImage(photoUri);
                    // A media-scan broadcast for the new photo file makes it show up in the
                    // gallery.
                    Intent intentBc = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intentBc.setData(photoUri);
                    this.sendBroadcast(intentBc);
                    break;
                case 2://相册调用
                    cropImage(data.getData());
                    break;
                case 3://裁剪完成
                    progressBar.setVisibility(View.VISIBLE);
                    uploadAvatar();
                    break;
            }
        }
    }

    /**
     * 裁剪照片方法
     */
    private void cropImage(Uri uri) {
        // Asks a crop activity for a 1:1 image scaled to 300 by 300 pixels, written to the file
        // set up below.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("scale", true);
        //输出图片大小
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        // One fixed output file is deleted and recreated each time, so every crop overwrites the
        // previous one.
        File file = new File(Environment.getExternalStorageDirectory() + "/photptest/touxiang","useridtouxiang.png");
        try {
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Stored for uploadAvatar, which reopens the cropped image through this Uri.
        cropOutputUri = Uri.fromFile(file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropOutputUri);
        startActivityForResult(intent, 3);

    }

    /**
     * 上传头像
     */
    private void uploadAvatar() {
        // try-with-resources closes the stream; any exception in this block hides the progress bar
        // and shows the upload-failed toast.
        try (InputStream in = getContentResolver().openInputStream(cropOutputUri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);//根据Uri设置图片

            // The new picture is put into MineFragment before the server answers.
            mineFragment.setHeaderBitmap(bitmap);
            File file = Tools.saveBitmap2file(bitmap);
            String imgFile = "";
            try {
                // The saved bitmap is compressed by Tools.comp and then Base64-encoded; if this
                // fails the error is only logged and the post still goes out with imgFile left
                // empty.
                imgFile = Tools.ToBase64(Tools.comp(file.getPath()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            Map<String, String> params = new HashMap<String, String>();
            params.put("method", "uploadAndroidImg");
            params.put("sign", UrlUtils.getSign("uploadAndroidImg"));
            // The user id is turned into a string and trimmed before sending.
            params.put("id", (MyApplication.getInstance().user.getId() + "").trim());
            params.put("imgFile", imgFile);

            String url = "http://api.edu-app.example/parents/uploadAndroidImg?";
            Log.e("------------url", url + params);
            // The POST result goes to AvatarUploadCallback; the progress bar shown for request 3
            // is not hidden on this path.
            XUtil.Post(url, params, new AvatarUploadCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
            progressBar.setVisibility(View.GONE);
            UI.showTost(this, "上传失败！");
        }

    }

    /**
     * 版本更新
     */
    private void requestLastVersion() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "getLastVersion");
        params.put("sign", UrlUtils.getSign("getLastVersion"));
        String url = "http://api.edu-app.example/parents/version/getLastVersion";
        Log.e("-------url", url + params);
        // UpdateCheckCallback receives the response; any update dialog comes from that callback,
        // not from this method.
        XUtil.Get(url, params, new UpdateCheckCallback(this));
    }

    /**
     * Fetches the app download address and hands the response to DownloadUrlCallback; it is
     * package-visible so other classes in the package can call it.
     */
    final void requestDownloadUrl() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "getDownloadAppUrl");
        params.put("sign", UrlUtils.getSign("getDownloadAppUrl"));
        String url = "http://api.edu-app.example/parents/version/getDownloadAppUrl";
        Log.e("-------url", url + params);
        XUtil.Get(url, params, new DownloadUrlCallback(this));
    }

    /**
     * 获取学生信息
     */
    final void requestStudentInfo() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "getStudentInfo");
        params.put("sign", UrlUtils.getSign("getStudentInfo"));
        params.put("id", (MyApplication.getInstance().user.getId() + "").trim());
        String url = "http://api.edu-app.example/parents/getStudentInfo?";
        Log.e("------------url", url + params);
        XUtil.Get(url, params, new StudentInfoCallback(this));
    }

    /**
     * 获取未读消息数
     */
    private void requestMsgCount() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "msgCount");
        params.put("sign", UrlUtils.getSign("msgCount"));
        // The unread count is requested per parent, keyed by the current user's id;
        // MsgCountCallback handles the reply.
        params.put("parentId", (MyApplication.getInstance().user.getId() + "").trim());
        String url = "http://api.edu-app.example/parents/myMsg/msgCount?";
        Log.e("----------url", url + params);
        XUtil.Get(url, params, new MsgCountCallback(this));
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_dynamics:
                if (dynamicsFragment == null) {
                    dynamicsFragment = new DynamicsFragment();
                }

                switchFragment(dynamicsFragment, "DYNAMICS");
                break;
            case R.id.icon_calender:
                Log.e("----calenderCurFlag", calenderFlag + "===");
                // With calenderFlag false, the calendar tab gets a new CalenderFragment in place
                // of the old one.
                if (calenderFlag == false) {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();

                    //再判断该fragment是否在任务栈中
                    Fragment fragmentHide = fragmentManager.findFragmentByTag("CALENDER");
                    // If a fragment already has the CALENDER tag, the old instance is removed and
                    // the new one added in one transaction; if not, switchFragment adds the new
                    // one below.
                    previousCalenderFragment = calenderFragment;
                    calenderFragment = new CalenderFragment();
                    if (fragmentHide != null) {
                        transaction.remove(previousCalenderFragment);
                        transaction.add(R.id.content_frame, calenderFragment, "CALENDER");
                        transaction.commit();
                    }
                    switchFragment(calenderFragment, "CALENDER");
                    // The flag is set back to true so later clicks reuse the instance until
                    // another flag-8 push clears it.
                    calenderFlag = true;
                } else {
                    if (calenderFragment == null) {
                        calenderFragment = new CalenderFragment();
                    }
                    switchFragment(calenderFragment, "CALENDER");
                }
                break;
            case R.id.icon_weike_jingxuan:
                if (weikeFragment == null) {
                    weikeFragment = new WeiKeJingXuanFragment();
                }
                switchFragment(weikeFragment, "WEIKEJINGXUAN");
                break;
            case R.id.icon_mine:
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                }
                switchFragment(mineFragment, "MINE");
                break;
            case R.id.logout_ok_tv:
                logoutDialogLayout.setVisibility(View.GONE);
                handler.sendEmptyMessage(2);

                // Binds the push account name "*" in place of the user's account before logging
                // out.
                registerPushAccount("*");
                // Clearing FirstLogin makes the next onCreate go to the login screen instead of
                // auto-login.
                SPUtils.put("FirstLogin", false);

                ActivityManager.start(MainActivity.this, LoginActivity.class);
                finish();
                break;
            case R.id.logout_cancel_tv:
                logoutDialogLayout.setVisibility(View.GONE);
                handler.sendEmptyMessage(2);
                break;
            case R.id.paizhao_tv:
                headerDialogLayout.setVisibility(View.GONE);
                handler.sendEmptyMessage(2);

                // The camera path requires mounted external storage; without it a toast is shown
                // and nothing else happens.
                if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    UI.showTost(MainActivity.this, "请检查sd卡是否可用!!");
                    return;
                }
                takePhoto();
                break;
            case R.id.xiangce_tv:
                headerDialogLayout.setVisibility(View.GONE);
                handler.sendEmptyMessage(2);

                pickFromAlbum();
                break;
            case R.id.token_cancel_tv:
                headerDialogLayout.setVisibility(View.GONE);
                handler.sendEmptyMessage(2);

                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, which happens even on the path that finishes at
        // once for login.
        unregisterReceiver(pushReceiver);
        super.onDestroy();
    }

    /**
     * 返回键事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The video player gets first claim on the key; if it handles it, nothing else here runs.
        if (JCVideoPlayer.backPress()) return true;
        boolean flag = false;

        // An open overlay is closed first, with the same what-2 message as its cancel buttons; in
        // these branches the method returns false.
        if (logoutDialogLayout != null && logoutDialogLayout.isShown()) {
            logoutDialogLayout.setVisibility(View.GONE);
            handler.sendEmptyMessage(2);
        } else if (headerDialogLayout != null && headerDialogLayout.isShown()) {
            headerDialogLayout.setVisibility(View.GONE);
            handler.sendEmptyMessage(2);
        } else if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Exit needs two back presses within 2000 ms: a second press 1500 ms after the toast
            // calls exitApp, while one 2500 ms later shows the toast again and restarts the timer.
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                UI.showTost(this, "再按一次退出程序");
                lastBackPressTime = System.currentTimeMillis();
            } else {
                MyApplication.getInstance().exitApp();
            }
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

}
