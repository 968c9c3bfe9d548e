/*
 * A PagerAdapter over a list of ready-made views. instantiateItem adds the view at a position to
 * the container and returns that same view as the page key. isViewFromObject matches by identity,
 * and destroyItem removes the view again. The list is held rather than copied, so getCount follows
 * its size, and changes to it need notifyDataSetChanged.
 */
package com.cyrabex.lecturers.live.adapter;

import android.support.annotation.NonNull;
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
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are never assigned here, so no title is given, as in the default adapter.
        return titles == null ? null : titles.get(position);
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }
}
