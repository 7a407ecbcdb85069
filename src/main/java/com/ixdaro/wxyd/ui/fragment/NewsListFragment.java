/*
 * Fetches pages of news for one category from the server, writes them to the database on
 * background tasks, and opens a special-topic or detail screen when a row is tapped. loadItems
 * chooses first-page or next-page parameters from the inherited refreshFromTop and maxId. Each
 * successful insert task posts an AsyncTaskResultEvent "finish", which onEventMainThread turns
 * into listView.onLoadMoreComplete(). The empty, failed and network-error paths call
 * onLoadMoreComplete directly, so each load ends the list's loading state. loadHeadlines sends a
 * separate request, stores its items with the "headline" marker and shows them in a list header.
 */
package com.ixdaro.wxyd.ui.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.model.NewsCategory;
import com.ixdaro.wxyd.model.NewsItem;
import com.ixdaro.wxyd.model.NewsItemsResp;
import com.ixdaro.wxyd.model.UpdateTime;
import com.ixdaro.wxyd.ui.activity.NewsDetailActivity;
import com.ixdaro.wxyd.ui.activity.SpecialActivity;
import com.ixdaro.wxyd.ui.eventbus.AsyncTaskResultEvent;
import com.ixdaro.wxyd.utils.CommonUtils;
import com.ixdaro.wxyd.utils.http.RequestService;

import de.greenrobot.event.EventBus;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.util.ArrayList;
import java.util.HashMap;

public class NewsListFragment extends AbstractNewsCursorFragment {

