/*
 * Binds and releases the eight view fields of PersonalResumeFragment. inject finds each view by id
 * under source through the finder and casts it to the field's type, so the layout must give each
 * id the widget type shown here, or the cast fails. reset sets the same eight fields back to null,
 * so the fragment stops referring to views it no longer shows.
 */
package com.ixdaro.wxyd.ui.fragment;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;

import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.view.loadmorelistview.LoadMoreListView;

public class PersonalResumeFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PersonalResumeFragment target, Object source) {
    target.avatarView = (ImageView) finder.findRequiredView(source, R.id.ivAvatar, "field 'avatarView'");
    target.nameText = (TextView) finder.findRequiredView(source, R.id.tvName, "field 'nameText'");
    target.resumeDescText = (TextView) finder.findRequiredView(source, R.id.tvResumeDesc, "field 'resumeDescText'");
    target.radioGroup = (RadioGroup) finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'");
    target.resumeList = (ListView) finder.findRequiredView(source, R.id.resumeList, "field 'resumeList'");
    // The fragment calls setIsLoading and onLoadMoreComplete on this field, which is why the view
    // is cast to LoadMoreListView rather than ListView.
    target.newsList = (LoadMoreListView) finder.findRequiredView(source, R.id.newsList, "field 'newsList'");
    target.viewSwitcher = (ViewSwitcher) finder.findRequiredView(source, R.id.viewSwitcher, "field 'viewSwitcher'");
    target.genderText = (TextView) finder.findRequiredView(source, R.id.tvGender, "field 'genderText'");
  }

  public static void reset(PersonalResumeFragment target) {
    target.avatarView = null;
    target.nameText = null;
    target.resumeDescText = null;
    target.radioGroup = null;
    target.resumeList = null;
    target.newsList = null;
    target.viewSwitcher = null;
    target.genderText = null;
  }
}
