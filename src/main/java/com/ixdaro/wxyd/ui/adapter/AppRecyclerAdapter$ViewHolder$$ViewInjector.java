/*
 * Binds the icon, name and summary views of an app grid row to the matching
 * AppRecyclerAdapter.ViewHolder fields by resource id; reset sets those same three fields back to
 * null.
 */
package com.ixdaro.wxyd.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixdaro.wxyd.R;

public class AppRecyclerAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.ixdaro.wxyd.ui.adapter.AppRecyclerAdapter.ViewHolder target, Object source) {
    View view;
    // The description string names the field in the error ButterKnife raises when the required
    // view is absent from the row.
    view = finder.findRequiredView(source, R.id.ivAppIcon, "field 'icon'");
    target.icon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tvAppName, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvAppIntroduction, "field 'summary'");
    target.summary = (TextView) view;
  }

  public static void reset(com.ixdaro.wxyd.ui.adapter.AppRecyclerAdapter.ViewHolder target) {
    target.icon = null;
    target.name = null;
    target.summary = null;
  }
}
