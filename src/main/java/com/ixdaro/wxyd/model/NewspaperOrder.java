/*
 * Holds one newspaper subscription that Gson fills from JSON, mapping the keys startdate, enddate,
 * orderdate and orderid to camel-case fields. It is Parcelable, written and read in the fixed
 * order id, name, price, the three dates, orderId, then state.
 */
package com.ixdaro.wxyd.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 报纸订阅信息
 */
public class NewspaperOrder implements Parcelable {
	/**
	 * id has no SerializedName, so Gson fills it from a JSON key with the same name.
	 */
	private long id;
	private String name = "";

	private String price = "";

	@SerializedName("startdate")
	private long startDate;

	@SerializedName("enddate")
	private long endDate;

	@SerializedName("orderdate")
	private long orderDate;

	/**
	 * 订阅状态
	 */
	private int state;

	@SerializedName("orderid")
	private String orderId = "";

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPrice() {
		return price;
	}

	public long getStartDate() {
		return startDate;
	}

	public long getEndDate() {
		return endDate;
	}

	public long getOrderDate() {
		return orderDate;
	}

	public int getState() {
		return state;
	}

	public String getOrderId() {
		return orderId;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int arg1) {
		dest.writeLong(id);
		dest.writeString(name);
		dest.writeString(price);
		dest.writeLong(startDate);
		dest.writeLong(endDate);
		dest.writeLong(orderDate);
		dest.writeString(orderId);
		// state is written after orderId, not in field declaration order; the private constructor
		// reads it last to match, and both must change together if the order changes.
		dest.writeInt(state);
	}

	public NewspaperOrder() {
	}

	private NewspaperOrder(Parcel in) {
		id = in.readLong();
		name = in.readString();
		price = in.readString();
		startDate = in.readLong();
		endDate = in.readLong();
		orderDate = in.readLong();
		orderId = in.readString();
		state = in.readInt();
	}

	public static final Parcelable.Creator<NewspaperOrder> CREATOR = new Parcelable.Creator<NewspaperOrder>() {

		@Override
		public NewspaperOrder createFromParcel(Parcel source) {
			return new NewspaperOrder(source);
		}

		@Override
		public NewspaperOrder[] newArray(int size) {
			return new NewspaperOrder[size];
		}
	};
}
