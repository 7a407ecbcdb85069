/*
 * Binds OrderActivity's toolbar and six text views to the views with matching ids in the given
 * source, and clears them again. inject uses findRequiredView, which throws when an id is missing,
 * so each field is set before OrderActivity uses it; reset sets all seven fields to null so the
 * activity keeps no view references afterwards.
 */
package com.ixdaro.wxyd.ui.activity;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixdaro.wxyd.R;

public class OrderActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final OrderActivity target, Object source) {
    // The string names the field in the error raised when the view is missing from the layout.
    target.mToolbar = (Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.nameView = (TextView) finder.findRequiredView(source, R.id.tvName, "field 'nameView'");
    target.orderIdView = (TextView) finder.findRequiredView(source, R.id.tvOrderId, "field 'orderIdView'");
    target.priceView = (TextView) finder.findRequiredView(source, R.id.tvPrice, "field 'priceView'");
    target.periodView = (TextView) finder.findRequiredView(source, R.id.tvPeriod, "field 'periodView'");
    target.orderDateView = (TextView) finder.findRequiredView(source, R.id.tvOrderDate, "field 'orderDateView'");
    target.stateView = (TextView) finder.findRequiredView(source, R.id.tvState, "field 'stateView'");
  }

  /**
   * Drops every bound view at once so none outlives the layout it came from.
   */
  public static void reset(OrderActivity target) {
    target.mToolbar = null;
    target.nameView = null;
    target.orderIdView = null;
    target.priceView = null;
    target.periodView = null;
    target.orderDateView = null;
    target.stateView = null;
  }
}
