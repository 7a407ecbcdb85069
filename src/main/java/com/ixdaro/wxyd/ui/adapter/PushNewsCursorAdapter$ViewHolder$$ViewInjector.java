/*
 * Fills the five widget fields of the push-news row holder by looking each one up by view id in
 * the source and casting it. reset sets all five fields back to null.
 */
package com.ixdaro.wxyd.ui.adapter;

import butterknife.ButterKnife;

import com.ixdaro.wxyd.R;

public class PushNewsCursorAdapter$ViewHolder$$ViewInjector {
  /**
   * findRequiredView gets a field description that appears in the error it raises when an id is
   * missing. The casts assume each id names an ImageView or TextView in the row layout.
   */
  public static void inject(ButterKnife.Finder finder, final PushNewsCursorAdapter.ViewHolder target, Object source) {
    target.image = (android.widget.ImageView) finder.findRequiredView(source, R.id.ivImage, "field 'image'");
    target.title = (android.widget.TextView) finder.findRequiredView(source, R.id.tvTitle, "field 'title'");
    target.summary = (android.widget.TextView) finder.findRequiredView(source, R.id.tvAbstract, "field 'summary'");
    target.commentsCount = (android.widget.TextView) finder.findRequiredView(source, R.id.tvCommentsCount, "field 'commentsCount'");
    target.time = (android.widget.TextView) finder.findRequiredView(source, R.id.tvTime, "field 'time'");
  }

  public static void reset(PushNewsCursorAdapter.ViewHolder target) {
    target.image = null;
    target.title = null;
    target.summary = null;
    target.commentsCount = null;
    target.time = null;
  }
}
