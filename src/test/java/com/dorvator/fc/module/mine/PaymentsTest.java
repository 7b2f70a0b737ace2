package com.dorvator.fc.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.dorvator.fc.MyApplication;
import com.dorvator.fc.R;
import com.dorvator.fc.Stub;
import com.dorvator.fc.common.utils.AppStore;
import com.dorvator.fc.common.utils.MD5;
import com.dorvator.fc.common.utils.PayUtils;
import com.dorvator.fc.common.utils.SPUtils;
import com.dorvator.fc.module.login.LoginActivity;
import com.dorvator.fc.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Recharge, consumer details, confirm order, orders, the WeChat pay result. */
@RunWith(RobolectricTestRunner.class)
public class PaymentsTest {

    @Before
    public void setUp() throws Exception {
        Stub.start();
        AppStore.selectedMap.clear(); // the app's process-wide selection; a new process starts empty
        // This is also a static on AppStore, reset so that no value left by an earlier test in the
        // same JVM remains.
        AppStore.allMoney = 0;
    }

    @After
    public void tearDown() {
        // The payment switches are static and outlive a test, so without these resets a success
        // set in one test would carry into every later one.
        PayTask.setPaidForTest(false);
        UPPayAssistEx.setResultForTest(null);
        WXAPIFactory.setPayResultForTest(-1);
    }

    @Test
    public void alipayRechargeRaisesBalanceAndShowsInConsumerDetails() throws Exception {
        Activity main = mine("13912345678");
        Activity recharge = click(main, R.id.mine_chongzhi_ll);
        recharge.findViewById(R.id.ok_chongzhi_tv).performClick();
        // Pressing OK before any grid amount is picked only gives the "choose an amount" toast.
        assertEquals("请选择金额", ShadowToast.getTextOfLatestToast());
        GridView grid = recharge.findViewById(R.id.gv);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        recharge.findViewById(R.id.ok_chongzhi_tv).performClick();
        // PayTask still answers 6001 here, so the payment fails and the balance stays at 500.00.
        Stub.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("500.00", text(main, R.id.mine_jine_tv));

        // With PayTask paying, the first grid amount of 100 takes 500.00 to 600.00, and the
        // recharge screen then finishes.
        PayTask.setPaidForTest(true);
        recharge.findViewById(R.id.ok_chongzhi_tv).performClick();
        Stub.await(() -> "600.00".equals(text(main, R.id.mine_jine_tv)));
        assertTrue(recharge.isFinishing());

        // Recharge is reopened from main because the first recharge screen finished; its
        // title_right opens consumer details, where the 100.00 top-up row comes before the FC0001
        // payment row.
        ConsumerDetailsListActivity details = (ConsumerDetailsListActivity) click(click(main, R.id.mine_chongzhi_ll), R.id.title_right);
        List<String> rows = rows(details, R.id.act_consumer_details_lv, 2);
        assertTrue(rows.get(0), rows.get(0).matches("支付宝充值 .* \\+100\\.00"));
        assertTrue(rows.get(1), rows.get(1).matches("支付订单FC0001 .* -100\\.00"));
        details.onPullUpToRefresh(details.listView); // next page: empty
        // The footer shows once a page comes back empty, and the adapter keeps the 4 entries it
        // already held.
        Stub.await(() -> details.footerLayout.getVisibility() == View.VISIBLE);
        assertEquals(4, details.adapter.getCount());
    }

