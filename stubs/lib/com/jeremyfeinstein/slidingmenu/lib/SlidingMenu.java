// Stand-in for the SlidingMenu library (com.jeremyfeinstein.slidingmenu.lib), which no registry here
// serves. The content lies over a left menu and a right (secondary) menu; showing a menu moves the
// content aside by the menu's width, as the library does, but at once: no dragging, animation or fade.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    public static final int LEFT_RIGHT = 2;
    public static final int TOUCHMODE_MARGIN = 0;

    private final FrameLayout menu;
    private final FrameLayout secondaryMenu;
    private View content;
    /**
     * The library's default mode (0) has the left menu only.
     */
    private int mode;
    private int shadowWidth;

    public SlidingMenu(Context context) {
        super(context);
        menu = pane(Gravity.LEFT);
        secondaryMenu = pane(Gravity.RIGHT);
    }

    private FrameLayout pane(int gravity) {
        FrameLayout pane = new FrameLayout(getContext());
        pane.setVisibility(GONE);
        addView(pane, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, gravity));
        return pane;
    }

    /**
     * The content is added last, so that it lies over the menus.
     */
    public void setContent(View view) {
        if (content != null) {
            removeView(content);
        }
        content = view;
        addView(view);
    }

    public void setMenu(View view) {
        menu.addView(view, 0);
    }

    public void setSecondaryMenu(int layoutResId) {
        secondaryMenu.addView(LayoutInflater.from(getContext()).inflate(layoutResId, secondaryMenu, false), 0);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Menus open only through toggle() and the show methods here, so the touch settings change nothing.
     */
    public void setTouchmodeMarginThreshold(int touchmodeMarginThreshold) {
    }

    public void setTouchModeAbove(int touchMode) {
    }

    /**
     * The menus are not faded in, as they are not dragged.
     */
    public void setFadeDegree(float degree) {
    }

    public void setShadowWidthRes(int resId) {
        shadowWidth = getResources().getDimensionPixelSize(resId);
    }

    /**
     * The shadow lies along the content's edge, over the menu.
     */
    public void setShadowDrawable(int resId) {
        addShadow(menu, resId, Gravity.RIGHT);
    }

    public void setSecondaryShadowDrawable(int resId) {
        addShadow(secondaryMenu, resId, Gravity.LEFT);
    }

    private void addShadow(FrameLayout pane, int resId, int gravity) {
        View shadow = new View(getContext());
        shadow.setBackgroundResource(resId);
        pane.addView(shadow, new LayoutParams(shadowWidth, LayoutParams.MATCH_PARENT, gravity));
    }

    public void setBehindWidthRes(int resId) {
        int width = getResources().getDimensionPixelSize(resId);
        menu.getLayoutParams().width = width;
        secondaryMenu.getLayoutParams().width = width;
        requestLayout();
    }

    public boolean isMenuShowing() {
        return menu.getVisibility() == VISIBLE || secondaryMenu.getVisibility() == VISIBLE;
    }

    public void toggle() {
        if (isMenuShowing()) {
            showContent(true);
        } else {
            show(menu, secondaryMenu, 1);
        }
    }

    public void showSecondaryMenu() {
        if (mode == LEFT_RIGHT) {
            show(secondaryMenu, menu, -1);
        }
    }

    /**
     * Hides both menus; there is no animation, so the flag changes nothing.
     */
    public void showContent(boolean animate) {
        menu.setVisibility(GONE);
        secondaryMenu.setVisibility(GONE);
        if (content != null) {
            content.setTranslationX(0);
        }
    }

    private void show(FrameLayout pane, FrameLayout other, int direction) {
        other.setVisibility(GONE);
        pane.setVisibility(VISIBLE);
        if (content != null) {
            int width = pane.getLayoutParams().width;
            content.setTranslationX(direction * (width > 0 ? width : getWidth()));
        }
    }
}
