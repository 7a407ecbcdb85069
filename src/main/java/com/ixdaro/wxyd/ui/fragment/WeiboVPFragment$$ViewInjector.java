/*
 * Binds the indicator and pager fields to views of the inflated layout by id, and sets both back
 * to null on reset so the views are not held after teardown.
 */
package com.ixdaro.wxyd.ui.fragment;

import android.support.v4.view.ViewPager;

import butterknife.ButterKnife;

import com.viewpagerindicator.TitlePageIndicator;
import com.ixdaro.wxyd.R;

public class WeiboVPFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.ixdaro.wxyd.ui.fragment.WeiboVPFragment target, Object source) {
    target.indicator = (TitlePageIndicator) finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.pager = (ViewPager) finder.findRequiredView(source, R.id.pager, "field 'pager'");
  }

  public static void reset(com.ixdaro.wxyd.ui.fragment.WeiboVPFragment target) {
    target.indicator = null;
    target.pager = null;
  }
}
