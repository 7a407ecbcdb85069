/*
 * Lets an implementer be told which BaseFragment is currently selected.
 */
package com.ixdaro.wxyd.ui.fragment;

public interface BackHandleInterface {

    public void setSelectedFragment(BaseFragment selectedFragment);
}
