/*
 * Shows DiscloseNewsFragment under a toolbar with an up button. When a screen started with request
 * code 1990 returns anything other than RESULT_OK, it shows a toast saying disclosure needs a
 * logged-in user and closes.
 */
package com.ixdaro.wxyd.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.systemcomponent.MyApp;
import com.ixdaro.wxyd.ui.fragment.DiscloseNewsFragment;

public class DiscloseActivity extends BaseSwipeBackActivity {

    Toolbar mToolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frag);
        ButterKnife.inject(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame,
                        Fragment.instantiate(this, DiscloseNewsFragment.class.getName()))
                .commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        if (requestCode == 1990) {
            if (resultCode != Activity.RESULT_OK) {
                // Uses the application instance as the toast's context, so the toast stays visible
                // after this activity finishes.
                Toast.makeText(MyApp.getInstance(), "未登录时不能报料", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
        // super runs for every request code, including 1990, so FragmentActivity can still pass
        // results on to any fragment that started a request.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
