/*
 * Reports that a tab page was selected again and carries that tab's NewsCategory, which
 * subscribers read through getCategory; the category is set once at construction.
 */
package com.ixdaro.wxyd.ui.eventbus;

import com.ixdaro.wxyd.model.NewsCategory;

/**
 * Tab page reselected event.
 */
public class TabPageReselectedEvent {

    private NewsCategory category;

    public TabPageReselectedEvent(NewsCategory category) {
        this.category = category;
    }

    public NewsCategory getCategory() {
        return category;
    }

}
