/*
 * Startup response model that groups settings, advertisements and recommended apps. toJson writes
 * an instance back to JSON with a default Gson, using the same keys that Gson reads, including
 * recommend_apps and server_root_url.
 */
package com.ixdaro.wxyd.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class InitializationData extends ResponseBase {	
	
	public static String toJson(InitializationData data){
		return new Gson().toJson(data);
	}
	 
		public Settings getSettings() {
		return settings;
	}
	public void setSettings(Settings settings) {
		this.settings = settings;
	}

		public ArrayList<Advertisement> getAds() {
		return ads;
	}
	public void setAds(ArrayList<Advertisement> ads) {
		this.ads = ads;
	}

		public ArrayList<AppItem> getRecommendApps() {
		return recommendApps;
	}
	public void setRecommendApps(ArrayList<AppItem> recommendApps) {
		this.recommendApps = recommendApps;
	}

		private Settings settings;
		/**
		 * Package-private and unannotated, so it maps to the "ads" key.
		 */
		ArrayList<Advertisement> ads;
		@SerializedName("recommend_apps")	
		private ArrayList<AppItem> recommendApps;
		
		

	 /**
	  * Carries only server_root_url, and has no getter for it.
	  */
	 class Settings{
		@SerializedName("server_root_url")
		private String serverRootUrl;	
	 	
	}



	@Override
	public String toString() {
		return "InitializationData{" +
				"settings=" + settings +
				", recommendApps=" + recommendApps +
				", ads=" + ads +
				'}';
	}
}
