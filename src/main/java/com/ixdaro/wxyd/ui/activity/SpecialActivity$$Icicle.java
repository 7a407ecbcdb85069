/*
 * Saves SpecialActivity's categoryId and categoryName into a Bundle and restores them from it,
 * under keys the helper builds from the class-name string and the field name. restore does nothing
 * for a null state and sets the fields before calling the parent restore; save calls the parent
 * first.
 */
package com.ixdaro.wxyd.ui.activity;

import android.os.Bundle;

import icepick.Injector;

public class SpecialActivity$$Icicle<T extends com.ixdaro.wxyd.ui.activity.SpecialActivity> extends Injector.Object<T> {
    private static final Injector.Helper helper = new Injector.Helper("com.ixdaro.wxyd.ui.activity.SpecialActivity$$Icicle.");

    @Override
    public void restore(T target, Bundle state) {
        if (state == null) {
            return;
        }
        target.categoryId = helper.getLong(state, "categoryId");
        target.categoryName = helper.getString(state, "categoryName");
        super.restore(target, state);
    }

    @Override
    public void save(T target, Bundle state) {
        super.save(target, state);
        helper.putLong(state, "categoryId", target.categoryId);
        helper.putString(state, "categoryName", target.categoryName);
    }
}
