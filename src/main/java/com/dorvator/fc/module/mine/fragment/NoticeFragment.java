/*
 * Shows the parent's notices in a pull-to-refresh list whose rows can be swiped open, and feeds an
 * unread count to a host Handler. Every load goes reload, then loadMessages, then requestMsgList.
 * Its NoticeListCallback refills the shared notices list, toggles the footer and then calls
 * requestMsgCount, whose MsgCountCallback posts the count to the handler. A NoticeReceiver is
 * registered in onCreateView and unregistered in onDestroy; it either starts markMsgRead, whose
 * DelMsgCallback reloads on success, or starts a plain reload. The fields are package-visible, and
 * the callback and listener classes in this package read them directly.
 */
package com.dorvator.fc.module.mine.fragment;

import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorvator.fc.MyApplication;
import com.dorvator.fc.R;
import com.dorvator.fc.common.pay.PayCallback;
import com.dorvator.fc.common.utils.Tools;
import com.dorvator.fc.common.utils.UI;
import com.dorvator.fc.common.utils.UrlUtils;
import com.dorvator.fc.common.utils.XUtil;
import com.dorvator.fc.model.bean.NoticeList;
import com.dorvator.fc.module.mine.view.SwipeListener;
import com.dorvator.fc.module.mine.view.SwipeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NoticeFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2<ListView>, PayCallback, SwipeListener {

    PullToRefreshListView listView;
    NoticeListAdapter noticeAdapter;
    /**
     * The backing list is shared with NoticeListAdapter and refilled in place, so the adapter must
     * be notified after every change.
     */
    ArrayList<NoticeList> notices;
    /**
     * This handler is not created here; it only arrives through setHandler, and MsgCountCallback
     * posts to it.
     */
    Handler handler;
    ProgressBar progressBar;
    /**
     * Tracks rows that are open or being dragged, so that opening or starting to drag one row can
     * close the others.
     */
    ArrayList<SwipeView> swipeViews = new ArrayList<>();
    RelativeLayout footerLayout;
    /**
     * This id is not assigned in this class. It must be set on the package-visible field before
     * markMsgRead runs.
     */
    String msgId;
    /**
     * 刷新请求
     */
    final void reload() {
        loadMessages();
    }

    /**
     * 请求消息列表
     */
    private void requestMsgList() {
        // The list is emptied before the request, so it stays blank while the reply is pending and
        // also after a failed request.
        notices.clear();
        noticeAdapter.notifyDataSetChanged();
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "msgList");
        params.put("sign", UrlUtils.getSign("msgList"));
        // Appending an empty string turns the id into text whatever its type, and trim drops any
        // surrounding spaces.
        params.put("id",(MyApplication.getInstance().user.getId()+"").trim());
        Log.e("-------url","http://api.school-app.example/parents/myMsg/msgList?" + params);
        XUtil.Get("http://api.school-app.example/parents/myMsg/msgList?", params, new NoticeListCallback(this));
    }

    private void loadMessages(){
          // With no network no callback will ever stop the refresh indicator, so it is stopped
          // here. Otherwise the progress bar is shown, and NoticeListCallback hides it on success
          // or error.
          if (!Tools.isNetWorkAvailable(getActivity())) {
              listView.onRefreshComplete();
              UI.showTost(getActivity(), "网络异常，请稍后重试");
          } else {
              progressBar.setVisibility(View.VISIBLE);
              requestMsgList();
          }
  }

    /**
     * 关闭左滑开启的项目
     */
    final void closeOpenSwipes(){
        // This loop only calls close and does not remove rows from swipeViews itself.
        for (int i = 0; i < swipeViews.size(); i++) {
            if (swipeViews.get(i).getSwipeStatus() != SwipeView.SwipeStatus.Close) {
                swipeViews.get(i).close();
            }
        }
    }


    /**
     * 获取消息数量
     */
    final void requestMsgCount(){
        // This runs after every list reply. The server key here is parentId, while requestMsgList
        // sends the same user id under the key id.
        Map<String,String> params = new HashMap<String,String>();
        params.put("method", "msgCount");
        params.put("sign", UrlUtils.getSign("msgCount"));
        params.put("parentId", (MyApplication.getInstance().user.getId() + "").trim());
        Log.e("----------url","http://api.school-app.example/parents/myMsg/msgCount?" + params);
        XUtil.Get("http://api.school-app.example/parents/myMsg/msgCount?", params, new MsgCountCallback(this));
    }

    /**
     * 标记已读消息
     */
    final void markMsgRead(){
        Map<String,String> params = new HashMap<String,String>();
        params.put("method", "delMsgState");
        params.put("sign", UrlUtils.getSign("delMsgState"));
        params.put("parentId",(MyApplication.getInstance().user.getId() + "").trim());
        // msgId picks the message, and type is always sent as the fixed text 2.
        params.put("id",msgId);
        params.put("type","2");
        Log.e("-------url", "http://api.school-app.example/parents/myMsg/delMsgState?" + params);
        XUtil.Get("http://api.school-app.example/parents/myMsg/delMsgState?", params, new DelMsgCallback(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notice_mine, null);
        // The receiver is registered before the first reload. onDestroy unregisters the same
        // object from the activity, so the two calls must stay paired.
        getActivity().registerReceiver(receiver,new IntentFilter("com.fc.notice.action"));
        bindViews(view);
        reload();
        return view;
    }

    private void bindViews(View view) {

        progressBar = (ProgressBar)view.findViewById(R.id.progressBar);

        listView = (PullToRefreshListView) view.findViewById(R.id.fragment_notice_lv);
        listView.setOnRefreshListener(this);
        listView.getRefreshableView().setCacheColorHint(Color.TRANSPARENT);
        listView.getRefreshableView().setSelector(R.drawable.transparent);
        listView.getRefreshableView().setDividerHeight(0);
        // Puts the list into its refreshing state at once, matching the reload that onCreateView
        // starts right after binding.
        listView.setRefreshing();
        listView.setOnScrollListener(new NoticeScrollListener(this));
        notices = new ArrayList<>();
        noticeAdapter = new NoticeListAdapter(this);
        footerLayout = (RelativeLayout) View.inflate(getActivity(), R.layout.footer_layout, null);
        listView.getRefreshableView().addFooterView(footerLayout);
        footerLayout.setVisibility(View.GONE);
        // Before layout, getHeight is still 0, so the padding set here is 0. NoticeListCallback
        // repeats this hide step after the view has been measured.
        footerLayout.setPadding(0, -footerLayout.getHeight(), 0, 0);
        // The footer is added before setAdapter, because older Android versions require footers to
        // be added first.
        listView.getRefreshableView().setAdapter(noticeAdapter);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Both pull directions clear the list and reload from scratch; there is no paging.
        notices.clear();
        noticeAdapter.notifyDataSetChanged();
        reload();
    }

    /**
     * 接收广播
     */
    private NoticeReceiver receiver = new NoticeReceiver(this);

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onSwipeOpen(SwipeView swipeView) {

        // Opening one row closes every other tracked row. The row is then recorded once, and
        // contains keeps duplicates out.
        for (int i = 0; i < swipeViews.size(); i++) {
            if (swipeViews.get(i) != swipeView) {
                swipeViews.get(i).close();
            }
        }
        if (!swipeViews.contains(swipeView)){
            swipeViews.add(swipeView);
        }
    }

    @Override
    public void onSwipeClose(SwipeView swipeView) {

        // remove does nothing if the row was never tracked.
        swipeViews.remove(swipeView);
    }

    @Override
    public void onSwipeStart(SwipeView swipeView) {
        // A drag on an untracked row first closes all open rows and then tracks that row. A drag
        // on a row already tracked leaves the other rows alone.
        if (!swipeViews.contains(swipeView)) {
            closeOpenSwipes();
            swipeViews.add(swipeView);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Same steps as pull-down: the list is cleared and reloaded, with nothing appended.
        notices.clear();
        noticeAdapter.notifyDataSetChanged();
        reload();
    }

    @Override
    public void onDestroy() {

        // Unregisters the receiver through getActivity, which must still return the host activity
        // at this point.
        getActivity().unregisterReceiver(receiver);
        super.onDestroy();
    }
}
