/*
 * Binds the six child views of a news list row into a NewsItemCursorAdapter.ViewHolder, and reset
 * clears them again. inject looks up each view by its id through the given finder.
 */
package com.ixdaro.wxyd.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixdaro.wxyd.R;

public class NewsItemCursorAdapter$ViewHolder$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, whose last argument names the field in the error
   * raised when the row layout lacks that id. A layout without ivTag therefore fails at injection,
   * not later when the holder is used.
   */
  public static void inject(ButterKnife.Finder finder, final NewsItemCursorAdapter.ViewHolder target, Object source) {
    target.imageView = (ImageView) finder.findRequiredView(source, R.id.ivImage, "field 'imageView'");
    target.titleView = (TextView) finder.findRequiredView(source, R.id.tvTitle, "field 'titleView'");
    target.abstractView = (TextView) finder.findRequiredView(source, R.id.tvAbstract, "field 'abstractView'");
    target.commentsCountView = (TextView) finder.findRequiredView(source, R.id.tvCommentsCount, "field 'commentsCountView'");
    target.timeView = (TextView) finder.findRequiredView(source, R.id.tvTime, "field 'timeView'");
    target.tagImageView = (ImageView) finder.findRequiredView(source, R.id.ivTag, "field 'tagImageView'");
  }

  /**
   * Drops the holder's references to the row views by setting every field back to null.
   */
  public static void reset(NewsItemCursorAdapter.ViewHolder target) {
    target.imageView = null;
    target.titleView = null;
    target.abstractView = null;
    target.commentsCountView = null;
    target.timeView = null;
    target.tagImageView = null;
  }
}
