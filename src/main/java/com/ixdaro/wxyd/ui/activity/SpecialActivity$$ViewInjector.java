/*
 * Binds SpecialActivity's toolbar field to the toolbar view by id when inject runs, throwing if
 * the layout lacks that id; reset clears the field again.
 */
package com.ixdaro.wxyd.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.ixdaro.wxyd.R;

public class SpecialActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.ixdaro.wxyd.ui.activity.SpecialActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
  }

  public static void reset(com.ixdaro.wxyd.ui.activity.SpecialActivity target) {
    target.toolbar = null;
  }
}
