/*
 * Binds and releases the six view fields of PaperOrderFragment. inject finds each view by id under
 * source through the finder and casts it to the field's type, passing a field description for the
 * finder's failure message. reset sets the same six fields back to null, so the fragment stops
 * referring to views it no longer shows.
 */
package com.ixdaro.wxyd.ui.fragment;

import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;

import com.ixdaro.wxyd.R;

public class PaperOrderFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PaperOrderFragment target, Object source) {
    target.radioGroup = (RadioGroup) finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'");
    target.subscribeList = (ListView) finder.findRequiredView(source, R.id.subscribeList, "field 'subscribeList'");
    target.orderList = (ListView) finder.findRequiredView(source, R.id.orderList, "field 'orderList'");
    target.viewSwitcher = (ViewSwitcher) finder.findRequiredView(source, R.id.viewSwitcher, "field 'viewSwitcher'");
    // The radio buttons come from ids rbSubscribe and rbOrder, the same ids the fragment's check
    // listener compares against.
    target.subscribeButton = (RadioButton) finder.findRequiredView(source, R.id.rbSubscribe, "field 'subscribeButton'");
    target.orderButton = (RadioButton) finder.findRequiredView(source, R.id.rbOrder, "field 'orderButton'");
  }

  public static void reset(PaperOrderFragment target) {
    target.radioGroup = null;
    target.subscribeList = null;
    target.orderList = null;
    target.viewSwitcher = null;
    target.subscribeButton = null;
    target.orderButton = null;
  }
}
