/*
 * Shows a web page inside a fragment under a toolbar titled with the page's title. start packs the
 * title and URL into the launching Intent. onCreate reads them back, sets the title and places a
 * WebViewFragment for the URL in the content frame.
 */
package com.ixdaro.wxyd.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.ButterKnife;

import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.ui.fragment.WebViewFragment;

public class WebviewActivity extends BaseSwipeBackActivity {

    Toolbar mToolbar;

    String title;
    String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frag);
        ButterKnife.inject(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (getIntent() != null) {
            title = getIntent().getStringExtra("title");
            url = getIntent().getStringExtra("url");
        }
        setActionBarTitle(title);
        // Runs on every creation, including recreation, and replace swaps out any fragment already
        // in the frame.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, WebViewFragment.newInstance(url)).commit();
    }

    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, WebviewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
        // The slide-in transition can only be set on an Activity, so other contexts start this
        // screen with the default animation.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.fake_anim);
        }
    }
}
