/*
 * Represents a news category that Gson fills from server JSON and ActiveAndroid stores as a row of
 * the NewsCategory table, keyed by the _id column. The static queries read rows back, and the
 * subscribed or unsubscribed lists come sorted by local_order. The cate_id column is unique with
 * REPLACE on conflict, so saving a category whose categoryId already exists replaces that row
 * instead of adding a second one. The class is also Parcelable for passing between components.
 */
package com.ixdaro.wxyd.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 新闻分类
 */
@Table(name = "NewsCategory", id = "_id")
public class NewsCategory extends Model implements Parcelable {

	/**
	 * 类型
	 */
	@Column
	protected String type = "";
	
	
	/**
	 * 列表顺序
	 */
	@SerializedName("listorder")
	@Column(name = "list_order")
	protected int listOrder;

	/**
	 * ID
	 */
	@SerializedName("id")
	@Column(name = "cate_id", index = true, unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
	protected int categoryId;
	
	/**
	 * 是否已订阅
	 */
	@SerializedName("subscribe_flag")
	@Column(name = "subscribe_flag")
	private boolean isSubscribed;
	
	/**
	 * 是否可取消订阅
	 */
	@SerializedName("cancelable")
	@Column(name = "cancelable")
	private boolean isCancelable;
	
	/**
	 * 本地顺序
	 */
	@Column(name = "local_order")
	protected long localOrder;
	
	
	/**
	 * 名称
	 */
	@Column
	protected String name = "";
	

	
	
	
	/**
	 * ActiveAndroid and Gson create instances through this no-arg constructor before filling the
	 * fields.
	 */
	public NewsCategory() {
		super();
	}
	
	public NewsCategory(int id,String name,boolean subscribe){
		this.categoryId=id;
		this.name=name;
		this.isSubscribed=subscribe;
	}

	/**
	 * The int id is passed as a string query argument; executeSingle returns null when no row has
	 * this cate_id.
	 */
	public static NewsCategory findById(int id) {
		return new Select()
		.from(NewsCategory.class)
		.where("cate_id = ?", id+"")
		.executeSingle();
	}
	
	/**
	 * @return all categories
	 */
	public static List<NewsCategory> selectAll() {
		return new Select()
		.from(NewsCategory.class)
		.execute();
	}
	
	/**
	 * @return subscribed categories
	 */
	public static List<NewsCategory> selectSubscribed() {
		// SQLite stores the boolean as 1 or 0, so the flag is compared with "1" here and with "0"
		// in selectUnSubscribed.
		return new Select()
		.from(NewsCategory.class)
		.where("subscribe_flag = ?", "1")
		.orderBy("local_order ASC")
		.execute();
	}
	
	/**
	 * @return unsubscribed categories
	 */
	public static List<NewsCategory> selectUnSubscribed() {
		return new Select()
		.from(NewsCategory.class)
		.where("subscribe_flag = ?", "0")
		.orderBy("local_order ASC")
		.execute();
	}
	
	
	/**
	 * The cursor must already sit on a row holding this table's columns; loadFromCursor copies
	 * them into the new instance.
	 */
	public static NewsCategory fromCursor(Cursor cursor) {
		NewsCategory category = new NewsCategory();
		category.loadFromCursor(cursor);
		return category;
	}


	public void setType(String type) {
		this.type = type;
	}


	
	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public void setIsCancelable(boolean isCancelable) {
		this.isCancelable = isCancelable;
	}

	public void setIsSubscribed(boolean isSubscribed) {
		this.isSubscribed = isSubscribed;
	}

	


	public void setName(String name) {
		this.name = name;
	}

	
	public String getType() {
		return type;
	}


	public int getCategoryId() {
		return categoryId;
	}

	public static Parcelable.Creator<NewsCategory> getCREATOR() {
		return CREATOR;
	}

	public boolean isCancelable() {
		return isCancelable;
	}

	public boolean isSubscribed() {
		return isSubscribed;
	}

	private NewsCategory(Parcel in) {
		categoryId = in.readInt();
		name = in.readString();
		type = in.readString();
		listOrder = in.readInt();
		isSubscribed = in.readByte() != 0;
		isCancelable = in.readByte() != 0;
		localOrder = in.readLong();
	}

	public int getListOrder() {
		return listOrder;
	}
	
	public long getLocalOrder() {
		return localOrder;
	}
	
	
	public String getName() {
		return name;
	}
	
	/**
	 * Writes the same field as setIsSubscribed.
	 */
	public void setSubscribed(boolean subscribed) {
		this.isSubscribed = subscribed;
	}
	
	public void setListOrder(int listOrder) {
		this.listOrder = listOrder;
	}
	
	public void setLocalOrder(long localOrder) {
		this.localOrder = localOrder;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int arg1) {
		// The private Parcel constructor reads in this exact order. Each boolean goes as one byte,
		// 1 or 0, and comes back as byte != 0. None of the Model base state, such as its row id,
		// is written.
		dest.writeInt(categoryId);
		dest.writeString(name);
		dest.writeString(type);
		dest.writeInt(listOrder);
		dest.writeByte((byte) (isSubscribed ? 1 : 0));
		dest.writeByte((byte) (isCancelable ? 1 : 0));
		dest.writeLong(localOrder);
	}
	
	public static final Parcelable.Creator<NewsCategory> CREATOR = new Parcelable.Creator<NewsCategory>() {
		
		@Override
		public NewsCategory createFromParcel(Parcel arg0) {
			return new NewsCategory(arg0);
		}
		
		@Override
		public NewsCategory[] newArray(int size) {
			return new NewsCategory[size];
		}
	};
}
