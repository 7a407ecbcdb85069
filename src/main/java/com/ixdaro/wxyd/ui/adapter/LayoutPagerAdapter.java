/*
 * Supplies one NewspaperLayoutFragment page for each layout of a newspaper issue. Each fragment
 * gets its arguments from the newspaper id, the layout id and the date string given to the
 * constructor. Because this is a FragmentPagerAdapter, the fragment manager keeps fragments it has
 * already created, and getItem runs only for positions that have none yet.
 */
package com.ixdaro.wxyd.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixdaro.wxyd.model.NewspaperLayout;
import com.ixdaro.wxyd.ui.fragment.NewspaperLayoutFragment;

import java.util.ArrayList;

public class LayoutPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<NewspaperLayout> layouts;
    private Context context;
    private String newspaperId;
    private String dateString;

    public LayoutPagerAdapter(FragmentManager fm, ArrayList<NewspaperLayout> layouts, Context context, String newspaperId, String date) {
        super(fm);
        this.layouts = layouts;
        this.context = context;
        this.newspaperId = newspaperId;
        this.dateString = date;
    }

    /**
     * The arguments go in a Bundle through Fragment.instantiate, so the fragment can rebuild from
     * them when the system re-creates it.
     */
    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("newspaper_id", newspaperId);
        // The layout id is turned into a string by concatenating it with the empty string, so the
        // fragment reads every key as a string.
        bundle.putString("layout_id", "" + layouts.get(position).getId());
        bundle.putString("date_string", dateString);
        return Fragment.instantiate(context, NewspaperLayoutFragment.class.getName(), bundle);
    }

    @Override
    public int getCount() {
        // A null list gives no pages. getItem, however, does not check for null.
        return layouts != null ? layouts.size() : 0;
    }
}
