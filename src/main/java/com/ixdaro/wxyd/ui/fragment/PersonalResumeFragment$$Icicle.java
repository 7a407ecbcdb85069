/*
 * Saves and restores PersonalResumeFragment's leader, sinceId, maxId and refreshFromTop through a
 * Bundle, using keys built by the helper from its class-name prefix. save calls super before
 * writing these fields, and restore reads them before calling super. restore returns at once on a
 * null bundle and leaves the fields as they are. The flag is stored under "isRefreshFromTop",
 * which is not its field name.
 */
package com.ixdaro.wxyd.ui.fragment;

import android.os.Bundle;

import com.ixdaro.wxyd.model.Leader;

import icepick.Injector;

public class PersonalResumeFragment$$Icicle<T extends PersonalResumeFragment> extends Injector.Object<T> {

    private static final Injector.Helper HELPER
            = new Injector.Helper("com.ixdaro.wxyd.ui.fragment.PersonalResumeFragment$$Icicle.");

    @Override
    public void restore(T target, Bundle state) {
        if (state == null) {
            return;
        }
        target.leader = (Leader) HELPER.getParcelable(state, "leader");
        target.sinceId = HELPER.getLong(state, "sinceId");
        target.maxId = HELPER.getLong(state, "maxId");
        target.refreshFromTop = HELPER.getBoolean(state, "isRefreshFromTop");
        super.restore(target, state);
    }

    @Override
    public void save(T target, Bundle state) {
        super.save(target, state);
        HELPER.putParcelable(state, "leader", target.leader);
        HELPER.putLong(state, "sinceId", target.sinceId);
        HELPER.putLong(state, "maxId", target.maxId);
        HELPER.putBoolean(state, "isRefreshFromTop", target.refreshFromTop);
    }
}
