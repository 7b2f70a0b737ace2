/*
 * Shows a paged grid of courses with pull-down refresh and pull-up loading. Paging sends an offset
 * equal to the number of rows already shown and a page size of 10, and WeiKeCallback fills
 * weiKeList, which the adapter displays directly. A tap by the fixed tourist number opens the
 * tourist dialog. Any other tap builds an OSS client with token-based credentials and fetches the
 * object through VideoObjectCallback; VideoPlayHandler later reuses that same client to sign a
 * playback link.
 */
package com.dorvator.fc.module.main;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.dorvator.fc.MyApplication;
import com.dorvator.fc.R;
import com.dorvator.fc.base.fragment.BaseFragment;
import com.dorvator.fc.common.pay.PayCallback;
import com.dorvator.fc.common.utils.AppStore;
import com.dorvator.fc.common.utils.Tools;
import com.dorvator.fc.common.utils.UI;
import com.dorvator.fc.common.utils.UrlUtils;
import com.dorvator.fc.common.utils.XUtil;
import com.dorvator.fc.common.widget.TitleBar;
import com.dorvator.fc.model.bean.WeiKeList;
import com.dorvator.fc.module.weike.adapter.WeiKeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/***
 *精选课程列表
 **/
public class WeiKeJingXuanFragment extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<GridView>, PayCallback {

    private TitleBar titleBar;
    PullToRefreshGridView refreshGrid;
    ProgressBar progressBar;

    /**
     * The adapter shares this list by reference, so changes to it appear only after
     * notifyDataSetChanged.
     */
    ArrayList<WeiKeList> weiKeList;
    /**
     * Staging list for one response: WeiKeCallback fills it, then appends all of it to weiKeList.
     */
    ArrayList<WeiKeList> pendingList;
    WeiKeAdapter adapter;
    /**
     * Starts at 0, so initView loads the first page.
     */
    private int offset;
    /**
     * Null until the first downloadVideo call; each tap replaces it with a new client.
     */
    OSS ossClient;

    @Override
    public View createView(Bundle savedInstanceState) {
        view = View.inflate(context, R.layout.fragment_weike_jingxuan, null);

        initTitleBar(view);
        refreshGrid = (PullToRefreshGridView) view.findViewById(R.id.act_weike_gv);
        refreshGrid.setOnRefreshListener(this);
        refreshGrid.getRefreshableView().setCacheColorHint(Color.TRANSPARENT);
        refreshGrid.getRefreshableView().setSelector(R.drawable.transparent);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        pendingList = new ArrayList<>();
        weiKeList = new ArrayList<>();
        adapter = new WeiKeAdapter(getActivity(), weiKeList);
        refreshGrid.getRefreshableView().setAdapter(adapter);
        refreshGrid.getRefreshableView().setOnItemClickListener(this);
        refreshGrid.setRefreshing();
        refreshGrid.onRefreshComplete();
        return view;
    }

    //刷新回调
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        // A pull-down resets the offset to 0 and empties both lists before the request, so the
        // grid shows nothing until the first page arrives.
        offset = 0;
        weiKeList.clear();
        adapter.notifyDataSetChanged();
        pendingList.clear();
        loadList(offset);
    }

    //加载更多回调
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        // The offset equals the rows already loaded. For example, with 20 rows shown the request
        // asks for offset 20 and limit 10, which is rows 20 to 29.
        offset = weiKeList.size();
        pendingList.clear();
        loadList(offset);
    }

    @Override
    public void initView() {
        // Uses the current offset, which is 0 on the first load.
        loadList(offset);
    }


    private void initTitleBar(View view) {
        titleBar = (TitleBar) view.findViewById(R.id.activity_main_weike_jingxuan_titlebar);
        titleBar.setTitle(getString(R.string.weike_jingxuan));
        titleBar.setLeftVisibility(View.GONE);
        titleBar.setRightVisibility(View.GONE);
    }

    //数据请求
    private void loadList(int offset) {
        // With no network the pull gesture is ended, and neither a request nor the progress bar is
        // started.
        if (!Tools.isNetWorkAvailable(getActivity())) {
            refreshGrid.onRefreshComplete();
            UI.showTost(getActivity(), "网络异常，请稍后重试");
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        Map<String, String> map = new HashMap<>();
        map.put("method", "appFindTrailer");
        map.put("sign", UrlUtils.getSign("appFindTrailer"));//获取签名
        map.put("type", "1");
        map.put("offset", (offset + "").trim());
        map.put("limit", "10"); //每页的数量

        Log.e("------------url", "http://api.backend.example/parents/appFindTrailer?" + map);
        Log.e("------------url", "http://192.168.1.5:8080/fcRoom/parents/appFindTrailer?" + map);
        Log.e("------------url", "http://203.0.113.10/parents/appFindTrailer?" + map);
        // Only this call sends a request; the log lines above just print the same parameters with
        // other hosts.
        XUtil.Get("http://api.backend.example/parents/appFindTrailer?", map, new WeiKeCallback(this));
    }

    /**
     * Created as a field initializer, so it is bound to the Looper of the thread that constructs
     * the fragment.
     */
    Handler handler = new VideoPlayHandler(this);

    //下载微课的视频资源
    private void downloadVideo(int position) {
        // A new OSSClient is built on every tap and stored in ossClient, replacing any earlier
        // client. Its credential provider fetches a fresh token whenever the SDK asks for one.
        progressBar.setVisibility(View.VISIBLE);
        String endpoint = AppStore.endpoint;
        OssTokenProvider credentialProvider = new OssTokenProvider(this);
        ossClient = new OSSClient(getActivity(), endpoint, credentialProvider);

        // The object key is the course path of the tapped row, indexed by the grid position as
        // passed in.
        GetObjectRequest get = new GetObjectRequest(AppStore.bucket, weiKeList.get(position).getCoursePath());
        // The download runs asynchronously; VideoObjectCallback gets this fragment and the
        // position to handle the result.
        ossClient.asyncGetObject(get, new VideoObjectCallback(this, position));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if ("13800000000".equals(MyApplication.getInstance().user.getMobile())) {
            showTouristDialog();
        } else {
            downloadVideo(position);
        }
    }

    /**
     * Same sequence as MineFragment's dialog: show first, then set the custom layout. The dialog
     * is non-cancelable, so only its two buttons close it.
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
}
