/*
 * Binds listView to the android.R.id.list view under source, with findRequiredView failing if it
 * is absent; reset sets the field back to null.
 */
package com.ixdaro.wxyd.ui.fragment;

import android.widget.ListView;

import butterknife.ButterKnife;

public class ArticleListDialogFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ArticleListDialogFragment target, Object source) {
    target.listView = (ListView) finder.findRequiredView(source, android.R.id.list, "field 'listView'");
  }

  public static void reset(ArticleListDialogFragment target) {
    target.listView = null;
  }
}
