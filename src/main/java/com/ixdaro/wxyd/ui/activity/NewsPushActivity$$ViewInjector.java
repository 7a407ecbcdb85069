/*
 * Binds NewsPushActivity's ListView, found under the platform id android.R.id.list, and its
 * toolbar, and sets both to null on reset.
 */
package com.ixdaro.wxyd.ui.activity;

import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.ixdaro.wxyd.R;

public class NewsPushActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.ixdaro.wxyd.ui.activity.NewsPushActivity target, Object source) {
    // The list is looked up by the framework's list id rather than an app id, so the layout must
    // declare it that way.
    target.listView = (ListView) finder.findRequiredView(source, android.R.id.list, "field 'listView'");
    target.mToolbar = (Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
  }

  public static void reset(com.ixdaro.wxyd.ui.activity.NewsPushActivity target) {
    target.listView = null;
    target.mToolbar = null;
  }
}
