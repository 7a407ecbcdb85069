/*
 * Drives MainActivity through menu rows 2, 3, 4 and 10 under Robolectric, against a TestServer
 * started for each test. The tests cover the personnel web page, the leader grid and resume
 * screens, the question form with its answered list, and the popular activities list. Each test
 * opens a section with section(), which finds the fragment by its class's simple name used as tag.
 * It then waits with await() for background loads and asserts on views and started intents. Static
 * page sizes are shrunk inside try/finally so that a few server rows span several pages, and
 * tearDown undoes the process-wide changes the tests make.
 */
package com.ixdaro.wxyd.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.StartApp;
import com.ixdaro.wxyd.TestServer;
import com.ixdaro.wxyd.model.Leader;
import com.ixdaro.wxyd.model.NewsItem;
import com.ixdaro.wxyd.model.UpdateTime;
import com.ixdaro.wxyd.model.WenzhengReply;
import com.ixdaro.wxyd.ui.activity.MainActivity;
import com.ixdaro.wxyd.ui.activity.NewsDetailActivity;
import com.ixdaro.wxyd.ui.activity.PersonalResumeActivity;
import com.ixdaro.wxyd.ui.activity.WebviewActivity;
import com.ixdaro.wxyd.ui.activity.WenzhengReplyActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import static android.os.Looper.getMainLooper;
import static com.ixdaro.wxyd.JobTestSupport.assertShows;
import static com.ixdaro.wxyd.JobTestSupport.await;
import static com.ixdaro.wxyd.JobTestSupport.fetch;
import static com.ixdaro.wxyd.JobTestSupport.open;
import static com.ixdaro.wxyd.JobTestSupport.openSection;
import static com.ixdaro.wxyd.JobTestSupport.scrollToEnd;
import static com.ixdaro.wxyd.JobTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 15-17 from MainActivity's menu against the stand-in server: personnel, 问政, popular activities. */
@RunWith(RobolectricTestRunner.class)
public class PersonnelWenzhengActivitiesTest {
    /**
     * Base address returned by TestServer.start(); the URLs the tests expect are built from it.
     */
    private String server;
    private MainActivity main;

    @Before
    public void setUp() {
        server = TestServer.start();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Puts back the server address that resumeShowsItsFailures points at a missing path, so
        // tests run after it reach the server again.
        System.setProperty("wxyd.server", server);
        // Crouton keeps its queue in a process-wide manager, so messages left by this test are
        // dropped here.
        Crouton.cancelAllCroutons();
        // Undoes the pause in leaderOpensResumeAndNewsThatLoadOnwardAndOpenTheirPage; ImageLoader
        // is a process-wide singleton, and a paused loader would hold back image loads in later
        // tests.
        ImageLoader.getInstance().resume();
    }

    @Test
    public void personnelPageReloadsOncePerLoadAndBackWalksItsHistoryFirst() throws Exception {
        // Menu row 2 shows the personnel page, whose first load is the province list.
        WebViewFragment page = section(2, PersonnelEnquiryFragmentV2.class);
        ShadowWebView web = shadowOf(page.webView);
        assertEquals(server + "/html/renshichaxun/province/", web.getLastLoadedUrl());
        // fetch reads the same URL directly, checking that the server holds the two leaders the
        // page lists.
        String html = fetch(web.getLastLoadedUrl());
        assertTrue(html, html.contains("<li>王一 市长</li><li>李二 副市长</li>"));
        // Three clicks with one finished load between them must give exactly one reload. The click
        // before onPageFinished and the click right after the reload both come while a load is
        // still under way.
        page.fab.performClick();
        web.getWebViewClient().onPageFinished(page.webView, web.getLastLoadedUrl());
        page.fab.performClick();
        page.fab.performClick();
        assertEquals(1, web.getReloadInvocations());

        String city = "http://news.example/html/renshichaxun/city/";
        // History entries are pushed by hand for the shadow to walk back: the province page, then
        // the city page after the link is followed.
        web.pushEntryToHistory(web.getLastLoadedUrl());
        web.getWebViewClient().shouldOverrideUrlLoading(page.webView, city);
        assertEquals(city, web.getLastLoadedUrl());
        web.pushEntryToHistory(city);
        // With two entries there is one step back, so the first back press goes back inside the
        // WebView and the section stays shown.
        main.onBackPressed();
        StartApp.idle(0);
        assertEquals(1, web.getGoBackInvocations());
        assertTrue(page.isVisible());
        // One entry is left now, so the second press makes no further goBack call and leaves the
        // section for the news pager.
        main.onBackPressed();
        StartApp.idle(0);
        assertEquals(1, web.getGoBackInvocations());
        assertTrue(shown(NewsViewPagerFragment.class).isVisible() && !page.isVisible());
    }

