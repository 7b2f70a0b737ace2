/*
 * Runs the order confirmation screen. It loads OkOrderInfo rows for the current user through the
 * PayCourseAndBook request, lets the user pick rows, keeps the running total, and then creates an
 * order and pays or cancels it. Selections live in the static AppStore.selectedMap, keyed by list
 * position, and the total lives in AppStore.allMoney. Every change sends a message with what 0 and
 * the total to PayMsgHandler, which stores it in totalMoney and shows it formatted. Server replies
 * come back through PayOkOrderCallback, OrderNumCallback, OrderPayCallback and
 * LoadingHideCallback, each built with this activity.
 */
package com.dorvator.fc.module.mine;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorvator.fc.MyApplication;
import com.dorvator.fc.R;
import com.dorvator.fc.base.activity.BaseActivity;
import com.dorvator.fc.common.utils.AppStore;
import com.dorvator.fc.common.utils.NetworkUtils;
import com.dorvator.fc.common.utils.UI;
import com.dorvator.fc.common.utils.UrlUtils;
import com.dorvator.fc.common.utils.XUtil;
import com.dorvator.fc.common.widget.TitleBar;
import com.dorvator.fc.model.bean.OkOrderInfo;
import com.dorvator.fc.module.mine.adapter.OkOrderAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 确认订单界面
 *
 */
