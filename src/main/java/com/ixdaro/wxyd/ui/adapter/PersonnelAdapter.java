/*
 * Shows leaders as grid cells built from griditem_leader. getView reuses or inflates a cell, gets
 * its holder from the view's tag, sets the name and duty, and starts an asynchronous avatar load
 * through the shared ImageLoader. The holder binds a department view, but getView writes no value
 * to it.
 */
package com.ixdaro.wxyd.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.model.Leader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * A list adapter for Leader
 */
public class PersonnelAdapter extends ArrayListAdapter<Leader> {

    /**
     * Avatar options: the round default avatar shows while loading, on failure and for an empty
     * URI, and loaded images are cached in memory and on disk.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.default_avatar_circle)
            .showImageOnFail(R.drawable.default_avatar_circle)
            .showImageOnLoading(R.drawable.default_avatar_circle)
            .imageScaleType(ImageScaleType.EXACTLY)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    public PersonnelAdapter(Activity activity, ArrayList<Leader> items) {
        super(activity, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = LayoutInflater.from(activity).inflate(R.layout.griditem_leader, parent, false);
        }

        ViewHolder holder = getViewHolder(convertView);

        // getItem returns a Leader through the adapter's generic type, so no cast is needed.
        Leader leader = getItem(position);
        holder.nameView.setText(leader.getName());
        holder.dutyView.setText(leader.getDuty());
        // The load runs in the background and sets the avatar when done. The default avatar fills
        // the cell until then.
        ImageLoader.getInstance().displayImage(leader.getThumb(), holder.avatarView, displayOptions);
        return convertView;
    }

    private ViewHolder getViewHolder(View view){
        ViewHolder holder = (ViewHolder) view.getTag();
        if(holder == null){
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        return holder;
    }

    static class ViewHolder{
        TextView departmentView;
        TextView dutyView;
        TextView nameView;
        CircleImageView avatarView;

        ViewHolder(View view){
            ButterKnife.inject(this, view);
        }
    }
}
