/*
 * Shows remote images in an ImageSwitcher. Universal Image Loader loads the URL into the hidden
 * next view, and the switcher flips to that view at once. Images are cached on disk only and
 * scaled exactly. The switcher's children must be ImageViews.
 */
package com.ixdaro.wxyd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageSwitcher;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * 自定义图片切换器
 *
 */
public class RemoteImageSwitcher extends ImageSwitcher{

	
	public RemoteImageSwitcher(Context context) {
		super(context);
	}

	public RemoteImageSwitcher(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 设置图片下载
	 * @param url 远程图片地址
	 */
	public void setImageUrl(String url) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.cacheInMemory(false).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
		.build();
		ImageView nextView = (ImageView) getNextView();
		ImageLoader.getInstance().displayImage(url, nextView, options);
		// The switch happens immediately; the image appears in the new view when loading finishes.
		showNext();
	}


}
