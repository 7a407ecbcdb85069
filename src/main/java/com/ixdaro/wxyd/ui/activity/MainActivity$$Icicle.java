package com.ixdaro.wxyd.ui.activity;

import android.os.Bundle;

import icepick.Injector;

/**
 * Saves and restores the MainActivity fields kept across recreation. The bundle keys here must
 * match between save and restore.
 */
public class MainActivity$$Icicle<T extends MainActivity> extends Injector.Object<T> {
  private static final Injector.Helper H = new Injector.Helper("com.ixdaro.wxyd.ui.activity.MainActivity$$Icicle.");

  @Override public void restore(T target, Bundle state) {
    // A null bundle means a fresh start, so the field defaults stay as they are.
    if (state == null) return;
    target.currentContentFragmentTag = H.d(state, "mCurrentContentFragmentTag");
    target.currentSection = H.b(state, "mCurrentSection");
    target.firstBackPressedTime = H.c(state, "firstBackPressedTime");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.a(state, "mCurrentContentFragmentTag", target.currentContentFragmentTag);
    H.a(state, "mCurrentSection", target.currentSection);
    H.a(state, "firstBackPressedTime", target.firstBackPressedTime);
  }
}
