/*
 * Base ListView adapter over an ArrayList. Each mutator changes the list and then calls
 * notifyDataSetChanged so the list view redraws. Subclasses supply getView and may use the
 * inherited inflater and activity.
 */
package com.ixdaro.wxyd.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class ArrayListAdapter<T> extends BaseAdapter {

    protected LayoutInflater inflater;
    protected ArrayList<T> items;
    protected Activity activity;

    public ArrayListAdapter(Activity activity, ArrayList<T> items) {
        this.activity = activity;
        // The list is kept by reference, so the adapter's mutators change the caller's list too.
        this.items = items;
        this.inflater = activity.getLayoutInflater();
    }

    public ArrayList<T> getItems() {
        return items;
    }

    public void addAll(ArrayList<T> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        this.items.clear();
        notifyDataSetChanged();
    }

    public void add(T item) {
        // A null list is replaced by an empty one before adding.
        if (items == null) {
            items = new ArrayList<T>();
        }
        items.add(item);
        notifyDataSetChanged();
    }

    public void removeAt(int position) {
        // Positions at or past the end are ignored; with three items, removeAt(3) does nothing.
        if (items != null && position <= items.size()-1) {
            items.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public T getItem(int position) {
        // A null list gives a null item.
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an item's id shifts when earlier rows are removed.
        return position;
    }
}
