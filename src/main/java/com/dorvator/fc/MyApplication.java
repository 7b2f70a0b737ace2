/*
 * Runs once when the app process starts and sets up shared state. It stores itself in a static so
 * getInstance works from any class, initialises xUtils and SPUtils before any screen uses them,
 * reads the package version, and copies screen width and density into AppInfo. The user and
 * student fields carry the signed-in parent and child between screens.
 */
package com.dorvator.fc;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import com.dorvator.fc.base.activity.BaseActivity;
import com.dorvator.fc.common.utils.AppInfo;
import com.dorvator.fc.common.utils.SPUtils;
import com.dorvator.fc.model.bean.StudentInfo;
import com.dorvator.fc.model.bean.UserInfo;

import org.xutils.x;

/**
 * 应用入口：启动 xUtils、SPUtils，记录版本号与屏幕信息，保存当前登录的家长和孩子。
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    /** 当前登录的家长 */
    public UserInfo user;
    /** 当前家长的孩子 */
    public StudentInfo student;
    public String versionName;
    /**
     * Static, unlike versionName, so it can be read without getInstance; it stays 0 if the package
     * lookup below fails.
     */
    public static int versionCode;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        x.Ext.init(this);
        // Must run before any SPUtils.get or put, such as UserInfo.getUserState, because those use
        // the preferences opened here.
        SPUtils.init(this);
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = info.versionName;
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        DisplayMetrics dm = getResources().getDisplayMetrics();
        AppInfo.SCREEN_WIDTH = dm.widthPixels;
        AppInfo.SCREEN_DENSITY = dm.density;
    }

    /**
     * 退出应用：关闭所有打开的界面
     */
    public void exitApp() {
        BaseActivity.finishAll();
    }
}
