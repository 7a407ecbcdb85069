/*
 * Copies the activity's last update time into a state Bundle on save and back into the field on
 * restore, each alongside the superclass's own state; a null Bundle on restore leaves the field
 * untouched.
 */
package com.ixdaro.wxyd.ui.activity;

import android.os.Bundle;

import icepick.Injector;

public class WeatherActivity$$Icicle<T extends WeatherActivity> extends Injector.Object<T> {
  private static final Injector.Helper HELPER = new Injector.Helper("com.ixdaro.wxyd.ui.activity.WeatherActivity$$Icicle.");

  @Override public void restore(T target, Bundle state) {
    if (state == null) {
      return;
    }
    target.lastUpdateTimeMills = HELPER.getLong(state, "lastUpdateTimeMills");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    HELPER.putLong(state, "lastUpdateTimeMills", target.lastUpdateTimeMills);
  }
}
