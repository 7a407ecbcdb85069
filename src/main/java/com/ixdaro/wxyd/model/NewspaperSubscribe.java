/*
 * Describes one subscription offer: id, name, price text, the start and end of the period and a
 * kind. It is filled either by the six-argument constructor or from JSON, where startdate and
 * enddate map onto the camel-case fields, and it travels between components as a Parcelable.
 * writeToParcel writes long, string, string, long, long, int, and the private Parcel constructor
 * reads them back in that same order through CREATOR.
 */
package com.ixdaro.wxyd.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 报刊订阅项: what can be ordered, for which period and at which price.
 */
public class NewspaperSubscribe implements Parcelable {
    private long id;
    private String name = "";
    /**
     * Kept as the server's text, like NewspaperOrder's price.
     */
    private String price = "";
    /**
     * Held as a number from the JSON key startdate; endDate below comes from enddate the same way.
     */
    @SerializedName("startdate")
    private long startDate;
    @SerializedName("enddate")
    private long endDate;
    /**
     * Kind of subscription; SingleOrderResp gives 2 to an order taken from an article page.
     */
    private int type;

    public NewspaperSubscribe() {
    }

    /**
     * Builds an offer without parsing, so code can make one itself, such as the type 2 single
     * order noted on type.
     */
    public NewspaperSubscribe(long id, String name, String price, long startDate, long endDate, int type) {
        this.id = id;
        this.name = name;
        this.price = price;
        this.startDate = startDate;
        this.endDate = endDate;
        this.type = type;
    }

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

    public int getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(price);
        dest.writeLong(startDate);
        dest.writeLong(endDate);
        dest.writeInt(type);
    }

    /**
     * Reads in writeToParcel's order; price is read as a string between name and startDate, so
     * each long lands in the right field.
     */
    private NewspaperSubscribe(Parcel in) {
        id = in.readLong();
        name = in.readString();
        price = in.readString();
        startDate = in.readLong();
        endDate = in.readLong();
        type = in.readInt();
    }

    /**
     * Android calls this to rebuild offers from a Parcel; newArray only allocates an empty array
     * of the given size.
     */
    public static final Creator<NewspaperSubscribe> CREATOR = new Creator<NewspaperSubscribe>() {
        @Override
        public NewspaperSubscribe createFromParcel(Parcel source) {
            return new NewspaperSubscribe(source);
        }

        @Override
        public NewspaperSubscribe[] newArray(int size) {
            return new NewspaperSubscribe[size];
        }
    };
}
