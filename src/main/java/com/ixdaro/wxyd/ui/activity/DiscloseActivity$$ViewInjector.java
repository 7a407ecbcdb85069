/*
 * On inject, sets DiscloseActivity.mToolbar from the view with id R.id.toolbar, and
 * findRequiredView throws when that view is missing. On reset, nulls the field.
 */
package com.ixdaro.wxyd.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.ixdaro.wxyd.R;

public class DiscloseActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final DiscloseActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) view;
  }

  public static void reset(DiscloseActivity target) {
    target.mToolbar = null;
  }
}
