/*
 * Shows a paged timeline of statuses for one category, with pull to refresh at the top and load
 * more at the bottom. Both refresh and loadMore go through requestTimeline, which picks a since_id
 * or a max_id bound from the isRefresh flag. The response then updates the adapter, and both ids
 * are read back from it. The list's loading flag keeps a refresh from starting while a request
 * runs, and every response path (good, empty, refused or failed) ends by calling
 * listView.onLoadMoreComplete.
 */
package com.ixdaro.wxyd.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.model.BaseCategory;
import com.ixdaro.wxyd.model.Status;
import com.ixdaro.wxyd.model.WeiboTimeline;
import com.ixdaro.wxyd.ui.adapter.WeiboStatusAdapter;
import com.ixdaro.wxyd.utils.http.RequestService;
import com.ixdaro.wxyd.view.loadmorelistview.LoadMoreListView;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.util.ArrayList;
import java.util.HashMap;

public class WeiboFragment extends BaseFragment {

    private static final String ARG_CATEGORY = "extra_category";

    /**
     * Page size sent as count on each request; it is public and static, so one value is shared by
     * every instance.
     */
    public static long pageSize = 20;

    public static WeiboFragment newInstance(BaseCategory category) {
        Bundle args = new Bundle();
        args.putParcelable(WeiboFragment.ARG_CATEGORY, category);
        WeiboFragment fragment = new WeiboFragment();
        fragment.setArguments(args);
        return fragment;
    }

    LoadMoreListView listView;
    SwipeRefreshLayout refreshLayout;

    /**
     * After each good response, maxId takes adapter.getMinId() and sinceId takes
     * adapter.getMaxId(); both start at 0 and are saved across recreation.
     */
    long maxId = 0, sinceId = 0;
    /**
     * Tells requestTimeline and its response handler whether this request is a refresh or a load
     * more.
     */
    protected boolean isRefresh = true;

    private WeiboStatusAdapter adapter;

    private BaseCategory category;




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.listview_weibo, container, false);
        ButterKnife.inject(this, rootView);

        adapter = new WeiboStatusAdapter(getActivity(), new ArrayList<Status>());
        listView.setAdapter(adapter);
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

        //Pull to refresh
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refreshableLayout);
        refreshLayout.setColorSchemeResources(
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light,
                android.R.color.holo_blue_light,
                android.R.color.holo_red_light
        );
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull made while a load more is running is dropped, and the spinner is hidden
                // at once.
                if(listView.isLoading()) {
                    refreshLayout.setRefreshing(false);
                } else {
                    refresh();
                }
            }
        });
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts the first load as soon as the views exist, so the list fills without a pull.
        refresh();

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(WeiboFragment.class.getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(WeiboFragment.class.getSimpleName());
    }

    private void requestTimeline(){
        // For a refresh with sinceId 500, the query is since_id=500, org=<category type>,
        // count=20; a load more sends max_id instead, so each request carries only one bound.
        HashMap<String, String> map = new HashMap<>();
        if (isRefresh){
            map.put("since_id", "" + sinceId);
        } else {
            map.put("max_id", "" + maxId);
        }
        map.put("org", category.getType());
        map.put("count", "" + pageSize);
        RequestService.getWeiboTimeline(map, new Response.Listener<String>() {
            @Override
            public void onResponse(String jsonString) {
                // The raw reply is logged only when it is present; a timeline that comes back null
                // takes the failure branch.
                if (jsonString != null){
                    log("WeiboResp", jsonString);
                }
                WeiboTimeline timeline = WeiboTimeline.fromJson(jsonString);
                if (timeline != null && timeline.getStatus() == 1){
                    ArrayList<Status> statuses = timeline.getStatuses();
                    // An empty page leaves both ids unchanged and only releases the list.
                    if (statuses == null || statuses.size() == 0){
                        listView.onLoadMoreComplete();
                        return;
                    }

                    if (isRefresh){
                        Crouton.showText(getActivity(),
                                String.format(getString(R.string.refresh_result_formatter), statuses.size()),
                                Style.CONFIRM, (ViewGroup) getView());
                    }

                    if (isRefresh && statuses.size() >= 20){
                        // clear the list only when a refresh returns at least 20 items
                        adapter.clear();
                    }
                    adapter.addAll(statuses);

                    // The next bounds are read back from the adapter after this page is added, so
                    // they cover every status shown, not only this page.
                    maxId = adapter.getMinId();
                    sinceId = adapter.getMaxId();
                    listView.onLoadMoreComplete();
                } else {
                    // A reply whose status is not 1, or one that gives no timeline, shows the
                    // failure notice.
                    Crouton.showText(getActivity(), R.string.request_failure, Style.ALERT, (ViewGroup) getView());
                    listView.onLoadMoreComplete();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Crouton.showText(getActivity(), R.string.request_failure, Style.ALERT, (ViewGroup) getView());
                listView.onLoadMoreComplete();
            }
        }, this);
    }

    private void refresh(){
        if (listView.isLoading()){
            refreshLayout.setRefreshing(false);
            return;
        }
        // Posting defers the spinner change to the view's message queue, so it also works when it
        // is called from onViewCreated before layout.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
            }
        });
        // The refresh asks only for posts newer than the newest shown; with none shown (a new
        // view), for the newest posts without a lower bound.
        sinceId = adapter.getCount() == 0 ? 0 : adapter.getMaxId();
        isRefresh = true;
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
            }
        });
        // Marks the list busy, so the isLoading checks here and in onRefresh reject further pulls
        // while this request runs.
        listView.setIsLoading(true);
        requestTimeline();
    }

    private void loadMore(){
        // A load more sends the max_id bound instead of since_id.
        isRefresh = false;
        requestTimeline();
    }

    @Override
    protected void initArguments() {
        // Reads the category put in by newInstance; requestTimeline needs it for the org
        // parameter.
        category = getArguments().getParcelable(ARG_CATEGORY);
    }
}
