/*
 * Lists AreaInfo entries in a ListView, inflating listitem_city rows. getView reuses recycled rows
 * and keeps one ViewHolder per row in the view's tag. It fills the Chinese name plus a province
 * and district line.
 */
package com.ixdaro.wxyd.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.model.AreaInfo;

import java.util.ArrayList;

public class AreaListAdapter extends ArrayListAdapter<AreaInfo> {

    public AreaListAdapter(Activity activity, ArrayList<AreaInfo> items) {
        super(activity, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_city, parent, false);
        }

        ViewHolder vh = getViewHolder(convertView);
        AreaInfo item = items.get(position);
        vh.name.setText(item.getNameCn());
        // For province "P" and district "D" the second line reads "P - D".
        vh.extraInfo.setText(item.getProvCn() + " - " + item.getDistrictCn());
        return convertView;
    }

    private ViewHolder getViewHolder(View v) {
        // The tag is null only on a row's first use, so the ButterKnife lookup runs once per row
        // view.
        ViewHolder holder = (ViewHolder) v.getTag();
        if (holder == null) {
            holder = new ViewHolder(v);
            v.setTag(holder);
        }
        return holder;
    }

    static class ViewHolder {
        TextView name;
        TextView extraInfo;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
