/*
 * Builds the account screen: a header with avatar, name, phone and balance taken from the
 * application's current user, three child fragments shown one at a time under radio-button tabs,
 * and shortcuts to recharge and the order list. createView registers a broadcast receiver, adds
 * the three children and shows the notice child; initView then fills the user fields. Actions that
 * need a full account are blocked for one fixed mobile number, which gets a tourist dialog
 * instead. Other requests go to the parent as numeric messages through parentHandler. createView
 * and onResume both read parentHandler, so setParentHandler must be called before either runs.
 */
package com.dorvator.fc.module.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dorvator.fc.MyApplication;
import com.dorvator.fc.R;
import com.dorvator.fc.base.fragment.BaseFragment;
import com.dorvator.fc.common.pay.PayCallback;
import com.dorvator.fc.common.utils.ActivityManager;
import com.dorvator.fc.common.utils.ImageLoaderTool;
import com.dorvator.fc.common.utils.NetworkUtils;
import com.dorvator.fc.common.utils.UI;
import com.dorvator.fc.common.utils.UrlUtils;
import com.dorvator.fc.common.utils.XUtil;
import com.dorvator.fc.module.mine.AccountRechargeActivity;
import com.dorvator.fc.module.mine.OrderListActivity;
import com.dorvator.fc.module.mine.fragment.BoyInfoFragment;
import com.dorvator.fc.module.mine.fragment.NoticeFragment;
import com.dorvator.fc.module.mine.fragment.SetFragment;
import com.dorvator.fc.module.mine.view.CircleImageView;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class MineFragment extends BaseFragment implements View.OnClickListener, PayCallback {
    CircleImageView headerImage;
    TextView nameText;
    TextView phoneText;
    TextView balanceText;
    private TextView orderListText;
    public RadioButton noticeTab;
    public RadioButton boyInfoTab;
    public RadioButton setTab;
    private LinearLayout rechargeLayout;

    /**
     * Declared as PayCallback but always created as the concrete child fragments in createView;
     * the casts to Fragment, NoticeFragment and SetFragment rely on that.
     */
    private PayCallback noticeFragment, boyInfoFragment, settingsFragment;
    private NoticeReceiver noticeReceiver = new NoticeReceiver(this);
    /**
     * Remembers the last permitted tab (0 for notice, 1 for settings) so that a blocked tap on boy
     * info can re-check the previous tab.
     */
    private int currentTab = 0;
    Handler parentHandler;


    @Override
    public View createView(Bundle savedInstanceState) {
        view = View.inflate(context, R.layout.fragment_mine, null);
        // The receiver is registered on the activity, so it must also be unregistered there. A
        // broadcast with this action and an int extra tag of 1 reloads the parent info.
        getActivity().registerReceiver(noticeReceiver, new IntentFilter("com.fc.mine.action"));
        initRechargeLayout(view);
        noticeTab = (RadioButton) view.findViewById(R.id.icon_notice);
        noticeTab.setOnClickListener(this);
        boyInfoTab = (RadioButton) view.findViewById(R.id.icon_boy_info);
        boyInfoTab.setOnClickListener(this);
        setTab = (RadioButton) view.findViewById(R.id.icon_set);
        setTab.setOnClickListener(this);
        headerImage = (CircleImageView) view.findViewById(R.id.mine_header_iv);
        headerImage.setOnClickListener(this);
        nameText = (TextView) view.findViewById(R.id.mine_name_tv);
        phoneText = (TextView) view.findViewById(R.id.mine_phone_tv);
        balanceText = (TextView) view.findViewById(R.id.mine_jine_tv);
        orderListText = (TextView) view.findViewById(R.id.order_list_tv);
        orderListText.setOnClickListener(this);

        // All three children are added to the same frame in one transaction. After that only hide
        // and show change which one is visible, so each child keeps its state across tab switches.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        noticeFragment = new NoticeFragment();
        boyInfoFragment = new BoyInfoFragment();
        settingsFragment = new SetFragment();
        ft.add(R.id.mine_content_frame, (Fragment) noticeFragment);
        ft.add(R.id.mine_content_frame, (Fragment) boyInfoFragment);
        ft.add(R.id.mine_content_frame, (Fragment) settingsFragment).commit();
        // The notice child is shown first, which matches currentTab starting at 0.
        switchFragment((Fragment) noticeFragment);

        ((NoticeFragment) noticeFragment).setHandler(parentHandler);
        return view;
    }

    @Override
    public void onDestroy() {
        // Pairs with the registerReceiver call in createView; both use the activity, so the
        // receiver is removed from where it was added.
        getActivity().unregisterReceiver(noticeReceiver);
        super.onDestroy();
    }

    private void initRechargeLayout(View view) {
        this.rechargeLayout = (LinearLayout) view.findViewById(R.id.mine_chongzhi_ll);
        rechargeLayout.setOnClickListener(this);
    }

    /**
     * Fills the header from MyApplication's user: the image path appended to the server base, plus
     * name, mobile and balance. It also hands SetFragment a MineRefreshForwarder built on this
     * fragment as its logout listener.
     */
    @Override
    public void initView() { //初始化基本数据
        ((SetFragment) settingsFragment).setLogoutListener(new MineRefreshForwarder(this));
        Log.e("------imgPath-->", "http://api.backend.example" + MyApplication.getInstance().user.getImgPath() + "===imgPath");
        ImageLoaderTool.loadImage("http://api.backend.example" + MyApplication.getInstance().user.getImgPath(), headerImage, R.drawable.mine_header);
        nameText.setText(MyApplication.getInstance().user.getName());
        phoneText.setText(MyApplication.getInstance().user.getMobile());
        // The pattern 0.00 always prints two decimals and at least one integer digit. For example,
        // 12.5 prints as 12.50 and 0.456 as 0.46, because DecimalFormat rounds half-even by
        // default.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String balance = decimalFormat.format(MyApplication.getInstance().user.getMoney());
        balanceText.setText(balance);
    }

    //设置头像
    public void setHeaderBitmap(Bitmap headerBitmap) {
        // Replaces the avatar with a bitmap the caller has already decoded, bypassing the image
        // loader used in initView.
        headerImage.setImageBitmap(headerBitmap);
    }


    public void setParentHandler(Handler parentHandler) {
        this.parentHandler = parentHandler;
    }

    /**
     * Hides all three children in one transaction. switchFragment then commits a separate show;
     * commits apply in order, so the chosen child ends up visible.
     */
    private void hideAllFragments() {
        FragmentTransaction trx = getChildFragmentManager().beginTransaction();
        trx.hide((Fragment) noticeFragment);
        trx.hide((Fragment) boyInfoFragment);
        trx.hide((Fragment) settingsFragment);
        trx.commit();
    }

    private void switchFragment(Fragment fragment) {
        hideAllFragments();
        getChildFragmentManager().beginTransaction().show(fragment).commit();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // For the fixed tourist number, an avatar tap opens the dialog. Any other user sends
            // message 4 to the parent handler, which decides what that means.
            case R.id.mine_header_iv:
                if ("13800000000".equals(MyApplication.getInstance().user.getMobile())) {
                    showTouristDialog();
                } else {
                    parentHandler.sendEmptyMessage(4);
                }
                break;
            case R.id.mine_chongzhi_ll:
                if ("13800000000".equals(MyApplication.getInstance().user.getMobile())) {
                    showTouristDialog();
                } else {
                    ActivityManager.start(getActivity(), AccountRechargeActivity.class);
                }
                break;
            case R.id.icon_notice:
                hideAllFragments();
                switchFragment((Fragment) noticeFragment);
                currentTab = 0;
                break;
            case R.id.icon_boy_info:
                // Without this step the radio group would stay on boy info for a blocked user. So
                // the tab recorded in currentTab is checked again and boy info is unchecked before
                // the dialog opens.
                if ("13800000000".equals(MyApplication.getInstance().user.getMobile())) {
                    if (currentTab == 0) {
                        noticeTab.setChecked(true);
                    } else if (currentTab == 1) {
                        setTab.setChecked(true);
                    }
                    boyInfoTab.setChecked(false);
                    showTouristDialog();
                } else {
                    boyInfoTab.setChecked(true);
                    hideAllFragments();
                    switchFragment((Fragment) boyInfoFragment);
                }
                break;
            case R.id.icon_set:
                hideAllFragments();
                switchFragment((Fragment) settingsFragment);
                currentTab = 1;
                break;
            case R.id.order_list_tv:
                if ("13800000000".equals(MyApplication.getInstance().user.getMobile())) {
                    showTouristDialog();
                } else {
                    ActivityManager.start(getActivity(), OrderListActivity.class);
                }
                break;
        }
    }


    //加载家长信息
    final void loadParentInfo() {
        // With no connection it only shows a toast and returns. Otherwise it sends a GET with the
        // method, its signature and the user's id, and ParentInfoCallback handles the reply.
        if (!NetworkUtils.isNetworkConnected(getActivity())) {
            UI.showTost(getActivity(), "网络异常，请稍后重试");
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("method", "getParentInfo");
        map.put("sign", UrlUtils.getSign("getParentInfo"));//获取签名
        // The id is concatenated with an empty string because the parameter map holds only
        // strings.
        map.put("id", (MyApplication.getInstance().user.getId() + "").trim());

        Log.e("------------url", "http://api.backend.example/parents/getParentInfo?" + map);
        XUtil.Get("http://api.backend.example/parents/getParentInfo?", map, new ParentInfoCallback(this));
    }

    /**
     * show() must run before the custom layout is set: the dialog builds its default content when
     * first shown, which would replace an earlier setContentView. Because of setCancelable(false),
     * back and outside taps do nothing, so only the two buttons close the dialog.
     */
    private void showTouristDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.show();
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_youke_login);
        TextView title = (TextView) window.findViewById(R.id.tv_dialog_title);
        title.setText("【温馨提示】");
        TextView message = (TextView) window.findViewById(R.id.tv_dialog_message);
        message.setText("您现在是游客模式登陆，您孩子的教育专项基金还处于未激活状态，请尽快联系我们！\n tel：400-000-0000");
        TextView okBtn = (TextView) window.findViewById(R.id.ok_tv);
        okBtn.setText("知道了");
        okBtn.setOnClickListener(new CancelDialogListener(this,dialog));
        TextView dialKefu = (TextView) window.findViewById(R.id.tv_lianxi_kefu);
        dialKefu.setText("联系客服");
        dialKefu.setOnClickListener(new DialPhoneListener(this,dialog));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends message 2 to the parent on every resume. This throws if setParentHandler was never
        // called.
        parentHandler.sendEmptyMessage(2);
    }

    //收到tag为1的广播时重新加载家长信息
    public static class NoticeReceiver extends BroadcastReceiver {

        /**
         * The class is static, so it reaches the fragment only through this explicit reference.
         */
        final MineFragment mineFragment;

        public NoticeReceiver(MineFragment mineFragment) {

            this.mineFragment = mineFragment;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing tag reads as -1; every value other than 1 is ignored.
            int status = intent.getIntExtra("tag", -1);
            if (status == 1) {
                mineFragment.loadParentInfo();
            }
        }
    }
}
