package com.ixdaro.wxyd.model;

/**
 * Recommended app from the initialization data, kept as JSON in recommend.txt.
 */
public class AppItem {
    private String name = "";
    private String icon = "";
    private String summary = "";
    private String url = "";

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getSummary() {
        return summary;
    }

    public String getUrl() {
        return url;
    }
}
