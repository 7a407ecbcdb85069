package com.ixdaro.wxyd.ui.eventbus;

/**
 * Close category fragment event.
 */
public class CloseCategoryFragmentEvent {

    /**
     * Carries no data; posting it is the whole signal.
     */
    public CloseCategoryFragmentEvent() { }

}
