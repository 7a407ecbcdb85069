/*
 * Shows one tab page per subscribed news category and keeps the local category table in step with
 * the server. A CursorLoader reads the subscribed categories ordered by local_order. Each cursor
 * goes to CategoryPagerAdapter, which builds a NewsListFragment page per row, and then the tab
 * indicator is refreshed. Separately, loadCategories fetches the server list and deletes, inserts
 * or updates NewsCategory rows; the pager shows only what the loader reads from that table. The
 * view fields are filled by ButterKnife.inject in onCreateView and are usable only after that
 * call.
 */
package com.ixdaro.wxyd.ui.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.activeandroid.content.ContentProvider;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.viewpagerindicator.TabPageIndicator;
import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.model.NewsCategory;
import com.ixdaro.wxyd.model.NewsCategoryResp;
import com.ixdaro.wxyd.ui.adapter.CategoryPagerAdapter;
import com.ixdaro.wxyd.ui.eventbus.TabPageReselectedEvent;
import com.ixdaro.wxyd.utils.http.RequestService;

import de.greenrobot.event.EventBus;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.util.ArrayList;
import java.util.HashMap;

public class NewsViewPagerFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Package-private so the ButterKnife injector in the same package can assign and clear these
     * views.
     */
    ImageButton subscribeButton;
    TabPageIndicator tabIndicator;
    ViewPager viewPager;

    protected CategoryPagerAdapter categoryAdapter;

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        updateCursor(cursorLoader, cursor);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();

        // The adapter starts with a null cursor, so the pager has no pages until onLoadFinished
        // supplies one. It uses the child fragment manager because its pages are fragments nested
        // inside this one.
        categoryAdapter = new CategoryPagerAdapter(getChildFragmentManager(), null, NewsListFragment.class, getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_vp_news, container, false);
        ButterKnife.inject(this, rootView);

        viewPager.setAdapter(categoryAdapter);
        // Keeps one page on each side of the current page alive.
        viewPager.setOffscreenPageLimit(1);
        tabIndicator.setViewPager(viewPager);
        tabIndicator.setOnTabReselectedListener(new TabPageIndicator.OnTabReselectedListener() {
            @Override
            public void onTabReselected(int position) {
                // Tapping the tab that is already selected posts a TabPageReselectedEvent carrying
                // that page's category, for any subscriber to act on.
                EventBus.getDefault().post(new TabPageReselectedEvent(categoryAdapter.getCategory(position)));
            }
        });

        subscribeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces the whole content_frame with the category screen and adds the
                // transaction to the back stack, so Back returns here. top_in animates the
                // entering screen, and 0 means no exit animation.
                getFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.top_in, 0)
                        .replace(R.id.content_frame, CategoryFragment.newInstance())
                        .addToBackStack(null)
                        .commit();
            }
        });

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The loader starts before the network request, so categories already stored locally can
        // fill the tabs without waiting for the server.
        getLoaderManager().initLoader(1, null, this);

        loadCategories();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void readArguments() {

    }

    private void loadCategories() {
        HashMap<String, String> params = new HashMap<>();
        params.put("mod", "bobao");
        RequestService.getNewsCategories(params, new Response.Listener<NewsCategoryResp>() {
            @Override
            public void onResponse(NewsCategoryResp response) {
                // The response is applied only when it is non-null, has status 1 and carries a
                // category list; otherwise an alert is shown and the table is left untouched.
                if (response != null && response.getStatus() == 1 && response.getCategories() != null) {
                    ArrayList<NewsCategory> categoryList = response.getCategories();
                    boolean isDelete;

                    // Deletes each stored category whose id is missing from the server list, using
                    // a nested scan. For example, server ids 1, 2, 3 against stored ids 2 and 4
                    // deletes 4; the next loop then inserts 1 and 3 and updates 2.
                    for (NewsCategory existed : NewsCategory.selectAll()) {
                        isDelete = true;
                        for (NewsCategory category : categoryList) {
                            if (category.getCategoryId() == existed.getCategoryId()) {
                                isDelete = false;
                                break;
                            }
                        }
                        if (isDelete) {
                            existed.delete();
                        }
                    }

                    for (NewsCategory category : categoryList) {
                        NewsCategory existed = NewsCategory.findById(category.getCategoryId());
                        // A new category takes its local order from the server list order.
                        if (existed == null) {
                            category.setLocalOrder(category.getListOrder());
                            category.save();
                        } else {
                            // An existing row takes only its name from the server. A local order
                            // of zero is treated as unset and is filled from the server list
                            // order, while a nonzero local order is never overwritten.
                            if (!category.getName().equals(existed.getName())) {
                                existed.setName(category.getName());
                            }
                            if (existed.getLocalOrder() == 0) {
                                existed.setLocalOrder(category.getListOrder());
                            }
                            existed.save();
                        }
                    }
                } else {
                    Crouton.showText(getActivity(), "获取新闻频道失败", Style.ALERT, (ViewGroup) getView());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Crouton.showText(getActivity(), "获取新闻频道失败", Style.ALERT, (ViewGroup) getView());
            }
        }, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Queries the NewsCategory table through its content URI for rows with subscribe_flag = 1,
        // ordered by local_order ascending, so tab order follows the local order kept by
        // loadCategories.
        return new CursorLoader(getActivity(),
                ContentProvider.createUri(NewsCategory.class, null),
                null,
                "subscribe_flag = ?",
                new String[]{"1"},
                "local_order ASC");
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the adapter's cursor when the loader resets, which leaves the pager without pages.
        categoryAdapter.changeCursor(null);
    }

    public void updateCursor(Loader<Cursor> cursorLoader, Cursor cursor) {
        categoryAdapter.changeCursor(cursor);
        // Rebuilds the tabs from the new adapter contents after each cursor swap.
        tabIndicator.notifyDataSetChanged();
    }
}
