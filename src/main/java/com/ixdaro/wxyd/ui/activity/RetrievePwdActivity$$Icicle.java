package com.ixdaro.wxyd.ui.activity;

import android.os.Bundle;

import icepick.Injector;

@SuppressWarnings({
        "nls",
        "unchecked"
})
public class RetrievePwdActivity$$Icicle<T extends RetrievePwdActivity> extends Injector.Object<T> {

    // The helper is built with this class's name string, which it uses with each key below when
    // reading and writing the bundle.
    private static final Injector.Helper H = new Injector.Helper(
            "com.ixdaro.wxyd.ui.activity.RetrievePwdActivity$$Icicle.");

    @Override public void restore(final T target, Bundle bundle) {
        if (bundle == null) return;

        // The fields are read here first, and then the parent's values are restored.
        target.currentStep = H.getInt(bundle, "currentStep");
        target.securityQuestion1 = H.getString(bundle, "securityQuestion1");
        target.securityQuestion2 = H.getString(bundle, "securityQuestion2");
        target.token = H.getString(bundle, "token");

        super.restore(target, bundle);
    }

    @Override public void save(final T target, Bundle bundle) {
        // The parent's values are written first, and then this class's four fields are added to
        // the bundle.
        super.save(target, bundle);

        H.putInt(bundle, "currentStep", target.currentStep);
        H.putString(bundle, "securityQuestion1", target.securityQuestion1);
        H.putString(bundle, "securityQuestion2", target.securityQuestion2);
        H.putString(bundle, "token", target.token);

    }
}
