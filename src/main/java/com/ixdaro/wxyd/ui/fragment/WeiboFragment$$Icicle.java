/*
 * Saves maxId and sinceId into a Bundle under max_id and since_id and restores them, so a
 * recreated WeiboFragment keeps its paging positions.
 */
package com.ixdaro.wxyd.ui.fragment;

import android.os.Bundle;

import icepick.Injector;

public class WeiboFragment$$Icicle<T extends com.ixdaro.wxyd.ui.fragment.WeiboFragment> extends Injector.Object<T> {

  private static final Injector.Helper H = new Injector.Helper("com.ixdaro.wxyd.ui.fragment.WeiboFragment$$Icicle.");

  @Override public void restore(T target, Bundle state) {
    // With no saved bundle nothing is restored, and both ids stay 0.
    if (state == null) {
      return;
    }

    target.maxId = H.getLong(state, "max_id");
    target.sinceId = H.getLong(state, "since_id");

    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);

    H.putLong(state, "max_id", target.maxId);
    H.putLong(state, "since_id", target.sinceId);
  }
}
