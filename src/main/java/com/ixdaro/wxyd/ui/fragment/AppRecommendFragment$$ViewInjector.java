/*
 * Binds the recyclerView field to the view with id recyclerView under source, with
 * findRequiredView failing if it is absent; reset sets the field back to null.
 */
package com.ixdaro.wxyd.ui.fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ixdaro.wxyd.R;

public class AppRecommendFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AppRecommendFragment target, Object source) {
    target.recyclerView = (RecyclerView) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
  }

  public static void reset(AppRecommendFragment target) {
    target.recyclerView = null;
  }
}