    @Test
    public void unionPayRechargesTheTypedAmountUnderItsTradeNumber() throws Exception {
        Activity main = mine("13912345678");
        AccountRechargeActivity recharge = (AccountRechargeActivity) click(main, R.id.mine_chongzhi_ll);
        GridView grid = recharge.findViewById(R.id.gv);
        // Item 1 is picked, but the typed 88 is what gets charged, as the final 588.00 shows
        // (500.00 + 88).
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        ((EditText) recharge.findViewById(R.id.chongzhi_jine_et)).setText("88");
        recharge.findViewById(R.id.yinlian_ll).performClick();
        // Tapping the UnionPay row marks its icon with pay_ok, which selects that channel.
        assertEquals(R.drawable.pay_ok, mark(recharge, R.id.yinlian_iv));
        recharge.findViewById(R.id.ok_chongzhi_tv).performClick();
        // With its result still null, the UnionPay payment ends in the "user cancelled the
        // payment" dialog, and the balance is untouched.
        Stub.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("用户取消了支付", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        UPPayAssistEx.setResultForTest("success");
        recharge.findViewById(R.id.ok_chongzhi_tv).performClick();
        Stub.await(() -> "588.00".equals(text(main, R.id.mine_jine_tv)));
        // queryId holds the trade number PayUtils.tn that the successful payment ran under.
        assertEquals(PayUtils.tn, recharge.queryId);
        Activity details = click(click(main, R.id.mine_chongzhi_ll), R.id.title_right);
        assertTrue(rows(details, R.id.act_consumer_details_lv, 1).get(0).matches("银联充值 .* \\+88\\.00"));
    }

    @Test
    public void confirmOrderSelectsRowsCancelsThenPaysFromBalance() throws Exception {
        Activity main = mine("13912345678");
        PayMsgActivity pay = (PayMsgActivity) clickNotice(main);
        Stub.await(() -> "251.00".equals(text(pay, R.id.pay_msg_add_tv)));
        // The screen opens with every row selected, which is the 251.00 total.
        assertEquals(R.drawable.pay_msg_ok, mark(pay, R.id.all_select_iv));
        // Tapping select-all while every row is selected clears them all, so the total drops to
        // 0.00 and Pay gives the "no goods selected" toast.
        tap(pay.findViewById(R.id.pay_msg_select_all_ll));
        assertEquals("0.00", text(pay, R.id.pay_msg_add_tv));
        pay.findViewById(R.id.liji_pay_tv).performClick();
        assertEquals("未选择商品！", ShadowToast.getTextOfLatestToast());
        ListView list = pay.findViewById(R.id.pay_msg_lv);
        pick(list, 0);
        assertEquals("120.00", text(pay, R.id.pay_msg_add_tv));
        // Row 0 alone is 120.00; select-all then selects every row (251.00), and picking row 1
        // unselects it, so row 1 is worth 80.00 and the total becomes 171.00.
        tap(pay.findViewById(R.id.pay_msg_select_all_ll));
        pick(list, 1);
        assertEquals("171.00", text(pay, R.id.pay_msg_add_tv));

        pay.findViewById(R.id.liji_pay_tv).performClick();
        // Pay first shows a confirm dialog with the selected 171.00.
        Stub.await(() -> pay.dialogLayout.isShown());
        assertEquals("171.00", text(pay, R.id.need_pay_money_tv));
        pay.findViewById(R.id.pay_msg_cancel_tv).performClick();
        Stub.await(() -> !pay.dialogLayout.isShown() && pay.loadingBar.getVisibility() == View.GONE);
        // Each opening of the dialog creates an order (FC0002 now, FC0003 next); cancelling
        // removes it, so paying FC0002 directly now answers "order does not exist".
        assertTrue(api("payOrder", "id=1&orderId=FC0002").contains("订单不存在"));

        pay.findViewById(R.id.liji_pay_tv).performClick();
        Stub.await(() -> pay.dialogLayout.isShown());
        // Confirming pays from the balance and opens order FC0003 with the two selected rows;
        // 500.00 - 171.00 leaves 329.00.
        pay.findViewById(R.id.pay_msg_ok_tv).performClick();
        Stub.await(pay::isFinishing);
        Activity details = open(pay);
        Stub.await(() -> "171.00".equals(text(details, R.id.pay_msg_add_tv)));
        assertEquals("订单号：FC0003", text(details, R.id.order_details_num_tv));
        assertEquals(2, rows(details, R.id.order_details_lv, 2).size());
        Stub.await(() -> "329.00".equals(text(main, R.id.mine_jine_tv)));
    }

    @Test
    public void emptyCartTellsThePurchaseWasCancelledAndMarksTheNoticeRead() throws Exception {
        Activity main = mine("13912345678");
        // Ordering and paying all three cart rows (251.00) directly leaves the pay notice with
        // nothing to buy.
        api("createOrder", "id=1&courseCount=3&price=251.00&cartIds=1,2,3");
        api("payOrder", "id=1&orderId=FC0002&payMoney=251.00");
        Activity pay = clickNotice(main);
        Stub.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("您的孩子已取消购买！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // Confirming the dialog closes the pay screen; the notice list then reloads and shows a
        // recharge notice instead of the pay notice.
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(pay.isFinishing());
        View notices = main.findViewById(R.id.fragment_notice_lv);
        Stub.await(() -> !shown(notices).contains("查看并付款") && shown(notices).contains("去充值")); // reloaded
    }

    @Test
    public void balanceTooLowCancelsTheOrderAndOpensRecharge() throws Exception {
        // A fresh account is given the password that mine types; its pay notice comes to 300.00,
        // which its balance cannot cover.
        api("register", "mobile=13700000001&appType=1");
        api("setPassword", "mobile=13700000001&password=" + MD5.compute("123456"));
        Activity main = mine("13700000001");
        PayMsgActivity pay = (PayMsgActivity) clickNotice(main);
        Stub.await(() -> "300.00".equals(text(pay, R.id.pay_msg_add_tv)));
        pay.findViewById(R.id.liji_pay_tv).performClick();
        Stub.await(() -> pay.dialogLayout.isShown());
        pay.findViewById(R.id.pay_msg_ok_tv).performClick();
        Stub.await(pay::isFinishing);
        assertTrue(open(pay) instanceof AccountRechargeActivity);
        // The cancel happens after the screen has moved on, so the check repeats until payOrder
        // reports the order gone.
        Stub.await(() -> api("payOrder", "id=3&orderId=" + pay.orderId).contains("订单不存在"));
    }

    @Test
    public void orderListOpensOrderDetailsFromNumberAndItem() throws Exception {
        Activity orders = click(mine("13912345678"), R.id.order_list_tv);
        String row = rows(orders, R.id.act_order_list_lv, 1).get(0);
        // Each row reads the order number, every course with its price and then the 100.00 total,
        // in on-screen order.
        assertTrue(row, row.matches("订单号：FC0001 .* 物理实验精讲课 ￥60\\.00 化学入门课 ￥40\\.00 100\\.00"));
        Activity details = click(orders, R.id.order_num_ll);
        Stub.await(() -> "100.00".equals(text(details, R.id.pay_msg_add_tv)));
        assertEquals("订单号：FC0001", text(details, R.id.order_details_num_tv));
        assertEquals(List.of("物理实验精讲课 ￥60.00", "化学入门课 ￥40.00"), rows(details, R.id.order_details_lv, 2));
        // open already used the intent the number strip started, so the next started intent is the
        // one from the course item.
        pick(orders.findViewById(R.id.order_list_details_lv), 1);
        assertEquals("FC0001", shadowOf(orders).getNextStartedActivity().getStringExtra("OrderNum"));
    }

    @Test
    public void orderListOpenedOfflineLoadsItsFirstPageOnPullUp() throws Exception {
        Activity main = mine("13912345678");
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network, opening the order list gives the network-error toast instead of
        // rows.
        shadowOf(cm).setActiveNetworkInfo(null);
        OrderListActivity orders = (OrderListActivity) click(main, R.id.order_list_tv);
        assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
        shadowOf(cm).setActiveNetworkInfo(network);
        // Once the network is back, the first pull-up brings in the first page, starting with
        // FC0001.
        orders.onPullUpToRefresh(orders.listView);
        assertTrue(rows(orders, R.id.act_order_list_lv, 1).get(0).startsWith("订单号：FC0001"));
    }

    @Test
    public void weChatResultShowsPaidOrFailedThenCloses() {
        List<String> shown = new ArrayList<>();
        // Codes 0 and -2 give the paid and failed texts, while -1 leaves the screen reading
        // "支付结果".
        for (int code : new int[] {0, -2, -1}) {
            WXAPIFactory.setPayResultForTest(code);
            WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
            shown.add(text(activity, R.id.tv_wx_pay));
            // Advancing the main looper by a second runs the screen's close, which is due within
            // that time.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertTrue(activity.isFinishing());
        }
        assertEquals(List.of("支付成功！", "支付失败！", "支付结果"), shown);
    }

    /** Signs in through the login screen and opens the Mine tab of the main screen. */
    private Activity mine(String mobile) throws Exception {
        SPUtils.put("isFirstInstall", true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone_et)).setText(mobile);
        ((EditText) login.findViewById(R.id.pwd_et)).setText("123456");
        login.findViewById(R.id.login_tv).performClick();
        // The login reply arrives asynchronously, and MyApplication's user is set once it has been
        // handled.
        Stub.await(() -> MyApplication.getInstance().user != null);
        Activity main = open(login);
        main.findViewById(R.id.icon_mine).performClick();
        // Waiting for a pay notice here is what lets clickNotice find one in the tests that use
        // it.
        Stub.await(() -> shown(main.findViewById(R.id.fragment_notice_lv)).contains("查看并付款"));
        return main;
    }

    private Activity open(Activity from) throws Exception {
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // opened only once; when nothing was started it returns null and this line throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }

    private Activity click(Activity activity, int id) throws Exception {
        return click(activity, activity.findViewById(id));
    }

    private Activity clickNotice(Activity main) throws Exception {
        // The notice id names a wrapper, and the rows live in its android.R.id.list child; only
        // rows currently laid out as children are searched.
        ListView list = main.findViewById(R.id.fragment_notice_lv).findViewById(android.R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView button = list.getChildAt(i).findViewById(R.id.fukuan_or_chongzhi_tv);
            if (button != null && "查看并付款".contentEquals(button.getText())) return click(main, button);
        }
        throw new AssertionError("no pay notice");
    }

    private Activity click(Activity activity, View view) throws Exception {
        view.performClick();
        return open(activity);
    }

    private static void tap(View view) {
        view.performClick();
        // Idling runs whatever the click posted to the main looper before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pick(ListView list, int position) {
        list.performItemClick(list.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown texts of each row of a list, once it holds at least n rows. */
    private static List<String> rows(Activity activity, int id, int n) throws Exception {
        View view = activity.findViewById(id);
        // Some ids name the list itself and others a wrapper that holds it as android.R.id.list.
        ListView list = view instanceof ListView ? (ListView) view : view.findViewById(android.R.id.list);
        List<String> rows = new ArrayList<>();
        // Each retry rebuilds the list from scratch so rows from an earlier, partly filled attempt
        // are not counted twice; blank rows, hidden or empty, are dropped.
        Stub.await(() -> {
            rows.clear();
            for (int i = 0; i < list.getChildCount(); i++) {
                String row = shown(list.getChildAt(i)).trim();
                if (!row.isEmpty()) rows.add(row);
            }
            return rows.size() >= n;
        });
        return rows;
    }

    private static String shown(View view) {
        // isShown is false when the view or any ancestor is hidden, so only what is on screen is
        // matched.
        if (!view.isShown()) return "";
        // Every text ends in a space, so a row's pieces come out as "物理实验精讲课 ￥60.00 ", and rows
        // trims the final space.
        if (view instanceof TextView) return ((TextView) view).getText() + " ";
        StringBuilder out = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(shown(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int mark(Activity activity, int id) {
        // Robolectric records which resource a drawable was created from, and that id identifies
        // the mark shown.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Calls the back end directly, as the child's tablet (orders) or the register screen would. */
    private static String api(String method, String query) throws Exception {
        // Every call carries a sign made from the MD5 of the method name joined to a fixed suffix.
        return Stub.call("GET", "/parents/myPay/?method=" + method + "&sign=" + MD5.compute(method + "dorvator") + "&" + query);
    }
}
