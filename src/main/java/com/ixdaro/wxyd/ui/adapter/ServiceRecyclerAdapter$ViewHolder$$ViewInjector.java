/*
 * Binds the icon, name and summary widgets of a service grid cell into its holder by view id,
 * failing if any id is absent. reset nulls the three fields again.
 */
package com.ixdaro.wxyd.ui.adapter;

import butterknife.ButterKnife;

import com.ixdaro.wxyd.R;

public class ServiceRecyclerAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ServiceRecyclerAdapter.ViewHolder target, Object source) {
    target.icon = (android.widget.ImageView) finder.findRequiredView(source, R.id.ivAppIcon, "field 'icon'");
    target.name = (android.widget.TextView) finder.findRequiredView(source, R.id.tvAppName, "field 'name'");
    target.summary = (android.widget.TextView) finder.findRequiredView(source, R.id.tvAppIntroduction, "field 'summary'");
  }

  public static void reset(ServiceRecyclerAdapter.ViewHolder target) {
    target.icon = null;
    target.name = null;
    target.summary = null;
  }
}
