/*
 * Gson maps the "news" array of a push response to a PushNews list, and toJson writes a whole
 * response back out as JSON.
 */
package com.ixdaro.wxyd.model;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

public class PushNewsResp extends ResponseBase implements Serializable {
	private ArrayList<PushNews> news;

	public static String toJson(PushNewsResp pushNewsResp) {
		return new Gson().toJson(pushNewsResp);
	}

	public ArrayList<PushNews> getNews() {
		return news;
	}

	public void setNews(ArrayList<PushNews> news) {
		this.news = news;
	}

	@Override
	public String toString() {
		// Appends ResponseBase's toString after the list.
		return "PushNewsResp{" + "news=" + news + "} " + super.toString();
	}
}
