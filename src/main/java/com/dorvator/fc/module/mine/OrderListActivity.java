/*
 * Lists the user's orders in a pull-to-refresh list, ten at a time, using the same paging scheme
 * as the payment record list. loadOrders checks the network, shows the progress bar and asks the
 * server for a page at the given offset; OrderListCallback, built with this activity, receives the
 * reply. Pulling down resets to offset 0 and clears what is shown, and pulling up requests from
 * the number of rows already displayed. emptyLayout, progressBar, listView, items, adapterItems
 * and adapter are package-visible state shared with the callback.
 */
package com.dorvator.fc.module.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorvator.fc.MyApplication;
import com.dorvator.fc.R;
import com.dorvator.fc.base.activity.BaseActivity;
import com.dorvator.fc.common.utils.Tools;
import com.dorvator.fc.common.utils.UI;
import com.dorvator.fc.common.utils.UrlUtils;
import com.dorvator.fc.common.utils.XUtil;
import com.dorvator.fc.common.widget.TitleBar;
import com.dorvator.fc.model.bean.OrderFirstList;
import com.dorvator.fc.module.mine.adapter.OrderListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OrderListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    private TitleBar titleBar;

    LinearLayout emptyLayout;

    ProgressBar progressBar;
    PullToRefreshListView listView;

    ArrayList<OrderFirstList> items;
    ArrayList<OrderFirstList> adapterItems;

    OrderListAdapter adapter;

    /**
     * Index of the first order to request: 0 for a fresh load, otherwise the count of rows already
     * shown.
     */
    private int offset = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);

        initListView();
        reloadData();
    }

    private void loadOrders(int offset) {
        // When offline, the refresh indicator is stopped and a toast is shown; no request is sent
        // and the progress bar is not touched.
        if (!Tools.isNetWorkAvailable(this)) {
            listView.onRefreshComplete();
            UI.showTost(this, "网络异常，请稍后重试");
        } else {
            progressBar.setVisibility(View.VISIBLE);

            Map<String, Object> params = new HashMap<String, Object>();
            params.put("method", "getOrderList");
            params.put("sign", UrlUtils.getSign("getOrderList"));
            // The user's id is sent as id here, whereas the payment record request names it
            // parentId.
            params.put("id", ("" + MyApplication.getInstance().user.getId()).trim());
            params.put("offset", ("" + offset).trim());
            // limit is fixed at 10, so each response adds at most ten orders, and offset is sent
            // as a decimal string.
            params.put("limit", "10");

            Log.e("----url", "http://api.app.example/parents/myPay/getOrderList?" + params);

            XUtil.Get("http://api.app.example/parents/myPay/getOrderList?", params, new OrderListCallback(this));
        }
    }

    private void reloadData() {
        loadOrders(offset);
    }

    /**
     * 初始化主布局
     */
    private void initListView() {
        initTitleBar();

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_ll);
        listView = (PullToRefreshListView) findViewById(R.id.act_order_list_lv);
        listView.setOnRefreshListener(this);
        listView.getRefreshableView().setCacheColorHint(Color.TRANSPARENT);
        listView.getRefreshableView().setSelector(R.drawable.transparent);
        listView.getRefreshableView().setDividerHeight(0);

        items = new ArrayList<OrderFirstList>();
        adapterItems = new ArrayList<OrderFirstList>();

        // The adapter is bound to adapterItems itself, so it sees every change once
        // notifyDataSetChanged is called.
        adapter = new OrderListAdapter(this, adapterItems);
        listView.getRefreshableView().setAdapter(adapter);

        // 自动刷新
        listView.setRefreshing();
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.activity_main_mine_order_list_titlebar);
        titleBar.setTitle("订单列表");
        titleBar.setLeftClickListener(new OrderListBackListener(this));
        titleBar.setRightVisibility(View.GONE);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull-down starts over: the visible rows are cleared and the adapter is notified before
        // the request, so old orders vanish immediately.
        offset = 0;
        adapterItems.clear();
        adapter.notifyDataSetChanged();
        items.clear();
        loadOrders(offset);
    }

    /**
     * 加载下一页
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The next page starts after the displayed rows; with 10 orders shown, the request asks
        // for offset 10 and limit 10.
        offset = adapterItems.size();
        items.clear();
        loadOrders(offset);
    }
}
