/*
 * Binds the four views SplashActivity uses, the root layout, the remote image switcher, the tips
 * text and the skip button, each by a required lookup of its id. reset clears all four fields.
 */
package com.ixdaro.wxyd.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.view.RemoteImageSwitcher;

public class SplashActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.ixdaro.wxyd.ui.activity.SplashActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layoutSplash, "field 'layoutSplash'");
    target.layoutSplash = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.imageSwitcher, "field 'imageSwitcher'");
    target.imageSwitcher = (RemoteImageSwitcher) view;
    view = finder.findRequiredView(source, R.id.tvTips, "field 'tipsText'");
    target.tipsText = (TextView) view;
    view = finder.findRequiredView(source, R.id.btnSkip, "field 'skipButton'");
    target.skipButton = (BootstrapButton) view;
  }

  public static void reset(com.ixdaro.wxyd.ui.activity.SplashActivity target) {
    target.layoutSplash = null;
    target.imageSwitcher = null;
    target.tipsText = null;
    target.skipButton = null;
  }
}
