/*
 * On inject, copies the view with id R.id.toolbar into AreaSelectActivity.mToolbar;
 * findRequiredView throws when that view is missing. On reset, clears the field.
 */
package com.ixdaro.wxyd.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.ixdaro.wxyd.R;

public class AreaSelectActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AreaSelectActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) view;
  }

  public static void reset(AreaSelectActivity target) {
    target.mToolbar = null;
  }
}
