/*
 * Shows full-size pictures from a list of URLs. start() stores the list and the starting index in
 * the intent. onCreate validates them, feeds PicturesAdapter, and keeps the title in step with the
 * pager through a page listener. The image-loading callbacks run the progress bar: reset and show
 * it on start, scale it on progress, and hide it on failure, completion or cancel.
 */
package com.ixdaro.wxyd.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.ui.adapter.PicturesAdapter;

import java.util.ArrayList;

/**
 * Pages through a list of pictures, starting at the given index; the toolbar title shows the
 * position, e.g. "2/5", and the bar below it the download progress of the picture being loaded.
 */
public class PictureDisplayActivity extends BaseSwipeBackActivity implements ImageLoadingListener,
        ImageLoadingProgressListener {

    Toolbar mToolbar;
    ViewPager pager;
    ProgressBar progressBar;

    private ArrayList<String> urls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_display);
        ButterKnife.inject(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // urls must be set before the adapter and showPosition use it.
        urls = getIntent().getStringArrayListExtra("picture_urls");
        // With no pictures the screen closes at once. The return also skips wiring the pager, so
        // the title never reads "1/0".
        if (urls == null || urls.isEmpty()) {
            finish();
            return;
        }
        int index = getIntent().getIntExtra("current_position", 0);
        pager.setAdapter(new PicturesAdapter(this, urls));
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPosition(position);
            }
        });
        // ViewPager clamps an out-of-range index. The title then reads back getCurrentItem, so it
        // matches the page actually shown: index 7 with 5 URLs shows page 4, titled "5/5".
        // onPageSelected may not fire for the initial item, which is why the title is set here
        // too.
        pager.setCurrentItem(index);
        showPosition(pager.getCurrentItem());
    }

    private void showPosition(int position) {
        // Positions are zero-based, so position 0 of 3 pictures reads "1/3".
        setActionBarTitle((position + 1) + "/" + urls.size());
    }

    public static void start(Context context, ArrayList<String> urls, int index) {
        Intent intent = new Intent(context, PictureDisplayActivity.class);
        intent.putStringArrayListExtra("picture_urls", urls);
        intent.putExtra("current_position", index);
        context.startActivity(intent);
        // Only an Activity offers overridePendingTransition; any other Context starts the screen
        // without the slide animation.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.fake_anim);
        }
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        // Resetting to 0 keeps the previous picture's progress from showing on the new load.
        progressBar.setProgress(0);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int total) {
        // An unknown total (0 or less) leaves the bar as it is, so setMax never gets 0. With
        // current 512 and total 2048 the bar shows a quarter.
        if (total > 0) {
            progressBar.setMax(total);
            progressBar.setProgress(current);
        }
    }
}
