/*
 * Saves and restores the fragment's draft, attachment counter and reply-paging state (refresh
 * direction, since and max ids) through a Bundle, so a recreated fragment keeps its draft and list
 * position. save writes superclass state first and then its own fields, while restore fills its
 * own fields first and then the superclass state.
 */
package com.ixdaro.wxyd.ui.fragment;

import android.os.Bundle;

import com.ixdaro.wxyd.model.NewsDraft;

import icepick.Injector;

public class DiscloseNewsFragment$$Icicle<T extends DiscloseNewsFragment> extends Injector.Object<T> {
  private static final Injector.Helper H = new Injector.Helper("com.ixdaro.wxyd.ui.fragment.DiscloseNewsFragment$$Icicle.");

  @Override public void restore(T target, Bundle state) {
    // A null bundle means a fresh start, so every field keeps its initial value; newsDraft stays
    // null and onCreate builds a new draft.
    if (state == null) {
      return;
    }
    target.newsDraft = (NewsDraft) H.getParcelable(state, "mNewsDraft");
    target.maxAssetNumber = H.getInt(state, "maxAssetNumber");
    target.isRefreshFromTop = H.getBoolean(state, "isRefreshFromTop");
    target.sinceId = H.getLong(state, "sinceId");
    target.maxId = H.getLong(state, "maxId");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putParcelable(state, "mNewsDraft", target.newsDraft);
    H.putInt(state, "maxAssetNumber", target.maxAssetNumber);
    H.putBoolean(state, "isRefreshFromTop", target.isRefreshFromTop);
    H.putLong(state, "sinceId", target.sinceId);
    H.putLong(state, "maxId", target.maxId);
  }
}
