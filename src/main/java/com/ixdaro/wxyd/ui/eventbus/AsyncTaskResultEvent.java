/*
 * Wraps a task's result string in an event whose value can't change after construction.
 */
package com.ixdaro.wxyd.ui.eventbus;

public class AsyncTaskResultEvent {

    private String result;

    public AsyncTaskResultEvent(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }

}
