/*
 * Saves the search fragment's chosen source string and date picker flag into a Bundle and restores
 * them, each under a fixed class prefix plus a key, and lets the superclass injector handle
 * inherited state.
 */
package com.ixdaro.wxyd.ui.fragment;

import android.os.Bundle;

import icepick.Injector;

public class SearchFragment$$Icicle<T extends SearchFragment> extends Injector.Object<T> {
  private static final Injector.Helper H = new Injector.Helper("com.ixdaro.wxyd.ui.fragment.SearchFragment$$Icicle.");

  @Override
  public void restore(T target, Bundle state) {
    // A null Bundle means nothing was saved, so both fields keep their current values.
    if (state == null) {
      return;
    }
    target.sourceString = H.getString(state, "sourceString");
    // The key is currentDatePickerFlag rather than the field name, so save and restore must keep
    // using the same string.
    target.datePickerFlag = H.getInt(state, "currentDatePickerFlag");
    super.restore(target, state);
  }

  @Override
  public void save(T target, Bundle state) {
    super.save(target, state);
    H.putString(state, "sourceString", target.sourceString);
    H.putInt(state, "currentDatePickerFlag", target.datePickerFlag);
  }
}
