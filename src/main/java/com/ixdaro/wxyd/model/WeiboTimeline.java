/*
 * Weibo timeline response: Gson writes it, but org.json reads it field by field. fromJson sets
 * status and msg itself and builds the list of statuses by calling Status.parse on each array
 * element.
 */
package com.ixdaro.wxyd.model;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeiboTimeline extends ResponseBase {

    private int total_number;
    private ArrayList<Status> statuses;

    public static String toJson(WeiboTimeline weiboTimeline){
        return new Gson().toJson(weiboTimeline);
    }

    /**
     * Null or empty text gives null rather than an empty timeline.
     */
    public static WeiboTimeline fromJson(String weiboJson){
        if(TextUtils.isEmpty(weiboJson)){
            return null;
        }
        WeiboTimeline weiboTimeline=new WeiboTimeline();
        try {
            JSONObject json=new JSONObject(weiboJson);
            // A missing key falls back to its default: 0 for numbers and "" for msg.
            weiboTimeline.status=json.optInt("status",0);
            weiboTimeline.msg=json.optString("msg","");
            weiboTimeline.total_number=json.optInt("total_number", 0);
            JSONArray jsonArray = json.optJSONArray("statuses");
            int size = 0;
            // statuses stays null when the array is missing or empty. For example,
            // {"status":1,"statuses":[]} gives status 1, msg "", total 0 and a null list.
            if (jsonArray != null && (size = jsonArray.length()) > 0) {
                weiboTimeline.statuses = new ArrayList<Status>(size);
                for (int i = 0; i < size; i++) {
                    // getJSONObject throws if an element is not an object. The catch below then
                    // returns the timeline with the items read so far.
                    weiboTimeline.statuses.add(Status.parse(jsonArray.getJSONObject(i)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return weiboTimeline;
    }

    public ArrayList<Status> getStatuses() {
        return statuses;
    }

    public void setStatuses(ArrayList<Status> statuses) {
        this.statuses = statuses;
    }

    public int getTotal_number() {
        return total_number;
    }

    public void setTotal_number(int total_number) {
        this.total_number = total_number;
    }
}
