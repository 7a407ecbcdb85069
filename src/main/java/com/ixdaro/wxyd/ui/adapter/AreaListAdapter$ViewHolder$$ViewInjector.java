/*
 * Binds the name and extra-info text views of a city row to AreaListAdapter.ViewHolder by resource
 * id; reset clears both fields to null.
 */
package com.ixdaro.wxyd.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixdaro.wxyd.R;

public class AreaListAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.ixdaro.wxyd.ui.adapter.AreaListAdapter.ViewHolder target, Object source) {
    View view;
    // Each lookup is required, so a row layout without one of these ids fails at injection.
    view = finder.findRequiredView(source, R.id.tvAreaName, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvExtraInfo, "field 'extraInfo'");
    target.extraInfo = (TextView) view;
  }

  public static void reset(com.ixdaro.wxyd.ui.adapter.AreaListAdapter.ViewHolder target) {
    target.name = null;
    target.extraInfo = null;
  }
}
