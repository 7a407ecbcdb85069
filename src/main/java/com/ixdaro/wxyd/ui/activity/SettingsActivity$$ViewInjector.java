/*
 * Binds the settings screen's toolbar to the activity's toolbar field, and reset clears it to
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
public class SettingsActivity$$ViewInjector {

    public static void inject(ButterKnife.Finder finder, final SettingsActivity target, Object source) {
        // The layout must contain R.id.toolbar, or the required lookup fails.
        target.toolbar = (Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    }

    public static void reset(SettingsActivity target) {
        target.toolbar = null;
    }

}
