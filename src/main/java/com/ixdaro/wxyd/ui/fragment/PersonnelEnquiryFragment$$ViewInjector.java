/*
 * Binds the fragment's leader GridView from its inflated layout through ButterKnife's finder,
 * which requires the view to exist, and sets the field back to null on reset.
 */
package com.ixdaro.wxyd.ui.fragment;

import android.widget.GridView;

import butterknife.ButterKnife;

import com.ixdaro.wxyd.R;

public class PersonnelEnquiryFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.ixdaro.wxyd.ui.fragment.PersonnelEnquiryFragment target, Object source) {
    target.mGvLeaders = (GridView) finder.findRequiredView(source, R.id.gvLeaders, "field 'mGvLeaders'");
  }

  public static void reset(com.ixdaro.wxyd.ui.fragment.PersonnelEnquiryFragment target) {
    target.mGvLeaders = null;
  }
}
