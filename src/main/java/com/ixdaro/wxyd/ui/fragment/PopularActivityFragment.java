/*
 * Shows the hot-activity news list for category 113 from local storage and tops it up from the
 * server. A CursorLoader reads stored NewsItem rows in descending list_order into the adapter.
 * Each new cursor records the newest and oldest list_order as sinceId and maxId. Pull-to-refresh
 * requests items newer than sinceId and scrolling to the end requests items older than maxId.
 * Responses are written to the database on a background task, which then posts a "finish" event on
 * EventBus. That event ends the list's loading state, and the load-complete listener stops the
 * refresh spinner. Rows reach the screen only through the loader's cursor, never from the response
 * directly.
 */
package com.ixdaro.wxyd.ui.fragment;

import android.app.Activity;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.activeandroid.content.ContentProvider;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.model.NewsItem;
import com.ixdaro.wxyd.model.NewsItemsResp;
import com.ixdaro.wxyd.model.UpdateTime;
import com.ixdaro.wxyd.ui.activity.NewsDetailActivity;
import com.ixdaro.wxyd.ui.adapter.PopularActivityCursorAdapter;
import com.ixdaro.wxyd.ui.eventbus.AsyncTaskResultEvent;
import com.ixdaro.wxyd.utils.CommonUtils;
import com.ixdaro.wxyd.utils.TimeUtil;
import com.ixdaro.wxyd.utils.http.RequestService;
import com.ixdaro.wxyd.view.loadmorelistview.LoadMoreListView;

import de.greenrobot.event.EventBus;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 热门活动新闻列表Fragment
 */
public class PopularActivityFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor> {
    LoadMoreListView listView;
    SwipeRefreshLayout refreshLayout;

