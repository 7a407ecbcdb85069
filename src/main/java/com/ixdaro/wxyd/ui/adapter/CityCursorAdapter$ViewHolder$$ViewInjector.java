/*
 * Connects a city row holder to its layout: inject looks up the name view and the extra-info view,
 * both required, and stores them in the holder; reset sets both back to null.
 */
package com.ixdaro.wxyd.ui.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixdaro.wxyd.R;

public class CityCursorAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CityCursorAdapter.ViewHolder target, Object source) {
    target.nameText = (TextView) finder.findRequiredView(source, R.id.tvAreaName, "field 'nameText'");

    target.extraText = (TextView) finder.findRequiredView(source, R.id.tvExtraInfo, "field 'extraText'");
  }

  public static void reset(CityCursorAdapter.ViewHolder target) {
    target.nameText = null;

    target.extraText = null;
  }
}
