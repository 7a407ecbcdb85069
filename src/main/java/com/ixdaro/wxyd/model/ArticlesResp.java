package com.ixdaro.wxyd.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Articles of one newspaper layout and the URL of the layout page that links to them.
 */
public class ArticlesResp extends ResponseBase {
    private ArrayList<Article> articles = new ArrayList<Article>();

    @SerializedName("layout_url")
    private String layoutUrl = "";

    public ArrayList<Article> getArticles() {
        return articles;
    }

    public String getLayoutUrl() {
        return layoutUrl;
    }
}
