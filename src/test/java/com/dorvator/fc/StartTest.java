/*
 * Checks where MainActivity goes at launch, depending on the saved credentials and the network.
 * With no saved login it goes to LoginActivity, and a saved account auto-logs in through the stub
 * and opens the tabs. A guest account opens on the Mine tab, an offline launch rebuilds the tabs
 * from the saved user, and a refused password sends the user back to login. setUp reloads the
 * stub's seed data, so logins or password changes from one test do not carry into the next.
 */
package com.dorvator.fc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.RadioButton;

import com.dorvator.fc.module.login.LoginActivity;
import com.dorvator.fc.module.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The start of the app. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        Stub.start();
    }

    @Test
    public void neverSignedInOpensLogin() {
        // Only create() runs here, with nothing saved; the redirect to LoginActivity has already
        // been requested by then.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void signedInBeforeAutoLogsIn() throws Exception {
        MainActivity activity = Stub.startSignedIn("13912345678", "123456");
        // The student arrives through a later background callback, so the test waits for it before
        // checking the tabs.
        Stub.await(() -> MyApplication.getInstance().student != null);
        assertTabsOf(activity);
    }

    @Test
    public void guestOpensOnMineTab() throws Exception {
        MainActivity activity = Stub.startSignedIn("13800000000", "GUEST_PASSWORD");
        // The guest case waits for the Mine fragment, then checks that the Dynamics fragment was
        // never added at all.
        Stub.await(() -> activity.getSupportFragmentManager().findFragmentByTag("MINE") != null);
        assertTrue(((RadioButton) activity.findViewById(R.id.icon_mine)).isChecked());
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag("DYNAMICS"));
    }

    @Test
    public void offlineOpensTabsFromSavedUser() throws Exception {
        Stub.startSignedIn("13912345678", "123456");
        Stub.await(() -> MyApplication.getInstance().student != null);
        // Clearing the in-memory user and student while the preferences still hold the account
        // leaves only the saved data to start from.
        MyApplication.getInstance().user = null; // the process died; the saved user stays
        MyApplication.getInstance().student = null;
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, MainActivity must show the network toast and still build the
        // tabs from what it saved earlier.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertTabsOf(activity);
    }

    @Test
    public void refusedLoginGoesBackToLogin() throws Exception {
        MainActivity activity = Stub.startSignedIn("13912345678", "654321"); // the password changed elsewhere
        // The stub refuses the saved password, so MainActivity finishes itself; the empty fragment
        // list shows the tabs were never built.
        Stub.await(activity::isFinishing);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
    }

    /** The saved parent and child, the start page gone, the Dynamics tab open. */
    private static void assertTabsOf(MainActivity activity) {
        // These names come from the seed data that Stub.start reloads.
        assertEquals("张家长", MyApplication.getInstance().user.getName());
        assertEquals("张小明", MyApplication.getInstance().student.getStuName());
        // The start page (qidongyeLiearLayout) must be hidden once the tabs are up.
        assertEquals(View.GONE, activity.findViewById(R.id.qidongyeLiearLayout).getVisibility());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("DYNAMICS").isAdded());
    }
}
