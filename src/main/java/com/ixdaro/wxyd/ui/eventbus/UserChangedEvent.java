/*
 * Carries a user id to subscribers when the user changes; the id is fixed at construction.
 */
package com.ixdaro.wxyd.ui.eventbus;

/**
 * User changed event.
 */
public class UserChangedEvent {

    private String userId;

    public UserChangedEvent(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

}
