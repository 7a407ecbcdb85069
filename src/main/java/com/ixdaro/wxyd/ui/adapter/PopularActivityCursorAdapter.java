/*
 * Shows popular activities from a database Cursor as NewsItem rows in the news row layout. newView
 * inflates a row, and bindView reads the current cursor row into a NewsItem and sets the title
 * colour, title, time and thumbnail. The comment count is hidden once per row view when its holder
 * is made, and holders live in each view's tag. The adapter starts with no cursor, so the list is
 * empty until one is given.
 */
package com.ixdaro.wxyd.ui.adapter;

import android.content.Context;
import android.database.Cursor;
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
 * 热门活动列表
 */
public class PopularActivityCursorAdapter extends CursorAdapter {

    private Context context;
    private LayoutInflater inflater;

    /**
     * These match the news list options except for EXACTLY_STRETCHED, which may scale the image up
     * to the target size, and the default bitmap config.
     */
    DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .showImageForEmptyUri(R.drawable.default_pic)
            .showImageOnFail(R.drawable.default_pic)
            .showImageOnLoading(R.drawable.default_pic)
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
            .build();

    public PopularActivityCursorAdapter(Context context) {
        // A null cursor and autoRequery false give zero rows until a cursor is set.
        super(context, null, false);
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Moves the adapter's cursor to the position and reads that row; other code using the cursor
     * sees the new position.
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
        // Nothing to bind without a view or a cursor.
        if(view == null || cursor == null)
            return;

        ViewHolder holder = getViewHolder(view);
        NewsItem newsItem = NewsItem.fromCursor(cursor);
        // No holder field changes when the row cannot be read, so the view keeps its old content.
        if(newsItem == null)
            return;

        // whether this news has been read
        if(newsItem.isRead()){
            // Grey title when read, near black otherwise. Both branches set a colour because rows
            // are recycled.
            holder.titleView.setTextColor(0xffacacac);
        }else{
            holder.titleView.setTextColor(0xff111111);
        }

        ImageLoader.getInstance().displayImage(newsItem.getThumbnail(), holder.imageView, displayOptions);
        holder.titleView.setText(newsItem.getTitle());
        // Only title, time and thumbnail are bound; the summary and tag views of the layout are
        // left as inflated.
        holder.timeView.setText(newsItem.getTime());
    }

    static class ViewHolder{
        ImageView imageView;
        TextView titleView;
        TextView commentsCountView;
        TextView timeView;

        ViewHolder(View viewSource){
            ButterKnife.inject(this, viewSource);
            // Comment counts are never shown in this list, so the count view is hidden with GONE
            // once here.
            commentsCountView.setVisibility(View.GONE);
        }
    }

    /**
     * Creates the holder on first use and stores it in the view's tag.
     */
    private ViewHolder getViewHolder(View view){
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        if(viewHolder == null){
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }
        return viewHolder;
    }


}
