/*
 * Binds the three views of NewsViewPagerFragment. inject finds each required view by id in source,
 * casts it to the field's type and assigns it. reset sets the same fields back to null so the
 * fragment drops its references to the old view tree.
 */
package com.ixdaro.wxyd.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.viewpagerindicator.TabPageIndicator;
import com.ixdaro.wxyd.R;

public class NewsViewPagerFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.ixdaro.wxyd.ui.fragment.NewsViewPagerFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnSubscribe, "field 'subscribeButton'");
    target.subscribeButton = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.indicator, "field 'tabIndicator'");
    target.tabIndicator = (TabPageIndicator) view;
    view = finder.findRequiredView(source, R.id.pager, "field 'viewPager'");
    target.viewPager = (ViewPager) view;
  }

  public static void reset(com.ixdaro.wxyd.ui.fragment.NewsViewPagerFragment target) {
    target.subscribeButton = null;
    target.tabIndicator = null;
    target.viewPager = null;
  }
}
