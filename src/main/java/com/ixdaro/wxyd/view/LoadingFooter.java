/*
 * Wraps an inflated list footer holding a circular progress bar and a label, and drives it through
 * three states. Loading shows the spinner, TheEnd fades the label in and hides the spinner, and
 * Idle hides the whole footer. setState ignores repeats of the current state. Because the initial
 * state is Idle, the 300 ms delayed Idle set in the constructor only has an effect if the state
 * changes within that time.
 */
package com.ixdaro.wxyd.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.ixdaro.wxyd.R;

public class LoadingFooter {
	private ProgressBarCircularIndeterminate progressBar;
	protected TextView label;

	protected State state = State.Idle;
	private long animDuration;
	protected View view;

	
	public LoadingFooter(Context context) {
		view = LayoutInflater.from(context).inflate(R.layout.loading_footer, null);
		// An empty listener makes the footer clickable, so taps on it are handled here and do
		// nothing.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		progressBar = (ProgressBarCircularIndeterminate) view.findViewById(R.id.progressBar);
		label = (TextView) view.findViewById(R.id.textView);
		animDuration = context.getResources().getInteger(
	            android.R.integer.config_shortAnimTime);
		setStateDelayed(State.Idle, 300);
	}

	public View getView() {
		return view;
	}

	
	public void setStateDelayed(final State newState, long delay) {
		view.postDelayed(new Runnable() {
			@Override
			public void run() {
				setState(newState);
			}
		}, delay);
	}
	
	@SuppressLint("NewApi")
	public void setState(final State newState) {
		if (this.state == newState) {
	        return;
	    }
	    this.state = newState;
	    
	    view.setVisibility(View.VISIBLE);
	    
	    switch (newState) {
	    case Loading:
	    	label.setVisibility(View.GONE);
	    	progressBar.setVisibility(View.VISIBLE);
	        break;
	    case TheEnd:
	        label.setVisibility(View.VISIBLE);
	        // withLayer needs API 16, which is why the method suppresses the NewApi lint check.
	        label.animate().withLayer().alpha(1.0f).setDuration(animDuration);
	        progressBar.setVisibility(View.GONE);
	        break;
	    default:
	        view.setVisibility(View.GONE);
	    }
	}

	public static enum State {
	    Idle, TheEnd, Loading
	}
		
}