    @Test
    public void leaderOpensResumeAndNewsThatLoadOnwardAndOpenTheirPage() throws Exception {
        final PersonnelEnquiryFragment leaders = section(10, PersonnelEnquiryFragment.class);
        // The grid fills asynchronously and its order puts 李二 first, so position 0 below opens
        // that leader's resume.
        await(() -> leaders.mGvLeaders.getCount() == 2);
        assertEquals(Arrays.asList("李二", "副市长", "王一", "市长"), StartApp.texts(leaders.mGvLeaders));
        ImageLoader.getInstance().pause();   // the resume's picture stays loading, so that its address can be read
        leaders.mGvLeaders.performItemClick(null, 0, 0);
        Activity screen = open(main, PersonalResumeActivity.class);
        final PersonalResumeFragment resume = (PersonalResumeFragment) ((PersonalResumeActivity) screen)
                .getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // The resume rows and the related news rows arrive by separate requests, so both are
        // awaited.
        await(() -> resume.resumeList.getCount() == 2 && rows(resume.newsList) == 2);
        assertEquals(Arrays.asList("李二", "女", "副市长"), Arrays.asList(resume.nameText.getText().toString(),
                resume.genderText.getText().toString(), resume.resumeDescText.getText().toString()));
        // getLoadingUriForView gives the loader's cache key, which is the picture address followed
        // by its target size, so only the start is compared.
        assertTrue(ImageLoader.getInstance().getLoadingUriForView(resume.avatarView).startsWith(server + "/img/leader-2.png"));
        assertTrue(shows(resume.resumeList, "市教育局干部、副局长"));

        // The news radio button flips the ViewSwitcher to its second child, the news list.
        screen.findViewById(R.id.rbNews).performClick();
        assertEquals(1, resume.viewSwitcher.getDisplayedChild());
        // Scrolling to the end asks for the next page; the count staying at 2 after loading ends
        // means that page brought no further rows.
        scrollToEnd(resume.newsList);
        await(() -> !resume.newsList.isLoading());
        assertEquals(2, rows(resume.newsList));

        NewsItem first = (NewsItem) resume.newsList.getItemAtPosition(0);
        resume.newsList.performItemClick(null, 0, 0);
        // A related news row opens WebviewActivity titled 相关新闻, and its fragment must load that
        // row's detail URL.
        Activity web = open(screen, WebviewActivity.class);
        assertEquals("相关新闻", web.getIntent().getStringExtra("title"));
        WebViewFragment page = (WebViewFragment) ((WebviewActivity) web).getSupportFragmentManager()
                .findFragmentById(R.id.content_frame);
        assertEquals(first.getDetailUrl(), shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void resumeShowsItsFailures() throws Exception {
        // Every request now goes to a path under /gone, so both the resume and the related news
        // fail.
        System.setProperty("wxyd.server", server + "/gone");
        Intent intent = new Intent(main, PersonalResumeActivity.class)
                .putExtra("leader", new Gson().fromJson("{\"id\":1,\"name\":\"王一\"}", Leader.class));
        final Activity screen = Robolectric.buildActivity(PersonalResumeActivity.class, intent).setup().get();
        // The two failure croutons appear one after the other, so the texts are gathered across
        // polls rather than expected on screen at once.
        final Set<String> seen = new HashSet<>();
        await(() -> {
            seen.addAll(StartApp.texts(screen.getWindow().getDecorView()));
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));   // the next crouton's turn
            return seen.containsAll(Arrays.asList("获取履历失败", "获取相关新闻失败"));
        });
    }

