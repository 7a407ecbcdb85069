/*
 * Binds listView and refreshLayout to views of the inflated layout by id, and sets both back to
 * null on reset.
 */
package com.ixdaro.wxyd.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.view.loadmorelistview.LoadMoreListView;

public class WeiboFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.ixdaro.wxyd.ui.fragment.WeiboFragment target, Object source) {
    // android.R.id.list is the platform's list id, not one from the app's R class.
    target.listView = (LoadMoreListView) finder.findRequiredView(source, android.R.id.list, "field 'listView'");
    target.refreshLayout = (SwipeRefreshLayout) finder.findRequiredView(source, R.id.refreshableLayout, "field 'refreshLayout'");
  }

  public static void reset(com.ixdaro.wxyd.ui.fragment.WeiboFragment target) {
    target.listView = null;
    target.refreshLayout = null;
  }
}
