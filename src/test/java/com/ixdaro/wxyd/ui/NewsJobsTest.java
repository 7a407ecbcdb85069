/*
 * Drives the app's news features end to end under Robolectric: it starts the app against a local
 * test server, then works real screens through clicks, scrolls and pulls. Each test seeds its
 * state first, such as database rows, preferences, a login or the "wxyd.server" address. It then
 * waits with await on the asynchronous loads and checks the rows, started intents, dialogs, toasts
 * and notifications that follow. Private helpers read list contents through the adapters, find a
 * channel's page inside the pager, and take started intents and services off Robolectric's queues.
 * Tests that repoint "wxyd.server" set it back in finally, and tearDown cancels every queued
 * crouton between tests.
 */
package com.ixdaro.wxyd.ui;

import android.app.Activity;
import android.app.Application;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.google.gson.Gson;
import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.StartApp;
import com.ixdaro.wxyd.TestServer;
import com.ixdaro.wxyd.model.Comment;
import com.ixdaro.wxyd.model.FavoritesItem;
import com.ixdaro.wxyd.model.FavouritesResp;
import com.ixdaro.wxyd.model.NewsCategory;
import com.ixdaro.wxyd.model.NewsItem;
import com.ixdaro.wxyd.model.NewsItemsResp;
import com.ixdaro.wxyd.model.PushNews;
import com.ixdaro.wxyd.model.UpdateTime;
import com.ixdaro.wxyd.systemcomponent.PushService;
import com.ixdaro.wxyd.ui.activity.CommentsActivity;
import com.ixdaro.wxyd.ui.activity.FavoritesActivity;
import com.ixdaro.wxyd.ui.activity.LoginActivity;
import com.ixdaro.wxyd.ui.activity.NewsDetailActivity;
import com.ixdaro.wxyd.ui.activity.NewsPushActivity;
import com.ixdaro.wxyd.ui.activity.SearchActivity;
import com.ixdaro.wxyd.ui.activity.SearchResultActivity;
import com.ixdaro.wxyd.ui.activity.SpecialActivity;
import com.ixdaro.wxyd.ui.activity.SubscribeActivity;
import com.ixdaro.wxyd.ui.adapter.CommentsListAdapter;
import com.ixdaro.wxyd.utils.PreferenceUtils;
import com.ixdaro.wxyd.utils.http.RequestService;
import com.ixdaro.wxyd.view.loadmorelistview.LoadMoreListView;
import com.ixdaro.wxyd.view.wheel.AbstractWheel;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Scanner;
import java.util.TreeMap;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import static com.ixdaro.wxyd.JobTestSupport.assertShows;
import static com.ixdaro.wxyd.JobTestSupport.await;
import static com.ixdaro.wxyd.JobTestSupport.logIn;
import static com.ixdaro.wxyd.JobTestSupport.open;
import static com.ixdaro.wxyd.JobTestSupport.rightMenu;
import static com.ixdaro.wxyd.JobTestSupport.openSection;
import static com.ixdaro.wxyd.JobTestSupport.pullToRefresh;
import static com.ixdaro.wxyd.JobTestSupport.scrollToEnd;
import static com.ixdaro.wxyd.JobTestSupport.serveOwn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 4-8, 10 and 11 (channels, lists, article, comments, favourites, push, search) from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class NewsJobsTest {
    /**
     * The application context that the helpers use for system services, preferences and the queues
     * of started services and popup windows.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Croutons queue across activities, so cancelling them here keeps a message queued by one
        // test from showing during the next.
        Crouton.cancelAllCroutons();
    }

    @Test
    public void channelTabsFollowSubscriptionsAndReselectingATabScrollsUpAndRefreshes() throws Exception {
        // A subscribed channel is stored under a name that the server no longer uses; the
        // indicator check below expects only the server's four names, so the stored name must not
        // reach the tabs.
        new NewsCategory(1, "旧名称", true).save();   // renamed on the server since
        Activity main = start();
        main.findViewById(R.id.btnSubscribe).performClick();
        StartApp.idle(0);
        ((GridView) main.findViewById(R.id.gvUnsubscribed)).performItemClick(null, 0, 0);
        main.onBackPressed();
        StartApp.idle(0);
        await(() -> StartApp.texts(main.findViewById(R.id.indicator)).equals(Arrays.asList("要闻", "本地", "财经", "体育")));

        ListView list = tabList(main, 1);
        await(() -> rows(list).size() == 6);
        // The refresh stamp is taken before the tab is reselected, so the final await can only
        // pass once a new refresh stores a strictly later time.
        long refreshed = UpdateTime.getLastUpdateTime("1");
        // Jumping to the last row gives the reselect something to undo; the assertion makes sure
        // the list really moved away from the top.
        list.setSelection(list.getCount() - 1);
        StartApp.idle(0);
        assertTrue(list.getFirstVisiblePosition() > 0);
        withText(main.findViewById(R.id.indicator), "要闻").performClick();
        // The 300 ms of idle time lets the scroll back to the top finish before the first visible
        // position is read.
        StartApp.idle(300);
        assertEquals(0, list.getFirstVisiblePosition());
        await(() -> UpdateTime.getLastUpdateTime("1") > refreshed);
    }

    @Test
    public void newsListLoadsOlderRowsShowsHeadlinesMarksReadAndOpensArticlesAndSpecials() throws Exception {
        TestServer.start();
        HashMap<String, String> params = new HashMap<>();
        params.put("category_id", "1");
        params.put("count", "3");
        // A one-slot array lets the callback lambda store the response, since a captured local
        // must stay effectively final.
        NewsItemsResp[] page = new NewsItemsResp[1];
        RequestService.getNewsList(params, r -> page[0] = r, null, null);
        await(() -> page[0] != null);
        // These three rows, together with an update stamp of now, make the list open from the
        // stored page; the next await expects exactly those three rows.
        NewsItem.bulkInsert(page[0].getNews(), 1, true);   // an earlier session's first page, still fresh
        UpdateTime time = new UpdateTime();
        time.setNewsCategoryId(1);
        time.setLastUpdateTime(System.currentTimeMillis());
        time.save();

        Activity main = StartApp.follow(false);
        ListView list = tabList(main, 1);
        await(() -> rows(list).size() == 3);
        // One load-more adds the older rows. The second await checks all six titles in order, the
        // three stored ones first.
        scrollToEnd((LoadMoreListView) list);
        await(() -> rows(list).equals(Arrays.asList("全民健身活动月启动", "春季花卉展今日开幕", "专题：美丽乡村行",
                "城市绿道建设提速", "新建高铁线路开通运营", "全省春耕生产全面展开")));
        assertEquals(0, list.getHeaderViewsCount());
        // Before the pull there are no header views; the refresh adds one header, a pager whose
        // pages show the two headline titles.
        pullToRefresh(main.findViewById(R.id.refreshableLayout));
        await(() -> list.getHeaderViewsCount() == 1 && headlines(list).equals(Arrays.asList("新建高铁线路开通运营", "全省春耕生产全面展开")));

        // Adapter positions count the header, so header count + 1 is the second news row; the row
        // after it is the special.
        int row = list.getHeaderViewsCount() + 1;
        list.performItemClick(null, row, 0);
        Intent article = shadowOf(main).getNextStartedActivity();
        assertTrue(article.getStringExtra("url").endsWith("/page/news/105"));
        // The read flag is awaited because it may be set after the click has already returned.
        await(() -> ((NewsItem) list.getItemAtPosition(row)).isRead());
        list.performItemClick(null, row + 1, 0);
        Activity special = open(main, SpecialActivity.class);
        assertEquals(201, special.getIntent().getLongExtra("extra_category_id", 0));
        ListView specialList = (ListView) special.findViewById(android.R.id.list);
        await(() -> rows(specialList).equals(Arrays.asList("特色产业带动增收", "古村落焕发新生机")));

        // Section 1 swaps the content frame for a different screen, which has its own
        // android.R.id.list showing two notices.
        openSection(main, 1);
        ListView authority = (ListView) main.findViewById(android.R.id.list);
        await(() -> rows(authority).equals(Arrays.asList("关于调整公交线路的公告", "省政府发布防汛工作通知")));
    }

    @Test
    public void serverFailuresAlertOnTheListAndTheChannels() throws Exception {
        String server = TestServer.start();
        Activity main = StartApp.follow(false);
        // Every request path gains "/gone", so all calls fail. The list section must show
        // request_failure and the channel section its own message. The finally restores the
        // address even when an assertion throws.
        System.setProperty("wxyd.server", server + "/gone");
        try {
            openSection(main, 1);
            assertShows(main, main.getString(R.string.request_failure));
            openSection(main, 0);
            assertShows(main, "获取新闻频道失败");
        } finally {
            System.setProperty("wxyd.server", server);
        }
    }

    @Test
    public void articleLoadsItsPageSetsTheFontSizeSharesAndAsksForALogin() throws Exception {
        Activity main = start();
        NewsDetailActivity detail = openArticle(main, "城市绿道建设提速");
        String url = detail.getIntent().getStringExtra("url");
        WebView web = (WebView) detail.findViewById(R.id.webview);
        // The page is loaded from the intent's url with "?from=app" appended.
        assertEquals(url + "?from=app", shadowOf(web).getLastLoadedUrl());
        // an ordinary link in the page is taken by the app, which loads it with its from=app mark
        String link = url.substring(0, url.lastIndexOf('/') + 1) + "101";
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        assertEquals(link + "?from=app", shadowOf(web).getLastLoadedUrl());

        shadowOf(detail).clickMenuItem(R.id.action_fonts_selector);
        // Choosing item 3 must store the fourth entry of pref_fonts_size_values under
        // "fonts_size", and the same value, parsed as an int, becomes the WebView's text zoom.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        String size = detail.getResources().getStringArray(R.array.pref_fonts_size_values)[3];
        assertEquals(size, PreferenceUtils.getStringPreference(detail, "fonts_size", null));
        assertEquals(Integer.parseInt(size), web.getSettings().getTextZoom());

        shadowOf(detail).clickMenuItem(R.id.action_share);
        // Share starts a chooser, and the SEND intent is carried inside it as EXTRA_INTENT. Its
        // text holds the title, a fixed sentence and the url with "?shared=1".
        Intent send = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("城市绿道建设提速。 点击链接查看详情：" + url + "?shared=1"));

        // With no login, collecting, and then commenting with real text, each start LoginActivity.
        // A comment of only a space is refused with comment_not_null first.
        shadowOf(detail).clickMenuItem(R.id.action_collect);
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        comment(detail, " ");
        assertShows(detail, detail.getString(R.string.comment_not_null));
        comment(detail, "好");
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // the buy link of a newspaper article asks the server which subscription sells it
        NewsDetailActivity paper = Robolectric.buildActivity(NewsDetailActivity.class, new Intent(app, NewsDetailActivity.class)
                .putExtra("url", "http://news.example/page/article/1101")).setup().get();
        shadowOf((WebView) paper.findViewById(R.id.webview)).getWebViewClient()
                .shouldOverrideUrlLoading(null, "http://app.news.example/gotobuy.html");
        // The subscription lookup goes to the server, so the test waits until some activity has
        // been started before it takes and checks it.
        await(() -> shadowOf(paper).peekNextStartedActivity() != null);
        Intent buy = shadowOf(paper).getNextStartedActivity();
        assertEquals(SubscribeActivity.class.getName(), buy.getComponent().getClassName());
    }

    @Test
    public void postedCommentAndFavouriteShowInTheirListsAndTheFavouriteIsDeleted() throws Exception {
        TestServer.start();
        logIn("demo", "123456");
        Activity main = StartApp.follow(false);
        NewsDetailActivity detail = openArticle(main, "春季花卉展今日开幕");
        // a logged-in user's share carries no account token
        shadowOf(detail).clickMenuItem(R.id.action_share);
        Intent send = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(detail.getIntent().getStringExtra("url") + "?shared=1"));
        assertFalse(send.getStringExtra(Intent.EXTRA_TEXT).contains(RequestService.getToken(app)));
        shadowOf(detail).clickMenuItem(R.id.action_collect);
        assertShows(detail, "收藏成功");
        comment(detail, "改造后住得更舒心");
        assertShows(detail, "评论成功");
        // The comments screen must list the comment just posted, which shows it reached the server
        // and came back.
        detail.findViewById(R.id.btnViewComment).performClick();
        Activity comments = open(detail, CommentsActivity.class);
        await(() -> rowTexts((ListView) comments.findViewById(android.R.id.list)).contains("改造后住得更舒心"));

        // Right-menu entry 0 is favourites. A long press on row 0 plus the positive button removes
        // it; the toast and the shorter list are checked first.
        Activity favourites = rightMenu(main, 0, FavoritesActivity.class);
        ListView list = (ListView) favourites.findViewById(android.R.id.list);
        await(() -> rowTexts(list).contains("春季花卉展今日开幕"));
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertShows(favourites, "已取消收藏");
        await(() -> !rowTexts(list).contains("春季花卉展今日开幕"));
        // The server's favourites are then fetched directly, so the removal is proven on the
        // server as well as on screen.
        FavouritesResp[] mine = new FavouritesResp[1];
        RequestService.getFavourites(app, new HashMap<String, String>(), r -> mine[0] = r, null, null);
        await(() -> mine[0] != null);
        for (FavoritesItem item : mine[0].getFavorites()) assertFalse(item.getTitle().equals("春季花卉展今日开幕"));
    }

    @Test
    public void commentsAndFavouritesLoadOlderPagesAndFavouritesCloseWithoutALogin() throws Exception {
        TestServer.start();
        Activity main = StartApp.follow(false);
        // Opened without a login, favourites asks for LoginActivity for a result. Cancelling that
        // result gives the toast and finishes the screen.
        Activity favourites = rightMenu(main, 0, FavoritesActivity.class);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(favourites).getNextStartedActivityForResult().intent.getComponent().getClassName());
        shadowOf(favourites).receiveResult(new Intent(favourites, LoginActivity.class), Activity.RESULT_CANCELED, null);
        assertEquals("未登录时无法查看收藏", ShadowToast.getTextOfLatestToast());
        assertTrue(favourites.isFinishing());

        logIn("demo", "123456");
        // answers counts finished requests. Each of the 21 rounds posts one comment on the same
        // news id and adds one favourite with its own id (901 to 921), so 42 means all have
        // returned.
        int[] answers = {0};
        for (int i = 1; i <= 21; i++) {
            HashMap<String, String> params = new HashMap<>();
            params.put("news_id", "wxyd-9-900");
            params.put("content", "第" + i + "条");
            RequestService.postComment(app, params, r -> answers[0]++, null, null);
            params = new HashMap<>();
            params.put("news_id", "" + (900 + i));
            params.put("title", "收藏" + i);
            RequestService.addFavourite(app, params, r -> answers[0]++, null, null);
        }
        await(() -> answers[0] == 42);
        Activity comments = Robolectric.buildActivity(CommentsActivity.class,
                new Intent(app, CommentsActivity.class).putExtra("news_id", "wxyd-9-900")).setup().get();
        favourites = rightMenu(main, 0, FavoritesActivity.class);
        // Both screens are checked the same way: 20 rows after the first load, then 21 after one
        // load-more, so the 21 items span two pages of 20.
        for (Activity screen : new Activity[]{comments, favourites}) {
            LoadMoreListView list = (LoadMoreListView) screen.findViewById(android.R.id.list);
            await(() -> count(list) == 20 && !list.isLoading());
            scrollToEnd(list);
            await(() -> count(list) == 21 && !list.isLoading());
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("news_id", "wxyd-9-900");
        params.put("content", "最新一条");
        // A 22nd comment is posted after the list has loaded; only the pull-to-refresh can bring
        // it in.
        RequestService.postComment(app, params, r -> answers[0]++, null, null);
        await(() -> answers[0] == 43);
        pullToRefresh(comments.findViewById(R.id.refreshableLayout));
        await(() -> rowTexts((ListView) comments.findViewById(android.R.id.list)).contains("最新一条"));

        // left while its first refresh is in flight and come back to, the comments still end loading and show
        ActivityController<CommentsActivity> left = Robolectric.buildActivity(CommentsActivity.class,
                new Intent(app, CommentsActivity.class).putExtra("news_id", "wxyd-9-900")).create().start().resume();
        left.pause().stop().restart().resume();
        LoadMoreListView back = (LoadMoreListView) left.get().findViewById(android.R.id.list);
        await(() -> !back.isLoading() && count(back) == 20);

        // the paging bounds of comments whose ids lie more than the int range apart
        Gson gson = new Gson();
        CommentsListAdapter far = new CommentsListAdapter(comments, new ArrayList<>(Arrays.asList(
                gson.fromJson("{\"id\":1}", Comment.class), gson.fromJson("{\"id\":3000000000}", Comment.class))));
        assertEquals(3000000000L, far.getMaxId());
        assertEquals(1, far.getMinId());
    }

    @Test
    public void pushPullsNewerNewsNotifiesOnAlarmsWhileSwitchedOnAndTheInboxOpensAndDeletes() throws Exception {
        Activity main = start();
        // The service gets the start intent the app itself sent at launch. One command must raise
        // "max_push_news_id" to 110, store three PushNews rows and post a notification that opens
        // NewsPushActivity.
        ServiceController<PushService> push = Robolectric.buildService(PushService.class, startedPush()).create();
        push.startCommand(0, 1);
        await(() -> PreferenceUtils.getLongPreference(app, "max_push_news_id", 0) == 110);
        assertEquals(3, new Select().from(PushNews.class).count());
        assertEquals(NewsPushActivity.class.getName(), notified().getComponent().getClassName());

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The alarm repeats every 300000 ms, that is five minutes.
        assertEquals(300000, alarm.interval);
        // Moving the stored id back to 108 makes news 109 and 110 new again. The alarm's receiver
        // then starts the service, and that start intent drives the second command, which must
        // notify about news 110.
        PreferenceUtils.putLongPreference(app, "max_push_news_id", 108);
        fire(alarm);
        push.withIntent(startedPush()).startCommand(0, 2);
        await(() -> PreferenceUtils.getLongPreference(app, "max_push_news_id", 0) == 110);
        assertTrue(notified().getStringExtra("url").endsWith("/page/news/110"));
        // an empty answer for the latest id lets the wake lock go
        String server = TestServer.start();
        // A second server that answers 200 with no body (-1 means no response body). The command
        // that meets this empty reply must still release the wake lock. The finally points the app
        // back at the test server and stops the extra one.
        HttpServer empty = serveOwn(ex -> {
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        try {
            push.startCommand(0, 3);
            await(() -> !ShadowPowerManager.getLatestWakeLock().isHeld());
        } finally {
            System.setProperty("wxyd.server", server);
            empty.stop(0);
        }

        // With "news_push" off, firing the alarm must start no PushService. Because startedPush
        // drained the queue at the earlier call, null here covers only what this firing started.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("news_push", false).commit();
        fire(alarm);
        assertNull(startedPush());
        // A newly created service with push off must stop itself.
        assertTrue(shadowOf(Robolectric.buildService(PushService.class).create().get()).isStoppedBySelf());

        // Right-menu entry 1 is the push inbox. The regex checks the order of three titles, with
        // news 110 first, since row 0 opens /page/news/110.
        Activity inbox = rightMenu(main, 1, NewsPushActivity.class);
        ListView list = (ListView) inbox.findViewById(android.R.id.list);
        await(() -> rowTexts(list).contains("城市绿道建设提速"));
        assertTrue(rowTexts(list).toString().matches(".*一季度经济运行平稳.*地铁三号线试运行.*城市绿道建设提速.*"));
        list.performItemClick(null, 0, 0);
        assertTrue(shadowOf(inbox).getNextStartedActivity().getStringExtra("url").endsWith("/page/news/110"));
        // A long press on row 1 plus the positive button deletes "地铁三号线试运行", leaving 2 rows.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> count(list) == 2 && !rowTexts(list).contains("地铁三号线试运行"));
    }

    @Test
    public void searchOffersHotWordsBuildsItsParamsFromTheFormAndPagesItsResults() throws Exception {
        Activity main = start();
        // Right-menu entry 3 is search. Its tag cloud must show the server's hot words.
        Activity search = rightMenu(main, 3, SearchActivity.class);
        View cloud = search.findViewById(R.id.tagCloud);
        await(() -> StartApp.texts(cloud).containsAll(Arrays.asList("春耕", "高铁", "地铁", "马拉松", "天气")));
        // Search with an empty form starts nothing.
        search.findViewById(R.id.btnSearch).performClick();
        assertNull(shadowOf(search).getNextStartedActivity());
        ((CheckBox) search.findViewById(R.id.cbDate)).setChecked(true);
        // With the date box checked, a hot word searches at once: keyword from the tag, type 0,
        // and today as both begin and end date.
        withText(cloud, "地铁").performClick();
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        assertEquals("{beginDate=" + today + ", endDate=" + today + ", keyword=地铁, type=0}", searched(search).toString());

        ((EditText) search.findViewById(R.id.etKeyword)).setText("春耕");
        ((Spinner) search.findViewById(R.id.spType)).setSelection(1);
        ((CheckBox) search.findViewById(R.id.cbSource)).setChecked(true);
        search.findViewById(R.id.tvSource).performClick();
        AlertDialog sources = ShadowAlertDialog.getLatestAlertDialog();
        // Items 2 and 0 are ticked. The source param is their two names joined with "&", in the
        // order the expected string shows.
        shadowOf(sources).clickOnItem(2);
        shadowOf(sources).clickOnItem(0);
        sources.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.idle(0);
        search.findViewById(R.id.tvStartMonth).performClick();
        View picker = shadowOf((Application) app).getLatestPopupWindow().getContentView();
        ((AbstractWheel) picker.findViewById(R.id.yearWheel)).setCurrentItem(2024 - 1950);
        ((AbstractWheel) picker.findViewById(R.id.monthWheel)).setCurrentItem(4);
        ((AbstractWheel) picker.findViewById(R.id.dayWheel)).setCurrentItem(14);
        search.findViewById(R.id.btnSearch).performClick();
        // Peeking leaves the intent queued, so searched() can still consume it; the same intent
        // then starts the results screen.
        Intent results = shadowOf(search).peekNextStartedActivity();
        assertEquals("{beginDate=20240515, endDate=" + today
                + ", keyword=春耕, source=示例日报&示例晚报, type=1}", searched(search).toString());

        Activity found = Robolectric.buildActivity(SearchResultActivity.class, results).setup().get();
        LoadMoreListView list = (LoadMoreListView) found.findViewById(android.R.id.list);
        await(() -> rowTexts(list).contains("全省春耕生产全面展开"));
        scrollToEnd(list);
        await(() -> !list.isLoading());
        // After the first page and one load-more, the results hold a single row.
        assertEquals(1, count(list));
        // a page that failed is asked for again by the next load-more
        List<String> asked = Collections.synchronizedList(new ArrayList<>());
        String server = TestServer.start();
        // A server that answers 404 and records the pageNo found in each request body.
        HttpServer failing = serveOwn(ex -> {
            asked.add(new Scanner(ex.getRequestBody(), "UTF-8").findWithinHorizon("pageNo=\\d+", 0));
            ex.sendResponseHeaders(404, -1);
            ex.close();
        });
        try {
            // Two load-mores against it must both ask for pageNo=3, so a failed page is asked for
            // again rather than skipped.
            for (int i = 0; i < 2; i++) {
                scrollToEnd(list);
                await(() -> !list.isLoading());
            }
            assertEquals(Arrays.asList("pageNo=3", "pageNo=3"), asked);
        } finally {
            System.setProperty("wxyd.server", server);
            failing.stop(0);
        }
        // With the test server back, row 0 opens /page/news/101.
        list.performItemClick(null, 0, 0);
        assertTrue(shadowOf(found).getNextStartedActivity().getStringExtra("url").endsWith("/page/news/101"));
    }

    private Activity start() throws Exception {
        TestServer.start();
        return StartApp.follow(false);
    }

    /** The list of the channel's tab, once the pager has laid out its page. */
    private static ListView tabList(Activity main, int channel) throws Exception {
        // Polls up to 500 times with 20 ms of idle time between tries. The page is the pager
        // fragment in the content frame's child manager, under the "android:switcher:<pager
        // id>:<n>" tag, and is used only once its view exists. If it never appears, an
        // AssertionError names the channel.
        for (int i = 0; i < 500; i++, StartApp.idle(20)) {
            Fragment page = ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.content_frame)
                    .getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + channel);
            if (page != null && page.getView() != null) return (ListView) page.getView().findViewById(android.R.id.list);
        }
        throw new AssertionError("no page for channel " + channel);
    }

    /** The titles of a news list's rows, in order. */
    private static List<String> rows(ListView list) {
        List<String> titles = new ArrayList<>();
        // Header and footer views are skipped, so only NewsItem rows are cast; a row of any other
        // type would fail the cast.
        for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
            titles.add(((NewsItem) list.getItemAtPosition(i)).getTitle());
        }
        return titles;
    }

    private static List<String> headlines(ListView list) {
        // With a header present, adapter position 0 is the header itself, the headline pager. Each
        // of its pages is built with instantiateItem and its texts are gathered.
        ViewPager header = (ViewPager) list.getAdapter().getView(0, null, list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < header.getAdapter().getCount(); i++) collect((View) header.getAdapter().instantiateItem(header, i), titles);
        return titles;
    }

    /** The texts that the list's adapter binds into its rows, scrolled into view or not. */
    private static List<String> rowTexts(ListView list) {
        List<String> texts = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
            // getView with no convertView builds every row afresh, so rows scrolled out of view
            // are read too.
            collect(list.getAdapter().getView(i, null, list), texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Depth-first walk: a view's own text comes before its children's, and any TextView
        // subclass counts.
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    private static int count(ListView list) {
        // The number of data rows, without header and footer views.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static View withText(View parent, String text) {
        ArrayList<View> found = new ArrayList<>();
        parent.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Returns the first view whose text matches; when nothing matches, get(0) throws.
        return found.get(0);
    }

    /** The search the screen started last, its params sorted by name. */
    @SuppressWarnings("unchecked")
    private static TreeMap<String, String> searched(Activity search) {
        // Takes the next started activity off the queue, checks that it is the results screen, and
        // copies its params into a TreeMap. The map's toString then lists the keys in sorted
        // order, which the expected strings depend on.
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), intent.getComponent().getClassName());
        return new TreeMap<>((HashMap<String, String>) intent.getSerializableExtra("search_params"));
    }

    /** Opens the comment box of the article, types the text and posts it; returns the box. */
    private View comment(Activity detail, String text) {
        // The click opens a popup window; the latest popup's content view is taken as the comment
        // box.
        detail.findViewById(R.id.tvComment).performClick();
        View box = shadowOf((Application) app).getLatestPopupWindow().getContentView();
        ((EditText) box.findViewById(R.id.etContent)).setText(text);
        box.findViewById(R.id.btnPost).performClick();
        return box;
    }

    /** The last PushService start that the app asked for, or null. */
    private Intent startedPush() {
        Intent found = null;
        // Drains every queued service start and keeps the last one aimed at PushService, so a
        // later call sees only newer starts.
        for (Intent i; (i = shadowOf((Application) app).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(PushService.class.getName())) found = i;
        }
        return found;
    }

    /** Delivers the alarm's broadcast to the receiver that the manifest declares for it. */
    private void fire(ShadowAlarmManager.ScheduledAlarm alarm) throws Exception {
        // Reads the intent inside the alarm's PendingIntent. The manifest receiver is looked up
        // through the package manager and created by reflection, and onReceive runs at once on the
        // test thread.
        Intent pull = shadowOf(alarm.operation).getSavedIntent();
        String receiver = app.getPackageManager().queryBroadcastReceivers(pull, 0).get(0).activityInfo.name;
        ((BroadcastReceiver) Class.forName(receiver).newInstance()).onReceive(app, pull);
    }

    /** The screen that the push notification opens (the last of its intents). */
    private Intent notified() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification id 0. Its content PendingIntent may hold several intents; the last one is
        // the screen shown to the user.
        Intent[] intents = shadowOf(shadowOf(manager).getNotification(0).contentIntent).getSavedIntents();
        return intents[intents.length - 1];
    }

    private static NewsDetailActivity openArticle(Activity main, String title) throws Exception {
        ListView list = tabList(main, 1);
        await(() -> rows(list).contains(title));
        // The index within rows is shifted by the header count to give the adapter position that
        // performItemClick needs.
        int row = list.getHeaderViewsCount() + rows(list).indexOf(title);
        list.performItemClick(null, row, 0);
        return open(main, NewsDetailActivity.class);
    }
}
