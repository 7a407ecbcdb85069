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
    target.maxId = helper.c(state, "maxId");
    target.sinceId = helper.c(state, "sinceId");
    target.isRefreshFromTop = helper.a(state, "isRefreshFromTop");
    target.firstLoad = helper.a(state, "firstLoad");
    super.restore(target, state);
  }

  @Override
  public void save(T target, Bundle state) {
    super.save(target, state);
    helper.a(state, "maxId", target.maxId);
    helper.a(state, "sinceId", target.sinceId);
    helper.a(state, "isRefreshFromTop", target.isRefreshFromTop);
    helper.a(state, "firstLoad", target.firstLoad);
  }
}
