/*
 * Connects a favorites row holder to its layout: inject looks up the required title, time and
 * thumbnail views by id and stores them, and reset sets all three fields back to null.
 */
package com.ixdaro.wxyd.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixdaro.wxyd.R;

public class FavoritesCursorAdapter$Holder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FavoritesCursorAdapter.Holder target, Object source) {
    target.titleView = (TextView) finder.findRequiredView(source, R.id.tvTitle, "field 'titleView'");

    target.timeView = (TextView) finder.findRequiredView(source, R.id.tvTime, "field 'timeView'");

    target.thumbView = (ImageView) finder.findRequiredView(source, R.id.ivImage, "field 'thumbView'");
  }

  public static void reset(FavoritesCursorAdapter.Holder target) {
    target.titleView = null;

    target.timeView = null;

    target.thumbView = null;
  }
}
