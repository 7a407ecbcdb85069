/*
 * A FrameLayout that wraps a page of the tablet-effect pager.
 */
package com.ixdaro.wxyd.view.jazzyviewpager;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 包裹JazzyViewPager页面的容器，页面是它的第一个子视图
 */
public class OutlineContainer extends FrameLayout {

    public OutlineContainer(Context context) {
        super(context);
    }
}
