/*
 * Subclasses draw the items and handle touch, and move the selection only through setCurrentItem.
 * That method checks the index against the adapter, stores it, redraws, and then tells each
 * listener in the order it was added. A new adapter resets the index without telling anyone.
 */
package com.ixdaro.wxyd.view.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ixdaro.wxyd.view.wheel.adapters.NumericWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮控件的数据部分：adapter、当前项和改变监听。Drawing and touch belong to the subclass.
 */
public abstract class AbstractWheel extends View {
    protected NumericWheelAdapter viewAdapter;
    protected int currentItem;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    public AbstractWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewAdapter(NumericWheelAdapter adapter) {
        this.viewAdapter = adapter;
        // Resets to the first item silently: no listener hears of this change, even when the old
        // index was not 0.
        currentItem = 0;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * An index outside the adapter's range is ignored. Listeners hear of every real change.
     */
    public void setCurrentItem(int index) {
        // For example, with 5 items an index of -1 or 5 is dropped, as is any index while no
        // adapter is set. Repeating the current index sends no notice.
        if (viewAdapter == null || index < 0 || index >= viewAdapter.getItemsCount() || index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        invalidate();
        // The field is already updated here, so a listener calling getCurrentItem inside onChanged
        // sees the new index.
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, index);
        }
    }
}
