/*
 * Lets the user pick an area and returns it to the caller as an activity result. startForResult
 * opens the screen, and AreaSelectFragment reports the choice through onAreaSelected. That method
 * returns the AreaInfo under the "area" extra with RESULT_OK, while back returns RESULT_CANCELED
 * with no data.
 */
package com.ixdaro.wxyd.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.ButterKnife;

import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.model.AreaInfo;
import com.ixdaro.wxyd.ui.fragment.AreaSelectFragment;

public class AreaSelectActivity extends BaseSwipeBackActivity
        implements AreaSelectFragment.OnItemClickListener {

    Toolbar mToolbar;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frag);
        ButterKnife.inject(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // After recreation the restored fragment stays, so the fragment is added on a first create only.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().
                    add(R.id.content_frame, new AreaSelectFragment()).commit();
        }

    }

    @Override
    public void onBackPressed(){
        // Overrides the base back handling, so leaving by back always gives the caller an explicit
        // cancel.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }


    /**
     * reqCode comes back unchanged in the caller's onActivityResult, so the caller can tell this
     * result apart from others.
     */
    public static void startForResult(Activity activity, int reqCode) {
        activity.
                startActivityForResult(new Intent(activity, AreaSelectActivity.class),
                        reqCode);
        activity.
                overridePendingTransition(R.anim.push_left_in, R.anim.fake_anim);
    }

    @Override
    public void onAreaSelected(AreaInfo areaInfo) {
        Intent intent = new Intent();
        // The caller reads the choice back under the key "area"; passing AreaInfo through putExtra
        // means it must be Parcelable or Serializable.
        intent.putExtra("area", areaInfo);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
