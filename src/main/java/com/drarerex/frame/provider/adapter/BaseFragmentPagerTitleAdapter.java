/*
 * Keeps fragments and their tab titles in two parallel lists that the state pager adapter reads by
 * position. Every mutator changes both lists at the same index. All of them except addPage then
 * call notifyDataSetChanged, which makes the pager ask getItemPosition for each live fragment and
 * drop those no longer in the list.
 */
package com.drarerex.frame.provider.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages with titles for a tabbed pager. addPage only collects pages before the adapter is set;
 * insertPage, updatePage and removePage change a pager that is already showing.
 */
public class BaseFragmentPagerTitleAdapter extends FragmentStatePagerAdapter {

    /**
     * Same length and order as titles; index i is the page at position i.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public BaseFragmentPagerTitleAdapter(FragmentManager fragmentManager) {
        // Legacy behaviour: off-screen pages learn of visibility through setUserVisibleHint
        // instead of having their lifecycle held back.
        super(fragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT);
    }

    public void addPage(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    public void insertPage(Fragment fragment, String title) {
        addPage(fragment, title);
        notifyDataSetChanged();
    }

    public void updatePage(Fragment fragment, String title, int position) {
        // Out-of-range positions are ignored without notice.
        if (position >= 0 && position < fragments.size()) {
            fragments.set(position, fragment);
            titles.set(position, title);
            notifyDataSetChanged();
        }
    }

    public void removePage(int position) {
        if (position >= 0 && position < fragments.size()) {
            fragments.remove(position);
            titles.remove(position);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Replaced and removed pages are rebuilt from the lists.
        int index = fragments.indexOf(object);
        // indexOf uses equals. For example, after removePage(1) on [A, B, C], B is not found and
        // gets POSITION_NONE, while C now reports 1.
        return index >= 0 ? index : POSITION_NONE;
    }
}
