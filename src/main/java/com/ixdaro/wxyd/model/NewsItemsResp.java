package com.ixdaro.wxyd.model;

import java.util.ArrayList;

/**
 * News list from the "news" key; null when absent.
 */
public class NewsItemsResp extends ResponseBase {
    private ArrayList<NewsItem> news;

    public ArrayList<NewsItem> getNews() {
        return news;
    }
}
