/*
 * Saves and restores RightMenuFragment's loggedIn flag in a Bundle through Icepick under the
 * "isLoggedIn" key; restore does nothing when the bundle is null.
 */
package com.ixdaro.wxyd.ui.fragment;

import android.os.Bundle;

import icepick.Injector;

public class RightMenuFragment$$Icicle<T extends RightMenuFragment> extends Injector.Object<T> {

	private static final Injector.Helper H = new Injector.Helper("com.ixdaro.wxyd.ui.fragment.RightMenuFragment$$Icicle.");

	@Override public void restore(T target, Bundle state) {
		if (state == null) {
			return;
		}
		target.loggedIn = H.getBoolean(state, "isLoggedIn");
		super.restore(target, state);
	}

	@Override public void save(T target, Bundle state) {
		super.save(target, state);
		H.putBoolean(state, "isLoggedIn", target.loggedIn);
	}
}
