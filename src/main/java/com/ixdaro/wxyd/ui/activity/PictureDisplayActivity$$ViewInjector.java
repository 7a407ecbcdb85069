/*
 * Looks up the toolbar, pager and progress bar of PictureDisplayActivity by id when
 * ButterKnife.inject runs. Each lookup is required, so a layout missing any of the three ids fails
 * at inject time.
 */
package com.ixdaro.wxyd.ui.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.ixdaro.wxyd.R;

public class PictureDisplayActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PictureDisplayActivity target, Object source) {
    target.mToolbar = (Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.pager = (ViewPager) finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.progressBar = (ProgressBar) finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
  }

  /**
   * Drops the three view references that inject set.
   */
  public static void reset(PictureDisplayActivity target) {
    target.mToolbar = null;
    target.pager = null;
    target.progressBar = null;
  }
}
