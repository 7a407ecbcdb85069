/*
 * Requests a load for target, a public field that subscribers can read or reassign.
 */
package com.ixdaro.wxyd.ui.eventbus;

public class RequestLoadEvent {

    public String target;

    public RequestLoadEvent(String target) {
        this.target = target;
    }

}
