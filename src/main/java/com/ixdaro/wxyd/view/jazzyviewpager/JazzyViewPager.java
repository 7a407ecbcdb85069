/*
 * A ViewPager that can turn pages with a tablet effect and finds a page's view again by its
 * position. setTransitionEffect installs or removes the page transformer. The adapter records each
 * page object with setObjectForPosition, and findViewFromObject matches that object against the
 * current children through the adapter's isViewFromObject.
 */
package com.ixdaro.wxyd.view.jazzyviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;

/**
 * 带翻页特效的ViewPager；页面由adapter通过 setObjectForPosition 登记，便于按位置取回
 */
public class JazzyViewPager extends ViewPager {

    public enum TransitionEffect {
        Standard,
        /** Pages turn about their vertical axis like the faces of a tablet. */
        Tablet
    }

    /**
     * Degrees of Y rotation reached at one full page from center.
     */
    private static final float TABLET_ROTATION = 30f;

    /**
     * Maps a position to the object last registered for it; registering again replaces the entry.
     */
    private final HashMap<Integer, Object> objects = new HashMap<>();

    public JazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTransitionEffect(TransitionEffect effect) {
        if (effect == TransitionEffect.Tablet) {
            setPageTransformer(false, new PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    // Clamping to [-1, 1] stops pages further off screen from turning more than
                    // one page's worth.
                    float clamped = Math.max(-1f, Math.min(1f, position));
                    // A page left of center pivots on its right edge and the others on their left,
                    // so pages hinge at their shared edge.
                    page.setPivotX(clamped < 0 ? page.getWidth() : 0);
                    page.setPivotY(page.getHeight() / 2f);
                    // Position 0.5 gives -15 degrees and position -1 gives 30; the current page,
                    // at 0, is not turned.
                    page.setRotationY(-TABLET_ROTATION * clamped);
                }
            });
        } else {
            // Passing null removes any transformer, so Standard undoes a previous Tablet effect.
            setPageTransformer(false, null);
        }
    }

    public void setObjectForPosition(Object obj, int position) {
        objects.put(position, obj);
    }

    /**
     * The page registered for the position (unwrapped from an OutlineContainer), or null.
     */
    public View findViewFromObject(int position) {
        Object obj = objects.get(position);
        if (obj == null || getAdapter() == null) {
            return null;
        }
        // Only attached children are checked, so a registered page that is not laid out yields
        // null.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (getAdapter().isViewFromObject(child, obj)) {
                return child;
            }
        }
        return null;
    }
}
