/*
 * Builds the right-hand slide menu: a fixed list of five entries that open other screens, an
 * account row, and the app version. The login state lives in loggedIn, which setUser computes from
 * a user id and its stored account token. setUser is called with the saved user id when the view
 * is built, with null when an expired login is found, and with the id carried by each
 * UserChangedEvent. Clicking the account row sends a logged-out user to login. A logged-in user
 * goes to the account list, unless RequestService reports the session invalid, which resets the
 * menu to logged out.
 */
package com.ixdaro.wxyd.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.ui.activity.AppRecommendActivity;
import com.ixdaro.wxyd.ui.activity.FavoritesActivity;
import com.ixdaro.wxyd.ui.activity.IxdaRoAccountListActivity;
import com.ixdaro.wxyd.ui.activity.LoginActivity;
import com.ixdaro.wxyd.ui.activity.NewsPushActivity;
import com.ixdaro.wxyd.ui.activity.SearchActivity;
import com.ixdaro.wxyd.ui.activity.SettingsActivity;
import com.ixdaro.wxyd.ui.eventbus.UserChangedEvent;
import com.ixdaro.wxyd.utils.CommonUtils;
import com.ixdaro.wxyd.utils.PreferenceUtils;
import com.ixdaro.wxyd.utils.http.RequestService;

import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.List;

/**
 * 右滑菜单Fragment
 */
public class RightMenuFragment extends BaseFragment {

    /**
     * Icons by menu position; the order must match the titles in R.array.menus and the cases in
     * the click switch.
     */
    public static final int[] menuIcons = {
            R.drawable.btn_favorites,
            R.drawable.btn_message,
            R.drawable.btn_app_recom,
            R.drawable.btn_search,
            R.drawable.btn_settings
    };
    ListView menuList;
    TextView userNameView;
    View accountView;
    TextView versionView;

    List<String> menuTitles;
    /**
     * True only when a user id exists and RequestService has an account token for it; saved and
     * restored by the Icicle class.
     */
    boolean loggedIn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so user change events can arrive
        // while there is no view. setUser then only updates loggedIn; onCreateView shows the user.
        EventBus.getDefault().register(this);
        init();
        // Loaded once in onCreate, so the adapter built in each onCreateView reuses the same
        // titles.
        menuTitles = Arrays.asList(getResources().getStringArray(R.array.menus));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_menu, container, false);
        ButterKnife.inject(this, v);
        // Shows the stored user, or the login label when no "user_id" preference exists.
        setUser(PreferenceUtils.getStringPreference(getActivity(), "user_id", null));
        menuList.setAdapter(new RightMenuAdapter(getActivity(), menuTitles));
        menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions 0 to 4 follow menuIcons; any other position does nothing.
                switch (i) {
                    case 0:
                        FavoritesActivity.start(getActivity());
                        break;
                    case 1:
                        NewsPushActivity.start(getActivity());
                        break;
                    case 2:
                        AppRecommendActivity.start(getActivity());
                        break;
                    case 3:
                        SearchActivity.start(getActivity());
                        break;
                    case 4:
                        SettingsActivity.start(getActivity());
                        break;
                }
            }
        });
        accountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!loggedIn) {
                    LoginActivity.start(getActivity());
                } else {
                    // Checked again at click time because loggedIn may be stale; an invalid
                    // session shows a toast and resets the menu through setUser(null).
                    if (RequestService.isLoggedIn(getActivity())) {
                        startActivity(new Intent(getActivity(), IxdaRoAccountListActivity.class));
                    } else {
                        Toast.makeText(getActivity(), "账号授权失效，需要重新登录", Toast.LENGTH_LONG).show();
                        setUser(null);
                    }
                }
            }
        });
        versionView.setText("版本号：" + CommonUtils.getAppVersionName(getActivity()));
        return v;
    }

    private void setUser(String userId) {
        // Computed before the view check, so events arriving without a view still keep loggedIn
        // correct. A user id with no stored token gives false, but the id is still shown as the
        // name.
        loggedIn = userId != null && RequestService.getAccountToken(userId, getActivity()) != null;
        // Null before onCreateView and after onDestroyView's reset; only the state is updated
        // then.
        if (userNameView == null) {
            return;
        }
        if (userId != null) {
            userNameView.setText(userId);
        } else {
            userNameView.setText("登录");
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void init() {
    }

    class RightMenuAdapter extends BaseAdapter {
        private Context context;
        private List<String> items;

        RightMenuAdapter(Context context, List<String> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, so getView is never called with it.
            return items != null ? items.size() : 0;
        }

        public String getTitle(int position) {
            return items != null ? items.get(position) : null;
        }

        @Override
        public Object getItem(int i) {
            return getTitle(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            // Recycled rows are reused, and only the icon and title are rebound.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.listitem_rightmenu, viewGroup, false);
            }
            TextView titleView = (TextView) convertView.findViewById(R.id.btnMenuItem);
            // Positions beyond menuIcons get neither icon nor title, so a recycled row would keep
            // its old ones.
            if (i < menuIcons.length) {
                titleView.setCompoundDrawablesWithIntrinsicBounds(menuIcons[i], 0, 0, 0);
                titleView.setText(items.get(i));
            }
            return convertView;
        }
    }

    public void onEventMainThread(UserChangedEvent event) {
        setUser(event.getUserId());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, which makes setUser skip the UI for any events that arrive before
        // the next onCreateView.
        ButterKnife.reset(this);
    }
}
