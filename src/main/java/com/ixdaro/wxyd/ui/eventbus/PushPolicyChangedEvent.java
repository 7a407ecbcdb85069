/*
 * Announces the new push setting, true meaning enabled, in an event that can't change after
 * construction.
 */
package com.ixdaro.wxyd.ui.eventbus;

public class PushPolicyChangedEvent {

    private boolean enabled;

    public PushPolicyChangedEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }

}
