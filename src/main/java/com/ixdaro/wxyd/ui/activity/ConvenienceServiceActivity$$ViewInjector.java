/*
 * On inject, binds the view with id R.id.recyclerView into ConvenienceServiceActivity.recyclerView
 * as a RecyclerView; findRequiredView throws when that view is missing. On reset, clears the
 * field.
 */
package com.ixdaro.wxyd.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ixdaro.wxyd.R;

public class ConvenienceServiceActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ConvenienceServiceActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
  }

  public static void reset(ConvenienceServiceActivity target) {
    target.recyclerView = null;
  }
}
