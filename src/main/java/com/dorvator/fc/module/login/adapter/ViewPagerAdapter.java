/*
 * PagerAdapter over a fixed list of prebuilt views. Each page is the view at that index: it is
 * added to the ViewPager when instantiated, removed when destroyed, and returned as its own key so
 * that isViewFromObject can compare by identity.
 */
package com.dorvator.fc.module.login.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import java.util.List;

/**
 * 适配器
 */
public class ViewPagerAdapter extends PagerAdapter {

    private List<View> views;

    public ViewPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(views.get(position));
        Log.i("view", "instantiateItem="+position+"/"+views.size());
        // The returned key is the page view itself, which matches the == check in
        // isViewFromObject.
        return views.get(position);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(views.get(position));
        Log.i("view", "destroyItem="+position+"/"+views.size());
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        Log.i("view", "isViewFromObject="+views.size());
        return view == object;
    }
}
