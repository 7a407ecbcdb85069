/*
 * Carries the number of the menu section to switch to, fixed at construction.
 */
package com.ixdaro.wxyd.ui.eventbus;

public class ChangeMenuSectionEvent {

    private int section;

    public ChangeMenuSectionEvent(int section) {
        this.section = section;
    }

    public int getSection() {
        return section;
    }

}
