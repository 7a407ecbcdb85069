/*
 * Drives the app from its start screen through the Weibo section and the weather screen against
 * the local TestServer, and checks what the views end up showing. The Weibo test shrinks
 * WeiboFragment's static page size, then pages, refreshes (once against a closed port) and opens
 * pictures from a loaded row. The weather tests pick cities through the index strip, the search,
 * the list and the IP lookup, and check the cached weather kept in preferences. The two texts
 * helpers join TextView contents, and ids reads the loaded status ids past the list's header
 * wrapper. tearDown undoes the static state a test may change.
 */
package com.ixdaro.wxyd.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;


import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.StartApp;
import com.ixdaro.wxyd.TestServer;
import com.activeandroid.query.Delete;
import com.ixdaro.wxyd.model.AreaInfo;
import com.ixdaro.wxyd.model.Status;
import com.ixdaro.wxyd.ui.activity.AreaSelectActivity;
import com.ixdaro.wxyd.ui.activity.PictureDisplayActivity;
import com.ixdaro.wxyd.ui.activity.WeatherActivity;
import com.ixdaro.wxyd.ui.adapter.WeiboStatusAdapter;
import com.ixdaro.wxyd.ui.fragment.WeiboFragment;
import com.ixdaro.wxyd.utils.PreferenceUtils;
import com.ixdaro.wxyd.view.loadmorelistview.LoadMoreListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import static com.ixdaro.wxyd.JobTestSupport.assertShows;
import static com.ixdaro.wxyd.JobTestSupport.await;
import static com.ixdaro.wxyd.JobTestSupport.open;
import static com.ixdaro.wxyd.JobTestSupport.openSection;
import static com.ixdaro.wxyd.JobTestSupport.pullToRefresh;
import static com.ixdaro.wxyd.JobTestSupport.scrollToEnd;
import static com.ixdaro.wxyd.JobTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 21 (Weibo timelines and pictures, left menu row 9) and 22 (weather) from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class WeiboWeatherJobTest {

    /** The weather screen's city, observation and (from the forecast) tomorrow's temperatures. */
    private static final int[] WEATHER = {R.id.tvAreaName, R.id.tvWeatherState, R.id.tvTempRangeDay1};

    @After
    public void tearDown() {
        // Croutons still queued would carry over and show in the next test's window.
        Crouton.cancelAllCroutons();
        // pageSize is static, so a test's smaller page would otherwise stay in force for every
        // later test in the same JVM.
        WeiboFragment.pageSize = 20;
    }

    @Test
    public void weiboTimelinesPageRefreshShowRetweetsAndOpenPictures() throws Exception {
        String server = TestServer.start();
        // With two posts per page, the first load returns 3003 and 3002 and leaves 3001 for the
        // next page.
        WeiboFragment.pageSize = 2;
        Activity main = StartApp.follow(false);
        openSection(main, 9);
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        assertEquals("示例甲刊 示例乙站 示例丙刊", pager.getAdapter().getPageTitle(0) + " "
                + pager.getAdapter().getPageTitle(1) + " " + pager.getAdapter().getPageTitle(2));
        LoadMoreListView list = (LoadMoreListView) ((FragmentActivity) main).getSupportFragmentManager()
                .findFragmentById(R.id.content_frame).getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":0").getView().findViewById(android.R.id.list);
        // Waiting only for two ids is not enough: isLoading must also be false, or the next scroll
        // could be dropped while a load runs.
        await(() -> ids(list).size() == 2 && !list.isLoading());
        assertEquals(Arrays.asList("3003", "3002"), ids(list));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("春耕时节，田间一派繁忙景象。 示例乙站 地铁三号线今日试运行。",
                texts(row, R.id.tvText, R.id.tvRetweetedScreenName, R.id.tvRetweetedText));

        // The list holds the same three ids after each pass: the first pass adds 3001, and the
        // second gets nothing and leaves the list as it was.
        for (int page = 0; page < 2; page++) {   // older posts, then an empty page that ends the loading
            scrollToEnd(list);
            await(() -> !list.isLoading());
            assertEquals(Arrays.asList("3003", "3002", "3001"), ids(list));
        }
        // Clearing croutons first means the check below sees only what this refresh shows.
        Crouton.cancelAllCroutons();
        pullToRefresh((SwipeRefreshLayout) list.getParent());   // asks only for posts newer than 3003: none, so none is told as new
        await(() -> !list.isLoading());
        // Gives a crouton time to appear, so its absence at the next line is meaningful.
        StartApp.idle(100);
        // The formatter is filled with 2 as a count the refresh must not report.
        assertFalse(shows(main.getWindow().getDecorView(), main.getString(R.string.refresh_result_formatter, 2)));
        assertEquals(Arrays.asList("3003", "3002", "3001"), ids(list));

        // Port 0 lets the system pick a free port; once the socket closes at the end of the block,
        // connections there are refused.
        try (ServerSocket closed = new ServerSocket(0)) {   // a port that nothing answers on once closed
            System.setProperty("wxyd.server", "http://127.0.0.1:" + closed.getLocalPort());
        }
        try {
            pullToRefresh((SwipeRefreshLayout) list.getParent());
            // A refresh against that address must end in the request_failure message rather than
            // hang.
            assertShows(main, main.getString(R.string.request_failure));
        } finally {
            // Restored in finally, so the picture URLs checked below again carry the real server
            // address even if the assertion fails.
            System.setProperty("wxyd.server", server);
        }
        // A failed refresh keeps the three posts already loaded.
        assertEquals(3, ids(list).size());

        ((AdapterView<?>) row.findViewById(R.id.gridPics)).performItemClick(null, 1, 1);
        PictureDisplayActivity display = open(main, PictureDisplayActivity.class);
        assertEquals(Arrays.asList("2/2"), StartApp.texts(display.findViewById(R.id.toolbar)));
        assertEquals(1, ((ViewPager) display.findViewById(R.id.pager)).getCurrentItem());
        ((AdapterView<?>) row.findViewById(R.id.gridRetweetedPics)).performItemClick(null, 0, 0);
        // The retweeted picture grid starts another activity; its intent is read here without
        // opening it.
        Intent picture = shadowOf(main).getNextStartedActivity();
        // Position 0 of the retweeted grid yields a one-item list holding that post's picture URL.
        assertEquals(Arrays.asList(server + "/img/weibo-3101-1.png"), picture.getStringArrayListExtra("picture_urls"));

        ((Status) list.getItemAtPosition(0)).retweeted_status.user = null;   // the retweeted post's author is gone
        assertEquals("", texts(list.getAdapter().getView(0, row, list), R.id.tvRetweetedScreenName));
    }

    @Test
    public void weatherShowsTheSavedCityAndTakesAnotherFromTheListTheSearchOrTheIp() throws Exception {
        TestServer.start();
        Activity main = StartApp.follow(false);
        openSection(main, 11);
        WeatherActivity weather = open(main, WeatherActivity.class);
        // The first city shown is the one the app starts with, before any choice.
        await(() -> texts(weather, WEATHER).equals("昆明 气温 21°   湿度 56%   西南风2级 14°/22°"));
        assertEquals("阵雨 12°/25° 晴", texts(weather, R.id.tvWeatherStateDay1, R.id.tvTempRangeDay2, R.id.tvWeatherStateDay2));
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // The day icon is used only for hours 7 through 18; at 6:xx or 19:xx the night icon is
        // expected.
        assertEquals(hour > 6 && hour < 19 ? R.drawable.day_03 : R.drawable.night_07,
                shadowOf(((ImageView) weather.findViewById(R.id.ivWeatherIconDay1)).getDrawable()).getCreatedFromResId());

        shadowOf(weather).clickMenuItem(R.id.manual_select);
        ShadowActivity.IntentForResult request = shadowOf(weather).getNextStartedActivityForResult();
        // The select screen is built from the intent the weather screen asked to start, because
        // Robolectric does not start it by itself.
        AreaSelectActivity select = Robolectric.buildActivity(AreaSelectActivity.class, request.intent).setup().get();
        StickyListHeadersListView cities = (StickyListHeadersListView) select.findViewById(R.id.stickyList);
        // The city list fills asynchronously; 47 is the count it reaches once loaded.
        await(() -> cities.getCount() == 47);
        View index = select.findViewById(R.id.indexView);
        // The strip shows one letter for each initial in the list, 18 in all.
        assertEquals("BCDFGHJKLNPQSTWXYZ", String.join("", StartApp.texts(index)));
        // The strip is split evenly by 18 letters, so 7.5/18 of its height is the middle of the
        // eighth letter: B, C, D, F, G, H, J, K gives K, and the list scrolls to its first K city.
        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, index.getHeight() * 7.5f / 18, 0);
        index.dispatchTouchEvent(touch);
        StartApp.idle(100);
        assertEquals("K 昆明", texts(select, R.id.select_index) + " "
                + ((AreaInfo) cities.getItemAtPosition(cities.getFirstVisiblePosition())).getNameCn());
        // A move past the bottom of the strip clamps to the last letter, so the list ends on its
        // last city.
        index.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 5, index.getHeight() + 20, 0));   // below the strip
        StartApp.idle(100);
        assertEquals("郑州", ((AreaInfo) cities.getItemAtPosition(cities.getLastVisiblePosition())).getNameCn());

        ((EditText) select.findViewById(R.id.etKeyword)).setText("bei");   // English names of cities and provinces
        select.findViewById(R.id.btnSearch).performClick();
        StartApp.idle(100);
        ListView found = (ListView) select.findViewById(R.id.resultList);
        // Each hit gives two texts: the city name, then "province - city".
        assertEquals(Arrays.asList("北京", "北京 - 北京", "石家庄", "河北 - 石家庄", "武汉", "湖北 - 武汉"), StartApp.texts(found));
        found.performItemClick(null, 0, 0);
        // The result is handed back by hand, since separate Robolectric activities do not deliver
        // results to each other.
        shadowOf(weather).receiveResult(request.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        await(() -> texts(weather, WEATHER).equals("北京 气温 27°   湿度 30%   北风3级 17°/29°"));

        shadowOf(weather).clickMenuItem(R.id.manual_select);   // from the list, a city that data.json doesn't hold
        request = shadowOf(weather).getNextStartedActivityForResult();
        // recreate destroys and rebuilds the screen, as a configuration change would.
        select = Robolectric.buildActivity(AreaSelectActivity.class, request.intent).setup().recreate().get();   // e.g. turned
        // After recreation exactly one fragment is present, so the restored fragment was not added
        // a second time.
        assertEquals(1, ((FragmentActivity) select).getSupportFragmentManager().getFragments().size());
        StickyListHeadersListView list = (StickyListHeadersListView) select.findViewById(R.id.stickyList);
        await(() -> list.getCount() == 47);
        list.getWrappedList().performItemClick(null, 4, 4);   // Baoshan, Beijing, Changchun, Changsha, Chengdu
        for (int id : WEATHER) ((TextView) weather.findViewById(id)).setText("");   // blank until the answers come
        shadowOf(weather).receiveResult(request.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        // Temperatures may be negative; the weather for this city is not fixed by the test, so
        // only the shape of each text is checked.
        String range = "-?\\d+°/-?\\d+°";
        await(() -> texts(weather, WEATHER).matches("成都 气温 -?\\d+°   湿度 \\d+%   \\S+级 " + range));
        assertTrue(texts(weather, R.id.tvTempRange, R.id.tvWeatherStateDay1, R.id.tvTempRangeDay2, R.id.tvWeatherStateDay2)
                .matches(range + "  \\S+ \\S+ " + range + " \\S+"));

        shadowOf(weather).clickMenuItem(R.id.auto_loc);   // the server finds 127.0.0.1 in 昆明
        await(() -> texts(weather, WEATHER).equals("昆明 气温 21°   湿度 56%   西南风2级 14°/22°"));
        // Locating by IP stores the found city's code in preferences as well as showing it.
        assertEquals("101290101", PreferenceUtils.getStringPreference(weather, "last_location_city_code", ""));
    }

    @Test
    public void weatherKeepsAFreshCacheAndShowsFailures() throws Exception {
        TestServer.start();
        Activity main = StartApp.follow(false);
        openSection(main, 11);
        WeatherActivity fetched = open(main, WeatherActivity.class);
        await(() -> texts(fetched, WEATHER).equals("昆明 气温 21°   湿度 56%   西南风2级 14°/22°"));
        // Only the saved city name and code change; the cached weather and its update time stay as
        // the first screen left them.
        PreferenceUtils.putStringPreference(main, "last_location_city", "三亚");   // not in areaid.txt: the server has no weather for it
        PreferenceUtils.putStringPreference(main, "last_location_city_code", "101310201");

        // A new screen within the cache period shows the cached weather under the saved city's
        // name and sends no request.
        WeatherActivity fresh = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        // Waits and drains the looper so a request, if one were sent, would have time to fail and
        // show a toast.
        Thread.sleep(500);
        StartApp.idle(0);
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals("三亚 气温 21°   湿度 56%   西南风2级 14°/22°", texts(fresh, WEATHER));

        // Backdating the update time by one day makes the cache stale, so the next screen asks the
        // server and both requests fail.
        PreferenceUtils.putLongPreference(main, "last_weather_update_time", System.currentTimeMillis() - 86400000L);
        WeatherActivity stale = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        await(() -> ShadowToast.showedToast("获取实时天气失败") && ShadowToast.showedToast("获取天气预报失败"));
        // After the failures, the stale cached weather is still shown.
        assertEquals("三亚 气温 21°   湿度 56%   西南风2级 14°/22°", texts(stale, WEATHER));

        // Deleting the area row for the code the IP lookup gives leaves the located city
        // unresolvable, so locating fails.
        new Delete().from(AreaInfo.class).where("AREAID = ?", "101290101").execute();
        shadowOf(stale).clickMenuItem(R.id.auto_loc);
        assertShows(stale, "获取当前位置失败");
    }

    private static String texts(Activity screen, int... ids) {
        // Searches the whole window, so ids inside the toolbar and the content are both found.
        return texts(screen.getWindow().getDecorView(), ids);
    }

    /** The texts of these TextViews under view, joined by spaces. */
    private static String texts(View view, int... ids) {
        List<String> texts = new ArrayList<>();
        // Each id must be a TextView under view; a missing id throws NullPointerException.
        for (int id : ids) texts.add(((TextView) view.findViewById(id)).getText().toString());
        return String.join(" ", texts);
    }

    private static List<String> ids(LoadMoreListView list) {
        // The list's adapter wraps the WeiboStatusAdapter in a HeaderViewListAdapter; reading the
        // wrapped one counts only statuses, not header or footer rows.
        WeiboStatusAdapter adapter = (WeiboStatusAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) ids.add(((Status) adapter.getItem(i)).id);
        return ids;
    }
}
