/*
 * Holds a newspaper's id, name and cover image URL as a Serializable value, with the JSON key id
 * mapped onto newspaperId.
 */
package com.ixdaro.wxyd.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A newspaper title with its cover image.
 */
public class NewspaperItem implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("id")
    private long newspaperId;
    private String name = "";
    private String image = "";

    public long getNewspaperId() {
        return newspaperId;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    /**
     * Leaves out the image URL, so log lines show only the id and name.
     */
    @Override
    public String toString() {
        return "NewspaperItem{" + "newspaperId=" + newspaperId + ", name='" + name + '\'' + '}';
    }
}
