/*
 * Connects a feedback row holder to its layout: inject looks up the required title, time and state
 * views by id and stores them, and reset sets all three fields back to null.
 */
package com.ixdaro.wxyd.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixdaro.wxyd.R;

public class FeedbackAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FeedbackAdapter.ViewHolder target, Object source) {
    target.titleView = (TextView) finder.findRequiredView(source, R.id.tvTitle, "field 'titleView'");

    target.timeView = (TextView) finder.findRequiredView(source, R.id.tvTime, "field 'timeView'");

    target.stateView = (ImageView) finder.findRequiredView(source, R.id.ivState, "field 'stateView'");
  }

  public static void reset(FeedbackAdapter.ViewHolder target) {
    target.titleView = null;

    target.timeView = null;

    target.stateView = null;
  }
}
