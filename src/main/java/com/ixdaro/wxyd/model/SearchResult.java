/*
 * Holds one search hit as a Serializable value, with catid, comments_count and detail_url mapped
 * from their JSON keys onto the camel-case fields.
 */
package com.ixdaro.wxyd.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A news item found by the search; ids stay text because they go on to NewsDetailActivity as
 * text.
 */
public class SearchResult implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Text, not a number, and empty when the key is missing.
     */
    private String id = "";
    @SerializedName("catid")
    private String categoryId = "";
    private String title = "";
    private String time = "";
    private String summary = "";
    private String thumbnail = "";
    /**
     * The only number among the fields; a missing key leaves 0.
     */
    @SerializedName("comments_count")
    private int commentsCount;
    /**
     * Read from the JSON key detail_url; empty when absent.
     */
    @SerializedName("detail_url")
    private String detailUrl = "";

    public String getId() {
        return id;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getSummary() {
        return summary;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public String getDetailUrl() {
        return detailUrl;
    }
}
