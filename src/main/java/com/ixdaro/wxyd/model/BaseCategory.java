/*
 * Holds a channel's id, name and type and passes it between components as a Parcelable. Apart from
 * the Parcel path, the three-argument constructor is the only way to build one. writeToParcel
 * writes int, name, type, and the private constructor reads them back in that order.
 */
package com.ixdaro.wxyd.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A named channel; for Weibo the type is the account key sent as "org".
 */
public class BaseCategory implements Parcelable {
    /**
     * Stored and parcelled, but no getter here exposes it.
     */
    private int id;
    private String name = "";
    private String type = "";

    public BaseCategory(int id, String name, String type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(type);
    }

    /**
     * Reached only through CREATOR; the reads must match the writes, int first, then name, then
     * type.
     */
    private BaseCategory(Parcel in) {
        id = in.readInt();
        name = in.readString();
        type = in.readString();
    }

    public static final Creator<BaseCategory> CREATOR = new Creator<BaseCategory>() {
        @Override
        public BaseCategory createFromParcel(Parcel source) {
            return new BaseCategory(source);
        }

        @Override
        public BaseCategory[] newArray(int size) {
            return new BaseCategory[size];
        }
    };
}
