/*
 * Learning-dynamics tab showing a pull-to-refresh list that loads ten entries at a time by offset.
 * initView makes the first request at offset 0. Pulling down resets the offset and clears both
 * lists, while pulling up requests from the number of entries already shown. DynamicsCallback
 * receives each response along with this fragment. Tapping an entry sends its date string to the
 * Handler given through setHandler.
 */
package com.dorvator.fc.module.main;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.dorvator.fc.base.fragment.BaseFragment;
import com.dorvator.fc.common.pay.PayCallback;
import com.dorvator.fc.common.utils.Tools;
import com.dorvator.fc.common.utils.UI;
import com.dorvator.fc.common.utils.UrlUtils;
import com.dorvator.fc.common.utils.XUtil;
import com.dorvator.fc.common.widget.TitleBar;
import com.dorvator.fc.model.bean.DynamicList;
import com.dorvator.fc.module.dynamic.adapter.DynamicAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 学习动态Fragment
 */
public class DynamicsFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView>,PayCallback {

    private TitleBar titleBar;
    RelativeLayout footerLayout;
    ProgressBar progressBar;
    PullToRefreshListView listView;
    DynamicAdapter adapter;
    /**
     * dynamicList is cleared before every request, while displayList feeds the adapter and is kept
     * across pull-up loads.
     */
    ArrayList<DynamicList> dynamicList;
    ArrayList<DynamicList> displayList;
    /**
     * Offset of the next request; it stays 0 until a pull-up sets it.
     */
    private int offset;
    private boolean firstLoad = true;

    @Override
    public View createView(Bundle savedInstanceState) {

        view = View.inflate(context, R.layout.fragment_dynamics, null);

        initTitleBar(view);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        listView = (PullToRefreshListView) view.findViewById(R.id.act_dynamic_lv);
        listView.setOnRefreshListener(this);

        listView.getRefreshableView().setCacheColorHint(Color.TRANSPARENT);
        listView.getRefreshableView().setSelector(R.drawable.transparent);
        listView.getRefreshableView().setDividerHeight(0);

        dynamicList = new ArrayList<DynamicList>();
        displayList = new ArrayList<DynamicList>();
        adapter = new DynamicAdapter(getActivity(), displayList);

        //脚部
        footerLayout = (RelativeLayout) View.inflate(getActivity(), R.layout.footer_layout, null);
        // The footer is added as not selectable and starts hidden.
        listView.getRefreshableView().addFooterView(footerLayout, null, false);
        footerLayout.setVisibility(View.GONE);
        footerLayout.setPadding(0, -footerLayout.getHeight(), 0, 0);

        listView.getRefreshableView().setAdapter(adapter);
        listView.getRefreshableView().setOnItemClickListener(this);

        // Shows the refresh indicator while the first load, started from initView, is running.
        listView.setRefreshing();
        return view;
    }

    @Override
    public void initView() {
        loadDynamics(offset);
    }

    private void initTitleBar(View view) {
        titleBar = (TitleBar) view.findViewById(R.id.activity_main_dynamic_titlebar);
        titleBar.setTitle(getString(R.string.leaning_dynamics));
        titleBar.setLeftVisibility(View.GONE);
        titleBar.setRightVisibility(View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (displayList.size() > 0) {
            Message message = new Message();
            message.what = 3;
            // The click position counts the refreshable view's header rows, so they are
            // subtracted; with one header, position 1 maps to displayList entry 0.
            message.obj = displayList.get(position - ((ListView) parent).getHeaderViewsCount()).getStrDate();
            handler.sendMessage(message);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down starts over: offset 0 and both lists emptied, with the adapter notified so the
        // old rows disappear before the request.
        offset = 0;
        displayList.clear();
        adapter.notifyDataSetChanged();
        dynamicList.clear();
        loadDynamics(offset);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up continues after what is already shown; for example, 20 entries give offset 20
        // for the next ten, and displayList is kept.
        offset = displayList.size();
        dynamicList.clear();
        loadDynamics(offset);
    }

    /**
     * 加载孩子的练习动态
     */
    private void loadDynamics(int offset) {
        // Offline, onRefreshComplete ends the pull gesture's refreshing state before the toast.
        // The offset parameter shadows the field.
        if (!Tools.isNetWorkAvailable(getActivity())) {
            listView.onRefreshComplete();
            UI.showTost(getActivity(), "网络异常，请稍后重试");
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Map<String, String> params = new HashMap<>();
            params.put("method", "learnState");
            params.put("sign", UrlUtils.getSign("learnState"));
            params.put("id", ("" + MyApplication.getInstance().user.getId()).trim());
            params.put("offset", ("" + offset).trim());
            params.put("limit", "10");
            Log.e("----url","http://api.learning.example/parents/learnState?"+params);
            XUtil.Get("http://api.learning.example/parents/learnState?", params, new DynamicsCallback(this));
        }
    }

    /**
     * Must be called before the first item click, since onItemClick sends its message through this
     * handler.
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    private Handler handler;

}
