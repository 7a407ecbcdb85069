/*
 * Binds each wenzheng reply into a FeedbackAdapter row as its title, its reply time and a state
 * icon.
 */
package com.ixdaro.wxyd.ui.adapter;

import android.app.Activity;

import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.model.WenzhengReply;

import java.util.ArrayList;

/**
 * Adapter for wenzheng replies.
 */
public class WenzhengReplyAdapter extends FeedbackAdapter<WenzhengReply> {

    public WenzhengReplyAdapter(Activity activity, ArrayList<WenzhengReply> items) {
        super(activity, items);
    }

    @Override
    protected void bindItem(ViewHolder holder, int position) {
        WenzhengReply item = items.get(position);
        holder.titleView.setText(item.getTitle());
        holder.timeView.setText(item.getReply_time());
        // State 0, 1 and -1 pick the checking, passed and unpassed icons; any other value sets no
        // background, so the view keeps whatever background it already had.
        int state = item.getState();
        if (state == 0) {
            holder.stateView.setBackgroundResource(R.drawable.ic_checking);
        } else if (state == 1) {
            holder.stateView.setBackgroundResource(R.drawable.ic_passed);
        } else if (state == -1) {
            holder.stateView.setBackgroundResource(R.drawable.ic_unpassed);
        }
    }

}
