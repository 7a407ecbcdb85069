/*
 * Pages through headline news from a database cursor, with one page per row showing the thumbnail
 * and the title. Tapping a page opens the news detail screen. The adapter holds the cursor itself.
 * swapCursor changes it and tells the pager, and replaceCursor also closes the old one. Because
 * getItemPosition always returns POSITION_NONE, every change rebuilds all the pages from the
 * current cursor.
 */
package com.ixdaro.wxyd.ui.adapter;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.model.NewsItem;
import com.ixdaro.wxyd.ui.activity.NewsDetailActivity;

public class HeadlineAdapter extends PagerAdapter {
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.default_pic_large)
            .showImageOnFail(R.drawable.default_pic_large)
            .showImageOnLoading(R.drawable.default_pic_large)
            .imageScaleType(ImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    /**
     * This is read by getCount and instantiateItem. It may be null or closed, and getCount then
     * reports 0.
     */
    private Cursor cursor;
    private Activity activity;
    private String channelId;

    static class Holder {
        public ImageView imageView;
        public TextView titleView;

        public Holder(View v) {
            imageView = (ImageView) v.findViewById(R.id.ivImage);
            titleView = (TextView) v.findViewById(R.id.tvTitle);
        }
    }

    public HeadlineAdapter(Cursor cursor, Activity activity, String channelId) {
        this.cursor = cursor;
        this.activity = activity;
        this.channelId = channelId;
    }

    /**
     * Use this when the adapter owns the old cursor. Passing the current cursor again closes
     * nothing, because swapCursor then returns null.
     */
    public void replaceCursor(Cursor newCursor) {
        Cursor oldCursor = swapCursor(newCursor);
        if (oldCursor != null) {
            oldCursor.close();
        }
    }

    /**
     * Returns the previous cursor without closing it, or null when the same cursor is passed
     * again. Any new cursor, null too, notifies the pager.
     */
    public Cursor swapCursor(Cursor newCursor) {
        Cursor oldCursor;
        if (newCursor == this.cursor) {
            // nothing changed
            oldCursor = null;
        } else {
            oldCursor = this.cursor;
            this.cursor = newCursor;
            notifyDataSetChanged();
        }
        return oldCursor;
    }

    @Override
    public int getCount() {
        // A null or closed cursor counts as empty, so the pager asks for no pages after the cursor
        // is closed.
        return cursor != null && !cursor.isClosed() ? cursor.getCount() : 0;
    }

    /**
     * POSITION_NONE tells ViewPager that every existing page is stale, so notifyDataSetChanged
     * destroys and re-creates them all from the new cursor instead of keeping pages built from the
     * old rows.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View v = LayoutInflater.from(activity).inflate(R.layout.vp_item_headline, container, false);
        Holder holder = getHolder(v);

        // The row is copied into newsItem right away. The click listener uses this snapshot, so it
        // still works after the cursor moves or is closed.
        cursor.moveToPosition(position);
        final NewsItem newsItem = NewsItem.fromCursor(cursor);

        holder.titleView.setText(newsItem.getTitle());
        ImageLoader.getInstance().displayImage(newsItem.getThumbnail(), holder.imageView, displayOptions);

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsDetailActivity.start(activity, channelId, newsItem.getNewsId() + "", newsItem.getTitle(), newsItem.getTime(), newsItem.getDetailUrl(), newsItem.getCommentsCount(), newsItem.getSummary(), false, "", newsItem.getThumbnail());
            }
        });

        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view returned by instantiateItem is the page object, so it can be removed directly.
        if (object instanceof View) {
            container.removeView((View) object);
        }
    }

    @Override
    public boolean isViewFromObject(View v, Object obj) {
        return v == obj;
    }

    private Holder getHolder(View v) {
        Holder holder = (Holder) v.getTag();
        if (holder == null) {
            holder = new Holder(v);
            v.setTag(holder);
        }
        return holder;
    }
}
