/*
 * Shows one leader's profile with two tabs: a full resume list and a paged news list. The leader
 * comes from the fragment arguments in onCreate. onCreateView fills the header from it and wires
 * the tabs and the news list, and onViewCreated starts a news refresh and the resume load.
 * refreshNews and loadMoreNews both go through loadNews, where refreshFromTop decides between
 * since_id and max_id and, when the reply arrives, whether the items replace or extend the list;
 * maxId then moves to the oldest item shown. The leader, both cursors and the flag are the fields
 * PersonalResumeFragment$$Icicle saves and restores.
 */
package com.ixdaro.wxyd.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.model.Leader;
import com.ixdaro.wxyd.model.LeaderNewsResp;
import com.ixdaro.wxyd.model.NewsItem;
import com.ixdaro.wxyd.model.Resume;
import com.ixdaro.wxyd.model.ResumeResp;
import com.ixdaro.wxyd.ui.activity.WebviewActivity;
import com.ixdaro.wxyd.ui.adapter.NewsListAdapter;
import com.ixdaro.wxyd.ui.adapter.ResumeAdapter;
import com.ixdaro.wxyd.utils.http.RequestService;
import com.ixdaro.wxyd.view.loadmorelistview.LoadMoreListView;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 领导信息(简历与相关新闻)
 */
public class PersonalResumeFragment extends BaseFragment {

    /**
     * Set by ButterKnife.inject in onCreateView and left package-private so the view injector can
     * assign them and clear them.
     */
    ImageView avatarView;
    TextView nameText;
    TextView resumeDescText;
    RadioGroup radioGroup;
    ListView resumeList;
    LoadMoreListView newsList;
    ViewSwitcher viewSwitcher;
    TextView genderText;

    /**
     * Comes from the "leader" argument, or is an empty Leader when there are no arguments; every
     * request uses its id.
     */
    Leader leader;

    /**
     * Paging cursors: maxId follows the oldest news shown, so a load-more asks for the next older
     * page; sinceId stays 0, so a refresh asks for the newest page.
     */
    long sinceId;
    long maxId;
    /**
     * The response handler reads this field when the reply arrives, so it reflects the latest
     * refreshNews or loadMoreNews call rather than the call that sent the request.
     */
    boolean refreshFromTop = false;

    private ResumeAdapter resumeAdapter;
    private NewsListAdapter newsAdapter;

