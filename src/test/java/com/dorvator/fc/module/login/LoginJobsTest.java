/*
 * Walks the sign-in screens end to end against the stub server. It covers the first-install guide
 * and intro video, password login and its refusals, guest login, SMS registration,
 * forgotten-password reset, setting and changing passwords, and the verify-phone screen. Each
 * screen is built with Robolectric from the intent the previous one started, so a flow chains, for
 * example, LoginFirstActivity, SetPwdActivity, LoginActivity and MainActivity. Input is set
 * straight into the fields and buttons are clicked with performClick. Asynchronous results are
 * awaited through Stub.await on the latest toast or started intent, and SMS codes are read back
 * from the stub's gateway rather than guessed.
 */
package com.dorvator.fc.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import com.dorvator.fc.MyApplication;
import com.dorvator.fc.R;
import com.dorvator.fc.Stub;
import com.dorvator.fc.common.utils.SPUtils;
import com.dorvator.fc.module.main.MainActivity;

import java.io.FileNotFoundException;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

/** First install, login, guest, register, forgotten and changed password, verify-phone screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    /**
     * The password and confirm-password fields that SetPwdActivity reads, shared by its refusal
     * and success helpers.
     */
    private static final int[] PWDS = {R.id.pwd_et, R.id.re_pwd_et};

    @Before
    public void setUp() throws Exception {
        Stub.start();
    }

    @Test
    public void firstInstallShowsGuideThenVideoThenTipOnce() throws Exception {
        // Nothing is saved yet on a fresh install, so the screen opens on the guide pager with the
        // video layer hidden.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ViewPager guide = (ViewPager) login.findViewById(R.id.first_install_vp);
        View videoLayer = login.findViewById(R.id.welcome_rl);
        assertEquals(View.GONE, videoLayer.getVisibility());
        assertEquals(4, guide.getAdapter().getCount());
        guide.setCurrentItem(3);
        // Clicking the last guide page hides the guide and starts the intro video. The loop looks
        // for it among whatever children the pager kept.
        for (int i = 0; i < guide.getChildCount(); i++) {
            if (guide.getChildAt(i).hasOnClickListeners()) guide.getChildAt(i).performClick(); // the last page only
        }
        assertEquals(View.GONE, guide.getVisibility());
        assertEquals(View.VISIBLE, videoLayer.getVisibility());
        ShadowVideoView video = shadowOf((VideoView) login.findViewById(R.id.welcome_videoview));
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertTrue(video.getVideoURIString().endsWith("/" + R.raw.opening3));
        click(login, R.id.jump_btn);
        assertEquals(View.GONE, videoLayer.getVisibility());

        // The one-time tip appears after the first login. Dismissing it with the negative button
        // stores isFirstInstallMoney as false.
        signIn(login, "13912345678", "123456");
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("学生端激活后一次性赠送价值6800元的初中全年级同步练习、重难点突破课程", shadowOf(tip).getMessage().toString());
        tip.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Stub.await(() -> !tip.isShowing());
        assertFalse((Boolean) SPUtils.get("isFirstInstallMoney", true));
        // A second LoginActivity skips the guide, which shows the first-install state was stored
        // during the first one.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.first_install_vp).getVisibility());
    }

    @Test
    public void loginSavesAccountAndOpensMain() throws Exception {
        LoginActivity login = loginScreen();
        type(login, new int[] {R.id.phone_et, R.id.pwd_et}, "13912345678", "123456");
        click(login, R.id.login_tv);
        assertEquals(MainActivity.class.getName(), awaitNext(login).getComponent().getClassName());
        // A successful login saves the password and the FirstLogin flag, which MainActivity later
        // uses to auto-login.
        assertEquals("123456", SPUtils.get("pwd", ""));
        assertTrue((Boolean) SPUtils.get("FirstLogin", false));
        assertEquals("张家长", MyApplication.getInstance().user.getName());
        Stub.await(() -> MyApplication.getInstance().student != null);
        assertEquals("张小明", MyApplication.getInstance().student.getStuName());
    }

    @Test
    public void loginRefusals() throws Exception {
        LoginActivity login = loginScreen();
        int[] ids = {R.id.phone_et, R.id.pwd_et};
        // Each case is a phone, a password and the toast expected: empty phone, a 10-digit phone,
        // empty password, then a 5-character password.
        refusals(login, R.id.login_tv, ids, "", "123456", "手机号不能为空！", "1391234567", "123456", "手机号不合法！",
                "13912345678", "", "密码不能为空！", "13912345678", "12345", "密码是6到11位！");
        // Input that passes the local checks but is refused by the stub shows the server's toast.
        type(login, ids, "13912345678", "654321");
        click(login, R.id.login_tv);
        awaitToast("密码错误");
        // With the network off, the offline toast appears without waiting for any reply.
        // Afterwards nothing has been started and no account has been saved.
        shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        refusals(login, R.id.login_tv, ids, "13912345678", "123456", "网络异常，请稍后重试");
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", SPUtils.get("account", ""));
    }

    @Test
    public void guestLoginOpensMineAndGuestDialogDials() throws Exception {
        LoginActivity login = loginScreen();
        click(login, R.id.youke_login_tv);
        // Guest login saves the guest number as the account, and the MainActivity built from its
        // intent opens with the Mine fragment shown.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, awaitNext(login)).setup().get();
        assertEquals("13800000000", SPUtils.get("account", ""));
        Stub.await(() -> main.findViewById(R.id.icon_set) != null);
        assertFalse(main.getSupportFragmentManager().findFragmentByTag("MINE").isHidden());
        click(main, R.id.icon_set);
        click(main, R.id.mine_modify_pwd_rl);
        Dialog guest = ShadowDialog.getLatestDialog();
        assertEquals("【温馨提示】", ((TextView) guest.findViewById(R.id.tv_dialog_title)).getText().toString());
        // For a guest, the password-change entry opens this dialog instead of a screen. Only its
        // contact button starts anything: a dial intent, after which the dialog closes.
        assertNull(shadowOf(main).getNextStartedActivity());
        guest.findViewById(R.id.tv_lianxi_kefu).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-123-4567", dial.getDataString());
        assertFalse(guest.isShowing());
    }

    @Test
    public void registerWithSmsCodeThenSetPasswordThenLogin() throws Exception {
        LoginFirstActivity register = Robolectric.buildActivity(LoginFirstActivity.class).setup().get();
        TextView getCode = (TextView) register.findViewById(R.id.get_check_key_tv);
        type(register, new int[] {R.id.jihuo_phone_et}, "13700000001");
        getCode.performClick();
        String code = awaitCode("13700000001");
        // Right after a code is sent, the button shows a 60-second countdown and is disabled.
        assertEquals("60秒后重新获取", getCode.getText().toString());
        assertFalse(getCode.isEnabled());
        type(register, new int[] {R.id.get_check_key_et}, code);
        click(register, R.id.next_tv);
        Intent next = awaitNext(register);
        // The PWD extra tells SetPwdActivity which flow it is in: "first" for registration,
        // "forget" for a reset.
        assertEquals("first", next.getStringExtra("PWD"));
        assertTrue(register.isFinishing());
        setPassword(next, "abc1234");
        // Logging in with the new password shows the registration took effect on the stub.
        signIn(loginScreen(), "13700000001", "abc1234");
    }

    @Test
    public void registerRefusalsAndCountdownEnd() throws Exception {
        LoginFirstActivity register = Robolectric.buildActivity(LoginFirstActivity.class).setup().get();
        int[] ids = {R.id.jihuo_phone_et, R.id.get_check_key_et};
        refusals(register, R.id.get_check_key_tv, ids, "", "", "手机号不能为空！", "23912345678", "", "手机号不合法！");
        refusals(register, R.id.next_tv, ids, "13912345678", "0", "验证码不合法！"); // no code was sent yet
        String code = sendCode(register, "13912345678");
        refusals(register, R.id.next_tv, ids, "13912345678", "", "验证码不能为空！",
                "13912345678", code.equals("1000") ? "1001" : "1000", "验证码不合法！");
        type(register, ids, "13912345678", code);
        click(register, R.id.next_tv);
        // The seeded parent number is already registered, so a valid code still gets refused by
        // the stub.
        awaitToast("该手机号重复注册");
        // Moving the main looper on 60 seconds runs out the countdown started by sendCode, which
        // re-enables the button so another code can be requested.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        TextView getCode = (TextView) register.findViewById(R.id.get_check_key_tv);
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isEnabled());
        type(register, ids, "13600000000", sendCode(register, "13600000000"));
        click(register, R.id.next_tv);
        // A number that is not a seeded parent phone is refused, and no next screen is started.
        awaitToast("该手机号不是学生端登记的家长手机号");
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void forgottenPasswordResetsThroughSmsCode() throws Exception {
        LoginFirstForgetActivity forget = Robolectric.buildActivity(LoginFirstForgetActivity.class).setup().get();
        int[] ids = {R.id.jihuo_phone_et, R.id.get_check_key_et};
        refusals(forget, R.id.next_tv, ids, "13700000001", "0", "验证码不合法！"); // no code was sent yet
        type(forget, ids, "13700000001", sendCode(forget, "13700000001"));
        click(forget, R.id.next_tv);
        // A reset for a number that never registered is refused by the stub.
        awaitToast("该手机号未注册");
        // The countdown must end first, because sendCode checks that the button is enabled.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        type(forget, ids, "13912345678", sendCode(forget, "13912345678"));
        click(forget, R.id.next_tv);
        Intent next = awaitNext(forget);
        assertEquals("forget", next.getStringExtra("PWD"));
        setPassword(next, "654321");
        signIn(loginScreen(), "13912345678", "654321");
    }

    @Test
    public void setPasswordRefusals() throws Exception {
        // The intent is built by hand for a phone that is not registered. Valid passwords
        // therefore pass every local check but are refused by the stub, and the screen stays open.
        Intent intent = new Intent().putExtra("PWD", "first").putExtra("PHONE", "13700000001");
        SetPwdActivity set = Robolectric.buildActivity(SetPwdActivity.class, intent).setup().get();
        refusals(set, R.id.next_tv, PWDS, "", "", "密码不能为空！", "12345", "12345", "密码是6到11位！",
                "123456", "", "确认密码不能为空！", "123456", "1234567", "密码输入不一致！");
        type(set, PWDS, "123456", "123456");
        click(set, R.id.next_tv);
        awaitToast("该手机号未注册");
        assertFalse(set.isFinishing());
    }

    @Test
    public void changePasswordFromSettingsClosesMainAndLogsInAgain() throws Exception {
        MainActivity main = signIn(loginScreen(), "13912345678", "123456");
        click(main, R.id.icon_mine);
        Stub.await(() -> main.findViewById(R.id.icon_set) != null);
        click(main, R.id.icon_set);
        click(main, R.id.mine_modify_pwd_rl);
        ReSetPwdActivity change = Robolectric.buildActivity(ReSetPwdActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("重置密码", text(change, R.id.title_title));
        int[] ids = {R.id.jihuo_phone_et, R.id.pwd_et, R.id.re_pwd_et};
        // Each case is the old password, new password, confirm and toast, in this order: empty old
        // password, wrong old password, 4-character new password, mismatched confirm. The wrong
        // old password is reported while both new fields are still empty.
        refusals(change, R.id.next_tv, ids, "", "", "", "原密码不能为空！", "1234567", "", "", "原密码不正确！",
                "123456", "1234", "", "密码是6到11位！", "123456", "abcdef", "abcdeg", "密码输入不一致！");
        type(change, ids, "123456", "abcdef", "abcdef");
        click(change, R.id.next_tv);
        Stub.await(change::isFinishing);
        // A successful change opens LoginActivity and clears FirstLogin so the next launch does
        // not auto-login. It also finishes MainActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());
        assertFalse((Boolean) SPUtils.get("FirstLogin", true));
        assertTrue(main.isFinishing());
        signIn(loginScreen(), "13912345678", "abcdef");
    }

    @Test
    public void verifyPhoneScreenShowsTitleAndBackCloses() {
        GetCheckKeyActivity verify = Robolectric.buildActivity(GetCheckKeyActivity.class).setup().get();
        assertEquals("验证手机号", text(verify, R.id.title_title));
        assertEquals(View.VISIBLE, verify.findViewById(R.id.activity_login_titlebar).getVisibility());
        click(verify, R.id.title_left);
        assertTrue(verify.isFinishing());
    }

    private static void setPassword(Intent intent, String pwd) throws Exception {
        SetPwdActivity set = Robolectric.buildActivity(SetPwdActivity.class, intent).setup().get();
        type(set, PWDS, pwd, pwd);
        click(set, R.id.next_tv);
        // After setting the password the flow returns to the login screen and closes
        // SetPwdActivity.
        assertEquals(LoginActivity.class.getName(), awaitNext(set).getComponent().getClassName());
        assertTrue(set.isFinishing());
    }

    private static MainActivity signIn(LoginActivity login, String phone, String pwd) throws Exception {
        type(login, new int[] {R.id.phone_et, R.id.pwd_et}, phone, pwd);
        click(login, R.id.login_tv);
        Intent next = awaitNext(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // MainActivity fetches the student later, so sign-in counts as done only once it is set.
        Stub.await(() -> MyApplication.getInstance().student != null);
        return main;
    }

    /** The login screen once the first-install guide has been seen. */
    private static LoginActivity loginScreen() {
        // Storing true here makes LoginActivity skip the guide, as the second launch in the
        // first-install test shows.
        SPUtils.put("isFirstInstall", true);
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Types the phone, taps 获取验证码 and reads the code from the SMS, as the phone's owner would. */
    private static String sendCode(Activity screen, String phone) throws Exception {
        type(screen, new int[] {R.id.jihuo_phone_et}, phone);
        // A countdown left from an earlier send must already be over, or the click would not
        // request a code.
        assertTrue(screen.findViewById(R.id.get_check_key_tv).isEnabled());
        click(screen, R.id.get_check_key_tv);
        return awaitCode(phone);
    }

    private static String awaitCode(String phone) throws Exception {
        // A one-element array carries the SMS out of the lambda, which can only capture
        // effectively final locals.
        String[] sms = new String[1];
        Stub.await(() -> {
            try {
                return (sms[0] = Stub.sms(phone)) != null;
            } catch (FileNotFoundException e) { // 404 until the gateway has it
                return false;
            }
        });
        // The SMS must end in a four-digit code, and those last four characters are returned; the
        // whole message is the failure text.
        assertTrue(sms[0], sms[0].matches("【示例应用】您的短信验证码为：\\d{4}"));
        return sms[0].substring(sms[0].length() - 4);
    }

    /** Each case: the values for ids, then the toast that tapping button must show. */
    private static void refusals(Activity screen, int button, int[] ids, String... cases) {
        // Each case takes ids.length + 1 values: the inputs, then the toast. With two ids, cases 0
        // and 1 are typed, case 2 is the toast, and the next case starts at 3. The array length
        // must be a multiple of that step, or the toast lookup runs past the end.
        for (int i = 0; i < cases.length; i += ids.length + 1) {
            type(screen, ids, java.util.Arrays.copyOfRange(cases, i, i + ids.length));
            click(screen, button);
            // The toast is compared right after the click without waiting, so each refusal must be
            // shown synchronously.
            assertEquals(cases[i + ids.length], ShadowToast.getTextOfLatestToast());
        }
    }

    private static void awaitToast(String text) throws Exception {
        Stub.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static Intent awaitNext(Activity activity) throws Exception {
        Intent[] next = new Intent[1];
        // getNextStartedActivity takes the intent off the queue, so the one found is kept in the
        // array instead of being read again.
        Stub.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void type(Activity activity, int[] ids, String... texts) {
        // texts must have at least as many entries as ids; extra texts are ignored.
        for (int i = 0; i < ids.length; i++) ((EditText) activity.findViewById(ids[i])).setText(texts[i]);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
