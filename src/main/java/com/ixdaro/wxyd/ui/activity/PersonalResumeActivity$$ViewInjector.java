/*
 * Sets PersonalResumeActivity's toolbar from R.id.toolbar when ButterKnife.inject runs, and fails
 * if the layout lacks that id. reset clears the field again.
 */
package com.ixdaro.wxyd.ui.activity;

import android.support.v7.widget.Toolbar;

import butterknife.ButterKnife;

import com.ixdaro.wxyd.R;

public class PersonalResumeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PersonalResumeActivity target, Object source) {
    target.mToolbar = (Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
  }

  public static void reset(PersonalResumeActivity target) {
    target.mToolbar = null;
  }
}
