/*
 * Shows one question and, once it has been answered, its reply, taken from a WenzhengReply passed
 * as the "reply" extra. start puts the reply into the Intent and slides the screen in. onCreate
 * fills the views from it, or finishes at once when the Intent or the extra is missing.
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
import com.ixdaro.wxyd.model.WenzhengReply;

public class WenzhengReplyActivity extends BaseSwipeBackActivity {

    Toolbar mToolbar;

    TextView mTvTitle;

    TextView mTvQuestion;

    TextView mTvTime;

    TextView mTvReplier;

    TextView mTvFeedback;

    TextView mTvReplyTime;

    LinearLayout mLyFeedback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wenzheng_reply);
        ButterKnife.inject(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (getIntent() != null) {
            WenzhengReply reply = getIntent().getParcelableExtra("reply");
            if (reply == null) {
                // finish only schedules the close, so onCreate still returns normally with nothing
                // filled in.
                finish();
            } else {
                mTvTitle.setText(reply.getTitle());
                mTvQuestion.setText(reply.getQuestion());
                mTvTime.setText(reply.getAsk_time());
                // Only state 1 shows the reply text, replier and reply time. Any other state hides
                // the whole feedback block, so those views keep their layout text.
                if (reply.getState() == 1) {
                    mTvFeedback.setText(reply.getReply());
                    mTvReplier.setText(reply.getReplier());
                    mTvReplyTime.setText(reply.getReply_time());
                } else {
                    mLyFeedback.setVisibility(View.GONE);
                }
            }
        } else {
            finish();
        }
    }

    public static void start(WenzhengReply reply, Activity parent) {
        Intent intent = new Intent(parent, WenzhengReplyActivity.class);
        intent.putExtra("reply", reply);
        parent.startActivity(intent);
        parent.overridePendingTransition(R.anim.push_left_in, R.anim.fake_anim);
    }
}
