package com.ixdaro.wxyd.model;

/**
 * One comment on a news item; ids page the list (since_id / max_id).
 */
public class Comment {
    private long id;
    private String uid = "";
    private String content = "";

    public long getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getContent() {
        return content;
    }
}
