/*
 * Binds six DiscloseReplyActivity views by id with findRequiredView and casts each to its field's
 * type. They are the content, name, time and feedback TextViews, the feedback LinearLayout and the
 * Toolbar. A missing id makes inject throw, and a view of another type makes the cast throw
 * ClassCastException. reset sets all six fields to null.
 */
package com.ixdaro.wxyd.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixdaro.wxyd.R;

public class DiscloseReplyActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final DiscloseReplyActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvContent, "field 'contentView'");
    target.contentView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvName, "field 'nameView'");
    target.nameView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvTime, "field 'timeView'");
    target.timeView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvFeedback, "field 'feedbackView'");
    target.feedbackView = (TextView) view;
    view = finder.findRequiredView(source, R.id.lyFeedback, "field 'feedbackLayout'");
    target.feedbackLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) view;
  }

  public static void reset(DiscloseReplyActivity target) {
    target.contentView = null;
    target.nameView = null;
    target.timeView = null;
    target.feedbackView = null;
    target.feedbackLayout = null;
    target.mToolbar = null;
  }
}
