/*
 * Holds one leader record that Gson fills from JSON, with the JSON key "id" going to leaderId. The
 * record passes between Android components as a Parcelable through CREATOR. The string fields
 * start as "", so a getter yields "" rather than null when the key is missing from the JSON.
 */
package com.ixdaro.wxyd.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * <code>领导</code> 对象，已实现Parcelable接口。
 *
 */
public class Leader implements Parcelable {

	@SerializedName("id")
	private long leaderId;

	private String name = "";

	private String gender = "";

	private String thumb = "";

	private String duty = "";

	/**
	 * 获取 <code>领导ID</code>值。
	 * @return 领导ID
	 */
	public long getLeaderId() {
		return leaderId;
	}

	/**
	 * 获取 <code>领导名称</code>值。
	 * @return 领导名称
	 */
	public String getName() {
		return name;
	}

	/**
	 * 获取 <code>性别</code>值。
	 * @return 性别
	 */
	public String getGender() {
		return gender;
	}

	/**
	 * 获取 <code>头像</code>值。
	 * @return 头像
	 */
	public String getThumb() {
		return thumb;
	}

	/**
	 * 获取 <code>职位</code>值。
	 * @return 职位
	 */
	public String getDuty() {
		return duty;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int arg1) {
		// The private Parcel constructor must read the same sequence back: one long, then four
		// strings. A new field has to be added at the same position in both places.
		dest.writeLong(leaderId);
		dest.writeString(name);
		dest.writeString(gender);
		dest.writeString(thumb);
		dest.writeString(duty);
	}

	public Leader() {
	}

	private Leader(Parcel in) {
		leaderId = in.readLong();
		name = in.readString();
		gender = in.readString();
		thumb = in.readString();
		duty = in.readString();
	}

	public static final Parcelable.Creator<Leader> CREATOR = new Parcelable.Creator<Leader>() {

		@Override
		public Leader createFromParcel(Parcel source) {
			return new Leader(source);
		}

		@Override
		public Leader[] newArray(int size) {
			return new Leader[size];
		}
	};

}
