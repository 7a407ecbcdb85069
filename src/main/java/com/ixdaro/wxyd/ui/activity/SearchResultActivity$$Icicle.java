/*
 * Keeps the search results page counter across state saving. save writes pageNo into the bundle
 * and restore reads it back. A null bundle leaves pageNo unchanged.
 */
package com.ixdaro.wxyd.ui.activity;

import android.os.Bundle;

import icepick.Injector;

@SuppressWarnings({
        "nls",
        "unchecked"
})
public class SearchResultActivity$$Icicle<T extends SearchResultActivity> extends Injector.Object<T> {

    private static final Injector.Helper H = new Injector.Helper(
            "com.ixdaro.wxyd.ui.activity.SearchResultActivity$$Icicle.");

    @Override public void restore(final T target, Bundle bundle) {
        if (bundle == null) return;

        // The counter is restored first, and then the parent's values.
        target.pageNo = H.getInt(bundle, "pageNo");

        super.restore(target, bundle);
    }

    @Override public void save(final T target, Bundle bundle) {
        super.save(target, bundle);

        H.putInt(bundle, "pageNo", target.pageNo);

    }
}
