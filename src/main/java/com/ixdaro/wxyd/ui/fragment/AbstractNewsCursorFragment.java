/*
 * Base for a news list screen of one category: normal items from loader 1 fill a load-more list,
 * and headline items from loader 2 fill that list's header. Subclasses supply the fetching through
 * loadItems, loadHeadlines and initViews. A swipe, a reselected tab or a resume past the refresh
 * window calls refresh, which marks the list loading, sets refreshFromTop and asks for items and
 * headlines. Reaching the end calls loadMore with refreshFromTop false. Each finished normal
 * cursor sets maxId and sinceId from its last and first rows, and these are saved with the
 * fragment's state. EventBus delivers tab, lock and reset events between registration in onCreate
 * and unregistration in onDetach.
 */
package com.ixdaro.wxyd.ui.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.activeandroid.content.ContentProvider;
import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.model.NewsCategory;
import com.ixdaro.wxyd.model.NewsItem;
import com.ixdaro.wxyd.model.UpdateTime;
import com.ixdaro.wxyd.ui.adapter.HeadlineAdapter;
import com.ixdaro.wxyd.ui.adapter.NewsItemCursorAdapter;
import com.ixdaro.wxyd.ui.eventbus.LockRefreshLayoutEvent;
import com.ixdaro.wxyd.ui.eventbus.RequestLoadEvent;
import com.ixdaro.wxyd.ui.eventbus.TabPageReselectedEvent;
import com.ixdaro.wxyd.utils.TimeUtil;
import com.ixdaro.wxyd.view.ListViewUtils;
import com.ixdaro.wxyd.view.loadmorelistview.LoadMoreListViewWithHeader;

import de.greenrobot.event.EventBus;

