/*
 * Tells subscribers whether the refresh layout should be locked; the flag is fixed at
 * construction.
 */
package com.ixdaro.wxyd.ui.eventbus;

public class LockRefreshLayoutEvent {

    private boolean locked;

    public LockRefreshLayoutEvent(boolean locked) {
        this.locked = locked;
    }

    public boolean getLocked() {
        return locked;
    }

}
