/*
 * Saves and restores the layout pager's newspaper id, date text and current page in a Bundle
 * through Icepick's helper, which is built with this class name as a key prefix.
 */
package com.ixdaro.wxyd.ui.activity;

import android.os.Bundle;

import icepick.Injector;

public class NewspaperLayoutActivity$$Icicle<T extends com.ixdaro.wxyd.ui.activity.NewspaperLayoutActivity> extends Injector.Object<T> {
  private static final Injector.Helper H = new Injector.Helper("com.ixdaro.wxyd.ui.activity.NewspaperLayoutActivity$$Icicle.");

  @Override
  public void restore(T target, Bundle state) {
    // A null Bundle leaves every field as it was.
    if (state == null) {
      return;
    }
    target.newspaperId = H.getLong(state, "newspaperId");
    target.dateString = H.getString(state, "dateString");
    target.currentPosition = H.getInt(state, "currentPosition");
    super.restore(target, state);
  }

  @Override
  public void save(T target, Bundle state) {
    // Superclass state is written first and then the three fields; restore reads the fields first
    // and then calls super.
    super.save(target, state);
    H.putLong(state, "newspaperId", target.newspaperId);
    H.putString(state, "dateString", target.dateString);
    H.putInt(state, "currentPosition", target.currentPosition);
  }
}
