/*
 * Wires the seventeen widgets of a weibo list row into the adapter's holder. inject looks each one
 * up by view id in the source and casts it to ImageView, TextView, LinearLayout or GridView. reset
 * sets every field back to null. The own-post fields and the retweeted-post fields form parallel
 * groups of name, text, source, counts and picture grid.
 */
package com.ixdaro.wxyd.ui.adapter;

import butterknife.ButterKnife;

import com.ixdaro.wxyd.R;

public class WeiboRecyclerAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final WeiboRecyclerAdapter.ViewHolder target, Object source) {
    // Every lookup goes through findRequiredView, which raises an error naming the field when the
    // id is absent. The row layout must therefore contain every id listed here.
    target.avatar = (android.widget.ImageView) finder.findRequiredView(source, R.id.ivAvatar, "field 'avatar'");
    target.screenName = (android.widget.TextView) finder.findRequiredView(source, R.id.tvScreenName, "field 'screenName'");
    target.time = (android.widget.TextView) finder.findRequiredView(source, R.id.tvTime, "field 'time'");
    target.text = (android.widget.TextView) finder.findRequiredView(source, R.id.tvText, "field 'text'");
    target.retweetedScreenName = (android.widget.TextView) finder.findRequiredView(source, R.id.tvRetweetedScreenName, "field 'retweetedScreenName'");
    target.retweetedText = (android.widget.TextView) finder.findRequiredView(source, R.id.tvRetweetedText, "field 'retweetedText'");
    target.retweetedSource = (android.widget.TextView) finder.findRequiredView(source, R.id.tvRetweetedSource, "field 'retweetedSource'");
    target.retweetedFavourCount = (android.widget.TextView) finder.findRequiredView(source, R.id.tvRetweetedFavourCount, "field 'retweetedFavourCount'");
    // The retweeted repost count is bound to tvRetweetedRetweetedCount, while the post's own
    // repostCount further down is bound to tvRetweetedCount. Field names and id names don't line
    // up, so go by the id when editing the layout.
    target.retweetedRepostCount = (android.widget.TextView) finder.findRequiredView(source, R.id.tvRetweetedRetweetedCount, "field 'retweetedRepostCount'");
    target.retweetedCommentsCount = (android.widget.TextView) finder.findRequiredView(source, R.id.tvRetweetedCommentsCount, "field 'retweetedCommentsCount'");
    // This container holds the whole retweet block, which the adapter shows or hides as one unit.
    target.retweetedLayout = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.layoutRetweeted, "field 'retweetedLayout'");
    target.source = (android.widget.TextView) finder.findRequiredView(source, R.id.tvSource, "field 'source'");
    target.favourCount = (android.widget.TextView) finder.findRequiredView(source, R.id.tvFavourCount, "field 'favourCount'");
    target.repostCount = (android.widget.TextView) finder.findRequiredView(source, R.id.tvRetweetedCount, "field 'repostCount'");
    target.commentsCount = (android.widget.TextView) finder.findRequiredView(source, R.id.tvCommentsCount, "field 'commentsCount'");
    // The two GridViews show the post's pictures and the retweet's pictures respectively.
    target.pics = (android.widget.GridView) finder.findRequiredView(source, R.id.gridPics, "field 'pics'");
    target.retweetedPics = (android.widget.GridView) finder.findRequiredView(source, R.id.gridRetweetedPics, "field 'retweetedPics'");
  }

  /**
   * Clears the fields in the same order as inject, dropping the holder's references to the row's
   * views.
   */
  public static void reset(WeiboRecyclerAdapter.ViewHolder target) {
    target.avatar = null;
    target.screenName = null;
    target.time = null;
    target.text = null;
    target.retweetedScreenName = null;
    target.retweetedText = null;
    target.retweetedSource = null;
    target.retweetedFavourCount = null;
    target.retweetedRepostCount = null;
    target.retweetedCommentsCount = null;
    target.retweetedLayout = null;
    target.source = null;
    target.favourCount = null;
    target.repostCount = null;
    target.commentsCount = null;
    target.pics = null;
    target.retweetedPics = null;
  }
}
