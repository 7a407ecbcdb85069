package com.ixdaro.wxyd.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One Weibo status, parsed from the timeline with org.json.
 */
public class Status {
    /**
     * Numeric id kept as text; the adapters compare it as a long.
     */
    public String id;
    public String text;
    public String created_at;
    /**
     * HTML link of the posting client.
     */
    public String source;
    public int comments_count;
    public int attitudes_count;
    public int reposts_count;
    public String thumbnail_pic;
    /**
     * Picture URLs; null when the status has none, which hides the picture grid.
     */
    public ArrayList<String> pic_urls;
    public User user;
    public Status retweeted_status;

    /**
     * Returns null for a null object; a retweet is parsed the same way.
     */
    public static Status parse(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        Status status = new Status();
        status.id = jsonObject.optString("id");
        status.text = jsonObject.optString("text");
        status.created_at = jsonObject.optString("created_at");
        status.source = jsonObject.optString("source");
        status.comments_count = jsonObject.optInt("comments_count");
        status.attitudes_count = jsonObject.optInt("attitudes_count");
        status.reposts_count = jsonObject.optInt("reposts_count");
        status.thumbnail_pic = jsonObject.optString("thumbnail_pic");
        JSONArray pics = jsonObject.optJSONArray("pic_urls");
        if (pics != null && pics.length() > 0) {
            status.pic_urls = new ArrayList<String>(pics.length());
            for (int i = 0; i < pics.length(); i++) {
                status.pic_urls.add(pics.optString(i));
            }
        }
        status.user = User.parse(jsonObject.optJSONObject("user"));
        status.retweeted_status = Status.parse(jsonObject.optJSONObject("retweeted_status"));
        return status;
    }
}
