/*
 * Keeps a static list of every screen that has been created and not yet destroyed, so finishAll
 * can close them all at once when the app exits. Screens are added in onCreate and removed in
 * onDestroy.
 */
package com.dorvator.fc.base.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有界面的基类：记录打开的界面，退出应用时一起关闭。
 */
public class BaseActivity extends AppCompatActivity {

    private static final List<Activity> activities = new ArrayList<Activity>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activities.add(this);
    }

    @Override
    protected void onDestroy() {
        activities.remove(this);
        super.onDestroy();
    }

    /**
     * 关闭所有打开的界面
     */
    public static void finishAll() {
        // Loops over a copy so the list may change during the loop without a
        // ConcurrentModificationException; screens already finishing are skipped.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
