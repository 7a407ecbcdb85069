/*
 * Binds the weather screen's thirteen view fields to views looked up by id in the inflated layout,
 * and clears them again. inject must run after the content view is set, because every lookup is
 * required and fails with the named field when its id is missing. reset nulls every field so the
 * activity keeps no view references afterwards.
 */
package com.ixdaro.wxyd.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixdaro.wxyd.R;

public class WeatherActivity$$ViewInjector {
  /**
   * source is the object searched for views, here the activity itself. Each cast assumes the id
   * names a view of the declared widget type, so a mismatch fails with a ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final WeatherActivity target, Object source) {
    target.mTvAreaName = (TextView) finder.findRequiredView(source, R.id.tvAreaName, "field 'mTvAreaName'");
    target.mIvWeatherIcon = (ImageView) finder.findRequiredView(source, R.id.ivWeatherIcon, "field 'mIvWeatherIcon'");
    target.mTvTempRange = (TextView) finder.findRequiredView(source, R.id.tvTempRange, "field 'mTvTempRange'");
    target.mTvWeatherState = (TextView) finder.findRequiredView(source, R.id.tvWeatherState, "field 'mTvWeatherState'");
    target.mIvWeatherIconDay1 = (ImageView) finder.findRequiredView(source, R.id.ivWeatherIconDay1, "field 'mIvWeatherIconDay1'");
    target.mTvTempRangeDay1 = (TextView) finder.findRequiredView(source, R.id.tvTempRangeDay1, "field 'mTvTempRangeDay1'");
    target.mTvWeatherStateDay1 = (TextView) finder.findRequiredView(source, R.id.tvWeatherStateDay1, "field 'mTvWeatherStateDay1'");
    target.mIvWeatherIconDay2 = (ImageView) finder.findRequiredView(source, R.id.ivWeatherIconDay2, "field 'mIvWeatherIconDay2'");
    target.mTvTempRangeDay2 = (TextView) finder.findRequiredView(source, R.id.tvTempRangeDay2, "field 'mTvTempRangeDay2'");
    target.mTvWeatherStateDay2 = (TextView) finder.findRequiredView(source, R.id.tvWeatherStateDay2, "field 'mTvWeatherStateDay2'");
    target.mTvUpdateTime = (TextView) finder.findRequiredView(source, R.id.tvUpdateTime, "field 'mTvUpdateTime'");
    target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mToolbar = (Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
  }

  /**
   * Only assigns null to fields and looks nothing up, so it needs no layout and can run after the
   * views are gone.
   */
  public static void reset(WeatherActivity target) {
    target.mTvAreaName = null;
    target.mIvWeatherIcon = null;
    target.mTvTempRange = null;
    target.mTvWeatherState = null;
    target.mIvWeatherIconDay1 = null;
    target.mTvTempRangeDay1 = null;
    target.mTvWeatherStateDay1 = null;
    target.mIvWeatherIconDay2 = null;
    target.mTvTempRangeDay2 = null;
    target.mTvWeatherStateDay2 = null;
    target.mTvUpdateTime = null;
    target.mSwipeRefreshLayout = null;
    target.mToolbar = null;
  }
}
