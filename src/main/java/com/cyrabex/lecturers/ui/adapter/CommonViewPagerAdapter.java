/*
 * Pages through a fixed list of prebuilt views. Each view is its own page key: it is added to the
 * container on instantiate and removed on destroy.
 */
package com.cyrabex.lecturers.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class CommonViewPagerAdapter extends PagerAdapter {

    private List<View> views;
    private ArrayList<String> titles;

    public CommonViewPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the view itself as the key.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles == null ? null : titles.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A view can have only one parent, so destroyItem must remove it before it can be added
        // again.
        container.addView(views.get(position));
        return views.get(position);
    }

}
