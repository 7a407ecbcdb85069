/*
 * Binds the webView and fab fields to views of the inflated layout by id, and sets both back to
 * null on reset.
 */
package com.ixdaro.wxyd.ui.fragment;

import android.webkit.WebView;

import butterknife.ButterKnife;

import com.melnykov.fab.FloatingActionButton;
import com.ixdaro.wxyd.R;

public class WebViewFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.ixdaro.wxyd.ui.fragment.WebViewFragment target, Object source) {
    // The quoted string names the field in the error raised when the id is missing from the
    // layout.
    target.webView = (WebView) finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.fab = (FloatingActionButton) finder.findRequiredView(source, R.id.fab, "field 'fab'");
  }

  public static void reset(com.ixdaro.wxyd.ui.fragment.WebViewFragment target) {
    target.webView = null;
    target.fab = null;
  }
}
