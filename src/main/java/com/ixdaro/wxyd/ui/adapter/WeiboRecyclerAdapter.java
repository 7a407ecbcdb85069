/*
 * Shows weibo statuses in a RecyclerView, followed by one loading footer row. getItemCount adds
 * one slot to the stored items, and getItemViewType tells footer and status positions apart; both
 * holder creation and binding branch on that type. A status row fills in its author, text, time,
 * source and counts, plus a retweeted block when one exists. Each picture list feeds a GridView
 * through the inner PictureGridAdapter, and tapping a picture opens PictureDisplayActivity at that
 * picture.
 */
package com.ixdaro.wxyd.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.model.Status;
import com.ixdaro.wxyd.ui.activity.PictureDisplayActivity;
import com.ixdaro.wxyd.utils.TimeUtil;

import java.util.ArrayList;

public class WeiboRecyclerAdapter extends BaseRecyclerViewAdapter<Status, RecyclerView.ViewHolder> {

	// The last position is the loading footer (type 2), all others are statuses (type 1)
	@Override
	public int getItemViewType(int position) {
		// With three statuses the count is 4, so positions 0 to 2 give type 1 and position 3 gives
		// type 2. With no statuses, position 0 alone is the footer.
		return position < getItemCount() - 1 ? 1 : 2;
	}

	protected WeiboRecyclerAdapter() {
		// Starts with a null item list. The constructor is protected, so instances come from
		// subclasses or this package.
		super(null);
	}

