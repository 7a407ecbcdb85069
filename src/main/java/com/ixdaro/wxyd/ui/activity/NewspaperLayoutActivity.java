/*
 * Pages through the layouts of one newspaper issue, one page per layout, starting at the position
 * tapped in the issue list. The layout list, newspaper id, date text and start position all arrive
 * as intent extras written by start. The toolbar title follows the name of the current page's
 * layout.
 */
package com.ixdaro.wxyd.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import butterknife.ButterKnife;

import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.model.NewspaperLayout;
import com.ixdaro.wxyd.ui.adapter.LayoutPagerAdapter;

import java.util.ArrayList;

public class NewspaperLayoutActivity extends BaseSwipeBackActivity {
    long newspaperId;
    String dateString;
    int currentPosition;

    ViewPager pager;

    Toolbar toolbar;

    private ArrayList<NewspaperLayout> layouts = new ArrayList<NewspaperLayout>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newspaper_layout2);
        ButterKnife.inject(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (getIntent() != null) {
            // The intent's list replaces the empty default. It must contain currentPosition,
            // because the title lookup below indexes it directly.
            layouts = getIntent().getParcelableArrayListExtra("layout_array");
            newspaperId = getIntent().getLongExtra("newspaper_id", 0L);
            dateString = getIntent().getStringExtra("date_string");
            currentPosition = getIntent().getIntExtra("current_position", 0);
        }

        // The id reaches the adapter as a decimal string, alongside the date text.
        LayoutPagerAdapter adapter = new LayoutPagerAdapter(
                getSupportFragmentManager(),
                layouts,
                this,
                "" + newspaperId,
                dateString
        );
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {}

            @Override
            public void onPageSelected(int i) {
                setActionBarTitle(layouts.get(i).getName());
            }

            @Override
            public void onPageScrollStateChanged(int i) {}
        });
        // The title is also set directly here, because onPageSelected reports only page changes.
        // It does not fire when the pager is already on the requested item, such as position 0.
        pager.setCurrentItem(currentPosition);
        setActionBarTitle(layouts.get(currentPosition).getName());
    }

    /**
     * These keys must match the ones onCreate reads. The transition is applied only when context
     * is an Activity.
     */
    public static void start(Context context, long newspaperId, ArrayList<NewspaperLayout> layouts, String dateString, int currentPosition) {
        Intent starter = new Intent(context, NewspaperLayoutActivity.class);
        starter.putParcelableArrayListExtra("layout_array", layouts);
        starter.putExtra("newspaper_id", newspaperId);
        starter.putExtra("date_string", dateString);
        starter.putExtra("current_position", currentPosition);
        context.startActivity(starter);

        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.fake_anim);
        }
    }
}
