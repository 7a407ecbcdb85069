/*
 * Shows newspaper orders in a list. getView inflates listitem_order when no row is recycled, fills
 * in the name and order date, and turns the numeric state into a label and a background. State 1
 * shows paid on blue; 0 unpaid, 2 payment failed, -1 expired and any other value unknown all show
 * on red.
 */
package com.ixdaro.wxyd.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.model.NewspaperOrder;

import java.util.ArrayList;

/**
 * A list adapter for Order
 */
public class OrderAdapter extends ArrayListAdapter<NewspaperOrder> {

    public OrderAdapter(Activity activity, ArrayList<NewspaperOrder> items) {
        super(activity, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = LayoutInflater.from(activity).inflate(R.layout.listitem_order, parent, false);
        }

        ViewHolder holder = getViewHolder(convertView);
        holder.nameView.setText(items.get(position).getName());
        // The empty-string prefix turns the order date into text through its own string form,
        // whatever its type.
        holder.orderTimeView.setText("" + items.get(position).getOrderDate());

        // Every branch sets both the text and the background, as a recycled row still shows the
        // previous order's state.
        if(items.get(position).getState() == 1){
            holder.stateView.setText("已付款");
            holder.stateView.setBackgroundResource(R.drawable.bg_blue_circle);

        }else if(items.get(position).getState() == 0){
            holder.stateView.setText("未付款");
            holder.stateView.setBackgroundResource(R.drawable.bg_red_circle);

        }else if(items.get(position).getState() == 2){
            holder.stateView.setText("支付失败");
            holder.stateView.setBackgroundResource(R.drawable.bg_red_circle);

        }else if(items.get(position).getState() == -1){
            holder.stateView.setText("过期");
            holder.stateView.setBackgroundResource(R.drawable.bg_red_circle);

        }else{
            holder.stateView.setText("unknown");
            holder.stateView.setBackgroundResource(R.drawable.bg_red_circle);
        }

        return convertView;
    }

    static class ViewHolder{
        TextView nameView;
        TextView stateView;
        TextView orderTimeView;

        ViewHolder(View view){
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Holder lookup cached in the row view's tag, made once per view.
     */
    private ViewHolder getViewHolder(View view){
        ViewHolder holder = (ViewHolder) view.getTag();
        if(holder == null){
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        return holder;
    }

}
