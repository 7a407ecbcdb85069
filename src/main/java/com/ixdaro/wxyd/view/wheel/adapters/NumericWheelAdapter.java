/*
 * Maps each index to the number minValue + index. The wheel uses the count to clamp its selection
 * and the text to draw its rows.
 */
package com.ixdaro.wxyd.view.wheel.adapters;

import android.content.Context;

/**
 * 数字滚轮的数据：minValue 到 maxValue（含），第 i 项为 minValue + i
 */
public class NumericWheelAdapter {
    private final int minValue;
    private final int maxValue;

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public int getItemsCount() {
        // With min 1 and max 12 the count is 12. A max below min gives 0 rather than a negative
        // count.
        return Math.max(0, maxValue - minValue + 1);
    }

    public String getItemText(int index) {
        // Any out-of-range index yields an empty string, which the wheel reads as a row with
        // nothing to draw.
        return index >= 0 && index < getItemsCount() ? String.valueOf(minValue + index) : "";
    }
}
