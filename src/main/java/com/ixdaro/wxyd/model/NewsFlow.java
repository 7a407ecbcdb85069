package com.ixdaro.wxyd.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 新闻投递流程信息 of a draft. Nothing sets or reads any flow data, so it carries none; it is
 * parcelled and serialized with its NewsDraft.
 */
public class NewsFlow implements Parcelable, Serializable {
    private static final long serialVersionUID = 1L;

    public NewsFlow() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<NewsFlow> CREATOR = new Parcelable.Creator<NewsFlow>() {
        @Override
        public NewsFlow createFromParcel(Parcel source) {
            return new NewsFlow();
        }

        @Override
        public NewsFlow[] newArray(int size) {
            return new NewsFlow[size];
        }
    };
}
