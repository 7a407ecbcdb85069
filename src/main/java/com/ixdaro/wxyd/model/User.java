package com.ixdaro.wxyd.model;

import org.json.JSONObject;

/**
 * The author of a Weibo status.
 */
public class User {
    public String screen_name;
    public String avatar_large;

    /**
     * Returns null for a null object; missing keys give empty strings.
     */
    public static User parse(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        User user = new User();
        user.screen_name = jsonObject.optString("screen_name");
        user.avatar_large = jsonObject.optString("avatar_large");
        return user;
    }
}
