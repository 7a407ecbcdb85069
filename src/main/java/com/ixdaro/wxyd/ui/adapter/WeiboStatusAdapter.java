/*
 * Fills list rows with weibo statuses: each row shows the author, text, time, source, counts and a
 * picture grid, plus a nested block for a retweeted status. getView inflates a row or reuses a
 * recycled one, takes its ViewHolder from the row's tag and binds the status at that position.
 * Each bind gives a shown picture grid a new PictureGridAdapter, and tapping a picture opens
 * PictureDisplayActivity with the status's URL list and the tapped index. addAll skips statuses
 * whose id is already present, and getMaxId and getMinId compare ids numerically through
 * idComparator, so every id must parse as a long.
 */
package com.ixdaro.wxyd.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.model.Status;
import com.ixdaro.wxyd.ui.activity.PictureDisplayActivity;
import com.ixdaro.wxyd.utils.TimeUtil;
import com.ixdaro.wxyd.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Adapter for showing weibo statuses.
 */
public class WeiboStatusAdapter extends ArrayListAdapter<Status> {

    /**
     * Used only by PictureGridAdapter: the default picture shows while loading, on failure and for
     * an empty URL, images are scaled to the target view size, and decoded images are cached in
     * memory but not on disk.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.default_pic)
            .showImageOnFail(R.drawable.default_pic)
            .showImageOnLoading(R.drawable.default_pic)
            .imageScaleType(ImageScaleType.EXACTLY)
            .cacheInMemory(true)
            .cacheOnDisk(false)
            .build();

    public WeiboStatusAdapter(Activity activity, ArrayList<Status> items) {
        super(activity, items);
    }

    /**
     * Returns the numerically largest id, e.g. ids "99" and "100" give 100 where a string
     * comparison would pick "99". It returns 0 only when items is null; an empty list makes
     * Collections.max throw NoSuchElementException, and an id that isn't a long makes
     * Long.parseLong throw NumberFormatException.
     */
    public long getMaxId() {
        return items != null ? Long.parseLong(Collections.max(items, idComparator).id) : 0;
    }

    /**
     * Same as getMaxId but for the smallest id, with the same exceptions for an empty list or a
     * non-numeric id.
     */
    public long getMinId() {
        return items != null ? Long.parseLong(Collections.min(items, idComparator).id) : 0;
    }

