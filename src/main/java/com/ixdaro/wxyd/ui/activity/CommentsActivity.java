/*
 * Shows a news item's comments in a list with pull-to-refresh and load-more paging. refresh and
 * loadMore both go through requestComments, which sends news_id, a count of 20, and either
 * since_id for refresh or max_id for load more. Its listener replaces or appends items, then reads
 * both cursors back from the adapter. refreshFromTop is shared by the request and its callback, so
 * the callback uses whichever mode is set when the response arrives. Every response path ends with
 * listView.onLoadMoreComplete, and the listener's onLoadComplete is where the refresh spinner
 * stops.
 */
package com.ixdaro.wxyd.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;

import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.model.Comment;
import com.ixdaro.wxyd.model.CommentsResp;
import com.ixdaro.wxyd.ui.adapter.CommentsListAdapter;
import com.ixdaro.wxyd.utils.http.RequestService;
import com.ixdaro.wxyd.view.loadmorelistview.LoadMoreListView;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.util.ArrayList;
import java.util.HashMap;

public class CommentsActivity extends BaseSwipeBackActivity {

    LoadMoreListView listView;
    SwipeRefreshLayout refreshLayout;
    Toolbar mToolbar;


    /**
     * Read from the "news_id" extra in onCreate after Icepick has restored state, so the intent's
     * value wins; it stays null when the extra is absent.
     */
    String newsId;
    private CommentsListAdapter adapter;

    /**
     * Paging cursors: refresh resets sinceId to 0 but leaves maxId at its last value.
     */
    long sinceId = 0;
    long maxId = 0;
    /**
     * true sends since_id and clears the list when a page arrives; false sends max_id and appends.
     */
    boolean refreshFromTop = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            newsId = getIntent().getStringExtra("news_id");
        }
        setContentView(R.layout.listview_loadmore);
        ButterKnife.inject(this);
        setupViews();
        // Runs even after recreation, so the list reloads from the top instead of being restored.
        refresh();
    }

    private void setupViews() {
        setSupportActionBar(mToolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }

            @Override
            public void onLoadComplete() {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe while a load is running just stops the spinner and does not start a
                // second request.
                if (listView.isLoading()) {
                    refreshLayout.setRefreshing(false);
                } else {
                    refresh();
                }
            }
        });
        refreshLayout.setColorSchemeResources(android.R.color.holo_orange_light,
                android.R.color.holo_green_light, android.R.color.holo_blue_light,
                android.R.color.holo_red_light);
        adapter = new CommentsListAdapter(this, new ArrayList<Comment>());
        listView.setAdapter(adapter);
    }

    private void requestComments() {
        HashMap<String, String> params = new HashMap<>();
        params.put("news_id", newsId);
        params.put("count", "20");

        if (refreshFromTop) {
            // "" + sinceId turns the long into a decimal string; for example, the first refresh
            // sends "0".
            params.put("since_id", "" + sinceId);
        } else {
            params.put("max_id", "" + maxId);
        }

        Response.Listener<CommentsResp> listener = new Response.Listener<CommentsResp>() {
            @Override
            public void onResponse(CommentsResp response) {
                handleResponse(response);
            }

            public void handleResponse(CommentsResp commentsResp) {
                if (commentsResp != null) {
                    if (commentsResp.getStatus() == 1) {
                        ArrayList<Comment> items = commentsResp.getComments();
                        // A null or empty page leaves the items and cursors as they are, even on
                        // refresh, so the old comments stay on screen.
                        if (items != null && items.size() > 0) {
                            if (refreshFromTop) {
                                adapter.clear();
                            }
                            adapter.addAll(items);
                            // Both cursors are read from the adapter after the add, so they
                            // reflect every item now held, not just this page.
                            sinceId = adapter.getMaxId();
                            maxId = adapter.getMinId();
                        }
                    } else {
                        Crouton.showText(CommentsActivity.this,
                                commentsResp.getMsg(), Style.ALERT);
                    }
                } else {
                    Crouton.showText(CommentsActivity.this, R.string.request_failure, Style.ALERT);
                }
                // Runs on every non-error path, including an empty page or a status other than 1;
                // the error listener does the same, so the loading state ends either way.
                listView.onLoadMoreComplete();
            }
        };
        Response.ErrorListener error = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Crouton.showText(CommentsActivity.this, R.string.request_failure, Style.ALERT);
                listView.onLoadMoreComplete();
            }
        };

        RequestService.getComments(params, listener, error, this);
    }

    private void refresh() {
        // Prevents overlapping loads: if a page is already loading, only the spinner is turned
        // off.
        if (listView.isLoading()) {
            refreshLayout.setRefreshing(false);
        } else {
            // Posted to the layout's queue, so the spinner turns on after the current pass,
            // including when refresh is called from onCreate.
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(true);
                }
            });
            refreshFromTop = true;
            sinceId = 0;
            // Marks the list busy before the request, so onRefresh and refresh turn away a swipe
            // that comes during it.
            listView.setIsLoading(true);
            requestComments();
        }
    }

    private void loadMore() {
        // Leaves sinceId and the loading flag as they are; the request sends the current maxId as
        // max_id.
        refreshFromTop = false;
        requestComments();
    }


    /**
     * Accepts any Context; the slide transition is applied only when that context is an Activity.
     */
    public static void start(Context context, String newsId) {
        Intent intent = new Intent(context, CommentsActivity.class);
        intent.putExtra("news_id", newsId);

        context.startActivity(intent);
        if (context instanceof Activity) {

            ((Activity) context).
                    overridePendingTransition(R.anim.push_left_in, R.anim.fake_anim);
        }
    }


}
