/*
 * Shows a splash screen that either fills the area table on first run or plays stored
 * advertisement images, then opens MainActivity. onCreate counts AreaInfo rows. With none, it
 * hides skip, shows a tip and imports area records from an asset file in the background. Otherwise
 * it loads every Advertisement row, shows the first one, and leaves FlipHandler to show the rest
 * through delayed messages with what 1. The advertisements list is shared with that handler, which
 * consumes it from the front; the screen moves on to MainActivity when the list runs out, when
 * there were no ads, or when loading fails. Back is swallowed, and skip cancels pending flips and
 * goes straight to MainActivity.
 */
package com.ixdaro.wxyd.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.umeng.analytics.MobclickAgent;
import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.model.Advertisement;
import com.ixdaro.wxyd.model.AreaInfo;
import com.ixdaro.wxyd.utils.CommonUtils;
import com.ixdaro.wxyd.view.RemoteImageSwitcher;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

/**
 * 集团广告页
 *
 */
public class SplashActivity extends Activity {

    /**
     * Created along with the activity on the main thread, so its messages are handled on the main
     * looper, where views may be changed.
     */
    private final Handler handler = new FlipHandler();
    /**
     * Ads still waiting to be shown; each step removes the head. It stays null on the import path.
     */
    List<Advertisement> advertisements;

    @InjectView(R.id.layoutSplash)
    RelativeLayout layoutSplash;
    @InjectView(R.id.imageSwitcher)
    RemoteImageSwitcher imageSwitcher;
    @InjectView(R.id.tvTips)
    TextView tipsText;
    @InjectView(R.id.btnSkip)
    BootstrapButton skipButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_splash);

        ButterKnife.inject(this);

        MobclickAgent.openActivityDurationTrack(false);

        setupImageSwitcher();

        //检查区域表是否已有数据
        long count = new Select().from(AreaInfo.class).count();

        // No area rows means first run, so the import runs before anything else.
        if (count <= 0) {
            tipsText.setVisibility(View.VISIBLE);
            // Skip is hidden during the import so leaving early cannot interrupt it.
            skipButton.setVisibility(View.GONE);

            loadAreaDataAsync();
        } else {

            try {
                advertisements = new Select().from(Advertisement.class).execute();

                if (advertisements != null && advertisements.size() > 0) {

                    showImage(advertisements.get(0).getUrl());

                    int duration = 1000;
                    try {
                        // remove(0) runs before getDuration, so the shown ad is dropped even if
                        // getDuration throws and the 1000 ms default stays. The duration in
                        // seconds is converted to milliseconds and capped: 2 gives 2000 and 5
                        // gives 2500.
                        duration = advertisements.remove(0).getDuration() * 1000;
                        if (duration > 2500) duration = 2500;
                    } catch (Exception e) {
                    }

                    scheduleNextAd(duration);
                } else {
                    showFadeOutAndGoMain();
                }

            } catch (Throwable ex) {
                ex.printStackTrace();
                showFadeOutAndGoMain();
            }
        }

        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the pending what-1 message stops FlipHandler from starting MainActivity
                // a second time after skip.
                handler.removeMessages(1);
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                SplashActivity.this.finish();
            }
        });
    }

    /**
     * Hides skip, then plays the platform fade_in animation on the whole splash layout, stretched
     * to 2000 ms. MainActivity opens and this screen finishes only in onAnimationEnd.
     */
    private void showFadeOutAndGoMain() {
        skipButton.setVisibility(View.GONE);
        Animation animation = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        animation.setDuration(2000);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            }
        });

        layoutSplash.startAnimation(animation);
    }

    /**
     * Sets fade transitions between images and a factory that makes full-size, center-cropped
     * ImageViews. onCreate calls it before any image is shown.
     */
    void setupImageSwitcher() {
        imageSwitcher
                .setInAnimation(this, android.R.anim.fade_in);

        imageSwitcher.setOutAnimation(this, android.R.anim.fade_out);
        // Image factory
        imageSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                final ImageView view = new ImageView(SplashActivity.this);
                view.setLayoutParams(new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.FILL_PARENT,
                        FrameLayout.LayoutParams.FILL_PARENT));
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);

                return view;
            }
        });
    }

    private void loadAreaDataAsync() {
        // Passes an empty String array, which doInBackground casts back to String[];
        // importAreaData does not use it.
        CommonUtils.executeAsyncTask(new AsyncTask() {

            @Override
            protected Object doInBackground(Object... params) {
                return importInBackground((String[]) params);
            }

            @Override
            protected void onPostExecute(Object result) {
                // The Boolean result reaches onImportFinished, which goes to MainActivity whether
                // the import succeeded or not.
                onImportFinished((Boolean) result);
            }

            protected Boolean importInBackground(String... filePath) {
                return importAreaData();
            }

            protected void onImportFinished(Boolean success) {
                tipsText.setVisibility(View.GONE);
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                SplashActivity.this.finish();
            }
        }, new String[0]);
    }

    /**
     * Reads areaid.txt from assets as UTF-8, one comma-separated record per line, and saves only
     * lines with exactly seven fields as AreaInfo rows; other lines are skipped. For example,
     * "a,b,c,d,e,f,g" becomes areaId a, nameEn b, nameCn c, districtEn d, districtCn e, provEn f,
     * provCn g.
     */
    private boolean importAreaData() {

        boolean res = true;
        try {
            InputStream inputStream = getResources().getAssets().open("areaid.txt");
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            String line = null;
            String[] parts = null;
            // Wraps all saves in one transaction so the rows commit together rather than one by
            // one.
            ActiveAndroid.beginTransaction();
            try {
                while ((line = reader.readLine()) != null) {
                    parts = line.split(",");
                    if (parts.length == 7) {
                        AreaInfo areaInfo = new AreaInfo();
                        areaInfo.setAreaId(parts[0]);
                        areaInfo.setNameEn(parts[1]);
                        areaInfo.setNameCn(parts[2]);
                        areaInfo.setDistrictEn(parts[3]);
                        areaInfo.setDistrictCn(parts[4]);
                        areaInfo.setProvEn(parts[5]);
                        areaInfo.setProvCn(parts[6]);
                        areaInfo.save();
                    }
                }
                ActiveAndroid.setTransactionSuccessful();
            } finally {
                // Runs in finally, so if reading throws, the transaction ends without being marked
                // successful and its inserts are not committed.
                ActiveAndroid.endTransaction();
            }

            reader.close();
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            // Empties the table on an IO error, so the next launch counts zero rows and tries the
            // import again.
            new Delete().from(AreaInfo.class).execute();
            res = false;
        }

        return res;
    }

    private void showImage(String url) {
        imageSwitcher.setImageUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {

        // Back is consumed so the splash cannot be left that way; other keys get the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 广告轮播消息handler
     *
     */
    private class FlipHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Repeats the step from onCreate: show the head, remove it and wait its capped
                    // duration. An empty list opens MainActivity directly, without the fade.
                    if (advertisements.size() > 0) {

                        showImage(advertisements.get(0).getUrl());

                        int duration = 1000;
                        try {
                            duration = advertisements.remove(0).getDuration() * 1000;
                            if (duration > 2500) duration = 2500;
                        } catch (Exception e) {
                        }
                        scheduleNextAd(duration);
                    } else {
                        startActivity(new Intent(SplashActivity.this, MainActivity.class));
                        SplashActivity.this.finish();
                    }
                    break;
            }
        }
    }

    /**
     * Drops any pending flip first, so at most one what-1 message is queued, then posts it after
     * imageDuration milliseconds.
     */
    private void scheduleNextAd(long imageDuration) {
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, imageDuration);
    }

}
