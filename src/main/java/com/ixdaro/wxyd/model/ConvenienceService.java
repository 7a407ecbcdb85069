/*
 * Describes one convenience service entry (name, summary, link, icon and sequence) that Gson fills
 * from JSON and that travels between Android components as a Parcelable. writeToParcel and the
 * private Parcel constructor must keep the same field order.
 */
package com.ixdaro.wxyd.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ConvenienceService implements Parcelable {
	private String name = "";
	private String summary = "";
	private String url = "";
	private String icon = "";
	/**
	 * Holds 0 when the key is absent; nothing in this class sorts by it.
	 */
	private int sequence;

	public ConvenienceService() {

	}

	public int getSequence() {
		return sequence;
	}

	public String getName() {
		return name;
	}

	public String getSummary() {
		return summary;
	}

	public String getUrl() {
		return url;
	}

	public String getIcon() {
		return icon;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(summary);
		dest.writeString(url);
		dest.writeString(icon);
		dest.writeInt(sequence);
	}

	/**
	 * Mirrors writeToParcel: it reads the four strings and then the int, in the order they were
	 * written.
	 */
	private ConvenienceService(Parcel in) {
		this.name = in.readString();
		this.summary = in.readString();
		this.url = in.readString();
		this.icon = in.readString();
		this.sequence = in.readInt();
	}

	public static final Creator<ConvenienceService> CREATOR = new Creator<ConvenienceService>() {

		@Override
		public ConvenienceService createFromParcel(Parcel source) {
			return new ConvenienceService(source);
		}

		@Override
		public ConvenienceService[] newArray(int size) {
			return new ConvenienceService[size];
		}

	};
}
