/*
 * Binds the image, title, comment count and time views of a popular activity row into
 * PopularActivityAdapter.ViewHolder by id, and reset clears them. These ids are the listitem_news
 * ids also used by the news adapters.
 */
package com.ixdaro.wxyd.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixdaro.wxyd.R;

public class PopularActivityAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PopularActivityAdapter.ViewHolder target, Object source) {
    target.imageView = (ImageView) finder.findRequiredView(source, R.id.ivImage, "field 'imageView'");
    target.titleView = (TextView) finder.findRequiredView(source, R.id.tvTitle, "field 'titleView'");
    target.commentsCountView = (TextView) finder.findRequiredView(source, R.id.tvCommentsCount, "field 'commentsCountView'");
    target.timeView = (TextView) finder.findRequiredView(source, R.id.tvTime, "field 'timeView'");
  }

  public static void reset(PopularActivityAdapter.ViewHolder target) {
    target.imageView = null;
    target.titleView = null;
    target.commentsCountView = null;
    target.timeView = null;
  }
}
