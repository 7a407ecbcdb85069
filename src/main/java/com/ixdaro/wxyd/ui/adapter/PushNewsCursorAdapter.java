/*
 * Shows pushed news items from a database cursor in a ListView, one listitem_news row per item.
 * newView inflates a row. bindView decodes the cursor's current row into a PushNews with
 * fromCursor and fills the row through a holder cached in the view's tag. getItem and getNews move
 * the shared cursor to a position and decode the item there. The adapter starts with no cursor, so
 * rows appear only after one is supplied through CursorAdapter's cursor-changing methods.
 */
package com.ixdaro.wxyd.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.model.PushNews;

public class PushNewsCursorAdapter extends CursorAdapter {

	private LayoutInflater inflater;
	private ListView listView;

	public PushNewsCursorAdapter(Context context, ListView listView) {
		// Passes a null cursor and autoRequery true to CursorAdapter.
		super(context, null, true);
		inflater = LayoutInflater.from(context);
		this.listView = listView;
	}

	@Override
	public Object getItem(int position) {
		return getNews(position);
	}

	public PushNews getNews(int position) {
		// This repositions the adapter's shared cursor as a side effect before decoding.
		getCursor().moveToPosition(position);
		return PushNews.fromCursor(getCursor());
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return inflater.inflate(R.layout.listitem_news, parent, false);
	}

	@Override
	public void bindView(View convertView, Context context, Cursor cursor) {

		// A closed cursor leaves the row untouched instead of reading from it.
		if (convertView == null || cursor.isClosed()) {
			return;
		}

		PushNews news = PushNews.fromCursor(cursor);

		ViewHolder holder = getViewHolder(convertView);

		ImageLoader.getInstance().displayImage(news.getThumbnail(), holder.image);
		// Push news show no comments count
		holder.commentsCount.setVisibility(View.GONE);
		// Read items get a grey title (0xffacacac) and unread ones a near-black title
		// (0xff111111). Both branches set a color because a recycled row keeps whatever color it
		// had before.
		if (news.isRead()) {
			holder.title.setTextColor(0xffacacac);
		} else {
			holder.title.setTextColor(0xff111111);
		}
		holder.title.setText(news.getTitle());
		holder.summary.setText(news.getSummary());
		holder.time.setText(news.getTime());
	}

	private ViewHolder getViewHolder(View view) {

		// The holder is cached in the view's tag, so the id lookups run once per inflated row
		// rather than on every bind.
		ViewHolder holder = (ViewHolder) view.getTag();
		if (holder == null) {
			holder = new ViewHolder(view);
			view.setTag(holder);
		}
		return holder;
	}

	static class ViewHolder {
		@InjectView(R.id.ivImage)
		ImageView image;
		@InjectView(R.id.tvTitle)
		TextView title;
		@InjectView(R.id.tvAbstract)
		TextView summary;
		@InjectView(R.id.tvCommentsCount)
		TextView commentsCount;
		@InjectView(R.id.tvTime)
		TextView time;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}

	}
}
