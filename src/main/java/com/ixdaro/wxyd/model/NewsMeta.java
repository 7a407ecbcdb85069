/*
 * Keeps a draft's basic metadata as strings: version, creation and last edit dates, source news
 * id, author name, GPS longitude and latitude, phone number and category. Every field starts as
 * "", and the setters store whatever they are given, including null. The object moves through a
 * Parcel as nine strings in declaration order, or through Java serialization.
 */
package com.ixdaro.wxyd.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 新闻定义的基本信息源数据格式
 */
public class NewsMeta implements Parcelable, Serializable {
	/**
	 * Changing this id makes previously serialized metadata fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -4187656922288132973L;

	/**
	 * 新闻版本
	 */
	private String news_version = "";

	/**
	 * 创建日期
	 */
	private String create_date = "";

	/**
	 * 最后编辑日期
	 */
	private String last_edit_date = "";

	/**
	 * 源数据新闻ID号
	 */
	private String news_id = "";

	/**
	 * 作者或摄影记者
	 */
	private String true_name = "";

	/**
	 * 记者GPS经度
	 */
	private String gps_longitude = "";

	/**
	 * 记者GPS纬度
	 */
	private String gps_latitude = "";

	/**
	 * 记者手机号
	 */
	private String phone = "";

	/**
	 * 版块
	 */
	private String category = "";

	public NewsMeta() {
	}

	/**
	 * Returns the serialization id constant; the method is static, so no instance is needed.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public String getNews_version() {
		return news_version;
	}

	public void setNews_version(String news_version) {
		this.news_version = news_version;
	}

	public String getCreate_date() {
		return create_date;
	}

	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}

	public String getLast_edit_date() {
		return last_edit_date;
	}

	public void setLast_edit_date(String last_edit_date) {
		this.last_edit_date = last_edit_date;
	}

	public String getNews_id() {
		return news_id;
	}

	public void setNews_id(String news_id) {
		this.news_id = news_id;
	}

	public String getTrue_name() {
		return true_name;
	}

	public void setTrue_name(String true_name) {
		this.true_name = true_name;
	}

	public String getGps_longitude() {
		return gps_longitude;
	}

	public void setGps_longitude(String gps_longitude) {
		this.gps_longitude = gps_longitude;
	}

	public String getGps_latitude() {
		return gps_latitude;
	}

	public void setGps_latitude(String gps_latitude) {
		this.gps_latitude = gps_latitude;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int arg1) {
		// The private constructor reads these nine strings in the same order. Because all are
		// strings, a swapped pair would not throw but would put values into the wrong fields, such
		// as longitude into latitude.
		dest.writeString(news_version);
		dest.writeString(create_date);
		dest.writeString(last_edit_date);
		dest.writeString(news_id);
		dest.writeString(true_name);
		dest.writeString(gps_longitude);
		dest.writeString(gps_latitude);
		dest.writeString(phone);
		dest.writeString(category);
	}

	/**
	 * Parcel readString returns null where null was written, so a field set to null before
	 * parceling is still null afterwards.
	 */
	private NewsMeta(Parcel in) {
		news_version = in.readString();
		create_date = in.readString();
		last_edit_date = in.readString();
		news_id = in.readString();
		true_name = in.readString();
		gps_longitude = in.readString();
		gps_latitude = in.readString();
		phone = in.readString();
		category = in.readString();
	}

	/**
	 * Parcel.readParcelable, as used in NewsDraft, finds this CREATOR through the class loader to
	 * rebuild instances.
	 */
	public static final Parcelable.Creator<NewsMeta> CREATOR = new Parcelable.Creator<NewsMeta>() {

		@Override
		public NewsMeta createFromParcel(Parcel source) {
			return new NewsMeta(source);
		}

		@Override
		public NewsMeta[] newArray(int size) {
			return new NewsMeta[size];
		}
	};

}
