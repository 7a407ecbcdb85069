/*
 * Binds the feedback text field, the submit button and the toolbar from FeedbackActivity's layout
 * into its fields, and reset clears them. ButterKnife raises an error naming the field when a
 * required id is missing.
 */
package com.ixdaro.wxyd.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.ixdaro.wxyd.R;

public class FeedbackActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FeedbackActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etContent, "field 'etContent'");
    target.etContent = (EditText) view;
    view = finder.findRequiredView(source, R.id.btnSubmit, "field 'submitButton'");
    target.submitButton = (Button) view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
  }

  public static void reset(FeedbackActivity target) {
    target.etContent = null;
    target.submitButton = null;
    target.toolbar = null;
  }
}
