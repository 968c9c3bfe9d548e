/*
 * Supplies fragments to a pager by position from a list given by the caller. The list is kept as
 * given, so its size and order decide the pages.
 */
package com.cyrabex.lecturers.live.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class QlFragmentPagerAdapter extends FragmentPagerAdapter {
    List<Fragment> fragments;

    public QlFragmentPagerAdapter(FragmentManager fm,  List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
