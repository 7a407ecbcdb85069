package com.ixdaro.wxyd.ui.adapter;

import butterknife.ButterKnife;

import com.ixdaro.wxyd.R;

/**
 * Fills the holder's fields from the row view; every view is required, so a layout missing one of
 * these ids fails here.
 */
public class PushNewsCursorAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PushNewsCursorAdapter.ViewHolder target, Object source) {
    // The quoted field names only label the error message and need not match the holder's field
    // names.
    target.image = (android.widget.ImageView) finder.findRequiredView(source, R.id.ivImage, "field 'mIvImage'");
    target.title = (android.widget.TextView) finder.findRequiredView(source, R.id.tvTitle, "field 'mTvTitle'");
    target.summary = (android.widget.TextView) finder.findRequiredView(source, R.id.tvAbstract, "field 'mTvAbstract'");
    target.commentsCount = (android.widget.TextView) finder.findRequiredView(source, R.id.tvCommentsCount, "field 'mTvCommentsCount'");
    target.time = (android.widget.TextView) finder.findRequiredView(source, R.id.tvTime, "field 'mTvTime'");
  }

  /**
   * Clears every view reference the holder took in inject.
   */
  public static void reset(PushNewsCursorAdapter.ViewHolder target) {
    target.image = null;
    target.title = null;
    target.summary = null;
    target.commentsCount = null;
    target.time = null;
  }
}
