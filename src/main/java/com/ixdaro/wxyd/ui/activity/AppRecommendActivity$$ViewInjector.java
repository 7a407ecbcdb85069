/*
 * On inject, puts the view with id R.id.toolbar into AppRecommendActivity.mToolbar;
 * findRequiredView throws when that view is missing. On reset, sets the field back to null.
 */
package com.ixdaro.wxyd.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.ixdaro.wxyd.R;

public class AppRecommendActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AppRecommendActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) view;
  }

  public static void reset(AppRecommendActivity target) {
    target.mToolbar = null;
  }
}
