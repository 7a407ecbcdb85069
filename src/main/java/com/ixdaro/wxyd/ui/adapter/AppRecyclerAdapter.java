/*
 * Shows AppItem entries in a RecyclerView, one griditem_app row each. onCreateViewHolder inflates
 * the row and wraps it in a ViewHolder, whose constructor fills its view fields through
 * ButterKnife. onBindViewHolder then loads the item's icon through the shared ImageLoader and sets
 * its name and summary. Item clicks come from the base ViewHolder.
 */
package com.ixdaro.wxyd.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.model.AppItem;

import java.util.ArrayList;

public class AppRecyclerAdapter extends BaseRecyclerViewAdapter<AppItem, AppRecyclerAdapter.ViewHolder> {

    public AppRecyclerAdapter(ArrayList<AppItem> items) {
        super(items);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.griditem_app, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        AppItem appItem = getItem(i);
        // displayImage loads the icon from the item's icon string and sets it on the view without
        // blocking the bind.
        ImageLoader.getInstance().displayImage(appItem.getIcon(), viewHolder.icon);
        viewHolder.name.setText(appItem.getName());
        viewHolder.summary.setText(appItem.getSummary());
    }

     class ViewHolder extends BaseRecyclerViewAdapter.ViewHolder {

        ImageView icon;
        TextView name;
        TextView summary;

        ViewHolder(View itemView) {
            super(itemView);
            // Fills icon, name and summary from itemView's children.
            ButterKnife.inject(this, itemView);
        }
    }
}
