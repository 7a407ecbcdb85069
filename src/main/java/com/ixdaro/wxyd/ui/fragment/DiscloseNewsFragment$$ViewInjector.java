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

/**
 * Binds each view field to its layout id; findRequiredView fails when an id is missing from the
 * inflated layout.
 */
public class DiscloseNewsFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final DiscloseNewsFragment target, Object source) {
    target.rbDisclose = (RadioButton) finder.findRequiredView(source, R.id.rbDisclose, "field 'mRbDisclose'");
    target.rbFeedback = (RadioButton) finder.findRequiredView(source, R.id.rbFeedback, "field 'mRbFeedback'");
    target.radioGroup = (RadioGroup) finder.findRequiredView(source, R.id.radioGroup, "field 'mRadioGroup'");
    target.etTitle = (EditText) finder.findRequiredView(source, R.id.etTitle, "field 'mEtTitle'");
    target.spCategory = (Spinner) finder.findRequiredView(source, R.id.spCategory, "field 'mSpCategory'");
    target.etContent = (EditText) finder.findRequiredView(source, R.id.etContent, "field 'mEtContent'");
    target.etTrueName = (EditText) finder.findRequiredView(source, R.id.etTrueName, "field 'mEtTrueName'");
    target.etPhoneNumber = (EditText) finder.findRequiredView(source, R.id.etPhoneNumber, "field 'mEtPhoneNumber'");
    target.btnUpload = (BootstrapButton) finder.findRequiredView(source, R.id.btnUpload, "field 'mBtnUpload'");
    target.ivAddAttachment = (ImageView) finder.findRequiredView(source, R.id.ivAddAttachment, "field 'mIvAddAttachment'");
    target.slidingLayout = (SlidingUpPanelLayout) finder.findRequiredView(source, R.id.sliding_layout, "field 'mSlidingLayout'");
    // The reply list uses the platform id android.R.id.list, not an app id.
    target.feedbackList = (LoadMoreListView) finder.findRequiredView(source, android.R.id.list, "field 'mFeedbackList'");
    target.assetList = (ListView) finder.findRequiredView(source, R.id.assetList, "field 'mAssetList'");
    target.viewSwitcher = (ViewSwitcher) finder.findRequiredView(source, R.id.viewSwitcher, "field 'mViewSwitcher'");
  }

  /**
   * Nulls every bound view so no field holds a view after it is released.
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