	@Override
	public int getItemCount() {
		// The extra slot is the footer, which is present even when there are no statuses.
		return super.getItemCount()+1;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		RecyclerView.ViewHolder holder;

		switch (viewType) {
			case 2:
				// The footer has no fields to bind. An empty anonymous subclass is enough, and the
				// braces are needed because RecyclerView.ViewHolder is abstract.
				holder = new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.loading_footer, parent, false)) {
				};
				break;
			// Any type other than 2 gets a status row.
			default:
				holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_weibo, parent, false));
				break;
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Footer rows are left as inflated; only status rows read from items.
		if (getItemViewType(position) == 1) {
			ViewHolder h = (ViewHolder) holder;
			// Every type-1 position is below the stored item count, so this index stays inside
			// items.
			final Status status = items.get(position);
			final Status retweeted_status = status.retweeted_status;

			ImageLoader.getInstance().displayImage(status.user.avatar_large, h.avatar);
			h.screenName.setText(status.user.screen_name);
			h.text.setText(status.text);
			h.time.setText(TimeUtil.describeTime(status.created_at));
			// source holds HTML markup, so it is rendered through Html.fromHtml rather than shown
			// as raw text.
			h.source.setText(Html.fromHtml(status.source));
			h.commentsCount.setText(status.comments_count + "");
			h.favourCount.setText(status.attitudes_count + "");
			h.repostCount.setText(status.reposts_count + "");

			// Visibility is set in both branches because the holder is reused for other statuses.
			// Otherwise a grid hidden for one status would stay hidden for the next.
			if (status.pic_urls == null) {
				h.pics.setVisibility(View.GONE);
			} else {
				h.pics.setVisibility(View.VISIBLE);
				// A single picture uses one column and thumbnail_pic. Any other count uses three
				// columns over pic_urls, so four pictures fill two rows of 3 and 1. A non-null
				// empty list takes the three-column branch and shows no cells.
				if (status.pic_urls.size() == 1) {
					h.pics.setNumColumns(1);
					h.pics.setAdapter(new PictureGridAdapter(status.thumbnail_pic));
				} else {
					h.pics.setNumColumns(3);
					h.pics.setAdapter(new PictureGridAdapter(status.pic_urls));
				}
				// Each bind replaces the grid's previous listener. The listener captures this
				// status, so a tap opens all of its pic_urls starting at the tapped cell's index.
				h.pics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						PictureDisplayActivity.start(parent.getContext(), status.pic_urls, position);
					}
				});
			}

			// The retweet block is shown or hidden on every bind so a recycled row doesn't keep an
			// earlier status's retweet.
			if (retweeted_status != null) {

				h.retweetedLayout.setVisibility(View.VISIBLE);
				h.retweetedScreenName.setText(retweeted_status.user.screen_name);
				h.retweetedText.setText(retweeted_status.text);
				h.retweetedSource.setText(Html.fromHtml(retweeted_status.source));
				h.retweetedCommentsCount.setText(retweeted_status.comments_count + "");
				h.retweetedFavourCount.setText(retweeted_status.attitudes_count + "");
				h.retweetedRepostCount.setText(retweeted_status.reposts_count + "");

				if (retweeted_status.pic_urls == null) {
					h.retweetedPics.setVisibility(View.GONE);
				} else {
					h.retweetedPics.setVisibility(View.VISIBLE);
					// Uses the same one-column or three-column rule as the post's own grid.
					if (retweeted_status.pic_urls.size() == 1) {
						h.retweetedPics.setNumColumns(1);
						h.retweetedPics.setAdapter(new PictureGridAdapter(retweeted_status.thumbnail_pic));
					} else {
						h.retweetedPics.setNumColumns(3);
						h.retweetedPics.setAdapter(new PictureGridAdapter(retweeted_status.pic_urls));
					}
					h.retweetedPics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							PictureDisplayActivity.start(parent.getContext(), retweeted_status.pic_urls, position);
						}
					});
				}
			} else {
				h.retweetedLayout.setVisibility(View.GONE);
			}
		}
	}

	class ViewHolder extends BaseRecyclerViewAdapter.ViewHolder {

		@InjectView(R.id.ivAvatar)
		ImageView avatar;
		@InjectView(R.id.tvScreenName)
		TextView screenName;
		@InjectView(R.id.tvTime)
		TextView time;
		@InjectView(R.id.tvText)
		TextView text;
		@InjectView(R.id.tvRetweetedScreenName)
		TextView retweetedScreenName;
		@InjectView(R.id.tvRetweetedText)
		TextView retweetedText;
		@InjectView(R.id.tvRetweetedSource)
		TextView retweetedSource;
		@InjectView(R.id.tvRetweetedFavourCount)
		TextView retweetedFavourCount;
		@InjectView(R.id.tvRetweetedRetweetedCount)
		TextView retweetedRepostCount;
		@InjectView(R.id.tvRetweetedCommentsCount)
		TextView retweetedCommentsCount;
		@InjectView(R.id.layoutRetweeted)
		LinearLayout retweetedLayout;
		@InjectView(R.id.tvSource)
		TextView source;
		@InjectView(R.id.tvFavourCount)
		TextView favourCount;
		@InjectView(R.id.tvRetweetedCount)
		TextView repostCount;
		@InjectView(R.id.tvCommentsCount)
		TextView commentsCount;
		@InjectView(R.id.gridPics)
		GridView pics;
		@InjectView(R.id.gridRetweetedPics)
		GridView retweetedPics;

		ViewHolder(View view) {
			super(view);
			ButterKnife.inject(this, view);
		}
	}

	/**
	 * Feeds picture URLs to a GridView. The String constructor wraps a single URL in a one-element
	 * list.
	 */
	class PictureGridAdapter extends BaseAdapter {

		private ArrayList<String> pictures;

		@Override
		public Object getItem(int position) {
			return getPicture(position);
		}

		PictureGridAdapter(ArrayList<String> pictures) {
			this.pictures = pictures;
		}

		PictureGridAdapter(String picture) {
			pictures = new ArrayList<String>();
			pictures.add(picture);
		}

		@Override
		public int getCount() {
			// A null list counts as empty, so the grid shows no cells.
			return pictures != null ? pictures.size() : 0;
		}

		public String getPicture(int position) {
			return pictures != null ? pictures.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// The cell layout is chosen only when inflating: griditem_picture2 for a single
			// picture, griditem_picture otherwise. A convertView that is passed in is reused as it
			// is.
			if (convertView == null) {
				if (pictures.size() == 1) {
					convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.griditem_picture2, parent, false);
				} else {
					convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.griditem_picture, parent, false);
				}
			}

			// Both cell layouts must contain ivPicture, since the same id is looked up in either
			// one.
			ImageView imageView = (ImageView) convertView.findViewById(R.id.ivPicture);

			ImageLoader.getInstance().displayImage(pictures.get(position), imageView);

			return convertView;

		}

	}

}
