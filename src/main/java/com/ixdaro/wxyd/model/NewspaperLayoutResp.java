/*
 * Response wrapper whose layoutList Gson fills from the "layoutList" key; it stays null when that
 * key is absent.
 */
package com.ixdaro.wxyd.model;

import java.util.ArrayList;

public class NewspaperLayoutResp extends ResponseBase {
	private ArrayList<NewspaperLayout> layoutList;
	public ArrayList<NewspaperLayout> getLayoutList() {
		return layoutList;
	}
	public void setLayoutList(ArrayList<NewspaperLayout> layoutList) {
		this.layoutList = layoutList;
	}
}
