/*
 * Holds one layout's id and name and moves it between components as a Parcelable: writeToParcel
 * writes the long id then the name, and the private Parcel constructor reads them back in that
 * order.
 */
package com.ixdaro.wxyd.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One page (版面) of a newspaper issue; its id fetches the page's articles.
 */
public class NewspaperLayout implements Parcelable {
    private long id;
    private String name = "";

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
    }

    /**
     * Lets the object also be built empty, with id 0 and an empty name, besides the Parcel path.
     */
    public NewspaperLayout() {
    }

    /**
     * The long must be read before the string, as written; reversing them would misread the bytes.
     */
    private NewspaperLayout(Parcel in) {
        id = in.readLong();
        name = in.readString();
    }

    public static final Creator<NewspaperLayout> CREATOR = new Creator<NewspaperLayout>() {
        @Override
        public NewspaperLayout createFromParcel(Parcel source) {
            return new NewspaperLayout(source);
        }

        @Override
        public NewspaperLayout[] newArray(int size) {
            return new NewspaperLayout[size];
        }
    };
}
