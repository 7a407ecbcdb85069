/*
 * Keeps favorited news items in the local Favorites table through ActiveAndroid, and is also the
 * Gson model for favorites sent by the server. bulkInsert stamps each parsed item with the current
 * owner id and saves the batch on a background thread. fromCursor rebuilds an item from a database
 * row. The owner_id column ties each stored row to the user id held in preferences.
 */
package com.ixdaro.wxyd.model;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.SerializedName;
import com.ixdaro.wxyd.systemcomponent.MyApp;
import com.ixdaro.wxyd.utils.PreferenceUtils;

import java.util.ArrayList;

/**
 * The row id column is named _id, the name Android cursor adapters expect.
 */
@Table(name="Favorites",id="_id")
public class FavoritesItem extends Model {

	/**
	 * Unique index on the server's favorite id, so two rows cannot share one favorites_id.
	 */
	@Column(index=true,unique=true,name="favorites_id")
	@SerializedName("id")
	private long favoritesId;
	@Column(name="news_id")
	@SerializedName("news_id")
	private long newsId;
	@Column
	private String title="";
	@Column
	private String time="";
	@Column
	private String url="";
	@Column(name="publish_time")
	@SerializedName("publish_time")
	private String publishTime="";
	@Column(name="owner_id")
	private String ownerId="";
	@Column
	private String thumb="";
	
	public static FavoritesItem fromCursor(Cursor c){
		FavoritesItem item= new FavoritesItem();
		item.loadFromCursor(c);
		return item;
	}
	
	/**
	 * Returns at once while the saves run later on a new thread, so the caller cannot tell when,
	 * or whether, they succeeded.
	 */
	public static void bulkInsert(final ArrayList<FavoritesItem> news){
		new Thread(new Runnable() {			
			@Override
			public void run() {
				ActiveAndroid.beginTransaction();
				try {				
					// Read once per batch; when no user id is stored, the rows are saved under
					// "unknown".
					String ownerId= PreferenceUtils.getStringPreference(MyApp.getInstance(),"user_id", "unknown");
					for (FavoritesItem item :news) {
						item.setOwnerId(ownerId);
						item.save();
					}					
					// Reached only when every save succeeded. If any save throws, the transaction
					// ends without this mark and the whole batch is rolled back.
					ActiveAndroid.setTransactionSuccessful();				
				} catch (Exception e) {
					e.printStackTrace();
				}finally{				
					ActiveAndroid.endTransaction();
				}
			}
		}).start();
	}
	
	public long getFavoritesId() {
		return favoritesId;
	}
	public void setFavoritesId(long favoritesId) {
		this.favoritesId = favoritesId;
	}
	public long getNewsId() {
		return newsId;
	}
	public void setNewsId(long newsId) {
		this.newsId = newsId;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getPublishTime() {
		return publishTime;
	}
	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}
	public String getOwnerId() {
		return ownerId;
	}
	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}
	public String getThumb() {
		return thumb;
	}
	public void setThumb(String thumb) {
		this.thumb = thumb;
	}
	
	
}
