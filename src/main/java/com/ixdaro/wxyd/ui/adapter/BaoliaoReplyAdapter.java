/*
 * Adapts BaoliaoReply items to the FeedbackAdapter row holder: bindItem puts the content in the
 * title view and the date in the time view, and hides the state view. getLatestId and getOldestId
 * give the largest and smallest reply id, or 0 when there are no items.
 */
package com.ixdaro.wxyd.ui.adapter;

import android.app.Activity;
import android.view.View;

import com.ixdaro.wxyd.model.BaoliaoReply;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class BaoliaoReplyAdapter extends FeedbackAdapter<BaoliaoReply> {

    private Comparator<BaoliaoReply> comparator = new Comparator<BaoliaoReply>() {
        @Override
        public int compare(BaoliaoReply lhs, BaoliaoReply rhs) {
            return compareById(lhs, rhs);
        }

        public int compareById(BaoliaoReply lhs, BaoliaoReply rhs) {
            // Orders replies by ascending id, returning -1, 0 or 1 straight from comparing the
            // long ids.
            return lhs.getId() < rhs.getId() ? -1 : (lhs.getId() == rhs.getId() ? 0 : 1);
        }
    };

    public BaoliaoReplyAdapter(Activity activity, ArrayList<BaoliaoReply> items) {
        super(activity, items);
    }

    @Override
    protected void bindItem(ViewHolder holder, int position) {
        BaoliaoReply reply = items.get(position);
        holder.titleView.setText(reply.getContent());
        holder.timeView.setText(reply.getDate());
        holder.stateView.setVisibility(View.GONE);
    }

    public long getLatestId() {
        // Collections.max scans the whole list; with ids 3, 7 and 5 it returns 7, and getOldestId
        // returns 3.
        return items != null && items.size() > 0 ? Collections.max(items, comparator).getId() : 0;
    }

    public long getOldestId() {
        return items != null && items.size() > 0 ? Collections.min(items, comparator).getId() : 0;
    }
}
