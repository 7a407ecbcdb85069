/*
 * Starts the app with StartApp.follow and checks that MainActivity opens and shows both menus. The
 * news tabs are then compared with the channels the TestServer marks as subscribed, read directly
 * from its category request, after waiting up to 20 s for the tabs to load.
 */
package com.ixdaro.wxyd.ui.activity;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.StartApp;
import com.ixdaro.wxyd.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.ixdaro.wxyd.JobTestSupport.fetch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsMainWithItsMenusAndTheServersChannels() throws Exception {
        String server = TestServer.start();
        Activity main = StartApp.follow(false);
        assertTrue(main instanceof MainActivity);

        main.findViewById(R.id.btnMenu).performClick();
        StartApp.idle(0);
        // Only the first nine rows are checked; the left menu holds more.
        assertEquals(Arrays.asList("新闻", "权威发布", "人事查询", "问政", "热门活动", "数字报", "报刊订阅", "报料", "书猫"),
                StartApp.texts(main.findViewById(R.id.menu_frame)).subList(0, 9));

        main.findViewById(R.id.btnSecondaryMenu).performClick();
        StartApp.idle(0);
        // The secondary menu shows the menus string array entry for entry.
        assertEquals(Arrays.asList(main.getResources().getStringArray(R.array.menus)),
                StartApp.texts(main.findViewById(R.id.menuList)));

        List<String> channels = new ArrayList<>();
        String answer = fetch(server + "/index.php?m=news&a=get_category&app_name=wxyd");
        for (JsonElement e : JsonParser.parseString(answer).getAsJsonObject().getAsJsonArray("categories")) {
            JsonObject category = e.getAsJsonObject();
            // Only categories with subscribe_flag true are expected as tabs, in the server's
            // order.
            if (category.get("subscribe_flag").getAsBoolean()) channels.add(category.get("name").getAsString());
        }
        PagerAdapter tabs = ((ViewPager) main.findViewById(R.id.pager)).getAdapter();
        // Polls while fewer tabs than channels exist, giving up after 20 s; the equality below
        // then reports the difference.
        for (long end = System.currentTimeMillis() + 20000; tabs.getCount() < channels.size()
                && System.currentTimeMillis() < end; ) {
            StartApp.idle(100);
        }
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getCount(); i++) titles.add(tabs.getPageTitle(i).toString());
        // Guards against an empty channel list, which would make the equality pass with no tabs.
        assertTrue(channels.size() > 0);
        assertEquals(channels, titles);
    }
}