public class PayMsgActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    ProgressBar loadingBar;//加载条
    private TitleBar titleBar;//标题栏
    private ListView listView;//确认订单列表
    private TextView payTextView;//立即支付

    OkOrderAdapter adapter;//确认订单适配器
    ArrayList<OkOrderInfo> orderList;//确认订单列表

    private LinearLayout selectAllLayout;//全选布局
    private TextView dateText;//日期
    private TextView deleteText;//删除
    TextView moneyText;//总价钱

    private ImageView allSelectImage;//是否全选
    /**
     * Starts as true because PayOkOrderCallback selects every loaded row, so the all-select toggle
     * begins in its selected state.
     */
    private boolean allSelected = true;//全选默认为选中状态
    LinearLayout dialogLayout;//提示对话框布局
    private TextView okText;//确定
    private TextView cancelText;//取消
    /**
     * Set only by PayMsgHandler from a message's obj. createOrder and payOrder send it with two
     * decimals, so 45.5 becomes 45.50.
     */
    double totalMoney;//总的结算金额
    TextView needPayMoneyText;//需付款
    /**
     * Sent as orderId by payOrder and cancelOrder. This class never assigns it, so it must be set
     * before the confirm dialog's buttons are used.
     */
    String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_msg);//绑定布局
        initViews();
        checkNetworkAndLoad();
    }

    /**
     * Initialised as a field, so it already exists when initViews passes it to OkOrderAdapter
     * during onCreate.
     */
    Handler handler = new PayMsgHandler(this);

    /**
     * 联网获取确认订单列表
     */
    private void checkNetworkAndLoad() {
        //判断用户的网络状况
        if (!NetworkUtils.isNetworkConnected(this)) {
            // With no network connection nothing is requested and the loading bar stays hidden.
            UI.showTost(this, "网络异常，请稍后重试");
        } else {
            loadingBar.setVisibility(View.VISIBLE);
            loadOrders();//获取确认订单列表
        }
    }

    /**
     * 获取确认订单列表
     */
    private void loadOrders() {
        Map<String, String> map = new HashMap<>();
        map.put("method","PayCourseAndBook");
        map.put("sign",UrlUtils.getSign("PayCourseAndBook"));
        map.put("id",(""+MyApplication.getInstance().user.getId()).trim());
        Log.e("-------url","http://api.school-pay.example/parents/myPay/PayCourseAndBook?"+map);
        XUtil.Get("http://api.school-pay.example/parents/myPay/PayCourseAndBook?", map,new PayOkOrderCallback(this));
    }

    /**
     * 显示订单已取消的提示对话框
     */
    final void showCancelledDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("您的孩子已取消购买！").setCancelable(false)
                .setPositiveButton("确定", new PayMsgCancelListener(this))
                .show();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        initTitleBar();
        needPayMoneyText = (TextView) findViewById(R.id.need_pay_money_tv);//需付款
        loadingBar = (ProgressBar) findViewById(R.id.progressBar);//加载条
        listView = (ListView) findViewById(R.id.pay_msg_lv);//确认订单列表

        //全选
        selectAllLayout = (LinearLayout) findViewById(R.id.pay_msg_select_all_ll);//全选布局
        selectAllLayout.setOnClickListener(this);

        deleteText = (TextView) findViewById(R.id.pay_msg_delete_tv);//删除
        dateText = (TextView) findViewById(R.id.pay_msg_date_tv);//日期
        deleteText.setOnClickListener(this);
        allSelectImage = (ImageView) findViewById(R.id.all_select_iv);//是否全选
        dialogLayout = (LinearLayout) findViewById(R.id.pay_msg_dialog_ll);//对话框布局
        // Setting a click listener, even a null one, makes the view clickable, so taps on the
        // dialog's background are consumed and do not reach the list underneath.
        dialogLayout.setOnClickListener(null);
        okText = (TextView) findViewById(R.id.pay_msg_ok_tv);//确定
        okText.setOnClickListener(this);
        cancelText = (TextView) findViewById(R.id.pay_msg_cancel_tv);//取消
        cancelText.setOnClickListener(this);
        moneyText = (TextView) findViewById(R.id.pay_msg_add_tv);//总价钱
        //立即支付
        payTextView = (TextView) findViewById(R.id.liji_pay_tv);
        payTextView.setOnClickListener(this);

        // The list starts empty and is filled only by PayOkOrderCallback, which inserts the loaded
        // rows and then calls notifyDataSetChanged.
        orderList = new ArrayList<>();
        adapter = new OkOrderAdapter(this, orderList, handler);//确认订单适配器
        listView.setAdapter(adapter);//为确认订单列表设置适配器
        listView.setOnItemClickListener(this);//为确认订单列表设置条目点击监听器
    }

    /**
     * 初始化标题栏的显示
     */
    private void initTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.activity_main_mine_ok_order_titlebar);
        titleBar.setTitle("确认订单");
        titleBar.setLeftClickListener(new PayMsgCloseListener(this));//为返回按钮设置点击监听器
        titleBar.setRightVisibility(View.GONE);
    }

    /**
     *  订单支付
     */
    private void payOrder(){
        Map<String, String> map = new HashMap<>();
        map.put("method","payOrder");
        map.put("sign",UrlUtils.getSign("payOrder"));
        map.put("id",(""+MyApplication.getInstance().user.getId()).trim());
        map.put("orderId",orderId);
        DecimalFormat df = new DecimalFormat("0.00");
        map.put("payMoney",df.format(totalMoney));
        Log.e("-------url","http://api.school-pay.example/parents/myPay/payOrder?"+map);
        XUtil.Get("http://api.school-pay.example/parents/myPay/payOrder?", map,new OrderPayCallback(this));
    }

    /**
     *  取消订单
     */
    final void cancelOrder(){
        Map<String, String> map = new HashMap<>();
        map.put("method","cancelOrder");
        map.put("sign",UrlUtils.getSign("cancelOrder"));
        map.put("id",(""+MyApplication.getInstance().user.getId()).trim());
        map.put("orderId",orderId);
        Log.e("-------url","http://api.school-pay.example/parents/myPay/cancelOrder?"+map);
        XUtil.Get("http://api.school-pay.example/parents/myPay/cancelOrder?", map,new LoadingHideCallback(this));
    }

    /**
     * 生成订单编号
     */
    private void createOrder(){
        DecimalFormat df = new DecimalFormat("0.00");
        final String price = df.format(totalMoney);
        // With nothing selected no request is made, and the loading bar that onClick showed is
        // hidden again here.
        if(AppStore.selectedMap.size()<=0){
            UI.showTost(this, "未选择商品！");
            loadingBar.setVisibility(View.GONE);
            return;
        }
        // Builds a comma-separated list of cart ids with a trailing comma, which substring removes
        // below: cart ids 12 and 15 give 12,15, and then 12,15. The non-empty check above
        // guarantees at least one comma.
        String goodsOrders="";
        Iterator iter = AppStore.selectedMap.keySet().iterator();
        while (iter.hasNext()) {
            // Keys are list positions stored as Integer objects, and the cast unboxes them.
            int key =(int) iter.next();
            goodsOrders=goodsOrders+AppStore.selectedMap.get(key).getCartId()+",";
        }
        Map<String, String> map = new HashMap<>();
        map.put("method","createOrder");
        map.put("sign",UrlUtils.getSign("createOrder"));
        map.put("id",(""+MyApplication.getInstance().user.getId()).trim());
        // courseCount is the number of selected rows, not a sum of quantities.
        map.put("courseCount",(""+AppStore.selectedMap.size()).trim());
        map.put("price",price);
        Log.e("------goodsOrders",goodsOrders.substring(0,goodsOrders.length()-1));
        map.put("cartIds",goodsOrders.substring(0,goodsOrders.length()-1));//购物车id
        Log.e("-------url","http://api.school-pay.example/parents/myPay/createOrder?"+map);
        XUtil.Get("http://api.school-pay.example/parents/myPay/createOrder?", map,new OrderNumCallback(this,price));//回调获取返回的结果
    }

    @Override
    public void onBackPressed() {
        // Back first hides the in-layout confirm dialog if it is showing; only the next press
        // leaves the screen.
        if(dialogLayout.isShown()){
            dialogLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // allMoney is a static field that PayOkOrderCallback adds to, so it is reset to 0 here to
        // keep the next visit from starting with this total.
        AppStore.allMoney=0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.liji_pay_tv://立即支付
                loadingBar.setVisibility(View.VISIBLE);
                createOrder();
                break;
            case R.id.pay_msg_select_all_ll://全选布局
                // A message with what 0 tells PayMsgHandler to store obj as the total and display
                // it.
                Message message = new Message();
                message.what = 0;
                // Turning all-select on rebuilds the selection from scratch: every row is put in
                // under its position, and the total is the sum of their prices, so prices 30 and
                // 20 give 50. Turning it off clears both, and the total becomes 0.
                if (!allSelected) {//若未全选
                    allSelectImage.setImageResource(R.drawable.pay_msg_ok);
                    allSelected = true;
                    AppStore.selectedMap.clear();
                    AppStore.allMoney=0;
                    for (int i = 0; i <orderList.size(); i++){
                        AppStore.selectedMap.put(i,orderList.get(i));
                        AppStore.allMoney +=orderList.get(i).getBuyPrice();
                    }
                    message.obj= AppStore.allMoney;
                    adapter.notifyDataSetChanged();
                } else {//已全选
                    allSelectImage.setImageResource(R.drawable.pay_msg_no);
                    allSelected = false;
                    AppStore.selectedMap.clear();
                    AppStore.allMoney=0;
                    message.obj= AppStore.allMoney;
                    adapter.notifyDataSetChanged();
                }
                // Sent after both branches so that either path updates the displayed total the
                // same way.
                handler.sendMessage(message);
                break;
            case R.id.pay_msg_delete_tv://删除
                UI.showTost(this,"删除");
                break;
            case R.id.pay_msg_ok_tv://确定
                // The confirm dialog closes before the pay request starts, and the loading bar
                // covers the wait.
                dialogLayout.setVisibility(View.GONE);
                loadingBar.setVisibility(View.VISIBLE);
                //支付
                payOrder();
                break;
            case R.id.pay_msg_cancel_tv://取消
                loadingBar.setVisibility(View.VISIBLE);
                //取消订单
                cancelOrder();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Message message = new Message();
        message.what = 0;
        // Tapping a row toggles it. If it is absent from selectedMap, it is added and its price is
        // added to the total; if it is present, it is removed and its price is subtracted.
        if(AppStore.selectedMap.get(position)==null) {
            AppStore.selectedMap.put(position,orderList.get(position));
            AppStore.allMoney += orderList.get(position).getBuyPrice();
        }
        else{
            AppStore.selectedMap.remove(position);
            Log.e("---s",""+AppStore.selectedMap);
            AppStore.allMoney -= orderList.get(position).getBuyPrice();
        }
        // The all-select icon follows the selection size. With 2 rows both selected it shows
        // selected; after one of them is tapped, size 1 is not 2, so it shows unselected.
        if(AppStore.selectedMap.size()==orderList.size()){
            allSelected = true;
            allSelectImage.setImageResource(R.drawable.pay_msg_ok);
        } else {
            allSelected = false;
            allSelectImage.setImageResource(R.drawable.pay_msg_no);
        }
        message.obj= AppStore.allMoney;
        handler.sendMessage(message);
        adapter.notifyDataSetChanged();
    }
}