public abstract class AbstractNewsCursorFragment extends BaseFragment
        implements LoaderManager.LoaderCallbacks {
    /**
     * Read from the arguments in onCreate, so it is set before onCreateView, onResume and the
     * loaders use its id.
     */
    protected NewsCategory category;
    /**
     * List order of the last row in the normal cursor, which sorts by list_order descending, so it
     * is the lowest order shown; "0" when the list is empty.
     */
    String maxId = "0";
    String sinceId = "0";

    /**
     * Set just before each loadItems call: true for a refresh from the top, false for a load-more,
     * so loadItems can tell the two apart.
     */
    boolean refreshFromTop = true;

    protected LoadMoreListViewWithHeader listView;

    protected NewsItemCursorAdapter cursorAdapter;

    protected HeadlineAdapter headlineAdapter;

    protected SwipeRefreshLayout refreshLayout;

    @Override
    public void onLoadFinished(final Loader loader, final Object data) {
        handleLoadedCursor(loader, (Cursor) data);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadArguments();
        // Registration is required for the onEventMainThread handlers below to receive events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        EventBus.getDefault().unregister(this);
        super.onDetach();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.listview_news, container, false);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshableLayout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe while the list is already loading only stops the spinner, so no second
                // load starts on top of the running one.
                if (listView.isLoading()) {
                    refreshLayout.setRefreshing(false);
                } else {
                    refresh();
                }
            }
        });
        refreshLayout.setColorSchemeResources(
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light,
                android.R.color.holo_blue_light,
                android.R.color.holo_red_light);
        listView = (LoadMoreListViewWithHeader) view.findViewById(android.R.id.list);
        listView.setOnLoadMoreListener(new LoadMoreListViewWithHeader.OnLoadMoreListener() {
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

        // initViews runs after listView and refreshLayout are assigned, but before the adapters
        // are created.
        initViews();

        cursorAdapter = new NewsItemCursorAdapter(getActivity());
        listView.setAdapter(cursorAdapter);

        // The headline adapter starts with no cursor; loader 2 supplies one in handleLoadedCursor.
        headlineAdapter = new HeadlineAdapter(null, getActivity(), "" + category.getCategoryId());

        return view;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Ids 1 and 2 must match the branches in onCreateLoader, handleLoadedCursor and
        // onLoaderReset.
        getLoaderManager().initLoader(1, null, this);
        getLoaderManager().initLoader(2, null, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on resume only when TimeUtil judges this category's stored last update time
        // old enough.
        if (TimeUtil.needsRefresh(UpdateTime.getLastUpdateTime("" + category.getCategoryId()))) {
            refresh();
        }
    }

    public int getCategoryId() {
        return category.getCategoryId();
    }

    protected void refresh() {
        if (listView.isLoading()) {
            refreshLayout.setRefreshing(false);
        } else {
            // Showing the spinner is posted to the view's queue, so it runs on the UI thread after
            // pending layout work instead of inside the current call.
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(true);
                }
            });
            refreshFromTop = true;
            // The loading flag makes later swipes and refresh calls back off until the list view
            // clears it.
            listView.setIsLoading(true);
            loadItems();
            loadHeadlines();
        }
    }

    protected void loadMore() {
        // A load-more leaves the headlines as they are and only asks for more items.
        refreshFromTop = false;
        loadItems();
    }

    public void scrollToTopAndRefresh() {
        // The spinner is turned on directly. If the list is already loading, refresh switches it
        // off again.
        ListViewUtils.scrollToTop(listView);
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
        refresh();
    }

    @Override
    protected void loadArguments() {
        category = getArguments().getParcelable("extra_category");
    }

    protected abstract void loadItems();

    protected abstract void loadHeadlines();

    protected abstract void initViews();

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // loader 1 holds the normal news list, loader 2 the headlines
        Loader<Cursor> loader = null;
        // The two queries differ only in news_type. Both sort by list_order descending, so row 0
        // carries the highest order.
        if (id == 1) {
            loader = new CursorLoader(
                    getActivity(),
                    ContentProvider.createUri(NewsItem.class, null),
                    null,
                    "category_id = ? AND news_type = ?",
                    new String[]{"" + category.getCategoryId(), "normal"},
                    "list_order DESC");
        } else if (id == 2) {
            loader = new CursorLoader(
                    getActivity(),
                    ContentProvider.createUri(NewsItem.class, null),
                    null,
                    "category_id = ? AND news_type = ?",
                    new String[]{"" + category.getCategoryId(), "headline"},
                    "list_order DESC");
        }
        return loader;
    }

    public void handleLoadedCursor(final Loader<Cursor> loader, final Cursor cursor) {
        if (loader.getId() == 1) {
            cursorAdapter.changeCursor(cursor);
            // A null or empty cursor resets both paging ids to "0".
            if (cursor == null || cursor.getCount() == 0) {
                maxId = "0";
                sinceId = "0";
            } else {
                // With orders 30, 20, 10 the last row gives maxId "10" and the first row gives
                // sinceId "30".
                cursor.moveToLast();
                maxId = NewsItem.fromCursor(cursor).getListOrder() + "";
                cursor.moveToFirst();
                sinceId = NewsItem.fromCursor(cursor).getListOrder() + "";
            }
        } else if (loader.getId() == 2) {
            // The header is hidden when there are no headlines and shown otherwise; either way the
            // cursor is replaced and the header is redrawn.
            if (cursor == null || cursor.getCount() == 0) {
                listView.hideHeader();
            } else {
                listView.showHeader(headlineAdapter);
            }

            headlineAdapter.replaceCursor(cursor);
            listView.updateHeader();
        }
    }

    @Override
    public void onLoaderReset(final Loader loader) {
        // The loader's cursor is going away, so each adapter drops its reference to it.
        if (loader.getId() == 1) {
            cursorAdapter.changeCursor(null);
        } else if (loader.getId() == 2) {
            headlineAdapter.replaceCursor(null);
        }
    }

    public void onEventMainThread(TabPageReselectedEvent event) {
        // Every registered news fragment receives the event; only the one whose category matches
        // scrolls and refreshes.
        if (event.getCategory().getCategoryId() == category.getCategoryId()) {
            scrollToTopAndRefresh();
        }
    }

    public void onEventMainThread(LockRefreshLayoutEvent event) {
        // A lock disables the swipe gesture, and an unlock enables it again.
        if (event.getLocked()) {
            refreshLayout.setEnabled(false);
        } else {
            refreshLayout.setEnabled(true);
        }
    }

    public void onEventMainThread(RequestLoadEvent event) {
        // For a "news" target both paging ids go back to "0", the same state an empty list
        // produces.
        if (event.target.equals("news")) {
            maxId = "0";
            sinceId = maxId;
        }
    }
}
