/*
 * Fixes the order in which subclasses build a fragment. onCreateView stores the host activity as
 * context, asks createView for the root view, stores it in view, then calls initView, so initView
 * can use both fields.
 */
package com.dorvator.fc.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment 基类：先 createView 建界面，再 initView 加载数据。
 */
public abstract class BaseFragment extends Fragment {

    protected View view;
    protected Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before createView so subclasses can use context there.
        context = getActivity();
        view = createView(savedInstanceState);
        initView();
        return view;
    }

    /** 建立界面，返回根 View */
    public abstract View createView(Bundle savedInstanceState);

    /** 初始化数据 */
    public abstract void initView();
}
