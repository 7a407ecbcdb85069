/*
 * Shows paged search results. The search parameters come in through the "search_params" extra, and
 * without them the activity closes. Each load copies the parameters, adds the next page number and
 * a page size of 20, and appends any results to the adapter. The list's load-more callback starts
 * each later page. Tapping a row opens the news detail screen for that result. pageNo is kept by
 * the state-saving class, so a restored activity continues from the saved page.
 */
package com.ixdaro.wxyd.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.model.SearchResult;
import com.ixdaro.wxyd.model.SearchResultResp;
import com.ixdaro.wxyd.ui.adapter.SearchResultAdapter;
import com.ixdaro.wxyd.utils.http.RequestService;
import com.ixdaro.wxyd.view.loadmorelistview.LoadMoreListView;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchResultActivity extends BaseSwipeBackActivity {

    /*********************
     * 界面元素
     *****************/
    LoadMoreListView resultListView;
    SwipeRefreshLayout refreshLayout;
    Toolbar toolbar;
    private SearchResultAdapter adapter;

    /*******************
     * 数据域
     **************/
    HashMap<String, String> searchParams;
    /**
     * This is the last page requested. It is 0 before any load, so the first request asks for page
     * 1.
     */
    int pageNo = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listview_loadmore);
        ButterKnife.inject(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (getIntent() != null) {
            searchParams = (HashMap<String, String>) getIntent().getSerializableExtra("search_params");
        }
        // With no parameters there is nothing to search. The return keeps the rest of onCreate
        // from running after finish.
        if (searchParams == null) {
            finish();
            return;
        }

        // 设置刷新组件
        refreshLayout.setEnabled(false);

        // 设置“加载更多”组件
        resultListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // 加载搜索结果
                loadPage();
            }

            @Override
            public void onLoadComplete() {
                // 不做任何操作
            }
        });

        // 初始化适配器，列表视图
        adapter = new SearchResultAdapter(this, new ArrayList<SearchResult>());
        resultListView.setAdapter(adapter);
        // 设置每个项目的点击事件
        resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SearchResult result = adapter.getResult(position);
                // The row's fields are passed to the detail screen, together with true, an empty
                // string and the thumbnail.
                NewsDetailActivity.start(SearchResultActivity.this,
                        result.getCategoryId(),
                        result.getId(),
                        result.getTitle(),
                        result.getTime(),
                        result.getDetailUrl(),
                        result.getCommentsCount(),
                        result.getSummary(),
                        true,
                        "",
                        result.getThumbnail());
            }
        });
        // 搜索结果
        loadPage();
    }

    /**
     * The map goes into the intent as a serializable extra under the same key that onCreate reads.
     */
    public static void start(Context context, HashMap<String, String> searchParams) {
        Intent intent = new Intent(context, SearchResultActivity.class);
        intent.putExtra("search_params", searchParams);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.fake_anim);
        }
    }

    /**
     * 加载搜索结果页
     */
    private synchronized void loadPage() {
        // The shared parameters are copied, so pageNo and pageSize are never written into
        // searchParams itself.
        HashMap<String, String> param = new HashMap<>(searchParams);
        // pageNo goes up before the request and goes back down when the request fails, so the
        // next load asks for the failed page again.
        param.put("pageNo", "" + ++pageNo);
        param.put("pageSize", "20");
        Log.i("搜索参数", param.toString());
        RequestService.searchNews(param, new Response.Listener<SearchResultResp>() {
            @Override
            public void onResponse(SearchResultResp response) {
                handleResponse(response);
            }

            public void handleResponse(SearchResultResp resp) {
                if (resp != null) {
                    // Status 1 with an empty or null list adds nothing, but pageNo keeps its new
                    // value. A status other than 1 shows the server message, and pageNo is not
                    // rolled back either, since only the error listener below rolls it back.
                    if (resp.getStatus() == 1) {
                        if (resp.getResults() != null && resp.getResults().size() > 0) {
                            adapter.addAll(resp.getResults());
                        }
                    } else {
                        showCrouton(Crouton.makeText(SearchResultActivity.this, resp.getMsg(), Style.ALERT));
                    }
                } else {
                    showCrouton(Crouton.makeText(SearchResultActivity.this, R.string.request_failure, Style.ALERT));
                }
                // 结束加载动画
                resultListView.onLoadMoreComplete();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only a Volley error rolls the counter back, so the same page is requested again
                // next time.
                pageNo--;
                showCrouton(Crouton.makeText(SearchResultActivity.this, R.string.request_failure, Style.ALERT));
                // 结束加载动画
                resultListView.onLoadMoreComplete();
            }
        }, this);
    }
}
