/*
 * Binds the search fragment's view fields to views found by id in an inflated layout, and clears
 * those fields again. inject must run after the layout exists and before any bound field is used.
 * findRequiredView reports the quoted field description when an id is missing, so every listed id
 * must be present in the view passed as source. reset nulls every field that inject set, so the
 * fragment keeps no views after its view hierarchy goes away.
 */
package com.ixdaro.wxyd.ui.fragment;

import butterknife.ButterKnife;

import com.ixdaro.wxyd.R;

public class SearchFragment$$ViewInjector {
  /**
   * Each lookup casts to the field's widget type, so the view with each id must be of that type or
   * a subclass of it.
   */
  public static void inject(ButterKnife.Finder finder, final SearchFragment target, Object source) {
    target.keywordEdit = (android.widget.EditText) finder.findRequiredView(source, R.id.etKeyword, "field 'keywordEdit'");
    target.tagCloud = (com.ixdaro.wxyd.view.CloudTagManager) finder.findRequiredView(source, R.id.tagCloud, "field 'tagCloud'");
    target.searchButton = (android.widget.Button) finder.findRequiredView(source, R.id.btnSearch, "field 'searchButton'");
    target.sourceCheckBox = (android.widget.CheckBox) finder.findRequiredView(source, R.id.cbSource, "field 'sourceCheckBox'");
    target.sourceText = (android.widget.TextView) finder.findRequiredView(source, R.id.tvSource, "field 'sourceText'");
    target.startYearText = (android.widget.TextView) finder.findRequiredView(source, R.id.tvStartYear, "field 'startYearText'");
    target.startMonthText = (android.widget.TextView) finder.findRequiredView(source, R.id.tvStartMonth, "field 'startMonthText'");
    target.startDayText = (android.widget.TextView) finder.findRequiredView(source, R.id.tvStartDay, "field 'startDayText'");
    target.endYearText = (android.widget.TextView) finder.findRequiredView(source, R.id.tvEndYear, "field 'endYearText'");
    target.endMonthText = (android.widget.TextView) finder.findRequiredView(source, R.id.tvEndMonth, "field 'endMonthText'");
    target.endDayText = (android.widget.TextView) finder.findRequiredView(source, R.id.tvEndDay, "field 'endDayText'");
    target.dateCheckBox = (android.widget.CheckBox) finder.findRequiredView(source, R.id.cbDate, "field 'dateCheckBox'");
    // No cast here: the fragment only needs a plain View, which it uses as the anchor when showing
    // the date popup.
    target.mainLayout = finder.findRequiredView(source, R.id.mainLayout, "field 'mainLayout'");
    target.typeSpinner = (android.widget.Spinner) finder.findRequiredView(source, R.id.spType, "field 'typeSpinner'");
  }

  /**
   * Nulls the same fourteen fields that inject sets; a field added to inject must also be cleared
   * here.
   */
  public static void reset(SearchFragment target) {
    target.keywordEdit = null;
    target.tagCloud = null;
    target.searchButton = null;
    target.sourceCheckBox = null;
    target.sourceText = null;
    target.startYearText = null;
    target.startMonthText = null;
    target.startDayText = null;
    target.endYearText = null;
    target.endMonthText = null;
    target.endDayText = null;
    target.dateCheckBox = null;
    target.mainLayout = null;
    target.typeSpinner = null;
  }
}
