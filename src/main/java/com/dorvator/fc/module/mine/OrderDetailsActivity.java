/*
 * Shows one order. It reads the order number from the launching Intent's OrderNum extra, shows it
 * in the header and requests the order's detail rows from the server. initViews must run before
 * initOrderInfo, because the latter uses progressBar and orderNumText. OrderDetailsCallback, built
 * with this activity, receives the reply; details, adapter, dateText, addText and progressBar are
 * package-visible state it can reach.
 */
package com.dorvator.fc.module.mine;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorvator.fc.R;
import com.dorvator.fc.base.activity.BaseActivity;
import com.dorvator.fc.common.utils.UrlUtils;
import com.dorvator.fc.common.utils.XUtil;
import com.dorvator.fc.common.widget.TitleBar;
import com.dorvator.fc.model.bean.OrderDetailsList;
import com.dorvator.fc.module.mine.adapter.OrderDetailsAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OrderDetailsActivity extends BaseActivity implements View.OnClickListener {

    private TitleBar titleBar;

    ProgressBar progressBar;

    private TextView orderNumText;
    TextView dateText;
    TextView addText;

    ArrayList<OrderDetailsList> details;
    private ListView detailsList;
    OrderDetailsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);

        initViews();
        initOrderInfo();
    }

    private void initOrderInfo() {
        // The progress bar is shown before the request starts.
        progressBar.setVisibility(View.VISIBLE);

        // getExtras() returns null for an Intent with no extras, so this screen must be started
        // with the OrderNum extra set.
        Bundle bundle = this.getIntent().getExtras();
        String id = bundle.getString("OrderNum");
        orderNumText.setText("订单号：" + id);

        loadOrderDetail(id);
    }

    private void loadOrderDetail(String orderId) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("method", "getOrderDetail");
        params.put("sign", UrlUtils.getSign("getOrderDetail"));
        // Only the order id is sent; unlike the list requests, there is no user id and no paging.
        params.put("orderId", orderId);

        Log.e("-------url", "http://api.app.example/parents/myPay/getOrderDetail?" + params);

        XUtil.Get("http://api.app.example/parents/myPay/getOrderDetail?", params, new OrderDetailsCallback(this));
    }

    private void initViews() {
        initTitleBar();

        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        addText = (TextView) findViewById(R.id.pay_msg_add_tv);
        orderNumText = (TextView) findViewById(R.id.order_details_num_tv);
        dateText = (TextView) findViewById(R.id.pay_msg_date_tv);
        detailsList = (ListView) findViewById(R.id.order_details_lv);

        details = new ArrayList<OrderDetailsList>();
        // The adapter wraps details directly, so rows added to details appear after
        // notifyDataSetChanged.
        adapter = new OrderDetailsAdapter(this, details);
        detailsList.setAdapter(adapter);
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.activity_main_mine_order_details_titlebar);
        titleBar.setTitle("订单详情");
        titleBar.setLeftClickListener(new OrderDetailsBackListener(this));
        titleBar.setRightVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
    }

}
