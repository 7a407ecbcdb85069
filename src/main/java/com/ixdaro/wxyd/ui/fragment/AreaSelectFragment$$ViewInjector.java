/*
 * Finds the seven views of the area picker under source by id and stores each in the matching
 * field of AreaSelectFragment. findRequiredView stops with an error naming the field when an id is
 * missing. Some ids differ from the field names: searchButton comes from btnSearch and selectIndex
 * from select_index. reset sets all seven fields back to null.
 */
package com.ixdaro.wxyd.ui.fragment;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;

import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.view.IndexView;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class AreaSelectFragment$$ViewInjector {
  /**
   * Must run after the layout holding these ids has been inflated and before the fragment touches
   * any of the fields.
   */
  public static void inject(ButterKnife.Finder finder, final AreaSelectFragment target, Object source) {
    target.etKeyword = (EditText) finder.findRequiredView(source, R.id.etKeyword, "field 'etKeyword'");
    target.searchButton = (Button) finder.findRequiredView(source, R.id.btnSearch, "field 'searchButton'");
    target.stickyList = (StickyListHeadersListView) finder.findRequiredView(source, R.id.stickyList, "field 'stickyList'");
    target.indexView = (IndexView) finder.findRequiredView(source, R.id.indexView, "field 'indexView'");
    target.selectIndex = (TextView) finder.findRequiredView(source, R.id.select_index, "field 'selectIndex'");
    target.resultList = (ListView) finder.findRequiredView(source, R.id.resultList, "field 'resultList'");
    target.viewSwitcher = (ViewSwitcher) finder.findRequiredView(source, R.id.viewSwitcher, "field 'viewSwitcher'");
  }

  public static void reset(AreaSelectFragment target) {
    target.etKeyword = null;
    target.searchButton = null;
    target.stickyList = null;
    target.indexView = null;
    target.selectIndex = null;
    target.resultList = null;
    target.viewSwitcher = null;
  }
}
