/*
 * A load-more list that can show a ViewPager banner as its header. showHeader builds the pager
 * once, adds it as a list header when none is present and binds the adapter. hideHeader removes
 * it, and updateHeader refreshes its adapter after data changes.
 */
package com.ixdaro.wxyd.view.loadmorelistview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.AbsListView;

/**
 * 带头条图片轮播（ViewPager）表头的“加载更多”列表
 */
public class LoadMoreListViewWithHeader extends LoadMoreListView {
    /**
     * Converted to pixels when the header is built: on a screen of density 2 this is 360 px.
     */
    private static final int HEADER_HEIGHT_DP = 180;

    /**
     * Built on first use and kept after hideHeader, so showing it again reuses the same pager.
     */
    private ViewPager header;

    public LoadMoreListViewWithHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 显示头条：表头不在列表中时加入，并绑定adapter
     */
    public void showHeader(PagerAdapter adapter) {
        // The pager is built once and reused.
        if (header == null) {
            header = new ViewPager(getContext());
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, HEADER_HEIGHT_DP,
                    getResources().getDisplayMetrics());
            // AbsListView.LayoutParams is the type a list row needs; this fixes the header's
            // height.
            header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
        }
        // Adds the header only when the list has none, so repeated calls do not stack headers.
        if (getHeaderViewsCount() == 0) {
            addHeaderView(header);
        }
        // The same adapter passed again is not rebound.
        if (header.getAdapter() != adapter) {
            header.setAdapter(adapter);
        }
    }

    public void hideHeader() {
        // Only removes it while the list holds a header, so calling it twice is harmless.
        if (header != null && getHeaderViewsCount() > 0) {
            removeHeaderView(header);
        }
    }

    /**
     * 头条数据变化后刷新表头
     */
    public void updateHeader() {
        if (header != null && header.getAdapter() != null) {
            // Has no effect until an adapter has been bound by showHeader.
            header.getAdapter().notifyDataSetChanged();
        }
    }
}
