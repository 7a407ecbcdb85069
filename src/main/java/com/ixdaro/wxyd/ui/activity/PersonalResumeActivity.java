/*
 * Opens one leader's résumé screen. start() puts the Leader into the intent and slides the new
 * screen in. onCreate reads the Leader back, titles the toolbar with its name when present, and
 * places PersonalResumeFragment in content_frame.
 */
package com.ixdaro.wxyd.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;

import butterknife.ButterKnife;

import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.model.Leader;
import com.ixdaro.wxyd.ui.fragment.PersonalResumeFragment;

/**
 * Hosts PersonalResumeFragment (résumé and related news) for the leader passed as the "leader"
 * extra, which is handed on as the fragment's "leader" argument.
 */
public class PersonalResumeActivity extends BaseSwipeBackActivity {

    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frag);
        // This assigns mToolbar, so it must run before setSupportActionBar; otherwise a null
        // toolbar would be installed.
        ButterKnife.inject(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Leader leader = getIntent().getParcelableExtra("leader");
        // A missing leader only skips the title. The fragment is still created and gets a null
        // "leader" argument.
        if (leader != null) {
            setActionBarTitle(leader.getName());
        }
        Bundle args = new Bundle();
        args.putParcelable("leader", leader);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame,
                        Fragment.instantiate(this, PersonalResumeFragment.class.getName(), args))
                .commit();
    }

    public static void start(Activity activity, Leader leader) {
        Intent intent = new Intent(activity, PersonalResumeActivity.class);
        intent.putExtra("leader", leader);
        activity.startActivity(intent);
        // The transition override only applies when called right after startActivity.
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.fake_anim);
    }
}
