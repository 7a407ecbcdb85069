/*
 * Holds one question with its title, text and time, its state, and the reply with the replier and
 * time, and moves it between components as a Parcelable. writeToParcel writes a long, three
 * strings, an int and three more strings, and the private Parcel constructor reads them back in
 * that same order through CREATOR. No setters exist, so values come either from parsing into the
 * fields or from the Parcel.
 */
package com.ixdaro.wxyd.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 问政: a question and its answer. State 0 is being checked, 1 answered, -1 rejected.
 */
public class WenzhengReply implements Parcelable {
    private long id;
    private String title = "";
    private String question = "";
    /**
     * Named with underscores, as are reply_time and the getters that return them; without an
     * annotation the field name itself is the key matched.
     */
    private String ask_time = "";
    private int state;
    private String reply = "";
    private String replier = "";
    private String reply_time = "";

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getQuestion() {
        return question;
    }

    public String getAsk_time() {
        return ask_time;
    }

    public int getState() {
        return state;
    }

    public String getReply() {
        return reply;
    }

    public String getReplier() {
        return replier;
    }

    public String getReply_time() {
        return reply_time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(question);
        dest.writeString(ask_time);
        dest.writeInt(state);
        dest.writeString(reply);
        dest.writeString(replier);
        dest.writeString(reply_time);
    }

    /**
     * Leaves all text empty and id and state at zero, which the class comment reads as being
     * checked.
     */
    public WenzhengReply() {
    }

    /**
     * Reads the eight values in writeToParcel's order; the int state sits between the question
     * fields and the reply fields, so moving it on one side only would shift every later string.
     */
    private WenzhengReply(Parcel in) {
        id = in.readLong();
        title = in.readString();
        question = in.readString();
        ask_time = in.readString();
        state = in.readInt();
        reply = in.readString();
        replier = in.readString();
        reply_time = in.readString();
    }

    /**
     * Android calls this to rebuild replies from a Parcel; newArray only allocates an empty array
     * of the given size.
     */
    public static final Creator<WenzhengReply> CREATOR = new Creator<WenzhengReply>() {
        @Override
        public WenzhengReply createFromParcel(Parcel source) {
            return new WenzhengReply(source);
        }

        @Override
        public WenzhengReply[] newArray(int size) {
            return new WenzhengReply[size];
        }
    };
}
