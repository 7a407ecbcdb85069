/*
 * Saves the fragment's url and isReload fields into a Bundle and reads them back, so a recreated
 * WebViewFragment keeps its page address and its reload flag.
 */
package com.ixdaro.wxyd.ui.fragment;

import android.os.Bundle;

import icepick.Injector;

public class WebViewFragment$$Icicle<T extends com.ixdaro.wxyd.ui.fragment.WebViewFragment> extends Injector.Object<T> {

  private static final Injector.Helper H = new Injector.Helper("com.ixdaro.wxyd.ui.fragment.WebViewFragment$$Icicle.");

  @Override public void restore(T target, Bundle state) {
    // A null bundle means a fresh start, so both fields keep their defaults.
    if (state == null) {
      return;
    }

    target.url = H.getString(state, "url");
    target.isReload = H.getBoolean(state, "isReload");

    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);

    H.putString(state, "url", target.url);
    H.putBoolean(state, "isReload", target.isReload);
  }
}
