/*
 * Pager adapter for two tabs, InfoFragment at position 0 and PromoFragment at 1. It records each
 * instantiated fragment's tag by position.
 */
package com.allato.inout.inout.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.allato.inout.inout.view.event.InfoFragment;
import com.allato.inout.inout.view.event.PromoFragment;

public class TabPagerAdapter extends FragmentPagerAdapter {

    /**
     * Keyed by page position; values are the tags FragmentPagerAdapter gives the fragments it
     * adds.
     */
    private SparseArray<String> fragmentTags = new SparseArray<>();

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 or 1 yields null; getCount keeps the pager to those two.
        Fragment fragment = null;

        switch (position) {
            case 0:
                fragment = new InfoFragment();
                break;
            case 1:
                fragment = new PromoFragment();
                break;
        }
        return fragment;
    }


    @Override
    public int getCount() {
        // Must stay in step with the cases in getItem.
        return 2;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Records the value from getTag() per position; a later call for the same position overwrites
        // it, and non-fragment results are not recorded.
        Object obj = super.instantiateItem(container, position);
        if (obj instanceof Fragment) {
            Fragment f = (Fragment) obj;
            String tag = f.getTag();
            fragmentTags.put(position, tag);
        }

        return obj;
    }
}
