/*
 * Shows the news list of one category under a toolbar titled with the category name. start puts
 * the id and name into intent extras and opens the screen. onCreate reads them back, builds a
 * NewsCategory from them and places a NewsListFragment for it into the content frame.
 */
package com.ixdaro.wxyd.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.model.NewsCategory;
import com.ixdaro.wxyd.ui.fragment.NewsListFragment;

import icepick.Icicle;

public class SpecialActivity extends BaseSwipeBackActivity {

	@InjectView(R.id.toolbar)
	Toolbar toolbar;
	@Icicle long categoryId;
	@Icicle String categoryName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_frag);

		ButterKnife.inject(this);

		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		if (getIntent() != null) {
			// A missing id extra becomes -1 and reaches NewsCategory as -1.
			categoryId = getIntent().getLongExtra("extra_category_id", -1);
			categoryName = getIntent().getStringExtra("extra_category_name");
		}

		setActionBarTitle(categoryName);

		// The long id is narrowed to int, because this NewsCategory constructor takes it that way.
		NewsCategory newsCategory = new NewsCategory((int)categoryId, categoryName, false);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_frame, NewsListFragment.newInstance(newsCategory))
				.commit();
	}

	public static void start(Context context, long categoryId, String categoryName) {
		Intent intent = new Intent(context, SpecialActivity.class);
		intent.putExtra("extra_category_id", categoryId);
		intent.putExtra("extra_category_name", categoryName);
		context.startActivity(intent);
		// The slide-in transition is applied only when the caller is an Activity, since
		// overridePendingTransition exists only on Activity.
		if(context instanceof Activity) {
			((Activity)context).overridePendingTransition(R.anim.push_left_in, R.anim.fake_anim);
		}
	}
}
