/*
 * Describes one media attachment of a news draft as plain strings, from name and type through byte
 * size, pixel size and EXIF coordinates to a local file path. It can travel as a Parcelable,
 * through CREATOR and the private Parcel constructor, or by Java serialization. No field has an
 * initial value, so every getter returns null until its setter is called.
 */
package com.ixdaro.wxyd.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class NewsAsset implements Parcelable,Serializable {
	/**
	 * A fixed version id lets serialized instances be read back after compatible changes; changing
	 * it makes earlier streams fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 2074408184436716562L;

	private String name;
	
	private String description;
	
	private String asset_version;
	
	private String type;
	
	/**
	 * Sizes and dimensions stay strings and are not parsed here, so a caller that needs numbers
	 * must parse them and handle null or non-numeric text.
	 */
	private String byte_size;
	
	private String pix_width;
	
	private String pix_height;
	
	private String exif_longitude;
	
	private String exif_latitude;
	
	private String localFilePath;
	
	public void setName(String name) {
		this.name = name;
	}

	public void setDescription(String description) {
		this.description = description;
	}


	public void setAsset_version(String asset_version) {
		this.asset_version = asset_version;
	}


	public void setType(String type) {
		this.type = type;
	}


	public void setByte_size(String byte_size) {
		this.byte_size = byte_size;
	}

	public void setPix_width(String pix_width) {
		this.pix_width = pix_width;
	}


	public void setPix_height(String pix_height) {
		this.pix_height = pix_height;
	}


	public void setExif_longitude(String exif_longitude) {
		this.exif_longitude = exif_longitude;
	}


	public void setExif_latitude(String exif_latitude) {
		this.exif_latitude = exif_latitude;
	}

	public void setLocalFilePath(String localFilePath) {
		this.localFilePath = localFilePath;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}


	public String getAsset_version() {
		return asset_version;
	}


	public String getType() {
		return type;
	}
	

	public String getByte_size() {
		return byte_size;
	}

	
	public String getPix_width() {
		return pix_width;
	}

	
	public String getPix_height() {
		return pix_height;
	}



	public String getExif_longitude() {
		return exif_longitude;
	}
	
	public String getExif_latitude() {
		return exif_latitude;
	}


	public String getLocalFilePath() {
		return localFilePath;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int arg1) {
		// The private constructor reads these ten strings in this same order. Since every entry is
		// a string, a swapped pair would not throw but would silently exchange the two values.
		dest.writeString(name);
		dest.writeString(description);
		dest.writeString(asset_version);
		dest.writeString(type);
		dest.writeString(byte_size);
		dest.writeString(pix_width);
		dest.writeString(pix_height);
		dest.writeString(exif_longitude);
		dest.writeString(exif_latitude);
		dest.writeString(localFilePath);
	}
	
	public NewsAsset() {
	}

	private NewsAsset(Parcel in) {
		name = in.readString();
		description  = in.readString();
		asset_version   = in.readString();
		type= in.readString();
		byte_size = in.readString();
		pix_width = in.readString();
		pix_height = in.readString();
		exif_longitude = in.readString();
		exif_latitude = in.readString();
		localFilePath = in.readString();
	}

	public static final Parcelable.Creator<NewsAsset> CREATOR = new Parcelable.Creator<NewsAsset>() {

		@Override
		public NewsAsset createFromParcel(Parcel source) {
			return new NewsAsset(source);
		}

		@Override
		public NewsAsset[] newArray(int size) {
			return new NewsAsset[size];
		}
	};
}