    /**
     * One placeholder drawable covers a missing URL, a failed load and the loading phase, and
     * images are cached both in memory and on disk.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.default_avatar_rect)
            .showImageOnFail(R.drawable.default_avatar_rect)
            .showImageOnLoading(R.drawable.default_avatar_rect)
            .cacheInMemory(true).cacheOnDisk(true)
            .build();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the adapters are made, and onCreate precedes onCreateView, so leader is set
        // by the time the header fields are filled.
        initArguments();
        newsAdapter = new NewsListAdapter(getActivity(), new ArrayList<NewsItem>());
        resumeAdapter = new ResumeAdapter(getActivity(), new ArrayList<Resume>());
    }

    @Override
    protected void initArguments() {
        Bundle data = getArguments();
        if (data != null) {
            leader = data.getParcelable("leader");
        } else {
            leader = new Leader();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal_resume, container, false);
        ButterKnife.inject(this, view);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbResume:
                        viewSwitcher.setDisplayedChild(0);
                        break;
                    case R.id.rbNews:
                        viewSwitcher.setDisplayedChild(1);
                        break;
                    default:
                        break;
                }
            }
        });

        //加载更多新闻
        newsList.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreNews();
            }

            @Override
            public void onLoadComplete() {
                // do nothing
            }
        });

        //打开新闻详情
        newsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions count header views, so a position past the last adapter item,
                // such as a footer, is dropped, and subtracting the header count gives the adapter
                // index. With 1 header and 20 items, position 21 is ignored and position 5 opens
                // item 4.
                if (position <= newsList.getHeaderViewsCount() + newsAdapter.getCount() - 1) {
                    WebviewActivity.start(getActivity(), "相关新闻", newsAdapter.getItem(position - newsList.getHeaderViewsCount()).getDetailUrl());
                }
            }
        });

        resumeList.setAdapter(resumeAdapter);
        newsList.setAdapter(newsAdapter);

        //设置领导信息
        nameText.setText(leader.getName());
        resumeDescText.setText(leader.getDuty());
        genderText.setText(leader.getGender());
        ImageLoader.getInstance().displayImage(leader.getThumb(), avatarView, displayOptions);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // News and resume are both requested when the view is ready, whichever tab is selected.
        refreshNews();
        loadResume();
    }

    /**
     * 加载简历
     */
    private void loadResume() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", "" + leader.getLeaderId());
        // A large count brings the whole resume in one response; unlike the news, the resume is
        // not paged.
        params.put("count", "99999");
        RequestService.getLeaderExperience(params, new Response.Listener<ResumeResp>() {
            @Override
            public void onResponse(ResumeResp response) {
                handleResumeResponse(response);
            }

            public void handleResumeResponse(ResumeResp response) {
                if (response != null) {
                    if (response.getStatus() == 1) {
                        ArrayList<Resume> resumeArrayList = response.getResumeList();
                        // A null or empty list keeps whatever the adapter already holds.
                        if (resumeArrayList != null && resumeArrayList.size() > 0) {
                            resumeAdapter.clear();
                            resumeAdapter.addAll(resumeArrayList);
                        }
                    } else {
                        showCrouton(Crouton.makeText(getActivity(), response.getMsg(), Style.ALERT));
                    }
                } else {
                    showCrouton(Crouton.makeText(getActivity(), "获取履历失败", Style.ALERT));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showCrouton(Crouton.makeText(getActivity(), "获取履历失败", Style.ALERT));
            }
        }, this);
    }

    /**
     * 刷新相关新闻
     */
    private void refreshNews() {
        // Puts the list in its loading state; the response and error handlers end it with
        // onLoadMoreComplete.
        newsList.setIsLoading(true);
        refreshFromTop = true;
        loadNews();
    }

    /**
     * 加载早期相关新闻
     */
    private void loadMoreNews() {
        // This path is entered from the list's own onLoadMore callback, so it makes no
        // setIsLoading call.
        refreshFromTop = false;
        loadNews();
    }

    /**
     * 加载领导相关新闻
     */
    private void loadNews() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", "" + leader.getLeaderId());
        // Pages hold up to 20 items. For example, a refresh sends since_id=0 and count=20; if the
        // oldest item then shown has order 120, the next load-more sends max_id=120.
        params.put("count", "20");
        if (refreshFromTop) {
            params.put("since_id", "" + sinceId);
        } else {
            params.put("max_id", "" + maxId);
        }

        RequestService.getLeaderNews(params, new Response.Listener<LeaderNewsResp>() {
            @Override
            public void onResponse(LeaderNewsResp response) {
                handleNewsResponse(response);
            }

            public void handleNewsResponse(LeaderNewsResp response) {
                if (response != null) {
                    if (response.getStatus() == 1) {
                        ArrayList<NewsItem> newsItemArrayList = response.getNewsList();
                        if (newsItemArrayList != null && newsItemArrayList.size() > 0) {
                            // A refresh replaces the current items, while a load-more appends
                            // older items after them.
                            if (refreshFromTop) {
                                newsAdapter.clear();
                            }
                            newsAdapter.addAll(newsItemArrayList);
                            // Moves only when items arrived, so after an empty page the next
                            // load-more asks again from the same point.
                            maxId = newsAdapter.getOldestOrder();
                        }
                    } else {
                        showCrouton(Crouton.makeText(getActivity(), response.getMsg(), Style.ALERT));
                    }
                } else {
                    showCrouton(Crouton.makeText(getActivity(), "获取相关新闻失败", Style.ALERT));
                }
                // Called on every outcome, including failures, so the list always leaves its
                // loading state.
                newsList.onLoadMoreComplete();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showCrouton(Crouton.makeText(getActivity(), "获取相关新闻失败", Style.ALERT));
                newsList.onLoadMoreComplete();
            }
        }, this);
    }
}
