package com.ixdaro.wxyd.ui.fragment;

import butterknife.ButterKnife;

import com.ixdaro.wxyd.R;

public class SearchFragment$$ViewInjector {
  /**
   * Each lookup is tied to one layout id; the quoted string only labels the field in lookup
   * errors.
   */
  public static void inject(ButterKnife.Finder finder, final SearchFragment target, Object source) {
    target.keywordEdit = (android.widget.EditText) finder.findRequiredView(source, R.id.etKeyword, "field 'mEtKeyword'");
    target.tagCloud = (com.ixdaro.wxyd.view.CloudTagManager) finder.findRequiredView(source, R.id.tagCloud, "field 'mTagCloud'");
    target.searchButton = (android.widget.Button) finder.findRequiredView(source, R.id.btnSearch, "field 'mBtnSearch'");
    target.sourceCheckBox = (android.widget.CheckBox) finder.findRequiredView(source, R.id.cbSource, "field 'mCbSource'");
    target.sourceText = (android.widget.TextView) finder.findRequiredView(source, R.id.tvSource, "field 'mTvSource'");
    target.startYearText = (android.widget.TextView) finder.findRequiredView(source, R.id.tvStartYear, "field 'mTvStartYear'");
    target.startMonthText = (android.widget.TextView) finder.findRequiredView(source, R.id.tvStartMonth, "field 'mTvStartMonth'");
    target.startDayText = (android.widget.TextView) finder.findRequiredView(source, R.id.tvStartDay, "field 'mTvStartDay'");
    target.endYearText = (android.widget.TextView) finder.findRequiredView(source, R.id.tvEndYear, "field 'mTvEndYear'");
    target.endMonthText = (android.widget.TextView) finder.findRequiredView(source, R.id.tvEndMonth, "field 'mTvEndMonth'");
    target.endDayText = (android.widget.TextView) finder.findRequiredView(source, R.id.tvEndDay, "field 'mTvEndDay'");
    target.dateCheckBox = (android.widget.CheckBox) finder.findRequiredView(source, R.id.cbDate, "field 'mCbDate'");
    // mainLayout is kept as a plain View because it is used only as the popup anchor.
    target.mainLayout = finder.findRequiredView(source, R.id.mainLayout, "field 'mMainLayout'");
    target.typeSpinner = (android.widget.Spinner) finder.findRequiredView(source, R.id.spType, "field 'mSpType'");
  }

  /**
   * Clears every view reference so the fragment does not keep a destroyed view hierarchy; it must
   * list the same fields that inject sets.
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
