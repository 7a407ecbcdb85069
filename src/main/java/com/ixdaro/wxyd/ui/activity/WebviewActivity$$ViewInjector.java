/*
 * Binds the web page screen's toolbar field to the required toolbar view in the inflated layout,
 * and nulls it on reset.
 */
package com.ixdaro.wxyd.ui.activity;

import android.support.v7.widget.Toolbar;

import butterknife.ButterKnife;

import com.ixdaro.wxyd.R;

public class WebviewActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final WebviewActivity target, Object source) {
    target.mToolbar = (Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
  }

  public static void reset(WebviewActivity target) {
    target.mToolbar = null;
  }
}
