/*
 * Binds the results list, the refresh layout and the toolbar to the activity's fields, and reset
 * sets all three back to null.
 */
package com.ixdaro.wxyd.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;

import butterknife.ButterKnife;

import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.view.loadmorelistview.LoadMoreListView;

@SuppressWarnings({
        "ResourceType",
        "unchecked"
})
public class SearchResultActivity$$ViewInjector {

    public static void inject(ButterKnife.Finder finder, final SearchResultActivity target, Object source) {
        // The list uses the platform's android.R.id.list id, while the other two views use ids
        // from the app's own resources.
        target.resultListView = (LoadMoreListView) finder.findRequiredView(source, android.R.id.list, "field 'resultListView'");
        target.refreshLayout = (SwipeRefreshLayout) finder.findRequiredView(source, R.id.refreshableLayout, "field 'refreshLayout'");
        target.toolbar = (Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    }

    public static void reset(SearchResultActivity target) {
        target.resultListView = null;
        target.refreshLayout = null;
        target.toolbar = null;
    }

}
