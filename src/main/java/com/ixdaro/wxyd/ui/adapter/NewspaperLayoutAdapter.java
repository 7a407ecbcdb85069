/*
 * Lists newspaper layouts by name, one text row each, on top of ArrayListAdapter's activity and
 * item list. getView reuses a recycled row when given one and reaches its title through a holder
 * cached in the view's tag. The row id is the layout's own id, not its position.
 */
package com.ixdaro.wxyd.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.model.NewspaperLayout;

import java.util.ArrayList;

/**
 * A list adapter for newspaper layout
 */
public class NewspaperLayoutAdapter extends ArrayListAdapter<NewspaperLayout> {

    public NewspaperLayoutAdapter(Activity activity, ArrayList<NewspaperLayout> items) {
        super(activity, items);
    }

    @Override
    public long getItemId(int position) {
        // With no list the id is 0; with a list, the position must be in range.
        return items!=null ? items.get(position).getId() : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            // A row is inflated only when there is no recycled one to reuse.
            convertView = LayoutInflater.from(activity).inflate(R.layout.listitem_layout, parent, false);
        }
        getViewHolder(convertView).titleView.setText(getItem(position).getName());
        return convertView;
    }

    /**
     * Creates the holder on first use of a row view and keeps it in the view's tag for later
     * binds.
     */
    private Holder getViewHolder(View view){
        Holder holder = (Holder) view.getTag();
        if(holder == null){
            holder = new Holder(view);
            view.setTag(holder);
        }
        return holder;
    }

    private class Holder{
        public TextView titleView;

        public Holder(View parentView){
            titleView = (TextView) parentView.findViewById(R.id.tvTitle);
        }
    }

}