    @Test
    public void questionNeedsEveryFieldReachesTheServerAndAnsweredListPages() throws Exception {
        // Saved and restored in finally because pageSize is static and shared by later tests; a
        // value of 1 makes each scroll add exactly one row.
        long pageSize = WenzhengFragment.pageSize;
        WenzhengFragment.pageSize = 1;
        try {
            final WenzhengFragment wenzheng = section(3, WenzhengFragment.class);
            EditText[] fields = {wenzheng.titleInput, wenzheng.contentInput, wenzheng.trueNameInput, wenzheng.phoneInput};
            String[] values = {"夜市噪音扰民", "能否限定夜市营业时间？", "赵六", "13900000009"};
            // The variable empty runs from 0 to 4. Runs 0 to 3 each blank one field (empty 2
            // blanks the real-name field) and must show info_not_null; run 4 fills all four fields
            // and must submit.
            for (int empty = 0; empty <= fields.length; empty++) {
                for (int i = 0; i < fields.length; i++) {
                    fields[i].setText(i == empty ? "" : values[i]);
                }
                wenzheng.postButton.performClick();
                assertShows(main, empty < fields.length ? main.getString(R.string.info_not_null) : "提交成功，请等待审核");
            }
            // A successful submit empties the form.
            for (EditText field : fields) {
                assertEquals("", field.getText().toString());
            }

            // The answered list starts with the question just submitted, then grows one row per
            // scroll: 1, 2, then 3 rows.
            wenzheng.answerRadio.performClick();
            await(() -> titles(wenzheng).equals(Arrays.asList(values[0])));
            scrollToEnd(wenzheng.listView);
            await(() -> titles(wenzheng).size() == 2);
            scrollToEnd(wenzheng.listView);
            await(() -> titles(wenzheng).equals(Arrays.asList(values[0], "公交线路调整", "小区停车难")));

            for (int i = 1; i < 3; i++) {   // 公交线路调整 has state -1, 小区停车难 state 1
                // The id passed equals the position. The reply screen must show that row's title,
                // and only the state 1 row shows the answer text.
                wenzheng.listView.performItemClick(null, i, i);
                List<String> texts = StartApp.texts(open(main, WenzhengReplyActivity.class).getWindow().getDecorView());
                assertTrue(texts.contains(titles(wenzheng).get(i)));
                assertEquals(i == 2, texts.contains("已协调周边空地新增车位八十个。"));
            }

            // Clicking the answered tab again drops the list back to its first page of one row.
            wenzheng.answerRadio.performClick();
            await(() -> titles(wenzheng).size() == 1);
        } finally {
            WenzhengFragment.pageSize = pageSize;
        }
    }

    @Test
    public void popularActivitiesRefreshLoadMoreAndOpenAnItem() throws Exception {
        // Static and shared, hence restored in finally; a page size of "2" gives a first page of
        // two rows and a second page of one.
        String pageSize = PopularActivityFragment.pageSize;
        PopularActivityFragment.pageSize = "2";
        try {
            final PopularActivityFragment popular = section(4, PopularActivityFragment.class);
            // The first page counts as loaded once at least two rows show and no load is running.
            await(() -> rows(popular.listView) >= 2 && !popular.listView.isLoading());
            StartApp.idle(0);
            assertFalse(popular.refreshLayout.isRefreshing());   // the refresh's spinner stops with it
            // The refresh records its time under category id 113, the same id the detail intent
            // carries.
            assertTrue(UpdateTime.getLastUpdateTime("113") > 0);
            scrollToEnd(popular.listView);
            await(() -> rows(popular.listView) == 3 && !popular.listView.isLoading());

            // Position 2 is the single row of the second page.
            popular.listView.performItemClick(null, 2, 2);
            Intent detail = shadowOf(main).getNextStartedActivity();
            assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals(Arrays.asList("读书节征文活动", "热门活动", "113"), Arrays.asList(detail.getStringExtra("title"),
                    detail.getStringExtra("page_title"), detail.getStringExtra("category_id")));
        } finally {
            PopularActivityFragment.pageSize = pageSize;
        }
    }

    private <T extends Fragment> T section(int row, Class<T> type) throws InterruptedException {
        openSection(main, row);
        return shown(type);
    }

    private <T extends Fragment> T shown(Class<T> type) {
        // Relies on each section fragment being added with its class's simple name as tag; when no
        // fragment has that tag, casting null gives null.
        return type.cast(main.getSupportFragmentManager().findFragmentByTag(type.getSimpleName()));
    }

    private static int rows(ListView list) {
        // Header and footer views count in getCount but are not data rows.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static List<String> titles(WenzhengFragment wenzheng) {
        List<String> titles = new ArrayList<>();
        // Reads the titles of the data rows by position, starting from 0.
        for (int i = 0; i < rows(wenzheng.listView); i++) {
            titles.add(((WenzhengReply) wenzheng.listView.getItemAtPosition(i)).getTitle());
        }
        return titles;
    }
}
