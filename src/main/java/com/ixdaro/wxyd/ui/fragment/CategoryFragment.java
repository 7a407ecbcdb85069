/*
 * Holds two CategoryAdapters, one for each grid. Every tap changes a NewsCategory row and saves
 * it, then loadCategories reloads both grids from the table, so the screen always shows the saved
 * state. The fragment is registered with EventBus from onCreate to onDestroy so it can receive the
 * close event. Both back and the event go through close().
 */
package com.ixdaro.wxyd.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.model.NewsCategory;
import com.ixdaro.wxyd.ui.adapter.ArrayListAdapter;
import com.ixdaro.wxyd.ui.eventbus.CloseCategoryFragmentEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道管理: subscribed channels on top, the others below, both from the NewsCategory table. Tapping
 * a subscribed channel unsubscribes it unless it is not cancelable; tapping another one subscribes
 * it as the last tab. The news pager's loader sees the saved rows and shows the tabs. Back, or
 * CloseCategoryFragmentEvent, pops the fragment off the back stack.
 */
public class CategoryFragment extends BaseFragment {

    public static CategoryFragment newInstance() {
        return new CategoryFragment();
    }

    GridView subscribedGrid;
    GridView unsubscribedGrid;

    private CategoryAdapter subscribedAdapter;
    private CategoryAdapter unsubscribedAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts until onDestroy, so an event can arrive after the view is gone.
        // close() guards against that with isAdded.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_category, container, false);
        subscribedGrid = (GridView) v.findViewById(R.id.gvSubscribed);
        unsubscribedGrid = (GridView) v.findViewById(R.id.gvUnsubscribed);
        // Both adapters start empty and must exist before loadCategories below fills them.
        subscribedAdapter = new CategoryAdapter(getActivity(), new ArrayList<NewsCategory>());
        unsubscribedAdapter = new CategoryAdapter(getActivity(), new ArrayList<NewsCategory>());
        subscribedGrid.setAdapter(subscribedAdapter);
        unsubscribedGrid.setAdapter(unsubscribedAdapter);
        subscribedGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is resolved against the adapter's list at click time, which the
                // last reload set.
                unsubscribe(subscribedAdapter.getItem(position));
            }
        });
        unsubscribedGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                subscribe(unsubscribedAdapter.getItem(position));
            }
        });
        loadCategories();
        return v;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void loadCategories() {
        // Each reload clears and refills both adapters, so a category moves between the grids only
        // after its save.
        subscribedAdapter.clear();
        subscribedAdapter.addAll(new ArrayList<>(NewsCategory.selectSubscribed()));
        unsubscribedAdapter.clear();
        unsubscribedAdapter.addAll(new ArrayList<>(NewsCategory.selectUnSubscribed()));
    }

    void unsubscribe(NewsCategory category) {
        // A channel that is not cancelable stays subscribed; the toast names it and nothing is
        // saved.
        if (!category.isCancelable()) {
            showToast("「" + category.getName() + "」不能取消订阅");
            return;
        }
        // The local order is left unchanged here. subscribe() gives the channel a new one if it is
        // subscribed again.
        category.setIsSubscribed(false);
        category.save();
        loadCategories();
    }

    void subscribe(NewsCategory category) {
        // Subscribed rows come sorted by local order, so the last one holds the largest.
        List<NewsCategory> subscribed = subscribedAdapter.getItems();
        // New channels go to the end. With subscribed orders 1, 2 and 5 the new one gets 6; with
        // none it gets 1.
        long last = subscribed.isEmpty() ? 0 : subscribed.get(subscribed.size() - 1).getLocalOrder();
        category.setIsSubscribed(true);
        category.setLocalOrder(last + 1);
        category.save();
        loadCategories();
    }

    @Override
    public boolean handleBackPressed() {
        // Returning true tells the host the press is consumed, so the host does not also handle
        // back.
        close();
        return true;
    }

    /**
     * In EventBus, the onEventMainThread name means the event is delivered on the main thread,
     * where popping the back stack is allowed.
     */
    public void onEventMainThread(CloseCategoryFragmentEvent event) {
        close();
    }

    private void close() {
        // After the fragment is detached, getFragmentManager can be null, so the pop is skipped.
        if (isAdded()) {
            getFragmentManager().popBackStack();
        }
    }

    /**
     * Static, so it holds no reference to the fragment. The griditem_category root view must be a
     * TextView, since getView casts it.
     */
    static class CategoryAdapter extends ArrayListAdapter<NewsCategory> {

        CategoryAdapter(Activity activity, ArrayList<NewsCategory> items) {
            super(activity, items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.griditem_category, parent, false);
            }
            ((TextView) convertView).setText(getItem(position).getName());
            return convertView;
        }
    }
}
