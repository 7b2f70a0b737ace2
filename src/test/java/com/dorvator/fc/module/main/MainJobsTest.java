/*
 * Exercises MainActivity's tab switching, message badge, push broadcasts, update download, avatar
 * capture with crop and upload, and logout under Robolectric. Each test signs in with open() and
 * drives the activity through view clicks, broadcasts and activity results. click() idles the main
 * looper after each click so posted work has run. Robolectric's shadows record started intents,
 * which the tests take off in order with getNextStartedActivity, and they expose the latest alert
 * dialog for dialog(). The nested MediaScanner provider answers the media authority so that the
 * camera path can go on.
 */
package com.dorvator.fc.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.dorvator.fc.R;
import com.dorvator.fc.Stub;
import com.dorvator.fc.common.utils.SPUtils;
import com.dorvator.fc.common.utils.UrlUtils;
import com.dorvator.fc.module.login.LoginActivity;
import com.tencent.android.tpush.XGPushManager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Tabs and badge, push, update, avatar and logout on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {
    /**
     * The exact dialog messages that dialog() matches. UPDATE is the update question; ASK is the
     * confirmation shown before a download over mobile data.
     */
    private static final String UPDATE = "确定更新版本？", ASK = "您在目前的网络环境下继续下载将可能会消耗手机流量，请确认是否继续下载？";
    /**
     * The application context, used for system services and for the broadcasts that reach the
     * activity's receivers.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        Stub.start();
    }

    @Test
    public void tabsBadgeAndBackTwice() throws Exception {
        open();
        // The badge must read 3 and be visible once the start-up message count arrives.
        Stub.await(() -> "3".equals(activity.redTzText.getText().toString()) && activity.redTzLayout.isShown());
        // tags and tabs are parallel arrays: tabs[i] is the icon that shows the fragment tagged
        // tags[i].
        String[] tags = {"CALENDER", "WEIKEJINGXUAN", "MINE", "DYNAMICS"};
        int[] tabs = {R.id.icon_calender, R.id.icon_weike_jingxuan, R.id.icon_mine, R.id.icon_dynamics};
        for (int i = 0; i < tabs.length; i++) {
            click(tabs[i]);
            for (String tag : tags) { // the chosen tab shows, those added before are hidden
                Fragment tab = activity.getSupportFragmentManager().findFragmentByTag(tag);
                // A tag not yet added gives null, which counts as not shown. The tag is the
                // failure message, so a failure names the tab.
                assertEquals(tag, tag.equals(tags[i]), tab != null && !tab.isHidden());
            }
        }
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only shows a toast and keeps the activity. The second press, made
        // at once here, finishes it.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pushSetsBadgeOpensMainAndHandlesFlags() throws Exception {
        open();
        // A running-task entry with MainActivity as top activity, so code that asks
        // ActivityManager for the top task sees the main screen in front.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, MainActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        Stub.await(() -> "3".equals(activity.redTzText.getText().toString()));
        // The msgCount in a shown notification's custom content becomes the badge number: 5 here,
        // then 0, which hides the badge.
        app.sendBroadcast(XGPushManager.showedIntent(7, "通知", "充值", "{\"parents\":1,\"msgCount\":5}"));
        Stub.await(() -> "5".equals(activity.redTzText.getText().toString()));
        app.sendBroadcast(XGPushManager.showedIntent(8, "通知", "已读", "{\"parents\":2,\"msgCount\":0}"));
        Stub.await(() -> !activity.redTzLayout.isShown()); // badge 0 hides it

        // A clicked notification must start MainActivity exactly once. That intent then builds a
        // second activity, which must show a badge of 3.
        app.sendBroadcast(XGPushManager.clickedIntent(0, "{\"parents\":1,\"msgCount\":3}"));
        idle();
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()); // started once
        MainActivity again = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        assertEquals("3", again.redTzText.getText().toString());
        assertTrue(again.redTzLayout.isShown());

        click(R.id.icon_calender);
        Object calendar = activity.getSupportFragmentManager().findFragmentByTag("CALENDER");
        // Flag 8 comes with a year and month. Switching away and back must then build a new
        // calendar fragment, so the old one is compared with assertNotSame.
        app.sendBroadcast(new Intent("com.fc.xgpush").putExtra("flag", 8).putExtra("arrayEnd", new String[] {"2000", "01"}));
        click(R.id.icon_dynamics);
        click(R.id.icon_calender); // flag 8 in another month: the calendar starts anew
        assertNotSame(calendar, activity.getSupportFragmentManager().findFragmentByTag("CALENDER"));
        // Flag 2 makes the activity finish.
        app.sendBroadcast(new Intent("com.fc.xgpush").putExtra("flag", 2));
        Stub.await(activity::isFinishing);
    }

    @Test
    public void updateOnWifiDownloadsAndInstalls() throws Exception {
        // Sets the version reported to the app to 2 before start-up, so the version check offers
        // an update.
        Stub.call("POST", "/__version?versionCode=2");
        // On Wi-Fi, confirming the update downloads at once, without the mobile-data question.
        network(ConnectivityManager.TYPE_WIFI);
        open();
        Stub.await(() -> dialog(UPDATE) != null);
        dialog(UPDATE).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertInstalls();
    }

    @Test
    public void updateSameVersionOrMobileData() throws Exception {
        open();
        // updateData being set means the version answer arrived. No log line under the -------url
        // tag mentions getDownloadAppUrl, so no download link was asked for.
        Stub.await(() -> activity.updateData != null); // answered: the same version asks for no download
        assertTrue(ShadowLog.getLogsForTag("-------url").stream().noneMatch(log -> log.msg.contains("getDownloadAppUrl")));

        Stub.call("POST", "/__version?versionCode=2");
        // A second launch in the same test, now with version 2 on mobile data. Confirming the
        // update first raises ASK, and nothing starts before that second confirmation.
        network(ConnectivityManager.TYPE_MOBILE);
        open();
        Stub.await(() -> dialog(UPDATE) != null);
        dialog(UPDATE).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Stub.await(() -> dialog(ASK) != null);
        assertNull(shadowOf(activity).getNextStartedActivity());
        dialog(ASK).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertInstalls();
    }

    @Test
    public void avatarCameraAlbumCropUpload() throws Exception {
        open();
        click(R.id.icon_mine);
        click(R.id.mine_header_iv);
        assertTrue(activity.headerDialogLayout.isShown());
        click(R.id.paizhao_tv);
        // With external storage not mounted, the camera choice only shows a toast, and no intent
        // starts.
        assertEquals("请检查sd卡是否可用!!", ShadowToast.getTextOfLatestToast());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registered only after mounting storage, for the second attempt; the first attempt has to
        // fail on the storage check.
        Robolectric.buildContentProvider(MediaScanner.class).create(MediaStore.AUTHORITY);
        click(R.id.mine_header_iv);
        click(R.id.paizhao_tv);
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A camera result with no data intent. The activity must crop the file it passed as
        // EXTRA_OUTPUT, so the next started intent carries that URI.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), shadowOf(activity).getNextStartedActivity().getData());

        click(R.id.mine_header_iv);
        click(R.id.xiangce_tv);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(picked, crop.getData());
        // Writes a 300 x 300 PNG to the path the crop intent named as its output before returning
        // the crop result, as a crop app would.
        Bitmap cropped = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, null);
        // The upload starts as soon as the crop result arrives, and the bar stays visible until it
        // completes.
        assertTrue(activity.progressBar.isShown());
        Stub.await(() -> !activity.progressBar.isShown());
        assertEquals("上传成功！", ShadowToast.getTextOfLatestToast());
        // Reads the parent record back through Stub.call. Its imgPath must now point to a head
        // image uploaded for id 1.
        String info = Stub.call("GET", "/parents/getParentInfo?method=getParentInfo&sign=" + UrlUtils.getSign("getParentInfo") + "&id=1");
        assertTrue(info, info.contains("\"imgPath\":\"http://api.backend.example/upload/head_1_"));
    }

    @Test
    public void logoutUnbindsPushAndOpensLogin() throws Exception {
        open();
        // Sign-in binds the push account to the phone number, and logout must clear it.
        assertEquals("13912345678", XGPushManager.getAccount());
        click(R.id.icon_mine);
        click(R.id.icon_set);
        click(R.id.mine_exit_current_account_tv);
        assertTrue(activity.logoutDialogLayout.isShown());
        click(R.id.logout_ok_tv);
        assertNull(XGPushManager.getAccount());
        // The stored FirstLogin is read with a default of true, so false proves logout wrote it.
        assertFalse((Boolean) SPUtils.get("FirstLogin", true));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** The device's media scanner, asked by the framework when a camera intent names a file. */
    public static class MediaScanner extends ContentProvider {
        /**
         * Answers any call by returning the file named by arg, as a file URI under EXTRA_STREAM.
         */
        @Override public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }
        /**
         * The other provider operations are not used: queries, inserts and type lookups return
         * null, and deletes and updates return 0.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    private void open() throws Exception {
        activity = Stub.startSignedIn("13912345678", "123456");
        // redTzLayout being bound marks the main layout as ready.
        Stub.await(() -> activity.redTzLayout != null);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Idles the looper after every click, so handlers and runnables posted by it have run
        // before the test checks.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void network(int type) {
        // Builds a connected network of the given type and makes it the active one. The update
        // flow asks ASK only on TYPE_MOBILE.
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    private static AlertDialog dialog(String message) {
        AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null unless the latest dialog is still showing and its message equals the given
        // text exactly, so the wait keeps polling until that dialog is up.
        return latest != null && latest.isShowing() && message.equals(shadowOf(latest).getMessage().toString()) ? latest : null;
    }

    /** The stub's APK (versionCode 2) downloaded with progress, then the install intent. */
    private void assertInstalls() throws Exception {
        // peekNextStartedActivity leaves the intent in place during the wait, and the next line
        // then takes it off.
        Stub.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("下载成功", ShadowToast.getTextOfLatestToast());
        // A positive max means the progress dialog was given a length to show progress against.
        assertTrue(activity.progressDialog.getMax() > 0);
        // The saved file must end with the version marker. ISO-8859-1 maps every byte to one char,
        // so arbitrary bytes still decode.
        assertTrue(new String(Files.readAllBytes(new File(install.getData().getPath()).toPath()), "ISO-8859-1").endsWith("versionCode 2"));
    }
}
