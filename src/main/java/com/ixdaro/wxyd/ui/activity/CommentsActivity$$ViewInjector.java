/*
 * Binds three CommentsActivity views by id: android.R.id.list as the LoadMoreListView,
 * R.id.refreshableLayout as the SwipeRefreshLayout and R.id.toolbar as the Toolbar. A missing id
 * makes findRequiredView throw, and a view of another type makes the cast throw
 * ClassCastException. reset nulls all three fields.
 */
package com.ixdaro.wxyd.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.view.loadmorelistview.LoadMoreListView;

public class CommentsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CommentsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.list, "field 'listView'");
    target.listView = (LoadMoreListView) view;
    view = finder.findRequiredView(source, R.id.refreshableLayout, "field 'refreshLayout'");
    target.refreshLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) view;
  }

  public static void reset(CommentsActivity target) {
    target.listView = null;
    target.refreshLayout = null;
    target.mToolbar = null;
  }
}
