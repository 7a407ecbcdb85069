package com.ixdaro.wxyd.ui.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * AppCompat base of the swipe-back screens (toolbar as action bar, support fragments);
 * convertToTranslucent() closes the screen, as a swipe back would.
 */
public abstract class SwipeBackCompatActivity extends AppCompatActivity {

    public void convertToTranslucent() {
        finish();
    }
}
