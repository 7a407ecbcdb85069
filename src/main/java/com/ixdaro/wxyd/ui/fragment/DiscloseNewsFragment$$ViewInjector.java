/*
 * Binds the fragment's view fields to the views of an inflated layout, and clears those fields
 * again. inject must run after inflation and before any of these fields is used, and reset sets
 * every field that inject assigns back to null.
 */
package com.ixdaro.wxyd.ui.fragment;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.view.loadmorelistview.LoadMoreListView;

public class DiscloseNewsFragment$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, which fails with the quoted field description when
   * the id is absent from the source, so the layout must contain all fourteen ids. The casts are
   * unchecked, so a view of another class under one of these ids throws ClassCastException here.
   */
  public static void inject(ButterKnife.Finder finder, final DiscloseNewsFragment target, Object source) {
    target.rbDisclose = (RadioButton) finder.findRequiredView(source, R.id.rbDisclose, "field 'rbDisclose'");
    target.rbFeedback = (RadioButton) finder.findRequiredView(source, R.id.rbFeedback, "field 'rbFeedback'");
    target.radioGroup = (RadioGroup) finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'");
    target.etTitle = (EditText) finder.findRequiredView(source, R.id.etTitle, "field 'etTitle'");
    target.spCategory = (Spinner) finder.findRequiredView(source, R.id.spCategory, "field 'spCategory'");
    target.etContent = (EditText) finder.findRequiredView(source, R.id.etContent, "field 'etContent'");
    target.etTrueName = (EditText) finder.findRequiredView(source, R.id.etTrueName, "field 'etTrueName'");
    target.etPhoneNumber = (EditText) finder.findRequiredView(source, R.id.etPhoneNumber, "field 'etPhoneNumber'");
    target.btnUpload = (BootstrapButton) finder.findRequiredView(source, R.id.btnUpload, "field 'btnUpload'");
    target.ivAddAttachment = (ImageView) finder.findRequiredView(source, R.id.ivAddAttachment, "field 'ivAddAttachment'");
    target.slidingLayout = (SlidingUpPanelLayout) finder.findRequiredView(source, R.id.sliding_layout, "field 'slidingLayout'");
    // The reply list is looked up by the platform id android.R.id.list rather than an app id, so
    // the layout must give its LoadMoreListView that id.
    target.feedbackList = (LoadMoreListView) finder.findRequiredView(source, android.R.id.list, "field 'feedbackList'");
    target.assetList = (ListView) finder.findRequiredView(source, R.id.assetList, "field 'assetList'");
    target.viewSwitcher = (ViewSwitcher) finder.findRequiredView(source, R.id.viewSwitcher, "field 'viewSwitcher'");
  }

  /**
   * Nulls exactly the fields that inject assigns, so a binding added to inject needs a matching
   * line here.
   */
  public static void reset(DiscloseNewsFragment target) {
    target.rbDisclose = null;
    target.rbFeedback = null;
    target.radioGroup = null;
    target.etTitle = null;
    target.spCategory = null;
    target.etContent = null;
    target.etTrueName = null;
    target.etPhoneNumber = null;
    target.btnUpload = null;
    target.ivAddAttachment = null;
    target.slidingLayout = null;
    target.feedbackList = null;
    target.assetList = null;
    target.viewSwitcher = null;
  }
}
