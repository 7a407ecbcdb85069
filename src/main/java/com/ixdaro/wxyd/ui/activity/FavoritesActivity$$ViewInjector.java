/*
 * Binds the list, the pull-to-refresh layout and the toolbar from FavoritesActivity's inflated
 * layout into its package-private fields, and clears them again in reset. The description strings
 * name the field in the error ButterKnife raises when a required id is missing from the layout.
 */
package com.ixdaro.wxyd.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.view.loadmorelistview.LoadMoreListView;

public class FavoritesActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FavoritesActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.list, "field 'listView'");
    target.listView = (LoadMoreListView) view;
    view = finder.findRequiredView(source, R.id.refreshableLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
  }

  public static void reset(FavoritesActivity target) {
    // Nulling the fields stops the activity from holding on to views of a layout that has gone.
    target.listView = null;
    target.swipeRefreshLayout = null;
    target.toolbar = null;
  }
}
