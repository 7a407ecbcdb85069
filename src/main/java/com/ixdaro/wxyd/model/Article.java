/*
 * Holds one news article as Gson reads it from JSON and as it is passed between Android
 * components. @SerializedName maps the keys id, comments_count, detail_url and catid onto fields,
 * and every other field uses its own name. Parcelable and Serializable give two ways to carry it.
 * On the Parcelable path, writeToParcel writes each field, the private Parcel constructor reads
 * them back in the same order, and CREATOR is the entry point Android calls.
 */
package com.ixdaro.wxyd.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Article implements Parcelable,Serializable {
	@SerializedName("id")
	private long articleId;
	private String title="";
	private String time="";
	private String timestamp="";
	private String thumbnail="";
	private String summary="";
	private String source="";
	@SerializedName("comments_count")
	private int commentsCount;
	@SerializedName("detail_url")
	private String detailUrl="";
	@SerializedName("catid")
	private long categoryId;

	/**
	 * Gson can use this public no-arg constructor, so the empty-string defaults stay in place for
	 * keys missing from the JSON.
	 */
	public Article(){
		
	}
	
	public long getArticleId() {
		return articleId;
	}

	public String getTitle() {
		return title;
	}

	public String getTime() {
		return time;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public String getSummary() {
		return summary;
	}

	public String getSource() {
		return source;
	}

	public int getCommentsCount() {
		return commentsCount;
	}

	public String getDetailUrl() {
		return detailUrl;
	}
	

	public long getCategoryId() {
		return categoryId;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(articleId);
		dest.writeString(title);
		dest.writeString(time);
		dest.writeString(timestamp);
		dest.writeString(thumbnail);
		dest.writeString(summary);
		dest.writeString(source);
		dest.writeInt(commentsCount);
		dest.writeString(detailUrl);
		dest.writeLong(categoryId);
	}
	
	 /**
	  * Reads fields in exactly the order writeToParcel wrote them. A new field has to go at the
	  * same position in both methods, or later values shift into the wrong fields.
	  */
	 private Article(Parcel in){
		 articleId= in.readLong();
		 title=in.readString();
		 time=in.readString();
		 timestamp=in.readString();
		 thumbnail=in.readString();
		 summary=in.readString();
		 source=in.readString();
		 commentsCount=in.readInt();
		 detailUrl=in.readString();
		 categoryId=in.readLong();
	 }

	 
	
	 public static final Creator<Article> CREATOR = new Creator<Article>() {  
				  
		        @Override  
		        public Article createFromParcel(Parcel source) {  
		            return new Article(source);  
		        }  
		  
		        @Override  
		        public Article[] newArray(int size) {  
		            return new Article[size];  
		        }  
		  
		    };  
}
