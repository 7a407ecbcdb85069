/*
 * Shows newspaper covers in a pager with a tablet-style transition and an underline indicator.
 * onCreate creates the items list, and setupPager hands that same list to CoverPagerAdapter. The
 * response handler in onViewCreated refills the list in place and notifies the adapter, so the
 * list must exist before onCreateView runs. A null response, a status other than 1, an empty list
 * and a network error each end in a Crouton message instead of a refresh.
 */
package com.ixdaro.wxyd.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.UnderlinePageIndicator;
import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.model.NewspaperItem;
import com.ixdaro.wxyd.model.NewspaperResp;
import com.ixdaro.wxyd.ui.adapter.CoverPagerAdapter;
import com.ixdaro.wxyd.utils.http.RequestService;
import com.ixdaro.wxyd.view.jazzyviewpager.JazzyViewPager;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.util.ArrayList;

public class NewspaperFragment extends BaseFragment {
    /**
     * Shared by reference with the CoverPagerAdapter and assigned only in onCreate, so the adapter
     * always reads the current contents.
     */
    private ArrayList<NewspaperItem> items;

    private JazzyViewPager pager;
    private UnderlinePageIndicator indicator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        items = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_newspaper, container, false);
        setupPager(JazzyViewPager.TransitionEffect.Tablet, rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RequestService.getNewspaperCategories(null, new Response.Listener<NewspaperResp>() {
            @Override
            public void onResponse(NewspaperResp response) {
                if (response == null) {
                    Crouton.showText(getActivity(), R.string.response_data_invalid, Style.ALERT, (ViewGroup) getView());
                } else if (response.getStatus() != 1) {
                    // A status other than 1 shows the server's own message text.
                    Crouton.showText(getActivity(), response.getMsg(), Style.ALERT, (ViewGroup) getView());
                } else {
                    ArrayList<NewspaperItem> data = response.getCategory();
                    if (data == null || data.size() <= 0) {
                        Crouton.showText(getActivity(), "没有报纸数据", Style.INFO, (ViewGroup) getView());
                    } else {
                        // Clearing and refilling the same list and then notifying updates the
                        // pages without creating a new adapter.
                        items.clear();
                        items.addAll(data);
                        pager.getAdapter().notifyDataSetChanged();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Crouton.showText(getActivity(), R.string.request_failure, Style.ALERT, (ViewGroup) getView());
            }
        }, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(NewspaperFragment.class.getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(NewspaperFragment.class.getSimpleName());
    }

    @Override
    protected void readArguments() {

    }

    private void setupPager(JazzyViewPager.TransitionEffect transition, View rootView) {
        pager = (JazzyViewPager) rootView.findViewById(R.id.pager);
        pager.setTransitionEffect(transition);
        pager.setAdapter(new CoverPagerAdapter(pager, getActivity(), items));
        // Adds a 15-pixel margin between pages and keeps three pages on each side alive.
        pager.setPageMargin(15);
        pager.setOffscreenPageLimit(3);

        indicator = (UnderlinePageIndicator) rootView.findViewById(R.id.indicator);
        indicator.setViewPager(pager);
    }
}