    /**
     * Packs the category into the arguments Bundle as a Parcelable under "extra_category", so it
     * travels with the fragment's arguments when the system re-creates it.
     */
    public static NewsListFragment newInstance(NewsCategory category) {
        Bundle args = new Bundle();
        args.putParcelable("extra_category", category);
        NewsListFragment fragment = new NewsListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Builds the query for one page. category_id is always sent and count is fixed at 20. A reload
     * from the top adds since_id=0, and a next page adds max_id=maxId. For example, category 7
     * loading more with maxId "1234" sends category_id=7, max_id=1234, count=20.
     */
    @Override
    protected void loadItems() {
        HashMap<String, String> params = new HashMap<>();
        params.put("category_id", "" + category.getCategoryId());

        if (refreshFromTop) {
            params.put("since_id", "0");
            params.put("count", "" + 20);
        } else {
            params.put("max_id", maxId);
            params.put("count", "" + 20);
        }

        RequestService.getNewsList(params, new Response.Listener<NewsItemsResp>() {
            @Override
            public void onResponse(NewsItemsResp newsItemsResp) {
                // A response counts as a success only when it is non-null and its status equals 1;
                // anything else goes to the failure branch below.
                if (newsItemsResp != null && newsItemsResp.getStatus() == 1) {
                    // 请求成功
                    final ArrayList<NewsItem> news = newsItemsResp.getNews();

                    if (news != null && news.size() > 0) {
                        // A reload from the top first records the current time in an UpdateTime
                        // row for this category, then inserts with the extra true argument to
                        // bulkInsert. The load-more branch below does neither.
                        if (refreshFromTop) {
                            CommonUtils.executeAsyncTask(new AsyncTask<Object, Object, Object>() {
                                @Override
                                protected Object doInBackground(Object... params) {
                                    // 更新最后下拉刷新时间
                                    UpdateTime updateTime = new UpdateTime();
                                    updateTime.setLastUpdateTime(System.currentTimeMillis());
                                    updateTime.setNewsCategoryId(category.getCategoryId());
                                    updateTime.save();

                                    // 批量插入到数据库
                                    NewsItem.bulkInsert(news, category.getCategoryId(), true);
                                    return null;
                                }

                                @Override
                                protected void onPostExecute(Object o) {
                                    // onPostExecute runs on the main thread after the insert has
                                    // finished, so load-more completion is signalled only once the
                                    // rows are in the database.
                                    EventBus.getDefault().post(new AsyncTaskResultEvent("finish"));
                                }
                            });
                        } else {
                            CommonUtils.executeAsyncTask(new AsyncTask<Object, Object, Object>() {
                                @Override
                                protected Object doInBackground(Object... params) {
                                    // 批量插入到数据库
                                    NewsItem.bulkInsert(news, category.getCategoryId());
                                    return null;
                                }

                                @Override
                                protected void onPostExecute(Object o) {
                                    EventBus.getDefault().post(new AsyncTaskResultEvent("finish"));
                                }
                            });
                        }
                    } else {  // 返回的新闻列表为空
                        // No insert task runs for an empty page, so no finish event will arrive;
                        // completing here ends the load-more state directly.
                        listView.onLoadMoreComplete();
                    }

                } else {
                    // 请求失败
                    Crouton.showText(getActivity(), R.string.request_failure, Style.ALERT, (ViewGroup) getView());

                    listView.onLoadMoreComplete();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Volley errors also end the load-more state, otherwise the list would keep
                // waiting for a result.
                Crouton.showText(getActivity(), R.string.request_failure, Style.ALERT);
                listView.onLoadMoreComplete();
            }
        }, this);
    }

    /**
     * 加载头条新闻
     */
    @Override
    protected void loadHeadlines() {
        // 请求
        HashMap<String, String> params = new HashMap<>();
        params.put("category_id", "" + category.getCategoryId());
        // Requests the headline items for the same category. A status other than 1 and a network
        // error both leave the header as it was.
        RequestService.getTopNews(params, new Response.Listener<NewsItemsResp>() {
            @Override
            public void onResponse(NewsItemsResp newsItemsResp) {
                if (newsItemsResp != null && newsItemsResp.getStatus() == 1) {
                    final ArrayList<NewsItem> news = newsItemsResp.getNews();
                    if (news != null && news.size() != 0) {
                        CommonUtils.executeAsyncTask(new AsyncTask<Object, Object, Object>() {
                            @Override
                            protected Object doInBackground(Object... params) {
                                // doInBackground runs off the main thread, so the header refresh
                                // is posted to listView to run on the UI thread once the rows
                                // marked "headline" are inserted.
                                NewsItem.bulkInsert(news, category.getCategoryId(), "headline", true);
                                listView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listView.updateHeader();
                                    }
                                });
                                return null;
                            }
                        });

                        // 加上头条视图
                        if (listView.getHeaderViewsCount() == 0) {
                            // The header is added only when the list has none yet, so repeated
                            // headline loads never stack a second one. It appears right away while
                            // the insert runs, and updateHeader refreshes it afterwards.
                            listView.showHeader(headlineAdapter);
                        }

                    } else {
                        // TODO no top news
                        listView.hideHeader();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // TODO Failed to load top news
            }
        }, this);
    }

    @Override
    protected void initViews() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions count header views, so the header count is subtracted to get the
                // adapter index. With the headline header shown, tapping position 1 reads item 0.
                final NewsItem newsItem = cursorAdapter.getNewsItem(position - listView.getHeaderViewsCount());

                // 标签 4 为专题
                if (newsItem.getTag() == NewsItem.TAG_SPECIAL) {
                    int specialId;
                    try {
                       // The special id arrives as a string. A value that does not parse as an int
                       // shows a toast and returns, which also skips the read marking below.
                       specialId = Integer.parseInt(newsItem.getSpecialId());
                    } catch (NumberFormatException nfe) {
                        Toast.makeText(getActivity(), "该专题暂时不能查看", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // 进入专题 Activity
                    SpecialActivity.start(getActivity(), specialId, newsItem.getTitle());
                } else {
                    // 进入详情 Activity
                    NewsDetailActivity.start(getActivity(),
                            "" + category.getCategoryId(),
                            "" + newsItem.getNewsId(),
                            newsItem.getTitle(),
                            newsItem.getTime(),
                            newsItem.getDetailUrl(),
                            newsItem.getCommentsCount(),
                            newsItem.getSummary(),
                            false,
                            "",
                            newsItem.getThumbnail());
                }

                // 设置已读
                if (!newsItem.isRead()) {
                    // The read flag is saved only when it changes, so reopening an item already
                    // read writes nothing.
                    newsItem.setRead(true);
                    newsItem.save();
                }
            }
        });
    }

    /**
     * EventBus calls onEventMainThread methods on the main thread, which is why listView can be
     * touched here; only the "finish" result ends the load-more state.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(AsyncTaskResultEvent event) {
        final String result = event.getResult();
        if (result.equals("finish")) {
            listView.onLoadMoreComplete();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name given to onPageStart here matches the one given to onPageEnd in onPause,
        // so the analytics start and end for this screen pair up.
        MobclickAgent.onPageStart(NewsListFragment.class.getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(NewsListFragment.class.getSimpleName());
    }
}
