/*
 * Supplies one WeiboFragment page per category to a ViewPager and titles each page with its
 * category's name. A null category list yields zero pages and an empty title.
 */
package com.ixdaro.wxyd.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixdaro.wxyd.model.BaseCategory;
import com.ixdaro.wxyd.ui.fragment.WeiboFragment;

import java.util.ArrayList;

public class WeiboPagerAdapter extends FragmentPagerAdapter {

	private ArrayList<BaseCategory> categories;
	private Context context;

	public WeiboPagerAdapter(FragmentManager fm, Context context, ArrayList<BaseCategory> categories) {
		super(fm);
		this.categories = categories;
		this.context = context;
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls this only when its FragmentManager holds no fragment for the
		// position yet. A WeiboFragment is therefore created once per page, not on every visit.
		return WeiboFragment.newInstance(categories.get(position));
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return categories != null ? categories.get(position).getName() : "";
	}

	@Override
	public int getCount() {
		return categories == null ? 0 : categories.size();
	}
}
