package com.ixdaro.wxyd.view.wheel;

/**
 * 滚轮当前项改变的监听
 */
public interface OnWheelChangedListener {
    /**
     * @param wheel    the wheel whose current item changed
     * @param oldValue the index it had
     * @param newValue the index it has now
     */
    void onChanged(AbstractWheel wheel, int oldValue, int newValue);
}
