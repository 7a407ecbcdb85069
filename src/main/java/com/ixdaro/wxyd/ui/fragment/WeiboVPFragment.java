/*
 * Hosts a pager of timeline pages, one for each category, with a title indicator above it.
 * onCreate builds a fixed list of three categories, and onCreateView hands that list to the pager
 * adapter together with the child fragment manager.
 */
package com.ixdaro.wxyd.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.TitlePageIndicator;
import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.model.BaseCategory;
import com.ixdaro.wxyd.ui.adapter.WeiboPagerAdapter;

import java.util.ArrayList;

public class WeiboVPFragment extends BaseFragment {

    TitlePageIndicator indicator;
    ViewPager pager;

    /**
     * Because it is static, one list is shared by all instances and is rebuilt each time any
     * instance runs onCreate.
     */
    static ArrayList<BaseCategory> categories;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        categories = new ArrayList<>(3);
        categories.add(new BaseCategory(0, "示例甲刊", "ynrb"));
        categories.add(new BaseCategory(1, "示例乙站", "ynw"));
        categories.add(new BaseCategory(2, "示例丙刊", "ccwb"));

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vp_weibo, container, false);
        ButterKnife.inject(this, view);

        WeiboPagerAdapter adapter = new WeiboPagerAdapter(getChildFragmentManager(), getActivity(), categories);
        pager.setAdapter(adapter);
        // With three pages, a limit of 2 keeps every page alive once it has loaded, so swiping
        // back does not rebuild it.
        pager.setOffscreenPageLimit(2);
        // The indicator takes its titles from the pager, so it is wired only after the adapter is
        // set.
        indicator.setViewPager(pager);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(WeiboVPFragment.class.getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(WeiboVPFragment.class.getSimpleName());
    }


    @Override
    protected void initArguments() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }
}
