/*
 * Runs the settings page: password change, version check and download, the about and video
 * screens, logout, and a switch that enables or disables the student's tablet on the server.
 * onCreateView binds the views, shows the stored version name and queries the tablet state, and
 * onClick then routes each row. Server replies go to separate callback and listener classes that
 * are each given this fragment. Except for checkVersion, the update steps (fetchDownloadUrl,
 * confirmUpdate, confirmDownload, downloadApk and installApk) are not called from this class, so
 * their order is set by whichever listeners call them.
 */
package com.dorvator.fc.module.mine.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvator.fc.MyApplication;
import com.dorvator.fc.R;
import com.dorvator.fc.common.utils.ActivityManager;
import com.dorvator.fc.common.utils.NetworkUtils;
import com.dorvator.fc.common.utils.UI;
import com.dorvator.fc.common.utils.UrlUtils;
import com.dorvator.fc.common.utils.XUtil;
import com.dorvator.fc.common.pay.PayCallback;
import com.dorvator.fc.model.bean.UpdateData;
import com.dorvator.fc.module.login.PlayVideoActivity;
import com.dorvator.fc.module.login.ReSetPwdActivity;
import com.dorvator.fc.module.mine.AboutUsActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.xutils.http.RequestParams;

/**
 * 设置
 */
public class SetFragment extends Fragment implements View.OnClickListener ,PayCallback{

    private RelativeLayout versionUpdateRl;//版本更新
    private RelativeLayout modifyPwdRl;//密码修改
    private RelativeLayout aboutRl;//关于课时
    private RelativeLayout videoRl;//视频操作
    private TextView logoutTv; //退出登录
    /**
     * onClick uses this without a null check, so setLogoutListener must be called before the
     * logout text can be tapped.
     */
    private Refreshable logoutListener;//刷新监听

    TextView versionInfoTv;//版本信息
    TextView versionUpdateTv;
    UpdateData updateData;
    ProgressBar progressBar;
    boolean upToDate;

    ImageView switchImg;//禁用设置切换按钮
    /**
     * The value starts at 0, which matches neither branch in onClick, so the switch does nothing
     * until this field is set.
     */
    int switchState;//禁用pad按钮的状态（1启用，2禁用）
    TextView disableToggleTv;//禁用pad的开关提示文字


    //版本更新触发方式（1设置界面点击更新）
    int updateMode=0;

