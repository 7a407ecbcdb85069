/*
 * Shows convenience services as griditem_app cells in a RecyclerView; BaseRecyclerViewAdapter
 * holds the items and provides getItem. onCreateViewHolder delegates to inflateHolder, which
 * inflates a cell and lets ButterKnife bind its views into a ViewHolder. onBindViewHolder
 * delegates to bindService, which copies the service at that position into the cell.
 */
package com.ixdaro.wxyd.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.model.ConvenienceService;

import java.util.ArrayList;

public class ServiceRecyclerAdapter extends BaseRecyclerViewAdapter<ConvenienceService, ServiceRecyclerAdapter.ViewHolder> {

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		bindService(holder, position);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return inflateHolder(parent, viewType);
	}

	public ServiceRecyclerAdapter(ArrayList<ConvenienceService> items) {
		super(items);
	}

	public ViewHolder inflateHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because RecyclerView attaches item views itself. viewType is
		// ignored since there is only one kind of cell.
		return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.griditem_app, parent, false));
	}

	public void bindService(ViewHolder holder, int position) {
		// The position comes from RecyclerView and is expected to lie within the stored items.
		ConvenienceService service = getItem(position);
		ImageLoader.getInstance().displayImage(service.getIcon(), holder.icon);
		holder.name.setText(service.getName());
		holder.summary.setText(service.getSummary());
	}

	class ViewHolder extends BaseRecyclerViewAdapter.ViewHolder {

		@InjectView(R.id.ivAppIcon)
		ImageView icon;
		@InjectView(R.id.tvAppName)
		TextView name;
		@InjectView(R.id.tvAppIntroduction)
		TextView summary;

		ViewHolder(View view) {
			super(view);
			ButterKnife.inject(this, view);
		}
	}
}
