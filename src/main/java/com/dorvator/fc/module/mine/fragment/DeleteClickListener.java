/*
 * Delete-button handler for one notice row. It shows the fragment's progress bar, builds GET
 * parameters from the logged-in user's id and the id and type of the notice at the stored
 * position, and sends them with XUtil.Get. DeleteCallback then applies the reply.
 */
package com.dorvator.fc.module.mine.fragment;

import android.util.Log;
import android.view.View;

import com.dorvator.fc.MyApplication;
import com.dorvator.fc.common.utils.UrlUtils;
import com.dorvator.fc.common.utils.XUtil;

import java.util.HashMap;
import java.util.Map;

class DeleteClickListener implements View.OnClickListener {

    final NoticeListAdapter adapter;
    final int position;

    DeleteClickListener(NoticeListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.progressBar.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<>();

        params.put("method", "delMsgState");
        // The sign is computed by UrlUtils.getSign from the method name, so it must name the same
        // server method as the "method" entry.
        params.put("sign", UrlUtils.getSign("delMsgState"));
        params.put("parentId", ("" + MyApplication.getInstance().user.getId()).trim());
        params.put("id", ("" + adapter.fragment.notices.get(position).getId()).trim());
        params.put("type", ("" + adapter.fragment.notices.get(position).getType()).trim());

        Log.e("-------url", "http://api.example/parents/myMsg/delMsgState?" + params);
        XUtil.Get("http://api.example/parents/myMsg/delMsgState?", params, new DeleteCallback(this));
    }
}
