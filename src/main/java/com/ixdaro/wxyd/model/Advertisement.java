package com.ixdaro.wxyd.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * Splash advertisement from the initialization data; CoreService replaces the stored rows on each
 * start and SplashActivity shows them in turn.
 */
@Table(name = "Advertisement", id = "_id")
public class Advertisement extends Model {

    @Column
    private String url = "";

    /**
     * How long the picture stays, in seconds.
     */
    @Column
    private int duration;

    public Advertisement() {
        super();
    }

    public String getUrl() {
        return url;
    }

    public int getDuration() {
        return duration;
    }
}
