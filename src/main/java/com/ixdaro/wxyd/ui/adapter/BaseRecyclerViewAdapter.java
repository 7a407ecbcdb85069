/*
 * Base RecyclerView adapter holding an ArrayList of items and an optional item-click listener.
 * addItems appends items and reports the inserted range. Each row holder built from the inner
 * ViewHolder forwards taps on its row to the listener with the holder's position.
 */
package com.ixdaro.wxyd.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;

public abstract class BaseRecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    protected ArrayList<T> items;
    protected OnItemClickListener itemClickListener;

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    protected BaseRecyclerViewAdapter(ArrayList<T> items) {
        this.items = items;
    }

    public T getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    /**
     * A null argument is ignored. With no list yet, the items are copied into a new one starting
     * at 0. Otherwise they are appended: with 5 items held, adding 3 reports 3 items inserted at
     * position 5.
     */
    public void addItems(ArrayList<T> items) {
        if (items != null) {
            int positionStart = 0;
            if (this.items == null) {
                this.items = new ArrayList<T>(items);
            } else {
                positionStart = this.items.size();
                this.items.addAll(items);
            }
            notifyItemRangeInserted(positionStart, items.size());
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Being an inner class, each holder reads the adapter's current listener at click time, so a
     * listener set after binding still gets clicks.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, getPosition());
            }
        }
    }
}
