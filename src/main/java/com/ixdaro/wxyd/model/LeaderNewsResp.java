/*
 * Gson maps the response's "xgxw" array to newsList; that field has no initializer, so getNewsList
 * returns null when the key is absent.
 */
package com.ixdaro.wxyd.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LeaderNewsResp extends ResponseBase {

	@SerializedName("xgxw")
	private ArrayList<NewsItem> newsList;

	public ArrayList<NewsItem> getNewsList() {
		return newsList;
	}
}
