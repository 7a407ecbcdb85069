/*
 * Pages through full-size pictures in a ViewPager. The constructor rewrites each thumbnail URL to
 * its large version, instantiateItem inflates a page with a PhotoView and starts loading that URL,
 * and destroyItem removes the page. The page view itself is the key object, which is why
 * isViewFromObject compares by identity. The context also receives the load and progress events,
 * so it must implement both listener interfaces.
 */
package com.ixdaro.wxyd.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.view.photoview.PhotoView;

import java.util.ArrayList;

/**
 * a view pager adapter for pictures
 */
public class PicturesAdapter extends PagerAdapter{

    private Context context;
    private ArrayList<String> imageUrls;

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createPage(container, position);
    }

    /**
     * Every occurrence of /thumbnail/ becomes /large/, so .../thumbnail/a.jpg becomes
     * .../large/a.jpg, and a URL without it is kept as is. A null list or a null entry throws
     * during the loop.
     */
    public PicturesAdapter(Context context, ArrayList<String> thumbs){
        this.context = context;

        imageUrls = new ArrayList<String>();
        for(String pic: thumbs)
             imageUrls.add(pic.replace("/thumbnail/", "/large/"));
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    public View createPage(ViewGroup container, int position){
        View view = LayoutInflater.from(context).inflate(R.layout.vpitem_picture, container, false);
        PhotoView photoView = (PhotoView) view.findViewById(R.id.picture);

        // Options are built per page. The view is cleared before loading so nothing old shows,
        // images fade in over 300 ms, EXIF orientation is honoured, and images are cached on disk
        // only.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.default_pic)
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();

        // The casts throw ClassCastException if the context does not implement
        // ImageLoadingListener and ImageLoadingProgressListener.
        ImageLoader.getInstance().displayImage(
                imageUrls.get(position), photoView, options,
                (ImageLoadingListener) context,
                (ImageLoadingProgressListener) context
        );

        // The page is added to the container here, as the pager expects of instantiateItem.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view that createPage returned, so it can be removed directly.
        container.removeView((View)object);
    }
}
