package com.ixdaro.wxyd.view.loadmorelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import com.ixdaro.wxyd.view.LoadingFooter;

/**
 * 滚动到底部时自动“加载更多”的ListView。
 * When the user scrolls to the last row and no load is running, the listener's onLoadMore runs
 * and the list counts as loading until onLoadMoreComplete, which also tells the listener through
 * onLoadComplete. A refresh that calls setIsLoading(true) blocks load-more the same way. Without a
 * footer of the caller's own, a loading footer shows while a load-more runs.
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnLoadMoreListener {
        /** 到达底部，加载下一页 */
        void onLoadMore();

        /** 本次加载（加载更多或刷新）结束 */
        void onLoadComplete();
    }

    private OnLoadMoreListener onLoadMoreListener;
    private boolean isLoading;
    private int scrollState = SCROLL_STATE_IDLE;
    private LoadingFooter loadingFooter;

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
        if (loadingFooter == null && getFooterViewsCount() == 0) {
            loadingFooter = new LoadingFooter(getContext());
            addFooterView(loadingFooter.getView());
        }
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setIsLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    /**
     * 加载结束：允许再次加载更多，并通知监听者
     */
    public void onLoadMoreComplete() {
        isLoading = false;
        if (loadingFooter != null) {
            loadingFooter.setState(LoadingFooter.State.Idle);
        }
        if (onLoadMoreListener != null) {
            onLoadMoreListener.onLoadComplete();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int rows = totalItemCount - getHeaderViewsCount() - getFooterViewsCount();
        if (onLoadMoreListener == null || isLoading || rows <= 0 || scrollState == SCROLL_STATE_IDLE
                || firstVisibleItem + visibleItemCount < totalItemCount) {
            return;
        }
        if (loadingFooter != null) {
            loadingFooter.setState(LoadingFooter.State.Loading);
        }
        // The listener runs before the flag is set, because several callers skip their request
        // while isLoading() is true.
        onLoadMoreListener.onLoadMore();
        isLoading = true;
    }
}
