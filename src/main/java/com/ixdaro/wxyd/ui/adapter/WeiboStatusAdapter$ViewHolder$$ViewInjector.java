/*
 * Looks up each view of a weibo status list row by id and stores it in the matching ViewHolder
 * field, and can clear those fields again. inject must run on a row view before the holder's
 * fields are used. reset undoes it by setting every field to null, after which the holder needs a
 * new inject before any binding.
 */
package com.ixdaro.wxyd.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.view.NoScrollGridView;

/**
 * Binds each ViewHolder field to its view id. findRequiredView fails if the layout lacks an id, so
 * every id here must exist in listitem_weibo.
 */
public class WeiboStatusAdapter$ViewHolder$$ViewInjector {
  /**
   * finder resolves each id within source, and the quoted string names the field, so a missing
   * view is reported by field name. Each result is cast to the field's declared type, so an id
   * whose view has another type fails here with a ClassCastException rather than later during
   * binding.
   */
  public static void inject(ButterKnife.Finder finder, com.ixdaro.wxyd.ui.adapter.WeiboStatusAdapter.ViewHolder target, Object source) {
      target.avatar = (ImageView) finder.findRequiredView(source, R.id.ivAvatar, "field 'avatar'");
      target.screenName = (TextView) finder.findRequiredView(source, R.id.tvScreenName, "field 'screenName'");
      target.time = (TextView) finder.findRequiredView(source, R.id.tvTime, "field 'time'");
      target.text = (TextView) finder.findRequiredView(source, R.id.tvText, "field 'text'");
      target.retweetedScreenName = (TextView) finder.findRequiredView(source, R.id.tvRetweetedScreenName, "field 'retweetedScreenName'");
      target.retweetedText = (TextView) finder.findRequiredView(source, R.id.tvRetweetedText, "field 'retweetedText'");
      target.retweetedSource = (TextView) finder.findRequiredView(source, R.id.tvRetweetedSource, "field 'retweetedSource'");
      target.retweetedFavourCount = (TextView) finder.findRequiredView(source, R.id.tvRetweetedFavourCount, "field 'retweetedFavourCount'");
      target.retweetedRetweetedCount = (TextView) finder.findRequiredView(source, R.id.tvRetweetedRetweetedCount, "field 'retweetedRetweetedCount'");
      target.retweetedCommentsCount = (TextView) finder.findRequiredView(source, R.id.tvRetweetedCommentsCount, "field 'retweetedCommentsCount'");
      target.retweetedLayout = (LinearLayout) finder.findRequiredView(source, R.id.layoutRetweeted, "field 'retweetedLayout'");
      target.source = (TextView) finder.findRequiredView(source, R.id.tvSource, "field 'source'");
      target.favourCount = (TextView) finder.findRequiredView(source, R.id.tvFavourCount, "field 'favourCount'");
      target.retweetedCount = (TextView) finder.findRequiredView(source, R.id.tvRetweetedCount, "field 'retweetedCount'");
      target.commentsCount = (TextView) finder.findRequiredView(source, R.id.tvCommentsCount, "field 'commentsCount'");
      // Both picture grids must be NoScrollGridView in the layout, not a plain GridView, or this
      // cast fails.
      target.picGrid = (NoScrollGridView) finder.findRequiredView(source, R.id.gridPics, "field 'picGrid'");
      target.retweetedPicGrid = (NoScrollGridView) finder.findRequiredView(source, R.id.gridRetweetedPics, "field 'retweetedPicGrid'");
  }

  /**
   * Sets all 17 fields that inject filled back to null, dropping the holder's references to the
   * row's views; binding a holder reset this way throws NullPointerException unless it is injected
   * again.
   */
  public static void reset(com.ixdaro.wxyd.ui.adapter.WeiboStatusAdapter.ViewHolder target) {
    target.avatar = null;
    target.screenName = null;
    target.time = null;
    target.text = null;
    target.retweetedScreenName = null;
    target.retweetedText = null;
    target.retweetedSource = null;
    target.retweetedFavourCount = null;
    target.retweetedRetweetedCount = null;
    target.retweetedCommentsCount = null;
    target.retweetedLayout = null;
    target.source = null;
    target.favourCount = null;
    target.retweetedCount = null;
    target.commentsCount = null;
    target.picGrid = null;
    target.retweetedPicGrid = null;
  }
}
