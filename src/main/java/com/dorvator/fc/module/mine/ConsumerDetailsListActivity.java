/*
 * Shows the user's payment records in a pull-to-refresh list, ten per page. loadDetails checks
 * connectivity, shows the progress bar and requests a page starting at a given offset;
 * ConsumerDetailsCallback, built with this activity, receives the reply. Pulling down resets the
 * offset to 0 and empties both lists, and pulling up asks for the page after the rows already
 * shown. items and adapterItems are package-visible state shared with the callback: adapterItems
 * backs the adapter, and items is cleared before each request.
 */
package com.dorvator.fc.module.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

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
import com.dorvator.fc.model.bean.ConsumerDetailsList;
import com.dorvator.fc.module.mine.adapter.ConsumerDetailsAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ConsumerDetailsListActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView> {

    private TitleBar titleBar;
    ProgressBar progressBar;

    PullToRefreshListView listView;

    ArrayList<ConsumerDetailsList> items;
    /**
     * The adapter is bound to adapterItems itself, so changes to it must be followed by
     * notifyDataSetChanged on the UI thread.
     */
    ArrayList<ConsumerDetailsList> adapterItems;

    ConsumerDetailsAdapter adapter;

    RelativeLayout footerLayout;

    /**
     * Index of the first record to request: 0 for a fresh load, otherwise the number of rows
     * already shown.
     */
    private int offset = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consumer_details);

        initListView();

        reloadData();
    }

    private void loadDetails(int offset) {
        // When offline, the refresh indicator is stopped at once and a toast is shown; no request
        // is made and the progress bar is left as it is.
        if (!Tools.isNetWorkAvailable(this)) {
            listView.onRefreshComplete();
            UI.showTost(this, "网络异常，请稍后重试");
        } else {
            progressBar.setVisibility(View.VISIBLE);

            Map<String, Object> params = new HashMap<String, Object>();
            params.put("method", "getPayList");
            params.put("sign", UrlUtils.getSign("getPayList"));
            params.put("parentId", ("" + MyApplication.getInstance().user.getId()).trim());
            // offset is sent as a decimal string, and limit is fixed at 10, so each page holds at
            // most ten rows.
            params.put("offset", ("" + offset).trim());
            params.put("limit", "10");

            Log.e("----url", "http://api.app.example/parents/myPay/getPayList?" + params);

            XUtil.Get("http://api.app.example/parents/myPay/getPayList?", params, new ConsumerDetailsCallback(this));
        }
    }

    private void reloadData() {
        loadDetails(offset);
    }

    /**
     * 初始化主布局
     */
    private void initListView() {
        initTitleBar();

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        listView = (PullToRefreshListView) findViewById(R.id.act_consumer_details_lv);
        listView.setOnRefreshListener(this);
        listView.getRefreshableView().setCacheColorHint(Color.TRANSPARENT);
        listView.getRefreshableView().setSelector(R.drawable.transparent);
        listView.getRefreshableView().setDividerHeight(0);

        // 自定义footView，默认隐藏
        footerLayout = (RelativeLayout) View.inflate(this, R.layout.footer_layout, null);
        // The footer is added before setAdapter, as older ListView versions require, and starts
        // hidden. It has not been laid out yet, so getHeight() is 0 here and the negative top
        // padding is also 0.
        listView.getRefreshableView().addFooterView(footerLayout);
        footerLayout.setVisibility(View.GONE);
        footerLayout.setPadding(0, -footerLayout.getHeight(), 0, 0);

        items = new ArrayList<ConsumerDetailsList>();
        adapterItems = new ArrayList<ConsumerDetailsList>();

        adapter = new ConsumerDetailsAdapter(this, adapterItems);
        listView.getRefreshableView().setAdapter(adapter);

        listView.getRefreshableView().setOnItemClickListener(this);
        // 自动刷新
        listView.setRefreshing();
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.activity_main_mine_consumer_details_titlebar);
        titleBar.setTitle("消费明细");
        titleBar.setLeftClickListener(new ConsumerDetailsBackListener(this));
        titleBar.setRightVisibility(View.GONE);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull-down starts over: the shown rows are cleared and the adapter is notified before
        // the request, so stale rows disappear at once.
        offset = 0;
        adapterItems.clear();
        adapter.notifyDataSetChanged();
        items.clear();
        loadDetails(offset);
    }

    /**
     * 加载下一页
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The next page starts after what is shown; with 20 rows displayed, the request asks for
        // offset 20 and limit 10.
        offset = adapterItems.size();
        items.clear();
        loadDetails(offset);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
