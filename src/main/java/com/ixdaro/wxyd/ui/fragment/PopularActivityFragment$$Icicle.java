/*
 * Saves and restores PopularActivityFragment's paging state (maxId, sinceId, refreshFromTop) in a
 * Bundle through Icepick, under keys prefixed with this class name; restore does nothing when the
 * bundle is null.
 */
package com.ixdaro.wxyd.ui.fragment;

import android.os.Bundle;

import icepick.Injector;

public class PopularActivityFragment$$Icicle<T extends PopularActivityFragment> extends Injector.Object<T> {

	private static final Injector.Helper H = new Injector.Helper("com.ixdaro.wxyd.ui.fragment.PopularActivityFragment$$Icicle.");

	@Override public void restore(T target, Bundle state) {
		if (state == null) {
			return;
		}
		target.maxId = H.getString(state, "maxId");
		target.sinceId = H.getString(state, "sinceId");
		// The bundle key differs from the field name, so save and restore must keep using the same
		// "isRefreshFromTop" key.
		target.refreshFromTop = H.getBoolean(state, "isRefreshFromTop");
		super.restore(target, state);
	}

	@Override public void save(T target, Bundle state) {
		super.save(target, state);
		H.putString(state, "maxId", target.maxId);
		H.putString(state, "sinceId", target.sinceId);
		H.putBoolean(state, "isRefreshFromTop", target.refreshFromTop);
	}
}