    /**
     * A new dialog is created in each downloadApk call; this class never shows or dismisses it.
     */
    ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_set_mine, null);
        bindViews(view);
        // showVersionInfo also starts the tablet state query, so the switch state is fetched again
        // every time the view is created.
        showVersionInfo();
        return view;
    }

    /**
     * 绑定控件及事件监听
     */
    private void bindViews(View view) {

        disableToggleTv = (TextView) view.findViewById(R.id.jinyong_qiyong_tv);

        modifyPwdRl = (RelativeLayout) view.findViewById(R.id.mine_modify_pwd_rl);
        modifyPwdRl.setOnClickListener(this);
        
        versionUpdateRl = (RelativeLayout) view.findViewById(R.id.mine_version_update_rl);
        versionUpdateRl.setOnClickListener(this);
        
        aboutRl = (RelativeLayout) view.findViewById(R.id.mine_about_pro_rl);
        aboutRl.setOnClickListener(this);
        
        logoutTv = (TextView) view.findViewById(R.id.mine_exit_current_account_tv);
        logoutTv.setOnClickListener(this);

        videoRl = (RelativeLayout) view.findViewById(R.id.mine_shipin_rl);
        videoRl.setOnClickListener(this);
        
        versionUpdateTv = (TextView) view.findViewById(R.id.version_update_tv);
        versionInfoTv = (TextView) view.findViewById(R.id.version_info_tv);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        switchImg = (ImageView) view.findViewById(R.id.slideSwitch_img);//禁用设置切换按钮
        switchImg.setOnClickListener(this);
    }


    /**
     * 显示版本信息
     */
    private void showVersionInfo() {

        // The version name comes from the value cached on the application object; nothing is
        // fetched for it.
        versionInfoTv.setText(MyApplication.getInstance().versionName);
        //查询启禁用平板状态
        queryTerminal();
    }

    /**
     * 查询启禁用平板状态
     */
    private void queryTerminal(){
        // When offline, the query is skipped with no toast, and switchState keeps whatever value
        // it had.
        if (!NetworkUtils.isNetworkConnected(getActivity())) {
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Map<String,String> params = new HashMap<String,String>();
            params.put("method", "findTerminalByPid");
            params.put("sign", UrlUtils.getSign("findTerminalByPid"));
            params.put("parentId",(MyApplication.getInstance().user.getId() + "").trim());
            Log.e("------url-->","http://api.school-app.example/terminalManage/findTerminalByPid?"  + params);
            // The reply is handled by DisablePadQueryCallback, which receives this fragment.
            XUtil.Get("http://api.school-app.example/terminalManage/findTerminalByPid?", params, new DisablePadQueryCallback(this));
        }
    }

    /**
     * 显示游客模式的提示框
     */
    private void showGuestDialog() {

        android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(getActivity()).create();
        // show is called before the window content is replaced, because AlertDialog installs its
        // own layout when first shown and would overwrite the custom one.
        dialog.show();
        // Back and outside taps can't close the dialog, so the two buttons, which both receive it,
        // are the only way out.
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_youke_login);
        TextView titleTv = (TextView)window.findViewById(R.id.tv_dialog_title);
        titleTv.setText("【温馨提示】");
        TextView messageTv = (TextView)window.findViewById(R.id.tv_dialog_message);
        messageTv.setText("您现在是游客模式登陆，您孩子的教育专项基金还处于未激活状态，请尽快联系我们！\n tel：400-555-0100");
        TextView okTv = (TextView)window.findViewById(R.id.ok_tv);
        okTv.setText("知道了");
        okTv.setOnClickListener(new DialogCancelClickListener(this, dialog));
        TextView dialeTv = (TextView)window.findViewById(R.id.tv_lianxi_kefu);
        dialeTv.setText("联系客服");
        dialeTv.setOnClickListener(new DialClickListener(this, dialog));
    }

    /**
     * 检测更新
     */
    final void checkVersion() {

        // When offline this only hides the progress bar and shows nothing; the version row click
        // shows its own toast first.
        if (!NetworkUtils.isNetworkConnected(getActivity())) {
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Map<String, String> params = new HashMap<>();
            params.put("method", "getLastVersion");
            params.put("sign", UrlUtils.getSign("getLastVersion"));
            Log.e("-------url","http://api.school-app.example/parents/version/getLastVersion" + params);
            XUtil.Get("http://api.school-app.example/parents/version/getLastVersion", params, new UpdateCallback(this));
        }
    }

    /**
     * 获取应用下载链接
     */
    final void fetchDownloadUrl() {

        // Unlike checkVersion, this does not check the network and does not touch the progress
        // bar.
        Map<String, String> params = new HashMap<>();
        params.put("method", "getDownloadAppUrl");
        params.put("sign", UrlUtils.getSign("getDownloadAppUrl"));
        Log.e("-------url","http://api.school-app.example/parents/version/getDownloadAppUrl" + params);
        XUtil.Get("http://api.school-app.example/parents/version/getDownloadAppUrl", params, new DownloadUrlCallback(this));
    }

    public void setLogoutListener(Refreshable logoutListener) {
        this.logoutListener = logoutListener;
    }

    /**
     * 安装apk
     */
    void installApk(File file) {

        // Uri.fromFile gives a file URI, sent with the package-archive MIME type.
        // FLAG_ACTIVITY_NEW_TASK lets the installer start in its own task.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        startActivity(intent);
    }

    /**
     * 版本更新确认
     */
    void confirmUpdate(final String url) {

        AlertDialog.Builder updateDialog = new AlertDialog.Builder(getActivity());
        updateDialog.setTitle("提示");
        // The positive button hands the url to NetworkChoiceListener, and the negative button goes
        // to DialogCancelListener. setCancelable(false) forces a choice between them.
        updateDialog.setMessage("确定更新版本？").setCancelable(false).setPositiveButton("立即下载",new NetworkChoiceListener(this,url)).setNegativeButton("稍后提醒",new DialogCancelListener(this)).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mine_modify_pwd_rl://修改密码
                // The guest account is recognised by one fixed mobile number. Guests get the guest
                // dialog instead of the password screen, and the tablet switch uses the same test.
                if ("13800000000".equals(MyApplication.getInstance().user.getMobile())) {
                    showGuestDialog();
                } else {
                    ActivityManager.start(getActivity(), ReSetPwdActivity.class,0);
                }
                break;
            case R.id.mine_version_update_rl://版本更新
                // checkVersion's own offline branch shows no message, so the toast is given here.
                if (!NetworkUtils.isNetworkConnected(getActivity())) {
                    UI.showTost(getActivity(),"网络异常，请稍后重试");
                    progressBar.setVisibility(View.GONE);
                } else {
                    // updateMode is set to 1 before the request and is never reset in this class.
                    updateMode=1;
                    checkVersion();
                }
                break;
            case R.id.slideSwitch_img://禁用设置切换按钮
                if ("13800000000".equals(MyApplication.getInstance().user.getMobile())) {
                    showGuestDialog();
                } else {
                    // In state 1 a confirmation is shown before disabling, handled by
                    // DisablePadConfirmListener. In state 2 the tablet is re-enabled at once with
                    // state 1. Any other value, such as the initial 0, does nothing.
                    if(switchState==1){
                        AlertDialog.Builder disableDialog = new AlertDialog.Builder(getActivity());
                        disableDialog.setTitle("确定要禁用么？");
                        disableDialog.setMessage("禁用后学生将无法正常使用平板学习！").setCancelable(false).setPositiveButton("确定",new DisablePadConfirmListener(this)).setNegativeButton("取消",new DialogCancelListener(this)).show();
                    }else if(switchState==2){
                        updateTerminalState(1);
                    }
                }
                break;
            case R.id.mine_about_pro_rl://关于课时
                ActivityManager.start(getActivity(), AboutUsActivity.class);
                break;
            case R.id.mine_shipin_rl://视频操作
                ActivityManager.start(getActivity(), PlayVideoActivity.class);
                break;
            case R.id.mine_exit_current_account_tv://退出登录
                logoutListener.refresh();
                break;
        }
    }

    /**
     * 切换禁用平板状态
     */
    void updateTerminalState(int state){
        // When offline the call is dropped, so switchState and the switch image stay unchanged.
        if (!NetworkUtils.isNetworkConnected(getActivity())) {
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Map<String,String> params = new HashMap<String,String>();
            params.put("method", "updateStateByPid");
            params.put("sign", UrlUtils.getSign("updateStateByPid"));
            params.put("parentId",(MyApplication.getInstance().user.getId() + "").trim());
            // The state is sent as text, so 1 becomes the string 1. DisablePadSubmitCallback also
            // receives the same int.
            params.put("state",(state + "").trim());
            Log.e("------url-->","http://api.school-app.example/terminalManage/updateStateByPid?"  + params);
            XUtil.Get("http://api.school-app.example/terminalManage/updateStateByPid?", params, new DisablePadSubmitCallback(this,state));
        }
    }



    /**
     * 确认下载提示
     */
    void confirmDownload(String url) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setTitle("下载提示");
        String content = "您在目前的网络环境下继续下载将可能会消耗手机流量，请确认是否继续下载？";
        alertDialog.setMessage(content);
        // Cancel goes to DismissListener, and continue passes the url to ConfirmActionListener.
        alertDialog.setNegativeButton("取消下载",new DismissListener(this));
        alertDialog.setPositiveButton("继续下载",new ConfirmActionListener(this,url));
        AlertDialog dialog = alertDialog.create();
        // Outside taps can't dismiss the dialog, but the back key still can, because setCancelable
        // is not changed here.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 下载最新版本
     */
    void downloadApk(String url) {
        // Each call replaces the previous progressDialog field value. The GET runs asynchronously
        // through xUtils, and DownloadCallback receives this fragment.
        progressDialog = new ProgressDialog(getActivity());
        RequestParams params = new RequestParams(url);
        org.xutils.x.http().get(params, new DownloadCallback(this));
    }
}
