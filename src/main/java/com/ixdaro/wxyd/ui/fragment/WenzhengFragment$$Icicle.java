/*
 * Saves and restores WenzhengFragment's two paging cursors, maxId and sinceId, as longs in a
 * Bundle through the helper; restore does nothing when the Bundle is null, and save writes the
 * superclass state first.
 */
package com.ixdaro.wxyd.ui.fragment;

import android.os.Bundle;

import icepick.Injector;

public class WenzhengFragment$$Icicle<T extends WenzhengFragment>
    extends Injector.Object<T> {
  private static final Injector.Helper helper =
      new Injector.Helper(
          "com.ixdaro.wxyd.ui.fragment.WenzhengFragment$$Icicle.");

  @Override
  public void restore(T target, Bundle state) {
    if (state == null) {
      return;
    }
    target.maxId = helper.getLong(state, "max_id");
    target.sinceId = helper.getLong(state, "since_id");
    super.restore(target, state);
  }

  @Override
  public void save(T target, Bundle state) {
    super.save(target, state);
    helper.putLong(state, "max_id", target.maxId);
    helper.putLong(state, "since_id", target.sinceId);
  }
}
