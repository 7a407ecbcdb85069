/*
 * Base adapter for feedback lists over an ArrayList of any item type. It inflates or recycles the
 * row view, and a subclass fills the row through bindItem.
 */
package com.ixdaro.wxyd.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixdaro.wxyd.R;

import java.util.ArrayList;

public abstract class FeedbackAdapter<T> extends ArrayListAdapter<T> {

    protected FeedbackAdapter(Activity activity, ArrayList<T> feedbackItems) {
        super(activity, feedbackItems);
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.listitem_feedback, parent, false);
        }
        // A new holder is built on every call, and it is never cached in the tag, so the views are
        // looked up again even for recycled rows.
        ViewHolder holder = new ViewHolder(view);
        bindItem(holder, i);
        return view;
    }

    /**
     * Subclasses set the title, time and state views for the item at this position.
     */
    protected abstract void bindItem(ViewHolder holder, int position);

    static class ViewHolder {
        TextView titleView;
        TextView timeView;
        ImageView stateView;

        ViewHolder(View convertView) {
            ButterKnife.inject(this, convertView);
        }
    }
}
