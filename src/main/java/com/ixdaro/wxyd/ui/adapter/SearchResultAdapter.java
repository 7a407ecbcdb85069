/*
 * Lists search results in listitem_news rows, using ArrayListAdapter's items list and inflater.
 * getView reuses or inflates a row and gets its Holder from the view tag, creating one on first
 * use. It then copies the result's thumbnail, title, summary, comment count and time into the row.
 * Row ids are simply the positions.
 */
package com.ixdaro.wxyd.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.model.SearchResult;

import java.util.ArrayList;

public class SearchResultAdapter extends ArrayListAdapter {

	@Override
	public Object getItem(int position) {
		return getResult(position);
	}

	public SearchResultAdapter(Activity activity, ArrayList<SearchResult> results) {
		super(activity, results);
	}

	public SearchResult getResult(int position) {
		// Returns null when the list is null. An out-of-range position still throws from get.
		return items != null ? (SearchResult) items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A recycled row is reused when given; a new one is inflated only otherwise.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listitem_news, parent, false);
		}

		Holder holder = getHolder(convertView);

		SearchResult result = (SearchResult) items.get(position);

		ImageLoader.getInstance().displayImage(result.getThumbnail(), holder.image);
		holder.title.setText(result.getTitle());
		holder.summary.setText(result.getSummary());
		// Concatenating with an empty string turns the count into its text form, so 12 becomes
		// "12".
		holder.commentsCount.setText(result.getCommentsCount() + "");
		holder.time.setText(result.getTime());
		return convertView;
	}

	private Holder getHolder(View view) {
		Holder holder = (Holder) view.getTag();
		if (holder == null) {
			holder = new Holder(view);
			view.setTag(holder);
		}
		return holder;
	}

	/**
	 * Looks up the row's five views once with findViewById. Because the class is non-static, each
	 * holder also keeps a reference to the enclosing adapter.
	 */
	private class Holder {
		public ImageView image;
		public TextView title;
		public TextView summary;
		public TextView commentsCount;
		public TextView time;

		public Holder(View view) {
			image = (ImageView) view.findViewById(R.id.ivImage);
			title = (TextView) view.findViewById(R.id.tvTitle);
			summary = (TextView) view.findViewById(R.id.tvAbstract);
			commentsCount = (TextView) view.findViewById(R.id.tvCommentsCount);
			time = (TextView) view.findViewById(R.id.tvTime);
		}

	}

}
