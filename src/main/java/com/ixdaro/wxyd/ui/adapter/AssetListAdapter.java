/*
 * Lists NewsAsset entries in a ListView using listitem_asset_2 rows. getView reuses recycled rows
 * and keeps one ViewHolder in each row's tag. It chooses an icon background from the asset's type
 * and sets its name and description.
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
import com.ixdaro.wxyd.model.NewsAsset;

import java.util.ArrayList;

public class AssetListAdapter extends ArrayListAdapter<NewsAsset> {

    public AssetListAdapter(Activity activity, ArrayList<NewsAsset> items) {
        super(activity, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.listitem_asset_2, parent, false);
        }
        ViewHolder vh = getViewHolder(convertView);
        // Types are tested by substring in the order image, video, audio, and the first match
        // wins. For example "video/mp4" gets ic_video, while a type matching none of them gets
        // ic_file.
        if (getItem(position).getType().contains("image")) {
            vh.icon.setBackgroundResource(R.drawable.ic_image);
        } else if (getItem(position).getType().contains("video")) {
            vh.icon.setBackgroundResource(R.drawable.ic_video);
        } else if (getItem(position).getType().contains("audio")) {
            vh.icon.setBackgroundResource(R.drawable.ic_music);
        } else {
            vh.icon.setBackgroundResource(R.drawable.ic_file);
        }
        vh.name.setText(getItem(position).getName());
        vh.description.setText(getItem(position).getDescription());
        return convertView;
    }

    private ViewHolder getViewHolder(View v) {
        // The tag is null only on a row's first use, when the holder is built and stored for later
        // reuse.
        ViewHolder viewHolder = (ViewHolder) v.getTag();
        if (viewHolder == null) {
            viewHolder = new ViewHolder(v);
            v.setTag(viewHolder);
        }
        return viewHolder;
    }

    static class ViewHolder {
        ImageView icon;
        TextView name;
        TextView description;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
