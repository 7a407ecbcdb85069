/*
 * Feeds news rows from a database Cursor into a list. CursorAdapter calls newView to inflate a row
 * and bindView to fill it; bindView turns the current cursor row into a NewsItem and writes its
 * thumbnail, title, summary, time, comment count and tag icon into the row. The view holder is
 * made once per row view and kept in the view's tag, so recycled rows skip the lookups. The
 * adapter starts with no cursor, so the list stays empty until one is given through changeCursor
 * or swapCursor.
 */
package com.ixdaro.wxyd.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.model.NewsItem;

/**
 * A list adapter for NewsItem from Cursor
 */
public class NewsItemCursorAdapter extends CursorAdapter {

    private Context context;
    private LayoutInflater inflater;

    /**
     * Shared image options: memory and disk caching, default_pic while loading, on failure and for
     * an empty URI, and RGB_565 bitmaps, which take two bytes per pixel instead of four.
     */
    DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .showImageForEmptyUri(R.drawable.default_pic)
            .showImageOnFail(R.drawable.default_pic)
            .showImageOnLoading(R.drawable.default_pic)
            .imageScaleType(ImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();


    public NewsItemCursorAdapter(Context context) {
        // Passes a null cursor and autoRequery false, so the adapter reports no rows until a
        // cursor is set.
        super(context, null, false);
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Moves the adapter's shared cursor to the position and builds a NewsItem from that row. Any
     * other reader of the cursor sees the new position afterwards.
     */
    public NewsItem getNewsItem(int position){
        getCursor().moveToPosition(position);
        return NewsItem.fromCursor(getCursor());
    }

    @Override
    public Object getItem(int position) {
        return getNewsItem(position);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return inflater.inflate(R.layout.listitem_news, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // Nothing can be bound without a view and a cursor row.
        if(view == null || cursor == null)
            return;

        ViewHolder holder = getViewHolder(view);
        // fromCursor reads the row the cursor is on now, which CursorAdapter has already moved to
        // this view's position.
        NewsItem newsItem = NewsItem.fromCursor(cursor);
        // If the row cannot be read, nothing in the holder changes, so the view keeps what it last
        // showed.
        if(newsItem == null)
            return;

        // whether this news has been read
        if(newsItem.isRead()){
            // Read items get a grey title and unread ones a near-black title. Both branches set a
            // colour because a recycled row keeps the previous item's colour.
            holder.titleView.setTextColor(0xffacacac);
        }else{
            holder.titleView.setTextColor(0xff111111);
        }

        ImageLoader.getInstance().displayImage(newsItem.getThumbnail(), holder.imageView, displayOptions);
        holder.titleView.setText(newsItem.getTitle());
        holder.abstractView.setText(newsItem.getSummary());

        // Special-tag items hide the comment count with INVISIBLE, which keeps its space in the
        // row. Other items make it visible again, since the view may come from a hidden row.
        if(newsItem.getTag() == NewsItem.TAG_SPECIAL){
            holder.commentsCountView.setVisibility(View.INVISIBLE);
        }else{
            holder.commentsCountView.setVisibility(View.VISIBLE);
            // Prefixing an empty string turns the int count into text; setText with a bare int
            // would be taken as a resource id.
            holder.commentsCountView.setText(""+newsItem.getCommentsCount());
        }

        holder.timeView.setText(newsItem.getTime());

        // A result of 0 means the tag has no drawable, so the tag icon is hidden instead.
        int resTag = NewsItem.getTagDrawableRes(newsItem.getTag());
        if(resTag != 0){
            holder.tagImageView.setVisibility(View.VISIBLE);
            holder.tagImageView.setBackgroundResource(resTag);
        }else{
            holder.tagImageView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns the holder stored in the view's tag, creating and storing it on first use so each
     * row view is looked up only once.
     */
    private ViewHolder getViewHolder(View view){
        ViewHolder holder = (ViewHolder) view.getTag();
        if(holder == null){
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        return holder;
    }

    static class ViewHolder{
        ImageView imageView;
        TextView titleView;
        TextView abstractView;
        TextView commentsCountView;
        TextView timeView;
        ImageView tagImageView;

        ViewHolder(View viewSource){
            ButterKnife.inject(this, viewSource);
        }
    }
}