    /**
     * Fed only by the loader's cursors through updateCursor and onLoaderReset.
     */
    private PopularActivityCursorAdapter adapter;
    /**
     * Lowest list_order currently shown, sent as max_id when loading older items; "0" when nothing
     * is stored.
     */
    String maxId = "0";
    /**
     * Highest list_order currently shown, sent as since_id when refreshing.
     */
    String sinceId = "0";
    /**
     * Chooses the request kind in loadNews and is read again by the response handler to pick which
     * kind of insert to run; also saved and restored by the Icicle class.
     */
    boolean refreshFromTop = false;
    /**
     * Page size sent as count for both refresh and load-more requests.
     */
    public static String pageSize = "20";

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        updateCursor(loader, cursor);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Paired with the unregister in onDetach, so events reach the fragment while it is
        // attached, even if its view is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        EventBus.getDefault().unregister(this);
        super.onDetach();
    }

    @Override
    protected void init() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.listview_weibo, container, false);
        ButterKnife.inject(this, v);
        adapter = new PopularActivityCursorAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }

            @Override
            public void onLoadComplete() {
                // Called once loading ends; the null check covers a completion that arrives when
                // the layout is no longer bound.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                NewsItem newsItem = adapter.getNewsItem(i);
                NewsDetailActivity.start(
                        getActivity(),
                        "113",
                        newsItem.getNewsId() + "",
                        newsItem.getTitle(),
                        newsItem.getTime(),
                        newsItem.getDetailUrl(),
                        newsItem.getCommentsCount(),
                        newsItem.getSummary(),
                        false,
                        "热门活动",
                        newsItem.getThumbnail());
                // The read flag is saved straight to the stored row.
                newsItem.setRead(true);
                newsItem.save();
            }
        });
        refreshLayout.setColorSchemeResources(android.R.color.holo_orange_light, android.R.color.holo_green_light,
                android.R.color.holo_blue_light, android.R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull while a load-more is running is cancelled at once, so two requests never
                // share refreshFromTop.
                if (listView.isLoading()) {
                    refreshLayout.setRefreshing(false);
                } else {
                    refresh();
                }
            }
        });
        // Loader id 0 is the only loader; its callbacks are this fragment's onCreateLoader and
        // onLoadFinished.
        getLoaderManager().initLoader(0, null, this);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(PopularActivityFragment.class.getSimpleName());
        // Refreshes when the last stored update time for category 113 is old enough for TimeUtil;
        // that time is written only by the refresh path in loadNews.
        if (TimeUtil.needsRefresh(UpdateTime.getLastUpdateTime("113"))) {
            refresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PopularActivityFragment.class.getSimpleName());
    }

    /**
     * Builds the request from refreshFromTop: since_id plus count for a refresh, max_id plus count
     * for a load-more. For example, with stored list_order 50 down to 31, a refresh sends
     * since_id=50&count=20 and a load-more sends max_id=31&count=20.
     */
    private void loadNews() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("category_id", "113");
        if (refreshFromTop) {
            params.put("since_id", sinceId);
            params.put("count", pageSize);
        } else {
            params.put("max_id", maxId);
            params.put("count", pageSize);
        }
        RequestService.getNewsList(params, new Response.Listener<NewsItemsResp>() {
                    @Override
                    public void onResponse(NewsItemsResp response) {
                        handleNewsResponse(response);
                    }

                    public void handleNewsResponse(NewsItemsResp resp) {
                        // Every early exit calls onLoadMoreComplete, so a failed, rejected or
                        // empty response still ends the loading state and spinner.
                        if (resp == null) {
                            Crouton.showText(getActivity(), R.string.response_data_invalid, Style.ALERT);
                            listView.onLoadMoreComplete();
                            return;
                        }
                        if (resp.getStatus() != 1) {
                            Crouton.showText(getActivity(), resp.getMsg(), Style.ALERT);
                            listView.onLoadMoreComplete();
                            return;
                        }
                        final ArrayList<NewsItem> newsList = resp.getNews();
                        // An empty page writes nothing, so the cursor, maxId and sinceId stay as
                        // they were.
                        if (newsList == null || newsList.size() <= 0) {
                            listView.onLoadMoreComplete();
                            return;
                        }
                        if (refreshFromTop) {
                            // A refresh also records the current time as category 113's last
                            // update, which onResume compares against.
                            CommonUtils.executeAsyncTask(new AsyncTask<Object, Object, Object>() {
                                @Override
                                protected Object doInBackground(Object... objects) {
                                    UpdateTime ut = new UpdateTime();
                                    ut.setLastUpdateTime(System.currentTimeMillis());
                                    ut.setNewsCategoryId(113L);
                                    ut.save();
                                    NewsItem.bulkInsert(newsList, 113, true);
                                    return null;
                                }

                                @Override
                                protected void onPostExecute(Object o) {
                                    // onPostExecute runs on the main thread once the rows are
                                    // stored; the event it posts ends the loading state through
                                    // onEventMainThread.
                                    EventBus.getDefault().post(new AsyncTaskResultEvent("finish"));
                                }
                            });
                        } else {
                            CommonUtils.executeAsyncTask(new AsyncTask<Object, Object, Object>() {
                                @Override
                                protected Object doInBackground(Object... objects) {
                                    NewsItem.bulkInsert(newsList, 113);
                                    return null;
                                }

                                @Override
                                protected void onPostExecute(Object o) {
                                    EventBus.getDefault().post(new AsyncTaskResultEvent("finish"));
                                }
                            });
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Crouton.showText(getActivity(), R.string.request_failure, Style.ALERT);
                        listView.onLoadMoreComplete();
                    }
                },
                this
        );
    }

    private void refresh() {
        if (listView.isLoading()) {
            refreshLayout.setRefreshing(false);
        } else {
            // Posting to the layout's queue turns the spinner on after the current pass, not
            // within it.
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(true);
                }
            });
            refreshFromTop = true;
            // Marks the list as loading so that further pulls and onRefresh are turned away until
            // the load completes.
            listView.setIsLoading(true);
            loadNews();
        }
    }

    private void loadMore() {
        // Clears the refresh flag so loadNews pages backwards from maxId.
        refreshFromTop = false;
        loadNews();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        // Returns all stored rows of category 113, newest list_order first; that order is what
        // updateCursor relies on to find maxId and sinceId.
        return new CursorLoader(getActivity(), ContentProvider.createUri(NewsItem.class, null),
                null, "category_id = ?", new String[]{"113"}, "list_order DESC");
    }

    /**
     * With rows ordered by list_order DESC, the last row holds the smallest value and the first
     * row holds the largest. For 50..31 this sets maxId "31" and sinceId "50". An empty or null
     * cursor resets both to "0".
     */
    public void updateCursor(Loader<Cursor> loader, Cursor cursor) {
        adapter.changeCursor(cursor);
        if (cursor != null && cursor.getCount() != 0) {
            cursor.moveToLast();
            maxId = NewsItem.fromCursor(cursor).getListOrder() + "";
            cursor.moveToFirst();
            sinceId = NewsItem.fromCursor(cursor).getListOrder() + "";
        } else {
            maxId = "0";
            sinceId = "0";
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the adapter's cursor once the loader's data is no longer valid.
        adapter.changeCursor(null);
    }

    /**
     * Delivered on the main thread by EventBus; only a "finish" result ends the list's loading
     * state.
     */
    public void onEventMainThread(AsyncTaskResultEvent result) {
        if (result.getResult().equals("finish")) {
            listView.onLoadMoreComplete();
        }
    }
}
