/*
 * News search response that Gson fills from the "news" array and that can pass between Android
 * components as a Parcelable. writeToParcel and the private Parcel constructor form a pair: the
 * constructor must read the same values in the same order they were written (list, then status,
 * then msg).
 */
package com.ixdaro.wxyd.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 新闻搜索结果实体
 */
public class SearchResultResp extends ResponseBase implements Parcelable {

    @SerializedName("news")
    private ArrayList<SearchResult> results;

    public ArrayList<SearchResult> getResults() {
        return results;
    }

    public void setResults(ArrayList<SearchResult> results) {
        this.results = results;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list goes through Java serialization, so its elements must be serializable too;
        // status and msg come from ResponseBase.
        dest.writeSerializable(results);
        dest.writeInt(this.status);
        dest.writeString(this.msg);
    }

    public static final Creator<SearchResultResp> CREATOR = new Creator<SearchResultResp>() {
        public SearchResultResp createFromParcel(Parcel source) {
            return new SearchResultResp(source);
        }

        public SearchResultResp[] newArray(int size) {
            return new SearchResultResp[size];
        }
    };

    public SearchResultResp() {
    }

    private SearchResultResp(Parcel in) {
        // Unchecked cast back to the list type that writeToParcel wrote in this first slot.
        this.results = (ArrayList<SearchResult>) in.readSerializable();
        this.status = in.readInt();
        this.msg = in.readString();
    }
}
