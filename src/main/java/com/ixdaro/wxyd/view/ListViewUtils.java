/*
 * Scrolls a ListView to a position, smoothly from API level 11. scrollToTop also repeats a plain
 * jump to 0 after 200 ms, so the list ends at the top even if the smooth scroll stops short.
 */
package com.ixdaro.wxyd.view;

import android.database.DataSetObserver;
import android.os.Build;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

public class ListViewUtils {

	public static void scrollToTop(final ListView lv) {
		if (lv == null)
			return;
		scrollToPosition(lv, 0);
		// 延迟后再次定位到顶部
		lv.postDelayed(new Runnable() {

			@Override
			public void run() {
				lv.setSelection(0);
			}
		}, 200);

	}

	/**
	 * 支持版本迭代的滚动到指定列表项位置
	 * 
	 * @param lv
	 * @param position
	 */
	public static void scrollToPosition(ListView lv, int position) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			lv.smoothScrollToPositionFromTop(position, 0); //滑动效果
			
		} else {
			lv.setSelection(position);
			
		}
	}

	/**
	 * Shows a spinning footer under the list until its adapter next reports a change, such as the
	 * clear or addAll of a finished load. While one shows, another call adds none.
	 */
	public static void showLoading(final ListView lv) {
		if (lv == null || lv.getAdapter() == null || lv.getFooterViewsCount() > 0)
			return;
		final ProgressBar footer = new ProgressBar(lv.getContext());
		lv.addFooterView(footer, null, false);
		final ListAdapter adapter = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
		adapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				adapter.unregisterDataSetObserver(this);
				lv.removeFooterView(footer);
			}
		});
	}

}
