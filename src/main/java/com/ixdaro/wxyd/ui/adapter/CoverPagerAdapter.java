/*
 * Feeds a JazzyViewPager with one page per newspaper, showing the cover image and the name.
 * instantiateItem inflates a fresh page and registers it with the pager under its position.
 * destroyItem later uses that same registry to find the view to remove, so the two calls depend on
 * each other. Tapping a cover opens that newspaper's issue screen. isViewFromObject allows for the
 * pager wrapping a page inside an OutlineContainer.
 */
package com.ixdaro.wxyd.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.model.NewspaperItem;
import com.ixdaro.wxyd.ui.activity.NewspaperIssueActivity;
import com.ixdaro.wxyd.view.jazzyviewpager.JazzyViewPager;
import com.ixdaro.wxyd.view.jazzyviewpager.OutlineContainer;

import java.util.ArrayList;

public class CoverPagerAdapter extends PagerAdapter {
    /**
     * These options are static and shared by every instance. The default cover shows while
     * loading, on failure and for an empty URI, and loaded images are cached in memory and on
     * disk.
     */
    private static DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .showImageForEmptyUri(R.drawable.bg_ixdaro_default)
            .showImageOnFail(R.drawable.bg_ixdaro_default)
            .showImageOnLoading(R.drawable.bg_ixdaro_default)
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();

    private ArrayList<NewspaperItem> items;
    protected Context context;
    protected JazzyViewPager pager;

    private class Holder {
        public ImageView coverView;
        public TextView titleView;

        public Holder(View v) {
            coverView = (ImageView) v.findViewById(R.id.ivCover);
            titleView = (TextView) v.findViewById(R.id.tvTitle);
        }
    }

    public CoverPagerAdapter(JazzyViewPager pager, Context context, ArrayList<NewspaperItem> items) {
        this.pager = pager;
        this.context = context;
        this.items = items;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // A new view is inflated for every page, so the holder always starts empty.
        View v = LayoutInflater.from(context).inflate(R.layout.cover_flow_item, container, false);
        Holder holder = getHolder(v);

        holder.titleView.setText(items.get(position).getName());
        ImageLoader.getInstance().displayImage(items.get(position).getImage(), holder.coverView, displayOptions);

        // position is final and read only when the cover is clicked, so the listener reads
        // whatever item sits at that index in the list at click time.
        holder.coverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewspaperIssueActivity.start(context, items.get(position).getNewspaperId(), items.get(position).getName());
            }
        });

        container.addView(v);
        // This registration lets destroyItem look the view up by position. If it is skipped,
        // destroyItem cannot find the view to remove.
        pager.setObjectForPosition(v, position);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page is removed by looking up its position in the pager, not by using the passed
        // object. That works because instantiateItem registered the view there.
        container.removeView(pager.findViewFromObject(position));
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // When the pager wraps a page in an OutlineContainer, the page itself is that container's
        // first child, so it is compared with the returned object instead.
        return view instanceof OutlineContainer ? ((OutlineContainer) view).getChildAt(0) == obj : view == obj;
    }

    private Holder getHolder(View v) {
        Holder holder = (Holder) v.getTag();
        if (holder == null) {
            holder = new Holder(v);
            v.setTag(holder);
        }
        return holder;
    }
}
