/*
 * Copies three MainActivity fields to and from a Bundle, using keys that start with this class's
 * full name. save writes them after the parent level's state, and restore reads them back before
 * delegating. restore does nothing when the Bundle is null.
 */
package com.ixdaro.wxyd.ui.activity;

import android.os.Bundle;

import icepick.Injector;

public class MainActivity$$Icicle<T extends MainActivity> extends Injector.Object<T> {
  private static final Injector.Helper H = new Injector.Helper("com.ixdaro.wxyd.ui.activity.MainActivity$$Icicle.");

  @Override public void restore(T target, Bundle state) {
    if (state == null) return;
    target.currentContentFragmentTag = H.getString(state, "mCurrentContentFragmentTag");
    target.currentSection = H.getInt(state, "mCurrentSection");
    target.firstBackPressedTime = H.getLong(state, "firstBackPressedTime");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putString(state, "mCurrentContentFragmentTag", target.currentContentFragmentTag);
    H.putInt(state, "mCurrentSection", target.currentSection);
    H.putLong(state, "firstBackPressedTime", target.firstBackPressedTime);
  }
}
