/*
 * Supplies a ViewPager with fragments and tab titles from two lists the caller passes in; each
 * position reads both lists at the same index, so titles must be at least as long as the fragment
 * list. The behavior flag is passed through unchanged to FragmentPagerAdapter.
 */
package com.evdeto.decemberone2019.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class ViewPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> list;
    private List<String> titles;

    public ViewPagerAdapter(@NonNull FragmentManager fm, int behavior, List<Fragment> list, List<String> titles) {
        super(fm, behavior);
        this.list = list;
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list gives zero pages.
        return list == null ? 0 : list.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
