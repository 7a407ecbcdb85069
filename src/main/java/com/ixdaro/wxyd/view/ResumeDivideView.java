/*
 * Draws a grey vertical line down its center, with a grey disc as wide as the view and a lighter
 * disc of half that diameter on top, both centered.
 */
package com.ixdaro.wxyd.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ResumeDivideView extends View {

	private Paint paint = new Paint();

	public ResumeDivideView(Context context) {
		super(context);
		paint.setAntiAlias(true);
	}

	public ResumeDivideView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint.setAntiAlias(true);
	}

	public ResumeDivideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setAntiAlias(true);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		paint.setStyle(Paint.Style.FILL);//填充

		int cx = this.getWidth() / 2;
		int cy = this.getHeight() / 2;

		// The outer radius is half the width, so that circle touches both side edges; the inner
		// radius is a quarter of the width.
		int outerRadius = this.getWidth() / 2;
		int innerRadius = this.getWidth() / 4;

		paint.setARGB(255, 135, 135, 135);
		paint.setStrokeWidth(2);
		canvas.drawLine(cx, 0, cx, this.getHeight(), paint);
		canvas.drawCircle(cx, cy, outerRadius, paint);	//画圆
		paint.setARGB(255, 200, 200, 200);
		canvas.drawCircle(cx, cy, innerRadius, paint);
		super.onDraw(canvas);
	}
}
