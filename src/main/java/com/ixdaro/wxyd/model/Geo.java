/*
 * Parses a location JSON object into plain public string fields. The String overload returns null
 * for empty input, and for malformed JSON after printing the parse error; otherwise it hands off
 * to the JSONObject overload, which copies each key with optString.
 */
package com.ixdaro.wxyd.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Geo {
	public String longitude;
	public String latitude;
	public String city;
	public String province;
	public String city_name;
	public String province_name;
	public String address;
	public String pinyin;
	public String more;
	public static Geo parse(String jsonString) {
		Geo geo= null;
		if(!TextUtils.isEmpty(jsonString)){
			try {
				geo= parse(new JSONObject(jsonString));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return geo;
	}
	public static Geo parse(JSONObject jsonObject) {
		Geo geo= null;
		if(jsonObject==null)
			return geo;
		geo= new Geo();
		// optString gives an empty string for a missing key, so a parsed Geo never holds null
		// fields; for example, {"city":"x"} yields city "x" and "" everywhere else.
		geo.longitude= jsonObject.optString("longitude");
		geo.latitude= jsonObject.optString("latitude");
		geo.city= jsonObject.optString("city");
		geo.province= jsonObject.optString("province");
		geo.city_name= jsonObject.optString("city_name");
		geo.province_name= jsonObject.optString("province_name");
		geo.address= jsonObject.optString("address");
		geo.pinyin= jsonObject.optString("pinyin");
		geo.more= jsonObject.optString("more");		
		return geo;
	}
	

}
