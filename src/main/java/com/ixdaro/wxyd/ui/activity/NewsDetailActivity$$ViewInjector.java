/*
 * Binds the six views NewsDetailActivity uses (two comment TextViews, the WebView, the refresh
 * layout, the root RelativeLayout and the toolbar) by resource id, and clears them again on reset.
 */
package com.ixdaro.wxyd.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixdaro.wxyd.R;

public class NewsDetailActivity$$ViewInjector {
  /**
   * Each lookup requires the view to exist in source; the quoted field name is the label reported
   * when one is missing, and each result is cast to the field's type.
   */
  public static void inject(ButterKnife.Finder finder, final com.ixdaro.wxyd.ui.activity.NewsDetailActivity target, Object source) {
    target.mBtnViewComment = (TextView) finder.findRequiredView(source, R.id.btnViewComment, "field 'mBtnViewComment'");
    target.mTvComment = (TextView) finder.findRequiredView(source, R.id.tvComment, "field 'mTvComment'");
    target.mWebview = (WebView) finder.findRequiredView(source, R.id.webview, "field 'mWebview'");
    target.mRefreshableLayout = (SwipeRefreshLayout) finder.findRequiredView(source, R.id.refreshableLayout, "field 'mRefreshableLayout'");
    target.mMainLayout = (RelativeLayout) finder.findRequiredView(source, R.id.mainLayout, "field 'mMainLayout'");
    target.mToolbar = (Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
  }

  /**
   * Sets all six bindings to null so the activity keeps no view references after reset.
   */
  public static void reset(com.ixdaro.wxyd.ui.activity.NewsDetailActivity target) {
    target.mBtnViewComment = null;
    target.mTvComment = null;
    target.mWebview = null;
    target.mRefreshableLayout = null;
    target.mMainLayout = null;
    target.mToolbar = null;
  }
}
