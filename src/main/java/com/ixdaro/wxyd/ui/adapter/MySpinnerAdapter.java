/*
 * Spinner adapter over a String array that writes each string into the android.R.id.text1 view of
 * its row. Callers can choose the closed-item layout and the drop-down layout, or pass 0 for
 * either to use the app's default spinner layouts.
 */
package com.ixdaro.wxyd.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.ixdaro.wxyd.R;

public class MySpinnerAdapter extends BaseAdapter implements SpinnerAdapter {
    private Context context;
    private String[] items;
    /**
     * 0 is the sentinel value that selects R.layout.spinner_item. The drop-down field below works
     * the same way with R.layout.spinner_dropdown_item.
     */
    private int itemLayoutId = 0;
    private int dropDownLayoutId = 0;

    public MySpinnerAdapter(Context context, String[] data) {
        this.context = context;
        items = data;
    }

    public MySpinnerAdapter(Context context, String[] data, int itemLayoutId, int dropDownLayoutId) {
        this.context = context;
        items = data;
        this.itemLayoutId = itemLayoutId;
        this.dropDownLayoutId = dropDownLayoutId;
    }

    @Override
    public int getCount() {
        return items != null ? items.length : 0;
    }

    /**
     * Returns null only when there is no array. An out-of-range position still throws.
     */
    public String getItemText(int position) {
        return items != null ? items[position] : null;
    }

    @Override
    public Object getItem(int position) {
        return getItemText(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        if (v == null) {
            // The layout is chosen only when a new view is inflated. A recycled view keeps the
            // layout it was inflated with.
            int layoutId = itemLayoutId == 0 ? R.layout.spinner_item : itemLayoutId;
            v = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }
        // Any custom layout must contain a TextView with the id android.R.id.text1, or
        // findViewById returns null here.
        TextView text = (TextView) v.findViewById(android.R.id.text1);
        text.setText(items[position]);

        return v;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        if (v == null) {
            // The drop-down rows use their own layout, so the open list can look different from
            // the closed spinner.
            int layoutId = dropDownLayoutId == 0 ? R.layout.spinner_dropdown_item : dropDownLayoutId;
            v = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }
        TextView text = (TextView) v.findViewById(android.R.id.text1);
        text.setText(items[position]);

        return v;
    }
}
