/*
 * Subscription list response, read by Gson from the JSON array "subList".
 */
package com.ixdaro.wxyd.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SubscribeResp extends ResponseBase {

    @SerializedName("subList")
    private ArrayList<NewspaperSubscribe> subscribeList;

    public ArrayList<NewspaperSubscribe> getSubscribeList() {
        return subscribeList;
    }
}
