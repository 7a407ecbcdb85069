/*
 * Shows recommended apps from the JSON file recommend.txt in a three-column staggered grid and
 * opens an app's url when its cell is tapped. The list is parsed once in onCreate and handed to
 * the adapter, which onCreateView attaches to the injected RecyclerView. Page start and end are
 * reported to MobclickAgent on resume and pause.
 */
package com.ixdaro.wxyd.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.model.AppItem;
import com.ixdaro.wxyd.systemcomponent.MyApp;
import com.ixdaro.wxyd.ui.adapter.AppRecyclerAdapter;
import com.ixdaro.wxyd.ui.adapter.BaseRecyclerViewAdapter;
import com.ixdaro.wxyd.utils.FileUtil;

import java.util.ArrayList;

public class AppRecommendFragment extends BaseFragment {
    RecyclerView recyclerView;

    private AppRecyclerAdapter adapter;
    private ArrayList<AppItem> appItems;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String json = FileUtil.readFile(MyApp.getInstance(), "recommend.txt");

        // A parse error of any kind falls back to an empty list, so the screen still opens with an
        // empty grid.
        try {
            Gson gson = new Gson();
            appItems = gson.fromJson(json, new TypeToken<ArrayList<AppItem>>() {
            }.getType());
        } catch (Throwable e) {
            e.printStackTrace();
            appItems = new ArrayList<>();
        }

        adapter = new AppRecyclerAdapter(appItems);
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Each item url opens through an ACTION_VIEW intent. A url that no app can handle is
                // told instead.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(adapter.getItem(position).getUrl()));
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    showToast("无法打开该链接");
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_app_recommend, container, false);
        // The view injection has to run before recyclerView is used on the next lines, or the
        // field is still null.
        ButterKnife.inject(this, view);

        // Three spans laid out vertically, so items flow in three columns whose heights may
        // differ.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        return view;
    }

    @Override
    protected void loadArguments() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name is the class's simple name. onPageEnd in onPause uses the same name, so
        // each start is paired with an end.
        MobclickAgent.onPageStart(AppRecommendFragment.class.getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(AppRecommendFragment.class.getSimpleName());
    }

}
