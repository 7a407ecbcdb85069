/*
 * Binds the toolbar of the search screen to the activity's toolbar field, and reset clears it to
 * null.
 */
package com.ixdaro.wxyd.ui.activity;

import android.support.v7.widget.Toolbar;

import butterknife.ButterKnife;

import com.ixdaro.wxyd.R;

@SuppressWarnings({
        "ResourceType",
        "unchecked"
})
public class SearchActivity$$ViewInjector {

    public static void inject(ButterKnife.Finder finder, final SearchActivity target, Object source) {
        // The layout must contain R.id.toolbar, or the required lookup fails.
        target.toolbar = (Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    }

    public static void reset(SearchActivity target) {
        target.toolbar = null;
    }

}
