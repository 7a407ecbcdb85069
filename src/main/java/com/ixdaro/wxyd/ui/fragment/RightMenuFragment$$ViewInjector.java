/*
 * Binds RightMenuFragment's menu list, user name text, account area and version text through
 * ButterKnife's finder, which requires all four views. The account area is kept as a plain View
 * and the other three are cast to their widget types. reset sets all four back to null.
 */
package com.ixdaro.wxyd.ui.fragment;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixdaro.wxyd.R;

public class RightMenuFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.ixdaro.wxyd.ui.fragment.RightMenuFragment target, Object source) {
    target.menuList = (ListView) finder.findRequiredView(source, R.id.menuList, "field 'menuList'");
    target.userNameView = (TextView) finder.findRequiredView(source, R.id.tvUserName, "field 'userNameView'");
    target.accountView = finder.findRequiredView(source, R.id.lyAccount, "field 'accountView'");
    target.versionView = (TextView) finder.findRequiredView(source, R.id.tvVersion, "field 'versionView'");
  }

  public static void reset(com.ixdaro.wxyd.ui.fragment.RightMenuFragment target) {
    target.menuList = null;
    target.userNameView = null;
    target.accountView = null;
    target.versionView = null;
  }
}
