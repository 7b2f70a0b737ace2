package com.dorvator.fc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dorvator.fc.common.utils.SPUtils;
import com.dorvator.fc.module.login.LoginActivity;
import com.dorvator.fc.module.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** J1: the start. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        Stub.start();
    }

    @Test
    public void neverSignedInOpensLogin() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void signedInBeforeAutoLogsIn() throws Exception {
        SPUtils.put("FirstLogin", true);
        SPUtils.put("account", "13912345678");
        SPUtils.put("pwd", "123456");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        Stub.await(() -> MyApplication.getInstance().user != null);
        assertEquals("张家长", MyApplication.getInstance().user.getName());
    }
}
