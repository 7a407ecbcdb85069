/*
 * Saves layoutId and dateString of a NewspaperLayoutFragment into a state Bundle and restores
 * them, using keys prefixed by this class's name. restore does nothing on a null Bundle, and both
 * methods chain to the superclass injector.
 */
package com.ixdaro.wxyd.ui.fragment;

import android.os.Bundle;

import icepick.Injector;

public class NewspaperLayoutFragment$$Icicle<T extends NewspaperLayoutFragment> extends Injector.Object<T> {

    private static final Injector.Helper HELPER = new Injector.Helper("com.ixdaro.wxyd.ui.fragment.NewspaperLayoutFragment$$Icicle.");

    @Override public void restore(T target, Bundle state) {
        if (state == null) return;
        target.layoutId = HELPER.getString(state, "layoutId");
        target.dateString = HELPER.getString(state, "dateString");
        super.restore(target, state);
    }

    @Override public void save(T target, Bundle state) {
        super.save(target, state);
        HELPER.putString(state, "layoutId", target.layoutId);
        HELPER.putString(state, "dateString", target.dateString);
    }
}
