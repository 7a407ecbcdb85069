/*
 * Shows one disclosure reply taken from the "reply" Parcelable extra: its content, time and name,
 * plus feedback when there is any. start puts the reply in that extra and opens the screen with a
 * slide-in. With no intent or no reply the activity finishes and sets no text.
 */
package com.ixdaro.wxyd.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.model.BaoliaoReply;

public class DiscloseReplyActivity extends BaseSwipeBackActivity {


    TextView contentView;
    TextView nameView;
    TextView timeView;
    TextView feedbackView;
    LinearLayout feedbackLayout;
    Toolbar mToolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disclose_reply);
        ButterKnife.inject(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (getIntent() != null) {
            BaoliaoReply item = getIntent().getParcelableExtra("reply");
            if (item == null) {
                finish();
            } else {
                contentView.setText(item.getContent());
                timeView.setText(item.getDate());
                nameView.setText(item.getName());
                // Only state 1 shows the feedback text; every other state hides the whole feedback
                // layout with GONE, so it takes no space.
                if (item.getState() == 1) {
                    feedbackView.setText(item.getFeedback());
                } else {
                    feedbackLayout.setVisibility(View.GONE);
                }
            }
        } else {
            finish();
        }
    }


    public static void start(BaoliaoReply reply, Activity activity) {
        Intent intent = new Intent(activity, DiscloseReplyActivity.class);
        // The reply travels as a Parcelable under "reply", the same key onCreate reads back.
        intent.putExtra("reply", reply);
        activity.startActivity(intent);
        activity.
                overridePendingTransition(R.anim.push_left_in, R.anim.fake_anim);

    }

}
