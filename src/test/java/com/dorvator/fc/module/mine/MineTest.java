/*
 * Tests the Mine tab of MainActivity: parent info and balance, the notice list with its swipe rows
 * and links, child info, settings (version, tablet switch, about, video, logout) and guest
 * dialogs. open() signs in, waits for the start-up badge and switches to the tab unless signed in
 * as the guest. settings() goes on to the settings page. Server state is changed and read back
 * through api(), which signs each method name with UrlUtils.getSign. rows() waits until the
 * adapter holds the expected notices plus three other items and returns the SwipeView rows on
 * screen, which drag() and link() then act on.
 */
package com.dorvator.fc.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import com.dorvator.fc.MyApplication;
import com.dorvator.fc.R;
import com.dorvator.fc.Stub;
import com.dorvator.fc.common.utils.UrlUtils;
import com.dorvator.fc.common.widget.TitleBar;
import com.dorvator.fc.module.login.PlayVideoActivity;
import com.dorvator.fc.module.main.MainActivity;
import com.dorvator.fc.module.mine.fragment.NoticeFragment;
import com.dorvator.fc.module.mine.view.SwipeView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

/** The Mine tab, reached through MainActivity's icon_mine. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    /**
     * Set by open(); every test opens first.
     */
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        Stub.start();
    }

    @Test
    public void parentInfoShowsAndRefreshesOnMineAction() throws Exception {
        open("13912345678", "123456");
        // The balance starts at 500.00 and is shown with two decimals.
        assertEquals("张家长 13912345678 500.00", text(R.id.mine_name_tv) + " " + text(R.id.mine_phone_tv) + " " + text(R.id.mine_jine_tv));
        // Adds 100 through api. The mine broadcast with tag 1 must then reload the info, giving
        // 500.00 + 100 = 600.00.
        api("addMoney", "id=1&money=100");
        activity.sendBroadcast(new Intent("com.fc.mine.action").putExtra("tag", 1));
        Stub.await(() -> "600.00".equals(text(R.id.mine_jine_tv)));
    }

    @Test
    public void noticeTypesLinkToPayAndRechargeAndPaidOneIsMarkedRead() throws Exception {
        open("13912345678", "123456");
        // Three notices. The first links to payment and the second to recharge, and each link
        // starts its own activity.
        List<SwipeView> rows = rows(3);
        assertEquals("3", text(R.id.red_tz_tv));
        assertEquals("查看并付款", link(rows.get(0)).getText().toString());
        assertEquals("去充值", link(rows.get(1)).getText().toString());
        link(rows.get(1)).performClick();
        assertEquals(AccountRechargeActivity.class.getName(), next());
        link(rows.get(0)).performClick();
        assertEquals(PayMsgActivity.class.getName(), next());
        // The notice broadcast with tag 110 after paying drops the paid notice. The badge falls
        // from 3 to 2 and the adapter from 6 to 5, notices plus three.
        activity.sendBroadcast(new Intent("com.fc.notice.action").putExtra("tag", 110));
        Stub.await(() -> "2".equals(text(R.id.red_tz_tv)) && list().getAdapter().getCount() == 5);
        assertEquals("去充值", link(rows(2).get(0)).getText().toString());
    }

    @Test
    public void overlappingLoadsShowEachNoticeOnce() throws Exception {
        open("13912345678", "123456");
        rows(3);
        // Two reloads are sent back to back, before either answers. Each notice must still appear
        // once, so the count stays 6 rather than 9.
        activity.sendBroadcast(new Intent("com.fc.notice.action"));
        activity.sendBroadcast(new Intent("com.fc.notice.action"));
        // Waits on wall-clock time, polling for 1.5 s so that both replies have been handled.
        long end = System.currentTimeMillis() + 1500;
        Stub.await(() -> System.currentTimeMillis() > end); // both answers handled
        assertEquals(6, list().getAdapter().getCount());
        // Calls the pull-down handler directly on every NoticeFragment child of the MINE fragment.
        for (Fragment tab : activity.getSupportFragmentManager().findFragmentByTag("MINE").getChildFragmentManager().getFragments()) {
            if (tab instanceof NoticeFragment) ((NoticeFragment) tab).onPullDownToRefresh(activity.findViewById(R.id.fragment_notice_lv));
        }
        assertEquals(list().getAdapter().getCount(), list().getCount()); // the list is told of the cleared rows
        // After the refresh the same three notices come back.
        rows(3);
    }

    @Test
    public void swipeOpensRowAndOpeningSecondClosesFirst() throws Exception {
        open("13912345678", "123456");
        List<SwipeView> rows = rows(3);
        // A 250 px drag left over the row's right end opens it.
        drag(rows.get(0), 250);
        assertEquals(SwipeView.SwipeStatus.Open, rows.get(0).getSwipeStatus());
        link(rows.get(1)).performClick(); // a link while a row is open only closes it
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The link click only closed row 0 and started nothing.
        assertEquals(SwipeView.SwipeStatus.Close, rows.get(0).getSwipeStatus());
        drag(rows.get(0), 250);
        // Opening row 1 closes row 0, so at most one row is open at a time.
        drag(rows.get(1), 250);
        assertEquals(SwipeView.SwipeStatus.Open, rows.get(1).getSwipeStatus());
        assertEquals(SwipeView.SwipeStatus.Close, rows.get(0).getSwipeStatus());
    }

    @Test
    public void deletingLastNoticeShowsFooter() throws Exception {
        // Deletes two notices before sign-in, leaving one.
        api("delMsgState", "parentId=1&id=1&type=2");
        api("delMsgState", "parentId=1&id=2&type=1");
        open("13912345678", "123456");
        SwipeView row = rows(1).get(0);
        // The empty-list footer is absent while a notice remains.
        assertFalse(shown(activity.getWindow().getDecorView()));
        drag(row, 250);
        drag(row, 0); // a tap where the open row shows its delete part
        Stub.await(() -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()));
        // A count of 3 is the empty list's three other items, and the badge reads 0.
        Stub.await(() -> list().getAdapter().getCount() == 3 && "0".equals(text(R.id.red_tz_tv)));
        assertTrue(shown(activity.getWindow().getDecorView()));
        // The list fetched for parent 1 is now empty, so the delete reached the server.
        assertTrue(api("msgList", "id=1").contains("\"data\":[]"));
    }

    @Test
    public void childInfoShowsSavedStudent() throws Exception {
        open("13912345678", "123456");
        // The radio switches the page to the child's info.
        click(R.id.icon_boy_info);
        assertTrue(activity.findViewById(R.id.boy_info_name_tv).isShown());
        assertEquals("张小明 实验小学 五年级 三班", text(R.id.boy_info_name_tv) + " " + text(R.id.boy_info_school_tv)
                + " " + text(R.id.boy_info_nianji_tv) + " " + text(R.id.boy_info_banji_tv));
    }

    @Test
    public void settingsShowVersionAndSameVersionIsLatest() throws Exception {
        settings();
        // The update marker stays hidden while the version is the same.
        assertEquals(View.GONE, activity.findViewById(R.id.version_update_tv).getVisibility());
        click(R.id.mine_version_update_rl);
        Stub.await(() -> "当前是最新版本！".equals(ShadowToast.getTextOfLatestToast()));
        // The same version gives only a toast, and no dialog was ever created.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void tabletStateOneAsksToConfirmAndTwoEnablesAtOnce() throws Exception {
        settings();
        // Switching from enabled to disabled asks first, with the question as the dialog's title.
        click(R.id.slideSwitch_img);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要禁用么？", shadowOf(confirm).getTitle().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Stub.await(() -> "平板状态：已禁用".equals(text(R.id.jinyong_qiyong_tv)));
        assertEquals("学生端已禁用，需等待约30秒生效！", ShadowToast.getTextOfLatestToast());
        // The terminal's state on the server becomes 2, which is disabled.
        assertTrue(api("findTerminalByPid", "parentId=1").contains("\"state\":2"));
        // Switching from disabled to enabled happens at once. The latest dialog is still the first
        // one, so no new confirmation appeared.
        click(R.id.slideSwitch_img);
        Stub.await(() -> "平板状态：已启用".equals(text(R.id.jinyong_qiyong_tv)));
        assertEquals(confirm, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(api("findTerminalByPid", "parentId=1").contains("\"state\":1"));
    }

    @Test
    public void settingsOpenAboutAndVideoAndAskMainScreenToLogOut() throws Exception {
        settings();
        click(R.id.mine_about_pro_rl);
        // Builds the activity from the intent that was started, so it sets up as it would after a
        // real launch.
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("关于我们", ((TitleBar) about.findViewById(R.id.activity_main_mine_about_us_titlebar)).getTitleView().getText().toString());
        assertEquals("http://api.app.example/pages/about.html", shadowOf((WebView) about.findViewById(R.id.about_us_wb)).getLastLoadedUrl());
        click(R.id.mine_shipin_rl);
        PlayVideoActivity video = Robolectric.buildActivity(PlayVideoActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ShadowVideoView player = shadowOf((VideoView) video.findViewById(R.id.video_view));
        // The URI ends in the id of the raw resource opening3. Completion must finish the
        // activity.
        assertTrue(player.getVideoURIString().endsWith("/" + R.raw.opening3));
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        player.getOnCompletionListener().onCompletion(null);
        assertTrue(video.isFinishing());
        click(R.id.mine_exit_current_account_tv);
        // In settings, the exit row only reveals the main screen's logout dialog.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.logout_dialog_ll).getVisibility());
    }

    @Test
    public void guestGetsGuestDialogs() throws Exception {
        open("13800000000", "GUEST_PASSWORD");
        // Each control here is off limits to the guest and must open the guest dialog; ok_tv
        // dismisses it.
        for (int id : new int[]{R.id.mine_header_iv, R.id.mine_chongzhi_ll, R.id.order_list_tv, R.id.icon_boy_info}) {
            guestDialog(id).findViewById(R.id.ok_tv).performClick();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
        // The notice radio is still checked after tapping icon_boy_info, so the guest never left
        // the notices.
        assertEquals("false true", ((RadioButton) activity.findViewById(R.id.icon_boy_info)).isChecked() + " "
                + ((RadioButton) activity.findViewById(R.id.icon_notice)).isChecked());
        // The dial link starts ACTION_DIAL with the service number.
        guestDialog(R.id.mine_header_iv).findViewById(R.id.tv_lianxi_kefu).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:400-000-0000", dial.getAction() + " " + dial.getData());
        click(R.id.icon_set);
        // The tablet switch on the settings page also shows the guest dialog.
        guestDialog(R.id.slideSwitch_img);
    }

    private Dialog guestDialog(int clicked) {
        // before lets the check demand a new dialog, not one left over from an earlier click.
        Dialog before = ShadowDialog.getLatestDialog();
        click(clicked);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != before && dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.tv_dialog_message)).getText().toString().startsWith("您现在是游客模式登陆"));
        return dialog;
    }

    private void settings() throws Exception {
        open("13912345678", "123456");
        click(R.id.icon_set);
        // Waits until both status fields have been filled from the server.
        Stub.await(() -> "平板状态：已启用".equals(text(R.id.jinyong_qiyong_tv)) && "1.0".equals(text(R.id.version_info_tv)));
    }

    private void open(String phone, String password) throws Exception {
        activity = Stub.startSignedIn(phone, password);
        // For a signed-in parent this waits for a non-zero badge. The guest gets no badge, so only
        // the student and the badge view are awaited.
        Stub.await(() -> MyApplication.getInstance().student != null && activity.findViewById(R.id.red_tz_tv) != null
                && ("13800000000".equals(phone) || !"0".equals(text(R.id.red_tz_tv)))); // the start's badge came
        // The guest skips the tab click, so it stays on the screen it opened on.
        if (!"13800000000".equals(phone)) click(R.id.icon_mine);
        Stub.await(() -> activity.findViewById(R.id.fragment_notice_lv) != null && activity.findViewById(R.id.mine_name_tv).isShown());
    }

    private ListView list() {
        return ((PullToRefreshListView) activity.findViewById(R.id.fragment_notice_lv)).getRefreshableView();
    }

    /** The shown notice rows, once the list holds that many notices. */
    private List<SwipeView> rows(int notices) throws Exception {
        List<SwipeView> rows = new ArrayList<>();
        Stub.await(() -> {
            rows.clear();
            for (int i = 0; i < list().getChildCount(); i++) {
                if (list().getChildAt(i) instanceof SwipeView) rows.add((SwipeView) list().getChildAt(i));
            }
            // The adapter holds the notices plus three other items. At most two rows fit on
            // screen, hence min(notices, 2). rows is refilled on every poll.
            return list().getAdapter().getCount() == notices + 3 && rows.size() == Math.min(notices, 2);
        });
        return rows;
    }

    private static TextView link(View row) {
        return (TextView) row.findViewById(R.id.fukuan_or_chongzhi_tv);
    }

    /** A horizontal drag to the left over the row's right end (0: a tap), sent to the list as a finger would. */
    private void drag(View row, int distance) {
        ListView list = list();
        // Starts 10 px in from the list's right edge, at the row's vertical centre.
        float x = list.getWidth() - 10, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten MOVE events 10 ms apart, each a tenth of distance further left. A distance of 0
        // sends none, so DOWN and UP at the same point make a tap.
        for (int i = 1; i <= 10 && distance > 0; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * distance / 10f, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x - distance, y, 0));
        idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static void idle() {
        // Advances one second of looper time, so work posted with a delay of up to a second also
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Whether the list's footer text "暂无数据" is shown. */
    private static boolean shown(View view) {
        // Walks the view tree depth first and stops at the first shown TextView with that text.
        if (view instanceof TextView) return view.isShown() && "暂无数据".equals(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shown(((ViewGroup) view).getChildAt(i))) return true;
        }
        return false;
    }

    private String next() {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String api(String method, String query) throws Exception {
        // Sends a GET to /api with the method, its UrlUtils.getSign signature and the given query,
        // and returns the reply as a string.
        return Stub.call("GET", "/api?method=" + method + "&sign=" + UrlUtils.getSign(method) + "&" + query);
    }
}
