/*
 * Binds PopularActivityFragment's load-more list and swipe refresh layout through ButterKnife's
 * finder, which requires both views, and sets both back to null on reset.
 */
package com.ixdaro.wxyd.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.view.loadmorelistview.LoadMoreListView;

public class PopularActivityFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.ixdaro.wxyd.ui.fragment.PopularActivityFragment target, Object source) {
    // The list is found by the platform id android.R.id.list, not an app id, so the layout must
    // use that id.
    target.listView = (LoadMoreListView) finder.findRequiredView(source, android.R.id.list, "field 'listView'");
    target.refreshLayout = (SwipeRefreshLayout) finder.findRequiredView(source, R.id.refreshableLayout, "field 'refreshLayout'");
  }

  public static void reset(com.ixdaro.wxyd.ui.fragment.PopularActivityFragment target) {
    target.listView = null;
    target.refreshLayout = null;
  }
}