    @Override
    public void addAll(ArrayList<Status> newItems) {
        // A null newItems does nothing. A new status is skipped when its id string equals that of
        // any status already in items, so "100" and "0100" count as different; the inner loop
        // reads items, so items must be non-null here.
        if (newItems != null) {
            for (Status status : newItems) {
                boolean isContained = false;
                for (Status item : items) {
                    if (status.id.equals(item.id)) {
                        isContained = true;
                        break;
                    }
                }
                if (!isContained) {
                    add(status);
                }
            }
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row keeps whatever its last bind left, so the picture grids and the retweeted
        // block below are set to shown or hidden on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.listitem_weibo, parent, false);
        }

        final Status status = items.get(position);
        // Null when the status isn't a retweet; this decides whether the retweeted block is shown.
        final Status retweetedStatus = items.get(position).retweeted_status;
        // Creates the holder on a row view's first use and caches it in the tag, so view lookups
        // happen once per row view.
        final ViewHolder viewHolder = getViewHolder(convertView);

        // status
        if (status.user != null) {
            // The avatar loads with ImageLoader's default options, not displayOptions.
            ImageLoader.getInstance().displayImage(status.user.avatar_large, viewHolder.avatar);
            viewHolder.screenName.setText(status.user.screen_name);
        }
        viewHolder.text.setText(status.text);
        viewHolder.time.setText(TimeUtil.describeTime(status.created_at));
        // source is parsed as HTML so its markup renders instead of showing as raw text.
        viewHolder.source.setText(Html.fromHtml(status.source));
        // Appending "" converts the count to text for setText.
        viewHolder.commentsCount.setText(status.comments_count + "");
        viewHolder.favourCount.setText(status.attitudes_count + "");
        viewHolder.retweetedCount.setText(status.reposts_count + "");

        // Only a null pic_urls hides the grid; a non-null empty list still shows it, using three
        // columns and no cells.
        if (status.pic_urls == null) {
            viewHolder.picGrid.setVisibility(View.GONE);
        } else {
            viewHolder.picGrid.setVisibility(View.VISIBLE);
            // A single picture gets one column and is built from thumbnail_pic rather than
            // pic_urls, and its one-entry list makes PictureGridAdapter use griditem_picture2.
            // Otherwise three columns are used, e.g. five pictures fill rows of 3 and 2.
            if (status.pic_urls.size() == 1) {
                viewHolder.picGrid.setNumColumns(1);
                viewHolder.picGrid.setAdapter(new PictureGridAdapter(activity, status.thumbnail_pic));
            } else {
                viewHolder.picGrid.setNumColumns(3);
                viewHolder.picGrid.setAdapter(new PictureGridAdapter(activity, status.pic_urls));
            }
            // A new listener is set on every bind so a recycled grid opens this row's pictures; p
            // is the tapped cell and becomes the start index into pic_urls, which is 0 for a
            // single picture.
            viewHolder.picGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int p, long l) {
                    PictureDisplayActivity.start(activity, status.pic_urls, p);
                }
            });
        }

        // Mirrors the status binding above for the retweeted status.
        if (retweetedStatus != null) {
            viewHolder.retweetedLayout.setVisibility(View.VISIBLE);
            if (retweetedStatus.user != null) {
                viewHolder.retweetedScreenName.setText(retweetedStatus.user.screen_name);
            } else {
                // Clears the name when there's no user, so a recycled row doesn't show the
                // previous retweet's author.
                viewHolder.retweetedScreenName.setText("");
            }
            viewHolder.retweetedText.setText(retweetedStatus.text);
            viewHolder.retweetedSource.setText(Html.fromHtml(retweetedStatus.source));
            viewHolder.retweetedCommentsCount.setText(retweetedStatus.comments_count + "");
            viewHolder.retweetedFavourCount.setText(retweetedStatus.attitudes_count + "");
            viewHolder.retweetedRetweetedCount.setText(retweetedStatus.reposts_count + "");

            if (retweetedStatus.pic_urls == null) {
                viewHolder.retweetedPicGrid.setVisibility(View.GONE);
            } else {
                viewHolder.retweetedPicGrid.setVisibility(View.VISIBLE);
                if (retweetedStatus.pic_urls.size() == 1) {
                    viewHolder.retweetedPicGrid.setNumColumns(1);
                    viewHolder.retweetedPicGrid
                            .setAdapter(new PictureGridAdapter(activity, retweetedStatus.thumbnail_pic));
                } else {
                    viewHolder.retweetedPicGrid.setNumColumns(3);
                    viewHolder.retweetedPicGrid.setAdapter(new PictureGridAdapter(activity, retweetedStatus.pic_urls));
                }

                viewHolder.retweetedPicGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int p, long l) {
                        PictureDisplayActivity.start(activity, retweetedStatus.pic_urls, p);
                    }
                });
            }
        } else {
            viewHolder.retweetedLayout.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Orders statuses by numeric id. Both ids are parsed on every comparison, so a null or
     * non-numeric id throws NumberFormatException.
     */
    static Comparator<Status> idComparator = new Comparator<Status>() {
        @Override
        public int compare(Status object1, Status object2) {
            return compareIds(object1, object2);
        }

        public int compareIds ( Status object1, Status object2 ) {
            long id1 = Long.parseLong(object1.id);
            long id2 = Long.parseLong(object2.id);
            // Compares explicitly rather than subtracting, since id1 - id2 can overflow a long and
            // flip the sign, e.g. Long.MAX_VALUE - (-1).
            return id1 < id2 ? -1 : (id1 == id2 ? 0 : 1);
        }
    };

    private ViewHolder getViewHolder(View convertView) {
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }

    /**
     * Holds one row's views; the constructor fills every field through ButterKnife, so a holder is
     * ready as soon as it is built.
     */
    static class ViewHolder {
        ImageView avatar;
        TextView screenName;
        TextView time;
        TextView text;
        TextView retweetedScreenName;
        TextView retweetedText;
        TextView retweetedSource;
        TextView retweetedFavourCount;
        TextView retweetedRetweetedCount;
        TextView retweetedCommentsCount;
        LinearLayout retweetedLayout;
        TextView source;
        TextView favourCount;
        TextView retweetedCount;
        TextView commentsCount;
        NoScrollGridView picGrid;
        NoScrollGridView retweetedPicGrid;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Feeds one status's picture URLs to a grid. It is an inner class so getView can use the outer
     * adapter's displayOptions; item ids are just positions.
     */
    class PictureGridAdapter extends BaseAdapter {

        private Context context;
        private ArrayList<String> pictureUrls;

        @Override
        public Object getItem(int i) {
            return getUrl(i);
        }

        PictureGridAdapter(Context context, ArrayList<String> pictureUrls) {
            this.context = context;
            this.pictureUrls = pictureUrls;
        }

        /**
         * Wraps a single URL in a new one-element list, so getCount returns 1 and getView picks
         * the single-picture layout.
         */
        PictureGridAdapter(Context context, String pictureUrl) {
            this.context = context;
            pictureUrls = new ArrayList<>();
            pictureUrls.add(pictureUrl);
        }

        @Override
        public int getCount() {
            // A null list gives count 0, so the grid never calls getView, which reads pictureUrls
            // without a null check.
            return pictureUrls != null ? pictureUrls.size() : 0;
        }

        public String getUrl(int position) {
            return pictureUrls != null ? pictureUrls.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            // Picks the layout by list size, not by position: a one-picture grid uses
            // griditem_picture2 and any other uses griditem_picture. Both layouts must contain
            // ivPicture.
            if (pictureUrls.size() == 1) {
                view = LayoutInflater.from(context).inflate(R.layout.griditem_picture2, parent, false);
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.griditem_picture, parent, false);
            }

            // replace changes every "/thumbnail/" in the URL, e.g. "x/thumbnail/a.jpg" becomes
            // "x/bmiddle/a.jpg"; a URL without that segment loads unchanged.
            ImageView ivPic = (ImageView) view.findViewById(R.id.ivPicture);
            // load the medium-size picture instead of the thumbnail
            ImageLoader.getInstance()
                    .displayImage(pictureUrls.get(position).replace("/thumbnail/", "/bmiddle/"),
                            ivPic, displayOptions);

            return view;
        }
    }

}
