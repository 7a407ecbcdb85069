/*
 * Gson maps the response's "category" array to a list of NewspaperItem, and toJson converts a
 * whole response back to JSON with a new Gson.
 */
package com.ixdaro.wxyd.model;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

public class NewspaperResp extends ResponseBase implements Serializable {
	private ArrayList<NewspaperItem> category;

	public static String toJson(NewspaperResp newspaperResp) {
		return new Gson().toJson(newspaperResp);
	}

	public ArrayList<NewspaperItem> getCategory() {
		return category;
	}

	public void setCategory(ArrayList<NewspaperItem> category) {
		this.category = category;
	}

	@Override
	public String toString() {
		// Appends ResponseBase's own toString after the list.
		return "NewspaperResp{" + "category=" + category + "} " + super.toString();
	}
}
