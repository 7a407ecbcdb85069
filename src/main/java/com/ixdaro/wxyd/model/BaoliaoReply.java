/*
 * Carries one tip with its date, sender name, state and feedback, and moves it between components
 * as a Parcelable. writeToParcel writes a long, three strings, an int and a string, and the
 * private Parcel constructor reads them back in that same order when Android calls CREATOR.
 */
package com.ixdaro.wxyd.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 报料回复: a tip the user sent and, when state is 1, the editors' feedback on it.
 */
public class BaoliaoReply implements Parcelable {
    private long id;
    private String content = "";
    private String date = "";
    private String name = "";
    private int state;
    private String feedback = "";

    public long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public String getName() {
        return name;
    }

    public int getState() {
        return state;
    }

    public String getFeedback() {
        return feedback;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        dest.writeLong(id);
        dest.writeString(content);
        dest.writeString(date);
        dest.writeString(name);
        dest.writeInt(state);
        dest.writeString(feedback);
    }

    /**
     * Leaves every text field empty and id and state at zero.
     */
    public BaoliaoReply() {
    }

    /**
     * Must mirror writeToParcel: the int state comes after three strings, so reading it earlier
     * would shift every later value.
     */
    private BaoliaoReply(Parcel in) {
        id = in.readLong();
        content = in.readString();
        date = in.readString();
        name = in.readString();
        state = in.readInt();
        feedback = in.readString();
    }

    /**
     * Lets Android rebuild replies from a Parcel; newArray only allocates an empty array of the
     * given size.
     */
    public static final Creator<BaoliaoReply> CREATOR = new Creator<BaoliaoReply>() {
        @Override
        public BaoliaoReply createFromParcel(Parcel source) {
            return new BaoliaoReply(source);
        }

        @Override
        public BaoliaoReply[] newArray(int size) {
            return new BaoliaoReply[size];
        }
    };
}
