/*
 * Fills the name, state and order time views of an OrderAdapter.ViewHolder from a row view by id,
 * and reset clears all three. A missing id makes findRequiredView fail with the quoted field name.
 */
package com.ixdaro.wxyd.ui.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixdaro.wxyd.R;

public class OrderAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final OrderAdapter.ViewHolder target, Object source) {
    target.nameView = (TextView) finder.findRequiredView(source, R.id.tvName, "field 'nameView'");
    target.stateView = (TextView) finder.findRequiredView(source, R.id.tvState, "field 'stateView'");
    target.orderTimeView = (TextView) finder.findRequiredView(source, R.id.tvOrderTime, "field 'orderTimeView'");
  }

  public static void reset(OrderAdapter.ViewHolder target) {
    target.nameView = null;
    target.stateView = null;
    target.orderTimeView = null;
  }
}
