/*
 * Binds SubscribeActivity's toolbar, name, price and period text views and submit button by id
 * when ButterKnife.inject runs. reset nulls all five.
 */
package com.ixdaro.wxyd.ui.activity;

import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixdaro.wxyd.R;

public class SubscribeActivity$$ViewInjector {
  /**
   * Every lookup is required. A layout missing one of these ids fails here with a message naming
   * the field, before onCreate touches the views.
   */
  public static void inject(ButterKnife.Finder finder, final SubscribeActivity target, Object source) {
    target.mToolbar = (Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.nameView = (TextView) finder.findRequiredView(source, R.id.tvName, "field 'nameView'");
    target.priceView = (TextView) finder.findRequiredView(source, R.id.tvPrice, "field 'priceView'");
    target.periodView = (TextView) finder.findRequiredView(source, R.id.tvPeriod, "field 'periodView'");
    target.submitButton = (Button) finder.findRequiredView(source, R.id.btnSubmit, "field 'submitButton'");
  }

  public static void reset(SubscribeActivity target) {
    target.mToolbar = null;
    target.nameView = null;
    target.priceView = null;
    target.periodView = null;
    target.submitButton = null;
  }
}
