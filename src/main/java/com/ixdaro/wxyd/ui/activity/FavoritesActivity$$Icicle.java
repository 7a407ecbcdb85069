/*
 * Saves and restores FavoritesActivity's two paging ids and two loading flags in a Bundle, under
 * keys the helper builds from the class-name prefix. restore leaves the fields at their initial
 * values when there is no saved Bundle.
 */
package com.ixdaro.wxyd.ui.activity;

import android.os.Bundle;

import icepick.Injector;

public class FavoritesActivity$$Icicle<T extends FavoritesActivity> extends Injector.Object<T> {
  private static final Injector.Helper helper =
      new Injector.Helper("com.ixdaro.wxyd.ui.activity.FavoritesActivity$$Icicle.");

  @Override
  public void restore(T target, Bundle state) {
    if (state == null) {
      return;
    }
    target.maxId = helper.getLong(state, "maxId");
    target.sinceId = helper.getLong(state, "sinceId");
    target.isRefreshFromTop = helper.getBoolean(state, "isRefreshFromTop");
    target.firstLoad = helper.getBoolean(state, "firstLoad");
    // The fields are restored before the parent injector runs, which mirrors save. There, the
    // parent writes first.
    super.restore(target, state);
  }

  @Override
  public void save(T target, Bundle state) {
    super.save(target, state);
    helper.putLong(state, "maxId", target.maxId);
    helper.putLong(state, "sinceId", target.sinceId);
    helper.putBoolean(state, "isRefreshFromTop", target.isRefreshFromTop);
    helper.putBoolean(state, "firstLoad", target.firstLoad);
  }
}
