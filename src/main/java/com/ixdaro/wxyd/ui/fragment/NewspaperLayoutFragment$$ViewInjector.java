/*
 * Finds the date TextView and the WebView by id in source and assigns them to the fragment's
 * fields; reset clears both so the fragment stops holding the destroyed views.
 */
package com.ixdaro.wxyd.ui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixdaro.wxyd.R;

public class NewspaperLayoutFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.ixdaro.wxyd.ui.fragment.NewspaperLayoutFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvDate, "field 'dateView'");
    target.dateView = (TextView) view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.webView = (WebView) view;
  }

  public static void reset(com.ixdaro.wxyd.ui.fragment.NewspaperLayoutFragment target) {
    target.dateView = null;
    target.webView = null;
  }
}
