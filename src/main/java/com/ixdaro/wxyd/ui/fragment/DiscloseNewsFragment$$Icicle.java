package com.ixdaro.wxyd.ui.fragment;

import android.os.Bundle;

import com.ixdaro.wxyd.model.NewsDraft;

import icepick.Injector;

/**
 * Saves and restores the draft and the paging state under fixed keys so they survive recreation of
 * the fragment.
 */
public class DiscloseNewsFragment$$Icicle<T extends DiscloseNewsFragment> extends Injector.Object<T> {
  private static final Injector.Helper H = new Injector.Helper("com.ixdaro.wxyd.ui.fragment.DiscloseNewsFragment$$Icicle.");

  @Override public void restore(T target, Bundle state) {
    // With no saved state, the fields keep their defaults and onCreate makes a new draft.
    if (state == null) {
      return;
    }
    target.newsDraft = (NewsDraft) H.e(state, "mNewsDraft");
    target.maxAssetNumber = H.b(state, "maxAssetNumber");
    target.isRefreshFromTop = H.a(state, "isRefreshFromTop");
    target.sinceId = H.c(state, "sinceId");
    target.maxId = H.c(state, "maxId");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.a(state, "mNewsDraft", target.newsDraft);
    H.a(state, "maxAssetNumber", target.maxAssetNumber);
    H.a(state, "isRefreshFromTop", target.isRefreshFromTop);
    H.a(state, "sinceId", target.sinceId);
    H.a(state, "maxId", target.maxId);
  }
}
