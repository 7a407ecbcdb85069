/*
 * Holds the body of a news draft: title, text, word count as a string, and its media assets. It
 * goes through a Parcel as three strings followed by the assets as a Parcelable array. It can also
 * be Java-serialized, since NewsAsset is Serializable too.
 */
package com.ixdaro.wxyd.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 新闻草稿内容
 *
 */
public class NewsContent implements Parcelable,Serializable {
	private static final long serialVersionUID = 2470532817286486800L;

	/**
	 * 标题
	 */
	private String title = "";
	
	/**
	 * 正文
	 */
	private String content = "";
	
	/**
	 * 字数
	 */
	private String words = "";
	
	
	/**
	 * 媒资信息
	 */
	private ArrayList<NewsAsset> assets = new ArrayList<NewsAsset>();
	

		public NewsContent() {
		}
		
		private NewsContent(Parcel in) {
			title = in.readString();
			content  = in.readString();
			words   = in.readString();
			// Each array element is cast back to NewsAsset and added to a fresh list, so the list
			// keeps the order of the written array.
			Parcelable[] newsassets=in.readParcelableArray(NewsAsset.class.getClassLoader());
			assets= new ArrayList<NewsAsset>();
			
			for(Parcelable para:newsassets){
				assets.add(((NewsAsset)para));
			}
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getWords() {
			return words;
		}

		public void setWords(String words) {
			this.words = words;
		}

		public ArrayList<NewsAsset> getAssets() {
			return assets;
		}

		/**
		 * A null list makes writeToParcel throw NullPointerException at assets.size().
		 */
		public void setAssets(ArrayList<NewsAsset> assets) {
			this.assets = assets;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int arg1) {
			dest.writeString(title);
			dest.writeString(content);
			dest.writeString(words);
			
			// writeParcelableArray takes an array, so the list is copied into one in list order;
			// the constructor reads it back after the three strings.
			NewsAsset[] newsassets= new NewsAsset[assets.size()];
			for(int i=0;i<assets.size();i++)
				newsassets[i]=assets.get(i);
			dest.writeParcelableArray(newsassets, arg1);
		}
		
		public static final Parcelable.Creator<NewsContent> CREATOR = new Parcelable.Creator<NewsContent>() {

			@Override
			public NewsContent createFromParcel(Parcel source) {
				return new NewsContent(source);
			}

			@Override
			public NewsContent[] newArray(int size) {
				return new NewsContent[size];
			}
		};

}
