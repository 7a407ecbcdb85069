/*
 * Binds NewsItem rows held in the inherited items list to listitem_news, loading each thumbnail
 * through ImageLoader. getOldestOrder scans the same list to find where the next page should
 * start.
 */
package com.ixdaro.wxyd.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.model.NewsItem;

import java.util.ArrayList;

/**
 * News kept in memory (a leader's related news), shown in the news row layout.
 */
public class NewsListAdapter extends ArrayListAdapter<NewsItem> {

    public NewsListAdapter(Activity activity, ArrayList<NewsItem> items) {
        super(activity, items);
    }

    /**
     * Smallest list order shown, or 0 with no items: the max_id of the next older page.
     */
    public long getOldestOrder() {
        // 0 means "nothing found yet", so the first item always sets the value. For orders 30, 12
        // and 25 the result is 12.
        long oldest = 0;
        for (NewsItem item : items) {
            if (oldest == 0 || item.getListOrder() < oldest) {
                oldest = item.getListOrder();
            }
        }
        return oldest;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is, and only a missing one is inflated. Every field is
        // rebound below, so no old values remain.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_news, parent, false);
        }
        // The comments count is turned into a string before setText, because setText(int) would
        // treat the number as a resource id.
        NewsItem item = getItem(position);
        ImageLoader.getInstance().displayImage(item.getThumbnail(), (ImageView) convertView.findViewById(R.id.ivImage));
        ((TextView) convertView.findViewById(R.id.tvTitle)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.tvAbstract)).setText(item.getSummary());
        ((TextView) convertView.findViewById(R.id.tvCommentsCount)).setText("" + item.getCommentsCount());
        ((TextView) convertView.findViewById(R.id.tvTime)).setText(item.getTime());
        return convertView;
    }
}
