/*
 * Shows AppRecommendFragment under a toolbar with an up button; start opens the screen from
 * another activity with a slide-in transition.
 */
package com.ixdaro.wxyd.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;

import butterknife.ButterKnife;

import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.ui.fragment.AppRecommendFragment;

public class AppRecommendActivity extends BaseSwipeBackActivity {

    /**
     * Set by ButterKnife.inject in onCreate, which has to run before setSupportActionBar reads
     * this field.
     */
    Toolbar mToolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frag);
        ButterKnife.inject(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Uses replace without checking savedInstanceState, so a recreated activity swaps the
        // restored fragment for a new instance.
        getSupportFragmentManager().beginTransaction().
                replace(R.id.content_frame, Fragment.instantiate(this,
                        AppRecommendFragment.class.getName()))
                .commit();
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AppRecommendActivity.class));
        // overridePendingTransition has to follow startActivity to affect that transition.
        activity.
                overridePendingTransition(R.anim.push_left_in, R.anim.fake_anim);
    }
}
