/*
 * Saves the page title and URL into the state Bundle after the superclass's state, and restores
 * both fields before the superclass's. A null Bundle on restore returns early and leaves both
 * fields as they are.
 */
package com.ixdaro.wxyd.ui.activity;

import android.os.Bundle;

import icepick.Injector;

public class WebviewActivity$$Icicle<T extends WebviewActivity> extends Injector.Object<T> {
  private static final Injector.Helper HELPER = new Injector.Helper("com.ixdaro.wxyd.ui.activity.WebviewActivity$$Icicle.");

  @Override public void restore(T target, Bundle state) {
    if (state == null) {
      return;
    }
    target.title = HELPER.getString(state, "title");
    target.url = HELPER.getString(state, "url");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    HELPER.putString(state, "title", target.title);
    HELPER.putString(state, "url", target.url);
  }
}
