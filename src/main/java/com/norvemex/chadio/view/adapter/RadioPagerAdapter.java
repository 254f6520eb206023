/*
 * Pages the fragments given to the constructor, returning the one stored at each page index.
 */
package com.norvemex.chadio.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class RadioPagerAdapter extends FragmentPagerAdapter {

    private Fragment[] fragments;

    public RadioPagerAdapter(FragmentManager fragmentManager, Fragment... fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        // Fixed at two pages, so at least two fragments must be passed, or getItem throws
        // ArrayIndexOutOfBoundsException.
        return 2;
    }

}
