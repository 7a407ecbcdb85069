/*
 * Binds each NewspaperSubscribe to a listitem_subscribe row that shows its name and price only.
 */
package com.ixdaro.wxyd.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.model.NewspaperSubscribe;

import java.util.ArrayList;

/**
 * Newspapers open for subscription, with their price.
 */
public class SubscribeAdapter extends ArrayListAdapter<NewspaperSubscribe> {

    public SubscribeAdapter(Activity activity, ArrayList<NewspaperSubscribe> items) {
        super(activity, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, and both of its text views are overwritten below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_subscribe, parent, false);
        }
        NewspaperSubscribe subscribe = getItem(position);
        ((TextView) convertView.findViewById(R.id.tvName)).setText(subscribe.getName());
        ((TextView) convertView.findViewById(R.id.tvPrice)).setText(subscribe.getPrice());
        return convertView;
    }
}
