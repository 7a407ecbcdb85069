package com.ixdaro.wxyd.model;

import java.util.ArrayList;

/**
 * Comment list from the "comments" key; null when absent.
 */
public class CommentsResp extends ResponseBase {
    private ArrayList<Comment> comments;

    public ArrayList<Comment> getComments() {
        return comments;
    }
}
