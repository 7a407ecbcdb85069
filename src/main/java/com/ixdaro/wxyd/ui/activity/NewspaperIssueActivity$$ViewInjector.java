/*
 * Binds the issue screen's views to its package-private fields by resource id, and clears them
 * again. Call inject only after the layout is set, because every lookup is required and is cast to
 * the field's widget type. reset nulls the same eleven fields, so the activity stops holding the
 * views.
 */
package com.ixdaro.wxyd.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixdaro.wxyd.R;

public class NewspaperIssueActivity$$ViewInjector {
  /**
   * When an id is absent from source, the finder names the failing field in its error using the
   * description string. Each id must also match the widget type used in the cast, or a
   * ClassCastException follows.
   */
  public static void inject(ButterKnife.Finder finder, final NewspaperIssueActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mainLayout, "field 'mainLayout'");
    target.mainLayout = view;
    view = finder.findRequiredView(source, R.id.tvDate, "field 'dateLabel'");
    target.dateLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvPrevious, "field 'previousButton'");
    target.previousButton = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvNext, "field 'nextButton'");
    target.nextButton = (TextView) view;
    view = finder.findRequiredView(source, R.id.btnQuery, "field 'queryButton'");
    target.queryButton = (Button) view;
    // The list is found under the platform id android.R.id.list rather than an app id.
    view = finder.findRequiredView(source, android.R.id.list, "field 'issueList'");
    target.issueList = (ListView) view;
    view = finder.findRequiredView(source, R.id.btnGoBack, "field 'goBackButton'");
    target.goBackButton = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.tvYear, "field 'yearView'");
    target.yearView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvMonth, "field 'monthView'");
    target.monthView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvDay, "field 'dayView'");
    target.dayView = (TextView) view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
  }

  /**
   * Fields are nulled in the order inject binds them, so any field added to inject needs a
   * matching line here.
   */
  public static void reset(NewspaperIssueActivity target) {
    target.mainLayout = null;
    target.dateLabel = null;
    target.previousButton = null;
    target.nextButton = null;
    target.queryButton = null;
    target.issueList = null;
    target.goBackButton = null;
    target.yearView = null;
    target.monthView = null;
    target.dayView = null;
    target.toolbar = null;
  }
}
