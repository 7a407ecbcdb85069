/*
 * Saves and restores the issue screen's newspaper name, id and selected date in a Bundle through
 * Icepick's helper, which is built with this class name as a key prefix, so these fields survive
 * the activity being recreated.
 */
package com.ixdaro.wxyd.ui.activity;

import android.os.Bundle;

import icepick.Injector;

public class NewspaperIssueActivity$$Icicle<T extends com.ixdaro.wxyd.ui.activity.NewspaperIssueActivity> extends Injector.Object<T> {
  private static final Injector.Helper H = new Injector.Helper("com.ixdaro.wxyd.ui.activity.NewspaperIssueActivity$$Icicle.");

  @Override
  public void restore(T target, Bundle state) {
    // A null Bundle leaves every field as it was.
    if (state == null) {
      return;
    }
    target.newspaperName = H.getString(state, "newspaperName");
    target.newspaperId = H.getLong(state, "newspaperId");
    target.selectedDate = H.getString(state, "selectedDate");
    super.restore(target, state);
  }

  @Override
  public void save(T target, Bundle state) {
    super.save(target, state);
    H.putString(state, "newspaperName", target.newspaperName);
    H.putLong(state, "newspaperId", target.newspaperId);
    H.putString(state, "selectedDate", target.selectedDate);
  }
}
