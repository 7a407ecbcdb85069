/*
 * Connects WenzhengFragment's twelve package-private widget fields to views in its inflated
 * layout. inject looks up each view by resource id and casts it to the field's type, and reset
 * sets all twelve fields back to null. inject has to run before any code that reads these fields,
 * and after reset they must be injected again before use.
 */
package com.ixdaro.wxyd.ui.fragment;

import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;

import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.view.loadmorelistview.LoadMoreListView;

/**
 * Binds the fragment's view fields to views in the inflated layout by id. The quoted field names
 * only label errors.
 */
public class WenzhengFragment$$ViewInjector {
  /**
   * findRequiredView fails for an id absent from source, so a layout missing any of these views
   * stops injection. A view of a different class fails at the cast. The list uses the framework id
   * android.R.id.list rather than an app id.
   */
  public static void inject(ButterKnife.Finder finder, final WenzhengFragment target, Object source) {
    target.titleInput = (EditText) finder.findRequiredView(source, R.id.etTitle, "field 'titleInput'");
    target.leaderSpinner = (Spinner) finder.findRequiredView(source, R.id.spLeader, "field 'leaderSpinner'");
    target.fieldSpinner = (Spinner) finder.findRequiredView(source, R.id.spField, "field 'fieldSpinner'");
    target.typeSpinner = (Spinner) finder.findRequiredView(source, R.id.spType, "field 'typeSpinner'");
    target.contentInput = (EditText) finder.findRequiredView(source, R.id.etContent, "field 'contentInput'");
    target.trueNameInput = (EditText) finder.findRequiredView(source, R.id.etTrueName, "field 'trueNameInput'");
    target.phoneInput = (EditText) finder.findRequiredView(source, R.id.etPhoneNumber, "field 'phoneInput'");
    target.postButton = (Button) finder.findRequiredView(source, R.id.btnPostQuestion, "field 'postButton'");
    target.listView = (LoadMoreListView) finder.findRequiredView(source, android.R.id.list, "field 'listView'");
    target.viewSwitcher = (ViewSwitcher) finder.findRequiredView(source, R.id.viewSwitcher, "field 'viewSwitcher'");
    target.radioGroup = (RadioGroup) finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'");
    target.answerRadio = (RadioButton) finder.findRequiredView(source, R.id.rbAnswer, "field 'answerRadio'");
  }

  /**
   * Drops every view reference so the fragment holds none after its layout is gone.
   */
  public static void reset(WenzhengFragment target) {
    target.titleInput = null;
    target.leaderSpinner = null;
    target.fieldSpinner = null;
    target.typeSpinner = null;
    target.contentInput = null;
    target.trueNameInput = null;
    target.phoneInput = null;
    target.postButton = null;
    target.listView = null;
    target.viewSwitcher = null;
    target.radioGroup = null;
    target.answerRadio = null;
  }
}
