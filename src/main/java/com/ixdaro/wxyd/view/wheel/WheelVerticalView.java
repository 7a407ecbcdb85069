/*
 * Draws a column of numbers with the current item centred between two lines, and turns vertical
 * drags into one-step setCurrentItem calls. Finger movement builds up in offset, which shifts
 * every row as it is drawn. Each time offset passes half a row height, the selection moves by one
 * item and a whole row height is taken off, so the text keeps following the finger. On release or
 * cancel, offset goes back to 0 and the current item snaps to the centre.
 */
package com.ixdaro.wxyd.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

/**
 * 竖直滚轮：当前项居中显示，上下各显示两项；上下拖动逐项滚动，松手后停在最近的一项
 */
public class WheelVerticalView extends AbstractWheel {
    private static final int VISIBLE_ITEMS = 5;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    /**
     * Row height in pixels is twice the text size, so a 36px text gives 72px rows.
     */
    private final int itemHeight;
    private float lastY;
    /** Drag distance not yet turned into whole items. */
    private float offset;

    public WheelVerticalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics());
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.rgb(0x33, 0x99, 0xcc));
        itemHeight = (int) (textSize * 2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for enough width for five digits and enough height for five rows. The parent's
        // measure specs can override both.
        int width = resolveSize((int) textPaint.measureText("00000"), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (viewAdapter == null) {
            return;
        }
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        // Distance from a row's centre line to its text baseline, so the glyphs sit vertically
        // centred on y.
        float baseline = -(textPaint.ascent() + textPaint.descent()) / 2;
        // Runs i from -3 to 3, one row more than the visible five on each side, so rows sliding in
        // during a drag are already drawn. Indices past either end get an empty string from the
        // adapter and are skipped.
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            String text = viewAdapter.getItemText(currentItem + i);
            if (text.length() == 0) {
                continue;
            }
            float y = centerY + i * itemHeight + offset;
            textPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            canvas.drawText(text, x, y + baseline, textPaint);
        }
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (viewAdapter == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Stops a scrolling parent from taking over the gesture, which would otherwise end
                // the drag with a cancel.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                // Dragging down shows earlier items, dragging up later ones.
                while (offset > itemHeight / 2f && currentItem > 0) {
                    offset -= itemHeight;
                    setCurrentItem(currentItem - 1);
                }
                while (offset < -itemHeight / 2f && currentItem < viewAdapter.getItemsCount() - 1) {
                    offset += itemHeight;
                    setCurrentItem(currentItem + 1);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Dropping any partial drag recentres the current item; no fling or animation
                // follows.
                offset = 0;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
