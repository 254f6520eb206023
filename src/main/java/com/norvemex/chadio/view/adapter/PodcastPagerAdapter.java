/*
 * Pages a fixed set of fragments, returning the fragment stored at the requested page index.
 */
package com.norvemex.chadio.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class PodcastPagerAdapter extends FragmentPagerAdapter {
    private Fragment[] fragments;

    public PodcastPagerAdapter(FragmentManager fragmentManager, Fragment... fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        // Fixed at three pages, so the constructor must receive at least three fragments, or
        // getItem throws ArrayIndexOutOfBoundsException.
        return 3;
    }
}
