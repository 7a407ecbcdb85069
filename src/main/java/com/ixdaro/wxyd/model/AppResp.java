/*
 * Gson response model for app release records: the inherited response fields plus an "app" array,
 * whose entries become App objects holding version, text, link and device values that are read
 * only through getters.
 */
package com.ixdaro.wxyd.model;

import java.util.ArrayList;

public class AppResp extends ResponseBase {
	private ArrayList<App> app;
	
	public ArrayList<App> getApp() {
		return app;
	}
	
	/**
	 * Non-static inner class, so each App belongs to an enclosing AppResp; its fields map to JSON
	 * keys of the same names.
	 */
	public class App {
		private long id;
		private String versionName="";
		private String versionCode="";
		private String timestamp="";
		private String time="";
		private String thumbnail="";
		private String summary="";
		private String content="";
		private String url="";
		private int device;
		
		public long getId() {
			return id;
		}
		public String getVersionName() {
			return versionName;
		}
		public String getVersionCode() {
			return versionCode;
		}
		public String getTimestamp() {
			return timestamp;
		}
		public String getTime() {
			return time;
		}
		public String getThumbnail() {
			return thumbnail;
		}
		public String getSummary() {
			return summary;
		}
		public String getContent() {
			return content;
		}
		public String getUrl() {
			return url;
		}
		public int getDevice() {
			return device;
		}
	}
	
}
