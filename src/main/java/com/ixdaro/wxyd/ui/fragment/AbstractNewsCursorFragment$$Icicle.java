/*
 * Saves the fragment's paging state (maxId, sinceId and refreshFromTop) into a Bundle under the
 * keys "maxId", "sinceId" and "isRefreshFromTop", and copies it back on restore.
 */
package com.ixdaro.wxyd.ui.fragment;

import android.os.Bundle;

import icepick.Injector;

public class AbstractNewsCursorFragment$$Icicle<T extends AbstractNewsCursorFragment> extends Injector.Object<T> {
  private static final Injector.Helper H = new Injector.Helper("com.ixdaro.wxyd.ui.fragment.AbstractNewsCursorFragment$$Icicle.");

  @Override
  public void restore(T target, Bundle state) {
    // A null bundle means there is nothing to restore, so the fragment keeps its field defaults
    // and the parent restore is skipped too.
    if (state != null) {
      target.maxId = H.getString(state, "maxId");
      target.sinceId = H.getString(state, "sinceId");
      target.refreshFromTop = H.getBoolean(state, "isRefreshFromTop");
      super.restore(target, state);
    }
  }

  @Override
  public void save(T target, Bundle state) {
    super.save(target, state);
    H.putString(state, "maxId", target.maxId);
    H.putString(state, "sinceId", target.sinceId);
    H.putBoolean(state, "isRefreshFromTop", target.refreshFromTop);
  }
}
