/*
 * Lists comments from an ArrayList kept by the base adapter, showing the uid and the content of
 * each one. getMaxId and getMinId scan the whole list with the id comparator to find the newest
 * and oldest ids. A caller can use these to ask for comments beyond what is already loaded. Row
 * views are recycled, and each one keeps its holder in the view tag.
 */
package com.ixdaro.wxyd.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.model.Comment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class CommentsListAdapter extends ArrayListAdapter {
    /**
     * This is shared by getMaxId and getMinId. The order is by numeric id only, not by position in
     * the list.
     */
    static Comparator<Comment> idComparator = new Comparator<Comment>() {
        @Override
        public int compare(Comment left, Comment right) {
            // Compared as longs, so ids of any distance keep their order.
            return left.getId() < right.getId() ? -1 : (left.getId() == right.getId() ? 0 : 1);
        }
    };

    public CommentsListAdapter(Activity activity, ArrayList comments) {
        super(activity, comments);
    }

    /**
     * Scans every item, so it takes time linear in the list size. It returns 0 when the list is
     * null or empty, so a caller cannot tell an empty list from a comment whose id is 0.
     */
    public long getMaxId() {
        return items != null && !items.isEmpty() ? ((Comment) Collections.max(items, idComparator)).getId() : 0;
    }

    public long getMinId() {
        return items != null && !items.isEmpty() ? ((Comment) Collections.min(items, idComparator)).getId() : 0;
    }

    /**
     * The row id is the list position, not the comment id, so ids change when items are added
     * ahead of a row.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Only null items are guarded. An out-of-range position throws from the list.
     */
    public Comment getComment(int position) {
        return items != null ? (Comment) items.get(position) : null;
    }

    @Override
    public Object getItem(int position) {
        return getComment(position);
    }

    /**
     * The row is filled straight from items. Unlike getComment, this path expects items to be
     * non-null.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = inflater.inflate(R.layout.listitem_comment, parent, false);
        }
        Holder holder = getHolder(v);
        Comment comment = (Comment) items.get(position);

        holder.userNameView.setText(comment.getUid());
        holder.contentView.setText(comment.getContent());
        return v;
    }

    private Holder getHolder(View v) {
        Holder holder = (Holder) v.getTag();
        if (holder == null) {
            holder = new Holder(v);
            v.setTag(holder);
        }
        return holder;
    }

    private class Holder {
        public TextView userNameView;
        public TextView contentView;

        public Holder(View v) {
            userNameView = (TextView) v.findViewById(R.id.tvUserName);
            contentView = (TextView) v.findViewById(R.id.tvCommentContent);
        }
    }
}
