/*
 * Lists popular activities as NewsItem rows from ArrayListAdapter's untyped item list. Each row
 * uses the news row layout but shows only the thumbnail, title and time; the comment count is
 * hidden once, when the holder is made. Items are cast to NewsItem on the way out, so the list
 * must hold only NewsItem objects.
 */
package com.ixdaro.wxyd.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.model.NewsItem;

/**
 * 热门活动列表
 */
public class PopularActivityAdapter extends ArrayListAdapter{

    protected PopularActivityAdapter(){
        super(null, null);
    }

    @Override
    public Object getItem(int position) {
        return getNewsItem(position);
    }

    public NewsItem getNewsItem(int position){
        // Returns null when there is no list; otherwise the position must be in range.
        return items!=null ? (NewsItem) items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = inflater.inflate(R.layout.listitem_news, parent, false);
        }

        ViewHolder holder = getViewHolder(convertView);

        NewsItem newsItem = (NewsItem) items.get(position);
        // No options are passed, so the loader's default display options apply here.
        ImageLoader.getInstance().displayImage(newsItem.getThumbnail(), holder.imageView);
        holder.titleView.setText(newsItem.getTitle());
        holder.timeView.setText(newsItem.getTime());

        return convertView;
    }


    static class ViewHolder{
        ImageView imageView;
        TextView titleView;
        TextView commentsCountView;
        TextView timeView;


        ViewHolder(View viewSource){
            ButterKnife.inject(this, viewSource);
            // GONE also drops the count's space in the row. This is done once per view, since no
            // bind sets it visible again.
            commentsCountView.setVisibility(View.GONE);
        }
    }

    /**
     * Creates the holder on first use and keeps it in the view's tag.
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
