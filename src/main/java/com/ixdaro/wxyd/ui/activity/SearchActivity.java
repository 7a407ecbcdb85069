/*
 * Shows the search screen: a toolbar with an up arrow, and a SearchFragment placed in the content
 * frame. start opens it from another activity with a slide-in animation.
 */
package com.ixdaro.wxyd.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;

import butterknife.ButterKnife;

import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.ui.fragment.SearchFragment;

public class SearchActivity extends BaseSwipeBackActivity {

    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frag);
        ButterKnife.inject(this);
        setSupportActionBar(toolbar);
        // getSupportActionBar is read right after setSupportActionBar(toolbar), which has just set
        // the bar it returns.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A recreated activity keeps its restored fragment, so the fragment is placed on a first create only.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame,
                    Fragment.instantiate(this, SearchFragment.class.getName())).commit();
        }
    }

    /**
     * The parameter is an Activity, so the transition is always applied here, unlike the start
     * methods that take a Context.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.push_left_in, R.anim.fake_anim);
    }
}
