/*
 * Shows saved favorites from a database cursor as rows with a title, a time and a thumbnail. The
 * adapter starts with no cursor and no auto-requery, so rows appear only after the caller supplies
 * a cursor through the CursorAdapter API. bindView turns each row into a FavoritesItem and hands
 * the thumbnail to the shared ImageLoader. Holders are cached in each view's tag.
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
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.model.FavoritesItem;

public class FavoritesCursorAdapter extends CursorAdapter {
    /**
     * RGB_565 uses two bytes per pixel instead of four, which halves the memory each thumbnail
     * takes, but the images lose their alpha channel.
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
    protected LayoutInflater inflater;
    protected ListView listView;

    public FavoritesCursorAdapter(Context context, ListView listView) {
        // The null cursor means getCount is 0 until a cursor is set. autoRequery false means
        // content changes are not re-queried automatically.
        super(context, null, false);
        inflater = LayoutInflater.from(context);
        this.listView = listView;
    }

    /**
     * This moves the shared cursor, the one that bindView also receives.
     */
    public FavoritesItem getFavoritesItem(int position) {
        getCursor().moveToPosition(position);
        return FavoritesItem.fromCursor(getCursor());
    }

    @Override
    public Object getItem(int position) {
        return getFavoritesItem(position);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return inflater.inflate(R.layout.listitem_favorites, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // A null view or cursor, or a row that cannot be read, leaves the view showing whatever it
        // was bound to before.
        if (view == null || cursor == null) {
            return;
        }
        FavoritesItem item = FavoritesItem.fromCursor(cursor);
        if (item == null) {
            return;
        }

        Holder holder = getHolder(view);
        holder.titleView.setText(item.getTitle());
        holder.timeView.setText(item.getTime());
        // The image is loaded asynchronously, and the default picture shows until it arrives or if
        // the thumb is empty.
        ImageLoader.getInstance().displayImage(item.getThumb(), holder.thumbView, displayOptions);
    }

    protected Holder getHolder(View v) {
        Holder holder = (Holder) v.getTag();
        if (holder == null) {
            holder = new Holder(v);
            v.setTag(holder);
        }
        return holder;
    }

    protected class Holder {
        public TextView titleView;
        public TextView timeView;
        ImageView thumbView;

        public Holder(View v) {
            ButterKnife.inject(this, v);
        }
    }
}
