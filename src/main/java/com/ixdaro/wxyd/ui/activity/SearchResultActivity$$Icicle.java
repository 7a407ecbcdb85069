package com.ixdaro.wxyd.ui.activity;

import android.os.Bundle;

import icepick.Injector;

@SuppressWarnings({
        "nls",
        "RedundantCast",
        "unchecked"
})
public class SearchResultActivity$$Icicle<T extends SearchResultActivity> extends Injector.Object<T> {

    // Prefixes bundle keys with the class name.
    private static final Injector.Helper H = new Injector.Helper(
            "com.ixdaro.wxyd.ui.activity.SearchResultActivity$$Icicle.");

    @Override public void restore(final T target, Bundle wrapped) {
        if (wrapped == null) return;

        Bundle bundle = (Bundle) wrapped;

        // Only pageNo is restored. searchParams come back from the intent, but adapter rows do
        // not, so after recreation paging continues past results no longer shown.
        target.pageNo = H.getInt(bundle, "pageNo");

        super.restore(target, wrapped);
    }

    @Override public void save(final T target, Bundle wrapped) {
        super.save(target, wrapped);

        Bundle bundle = (Bundle) wrapped;

        H.putInt(bundle, "pageNo", target.pageNo);

    }
}
