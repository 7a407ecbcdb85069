/*
 * Connects a header holder to its layout: inject looks up the required title view (id text1) in
 * the source and stores it, and reset clears it again.
 */
package com.ixdaro.wxyd.ui.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixdaro.wxyd.R;

public class CityCursorAdapter$HeaderViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CityCursorAdapter.HeaderViewHolder target, Object source) {
    target.titleText = (TextView) finder.findRequiredView(source, R.id.text1, "field 'titleText'");
  }

  public static void reset(CityCursorAdapter.HeaderViewHolder target) {
    target.titleText = null;
  }
}
