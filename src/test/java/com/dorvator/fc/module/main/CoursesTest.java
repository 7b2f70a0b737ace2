/*
 * Drives the course tab of MainActivity under Robolectric. Each test signs in through Stub and
 * opens the tab with open(), then taps grid items or drags over the pull-to-refresh grid. It
 * checks the progress bar, dialogs, started intents and the full-screen player. grid() and
 * player() read the tab's current views on every call rather than caching them, because the tab's
 * fields fill in asynchronously and the player view comes and goes. Asynchronous work is waited on
 * with Stub.await, while drag() and the tests advance the main looper themselves so that posted UI
 * work has run before each assertion.
 */
package com.dorvator.fc.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvator.fc.MyApplication;
import com.dorvator.fc.R;
import com.dorvator.fc.Stub;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The Courses tab. */
@RunWith(RobolectricTestRunner.class)
public class CoursesTest {
    /**
     * Both are set by open(). tab is assigned inside the polled condition, so it holds the
     * fragment only once the WEIKEJINGXUAN tag resolves.
     */
    private MainActivity activity;
    private WeiKeJingXuanFragment tab;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, ahead of the sign-in in open(), which goes through Stub as well.
        Stub.start();
    }

    @Test
    public void tapPlaysCourseFullScreen() throws Exception {
        open("13912345678", "123456");
        // The first page gives five courses. getChildAt(1) below is the second item, and the click
        // passes 1 as both position and id.
        assertEquals(5, grid().getAdapter().getCount());
        assertEquals("古诗词朗读与赏析", ((TextView) grid().getChildAt(1).findViewById(R.id.video_weike_name)).getText().toString());
        ImageView picture = (ImageView) grid().getChildAt(1).findViewById(R.id.video_img);
        // Polled rather than asserted at once because the picture loads asynchronously. A check
        // made right away would see the placeholder.
        Stub.await(() -> picture.getDrawable().getIntrinsicWidth() == 64); // the stub's course picture, not the placeholder
        // performItemClick goes through the grid's item-click listener as a tap would. The bar
        // must turn visible synchronously, before any reply arrives.
        grid().performItemClick(grid().getChildAt(1), 1, 1);
        assertEquals(View.VISIBLE, tab.progressBar.getVisibility());
        // The player counts as shown only when it is a direct child of android.R.id.content. The
        // bar returning to GONE marks the end of the fetch.
        Stub.await(() -> player() != null && tab.progressBar.getVisibility() == View.GONE);
        JCVideoPlayerStandard player = player();
        // The URL must begin with the course file's address followed by a query, and must carry
        // both signing parameters. The URL itself is the failure message, so a mismatch prints it.
        assertTrue(player.url, player.url.startsWith("http://fc-course.oss-cn-beijing.aliyuncs.com/courses/chinese-poem.mp4?"));
        assertTrue(player.url, player.url.contains("Signature=") && player.url.contains("security-token="));
        assertEquals("古诗词朗读与赏析", player.titleTextView.getText().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // play on mobile data
        // Idling after the positive button lets the work posted by the click run before back is
        // pressed.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(400); // the player ignores back in its first 300 ms (wall-clock)
        // onKeyDown must return true, which means the activity consumed the back key.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertNull(player()); // back closed the player, not the app
        assertFalse(activity.isFinishing());
        assertTrue(tab.isVisible());
    }

    @Test
    public void guestGetsDialogAndDials() throws Exception {
        // Guest credentials: an item tap must start no download and must open a dialog with two
        // choices, ok_tv to dismiss and tv_lianxi_kefu to dial.
        open("13800000000", "GUEST_PASSWORD");
        grid().performItemClick(grid().getChildAt(0), 0, 0);
        assertEquals(View.GONE, tab.progressBar.getVisibility()); // no download
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.tv_dialog_message)).getText().toString().contains("游客模式"));
        dialog.findViewById(R.id.ok_tv).performClick();
        assertFalse(dialog.isShowing());
        // Dismissing starts no activity. The dialog is gone now, so the next tap opens a fresh one
        // to test the dial choice.
        assertNull(shadowOf(activity).getNextStartedActivity());

        grid().performItemClick(grid().getChildAt(0), 0, 0);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_lianxi_kefu).performClick();
        assertFalse(dialog.isShowing());
        // ACTION_DIAL only opens the dialer with the number filled in; it does not place the call.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }

    @Test
    public void missingVideoEndsProgress() throws Exception {
        open("13912345678", "123456");
        // Rewrites the first course's path in the tab's own list before the click, so the click
        // asks for a video that does not exist. The bar must still return to GONE, and no player
        // may be attached.
        tab.weiKeList.get(0).setCoursePath("courses/missing.mp4");
        grid().performItemClick(grid().getChildAt(0), 0, 0);
        assertEquals(View.VISIBLE, tab.progressBar.getVisibility());
        Stub.await(() -> tab.progressBar.getVisibility() == View.GONE);
        assertNull(player());
    }

    @Test
    public void pullsPageTheList() throws Exception {
        open("13912345678", "123456");
        drag(-300); // scrolls the grid to its end
        assertEquals(View.GONE, tab.progressBar.getVisibility());
        drag(-300); // pulls up: loads the next page (offset 10, empty here), nothing is added twice
        // The bar turns visible synchronously on pull-up. The wait also checks isRefreshing, so
        // the refresh header must have finished as well.
        assertEquals(View.VISIBLE, tab.progressBar.getVisibility());
        Stub.await(() -> tab.progressBar.getVisibility() == View.GONE && !tab.refreshGrid.isRefreshing());
        // The count is still 5 after the empty page, so the append path added nothing.
        assertEquals(5, grid().getAdapter().getCount());
        // This first downward drag only scrolls the grid back to its start, because a pull begins
        // only at an edge.
        drag(300);
        drag(300); // pulls down: the first page again, in place of the list
        assertEquals(View.VISIBLE, tab.progressBar.getVisibility());
        Stub.await(() -> tab.progressBar.getVisibility() == View.GONE && !tab.refreshGrid.isRefreshing());
        assertEquals(5, grid().getAdapter().getCount());
        // The course expected first on page one now leads the list, so the list was replaced
        // rather than extended.
        assertEquals("分数的加减法精讲", tab.weiKeList.get(0).getName());
    }

    /**
     * Signs in, waits for the user to be set and the tab icon to exist, then clicks the icon. It
     * then waits until the fragment is attached, its bar is bound, its first load is done (bar
     * GONE) and the grid has laid out children. The getChildAt calls in the tests rely on that
     * last condition.
     */
    private void open(String phone, String password) throws Exception {
        activity = Stub.startSignedIn(phone, password);
        Stub.await(() -> MyApplication.getInstance().user != null && activity.findViewById(R.id.icon_weike_jingxuan) != null);
        activity.findViewById(R.id.icon_weike_jingxuan).performClick();
        // The fragment manager is asked again on every poll, until the tag resolves and the
        // fragment's views are usable.
        Stub.await(() -> (tab = (WeiKeJingXuanFragment) activity.getSupportFragmentManager().findFragmentByTag("WEIKEJINGXUAN")) != null
                && tab.progressBar != null && tab.progressBar.getVisibility() == View.GONE && grid().getChildCount() > 0);
    }

    /** A finger drag over the grid by dy pixels from its edge, then release. */
    private void drag(int dy) {
        // Idles two seconds of looper time first, so an earlier fling or refresh animation has
        // settled before the new gesture starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View view = tab.refreshGrid;
        // Starts 10 px inside the edge the finger moves away from: the top for a downward drag (dy
        // > 0), the bottom for an upward one. For example, dy = -300 on a view 800 px high starts
        // at y = 790 and ends at 490.
        float x = view.getWidth() / 2f, y = dy > 0 ? 10 : view.getHeight() - 10;
        long t = SystemClock.uptimeMillis();
        // Sends twelve events: DOWN at i = 0, MOVE for i = 1 to 10 and UP at i = 11, spaced 10 ms
        // apart. Math.min caps the offset at ten steps of dy/10 (30 px each for 300), so UP lands
        // where the last MOVE did.
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, x, y + dy * Math.min(i, 10) / 10f, 0));
        }
    }

    private GridView grid() {
        // Read fresh on every call, so it always sees the view the refresh wrapper currently
        // holds.
        return (GridView) tab.refreshGrid.getRefreshableView();
    }

    private JCVideoPlayerStandard player() {
        // Scans only the direct children of the content frame, where the full-screen player is
        // added. Null means no player is showing.
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof JCVideoPlayerStandard) return (JCVideoPlayerStandard) content.getChildAt(i);
        }
        return null;
    }
}
