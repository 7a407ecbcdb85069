/*
 * Shows the titles of R.array.left_menu as a list. A row click and a ChangeMenuSectionEvent both
 * go through selectRow. Its last two rows start activities, and every other row reports its index
 * and title to the host activity.
 */
package com.ixdaro.wxyd.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.ui.activity.ConvenienceServiceActivity;
import com.ixdaro.wxyd.ui.activity.WeatherActivity;
import com.ixdaro.wxyd.ui.eventbus.ChangeMenuSectionEvent;

import de.greenrobot.event.EventBus;

/**
 * 左侧栏目菜单. Row n is section n of the host (0-8, then 9 微博 and 10 领导); the last two rows start
 * the weather and convenience service screens. The host activity must implement
 * OnSectionChangeListener. On a fresh start the menu opens section 0.
 */
public class LeftMenuFragment extends BaseFragment {

    public interface OnSectionChangeListener {
        void onSectionChange(int number, String title);
    }

    ListView sectionList;

    private String[] titles;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered until onDestroy, so section-change events arrive even while the view is gone.
        EventBus.getDefault().register(this);
        // The titles must be loaded here, before onCreateView builds the adapter from them.
        titles = getResources().getStringArray(R.array.left_menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_left_menu, container, false);
        sectionList = (ListView) v.findViewById(R.id.sectionList);
        sectionList.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, titles));
        sectionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectRow(position);
            }
        });
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A restored fragment does not reselect row 0, so the host is not told about a section
        // again after recreation.
        if (savedInstanceState == null) {
            selectRow(0);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Positions are counted from the end of the array. With 13 titles, row 11 opens weather, row
     * 12 opens services, and rows 0-10 go to the host. The cast to OnSectionChangeListener fails
     * if the host activity does not implement it.
     */
    private void selectRow(int position) {
        if (position == titles.length - 2) {
            startActivity(new Intent(getActivity(), WeatherActivity.class));
        } else if (position == titles.length - 1) {
            startActivity(new Intent(getActivity(), ConvenienceServiceActivity.class));
        } else {
            ((OnSectionChangeListener) getActivity()).onSectionChange(position, titles[position]);
        }
    }

    public void onEventMainThread(ChangeMenuSectionEvent event) {
        // The event's section goes through the same checks, so an index naming one of the last two
        // rows launches that activity.
        selectRow(event.getSection());
    }
}
