/*
 * Entry in a special-topic list, filled from JSON and passed between Android components as a
 * Parcelable. writeToParcel writes seven values in a fixed order: id, five strings (title, time,
 * timestamp, thumbnail, summary), then special_id. The private Parcel constructor reads them back
 * in exactly that order. Adding, removing or reordering a field means changing both methods the
 * same way.
 */
package com.ixdaro.wxyd.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SpecialCategory implements Parcelable {

    private long id;
    private String title = "";
    private String time = "";
    /**
     * Kept as text next to time; nothing here parses either value.
     */
    private String timestamp = "";
    private String thumbnail = "";
    private String summary = "";
    private long special_id;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getSummary() {
        return summary;
    }

    public long getSpecial_id() {
        return special_id;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.title);
        dest.writeString(this.time);
        dest.writeString(this.timestamp);
        dest.writeString(this.thumbnail);
        dest.writeString(this.summary);
        dest.writeLong(this.special_id);
    }

    public SpecialCategory() {
    }

    /**
     * Each read must match the type and position of the write in writeToParcel, or later fields
     * shift and get wrong values.
     */
    private SpecialCategory (Parcel in) {
        id = in.readLong();
        this.title = in.readString();
        this.time = in.readString();
        this.timestamp = in.readString();
        this.thumbnail = in.readString();
        this.summary = in.readString();
        this.special_id = in.readLong();
    }

    /**
     * Android looks up this public static field by name to rebuild instances and arrays.
     */
    public static final Creator<SpecialCategory> CREATOR = new Creator<SpecialCategory>() {
        @Override
        public SpecialCategory createFromParcel(Parcel source) {
            return new SpecialCategory(source);
        }

        @Override
        public SpecialCategory[] newArray(int size) {
            return new SpecialCategory[size];
        }
    };
}
