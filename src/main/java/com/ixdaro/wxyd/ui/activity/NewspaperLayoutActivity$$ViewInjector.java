/*
 * Binds the layout screen's ViewPager and Toolbar to their fields through required id lookups with
 * casts, and reset nulls both so the activity stops holding them.
 */
package com.ixdaro.wxyd.ui.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.ixdaro.wxyd.R;

public class NewspaperLayoutActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final NewspaperLayoutActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
  }

  public static void reset(NewspaperLayoutActivity target) {
    target.pager = null;
    target.toolbar = null;
  }
}
