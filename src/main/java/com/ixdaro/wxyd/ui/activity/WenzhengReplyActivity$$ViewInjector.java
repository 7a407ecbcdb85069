/*
 * Binds the eight view fields of the reply screen to required views in its inflated layout, and
 * nulls them on reset. inject has to run after the layout is set. A missing id fails with the
 * field name in the message, and a view of the wrong type fails at the cast.
 */
package com.ixdaro.wxyd.ui.activity;

import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixdaro.wxyd.R;

public class WenzhengReplyActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final WenzhengReplyActivity target, Object source) {
    target.mTvTitle = (TextView) finder.findRequiredView(source, R.id.tvTitle, "field 'mTvTitle'");
    target.mTvQuestion = (TextView) finder.findRequiredView(source, R.id.tvQuestion, "field 'mTvQuestion'");
    target.mTvTime = (TextView) finder.findRequiredView(source, R.id.tvTime, "field 'mTvTime'");
    target.mTvReplier = (TextView) finder.findRequiredView(source, R.id.tvReplier, "field 'mTvReplier'");
    target.mTvFeedback = (TextView) finder.findRequiredView(source, R.id.tvFeedback, "field 'mTvFeedback'");
    target.mTvReplyTime = (TextView) finder.findRequiredView(source, R.id.tvReplyTime, "field 'mTvReplyTime'");
    // mLyFeedback is the container the activity hides when a question has no reply yet.
    target.mLyFeedback = (LinearLayout) finder.findRequiredView(source, R.id.lyFeedback, "field 'mLyFeedback'");
    target.mToolbar = (Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
  }

  public static void reset(WenzhengReplyActivity target) {
    target.mTvTitle = null;
    target.mTvQuestion = null;
    target.mTvTime = null;
    target.mTvReplier = null;
    target.mTvFeedback = null;
    target.mTvReplyTime = null;
    target.mLyFeedback = null;
    target.mToolbar = null;
  }
}
