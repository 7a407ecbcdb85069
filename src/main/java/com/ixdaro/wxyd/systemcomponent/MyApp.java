/*
 * Application subclass that stores itself and its application context in static fields for code
 * that has no context, configures the global ImageLoader, and initializes a third-party SDK with
 * an app key. getAppContext falls back to getInstance when its field is still null.
 */
package com.ixdaro.wxyd.systemcomponent;

import android.content.Context;
import android.graphics.Bitmap;

import com.activeandroid.app.Application;
import com.example.bookcatzy.BookCatSDK;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.utils.NetworkUtil;
import com.ixdaro.wxyd.utils.PreferenceUtils;

public class MyApp extends Application {

    private static Context appContext;
    private static MyApp instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Both statics are set before initImageLoader runs, because that method reads
        // getAppContext() for its network check.
        instance = this;
        appContext = getApplicationContext();
        initImageLoader(appContext);

        BookCatSDK.init(this);
        BookCatSDK.setAppKey("822B98706C5025C3080FB860FA5BD4CE");
    }

    public static void initImageLoader(Context context) {
        // Defaults for every display call: memory and disk caching on, default_pic shown while
        // loading, on failure and for empty URIs, and RGB_565 bitmaps, which take 2 bytes per
        // pixel instead of 4 for ARGB_8888 and so halve decoded image memory.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageForEmptyUri(R.drawable.default_pic)
                .showImageOnFail(R.drawable.default_pic)
                .showImageOnLoading(R.drawable.default_pic)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // The memory cache is capped at 10 * 1024 * 1024 = 10,485,760 bytes with
        // least-recently-used eviction. Disk file names are MD5 hashes of the image URIs, LIFO
        // order loads the most recently requested images first, and the disk cache keeps at most
        // 100 files.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .memoryCache(new LRULimitedMemoryCache(10 * 1024 * 1024))
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(defaultOptions)
                .diskCacheFileCount(100)
                .build();
        ImageLoader.getInstance().init(config);

       // Downloads start out blocked only when the device is off Wi-Fi and image_switch is false;
       // CoreService changes this later as connectivity changes. The check uses getAppContext(),
       // not the context parameter.
       if (!NetworkUtil.isWifiConnected(getAppContext()) && !PreferenceUtils.getBooleanPreference(getAppContext(),
               "image_switch", true)) {
           ImageLoader.getInstance().denyNetworkDownloads(true);
       }
    }

    public static Context getAppContext() {
        if (appContext == null) {
            appContext = getInstance().getApplicationContext();
        }
        return appContext;
    }


    public static MyApp getInstance() {
        if (instance == null) {
            instance = new MyApp();
        }
        return instance;
    }
}
