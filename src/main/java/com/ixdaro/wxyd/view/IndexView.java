/*
 * Builds a vertical strip with one letter per section of a sticky-header list and turns touches on
 * it into list jumps. bindIndex reads the sections from the list's adapter, which must implement
 * SectionIndexer and return Character sections. It adds an equal-height letter view for each
 * section and maps the touch height to a section index. The chosen letter is shown in a separate
 * indicator that fades out over 1.5 s. Each call to bindIndex adds another set of letters.
 */
package com.ixdaro.wxyd.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class IndexView extends LinearLayout {

	public IndexView(Context context) {
		super(context);
	}

	public IndexView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public IndexView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 给自定义索引右侧条绑定指定的listView
	 * 
	 * @param listView
	 * @param indicator
	 */
	public void bindIndex(final StickyListHeadersListView listView,
			final TextView indicator) {
		final SectionIndexer indexer = (SectionIndexer) listView.getAdapter();
		final Object[] sections = indexer.getSections();
		final int count = sections.length;
		for (Object section : sections) {
			addLetterView((Character) section);   //index
		}
		setOrientation(LinearLayout.VERTICAL);
		final Animation fadeOut = new AlphaAnimation(1, 0);// 淡出特效
		fadeOut.setDuration(1500);
		fadeOut.setFillAfter(true);
		setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_MOVE:
					// 定位
					int index = (int) (event.getY() * count / v.getHeight());
					if (index >= 0 && index < count) {
						char letter = (Character) sections[index];
						int position = indexer.getPositionForSection(index); //按index定位,到指定字母
						listView.setSelection(position);
						indicator.setText(String.valueOf(letter));
						
						if (indicator.getVisibility() == View.GONE) {
							indicator.setVisibility(View.VISIBLE);
						}
						// Restarting the fade on every move keeps the letter visible while
						// dragging. fillAfter leaves it transparent afterwards, although its
						// visibility stays VISIBLE.
						indicator.startAnimation(fadeOut);
					} else {
						// Above the strip goes to the top, below it to the last section.
						listView.setSelection(index <= 0 ? 0 : indexer.getPositionForSection(count - 1));
					}
					// DOWN must be consumed, or the strip would not receive the following MOVE
					// events.
					return true;
				default:
					return false;
				}
			}
		});
	}

	/**
	 * 为每个索引字母都添加显示的View
	 */
	private void addLetterView(char letter) {
		TextView letterView = new TextView(getContext());  
		letterView.setText(String.valueOf(letter));
		letterView.setTextColor(Color.WHITE);
		letterView.setGravity(Gravity.CENTER);
		// Zero height with weight 1 splits the strip's height equally among the letters.
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, 0);
		params.weight = 1;
		addView(letterView, params);
	}

}
