/*
 * Shows personnel enquiry as a web page: init sets the inherited url field, and onResume/onPause
 * mark the page's start and end for Umeng analytics.
 */
package com.ixdaro.wxyd.ui.fragment;

import com.umeng.analytics.MobclickAgent;

/**
 * 人事查询Fragment
 */
public class PersonnelEnquiryFragmentV2 extends WebViewFragment {
	
	@Override
	protected void init() {
		url = "http://news.example/html/renshichaxun/province/";
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(PersonnelEnquiryFragmentV2.class.getSimpleName());
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(PersonnelEnquiryFragmentV2.class.getSimpleName());
	}
}
