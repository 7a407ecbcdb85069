/*
 * Drives the newspaper and subscription screens end to end under Robolectric, talking to a local
 * HTTP server that TestServer starts, with JobTestSupport helpers for waiting, opening the next
 * screen and checking shown messages. Each test starts the server, opens a left-menu section of
 * the main screen by index (5 for newspapers, 6 for subscriptions and orders), follows the screens
 * the app starts and asserts on their lists, titles, toasts and started intents. Process-wide
 * state is put back after use: the wxyd.server system property in a finally block, and PayTask's
 * canned answer and Croutons in tearDown. Expected date labels come from the current clock, using
 * the same format resources the screen uses.
 */
package com.ixdaro.wxyd.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.StartApp;
import com.ixdaro.wxyd.TestServer;
import com.ixdaro.wxyd.model.NewspaperOrder;
import com.ixdaro.wxyd.server.StubServer;
import com.ixdaro.wxyd.ui.activity.LoginActivity;
import com.ixdaro.wxyd.ui.activity.MainActivity;
import com.ixdaro.wxyd.ui.activity.NewsDetailActivity;
import com.ixdaro.wxyd.ui.activity.NewspaperIssueActivity;
import com.ixdaro.wxyd.ui.activity.NewspaperLayoutActivity;
import com.ixdaro.wxyd.ui.activity.OrderActivity;
import com.ixdaro.wxyd.ui.activity.SubscribeActivity;
import com.ixdaro.wxyd.ui.eventbus.UserChangedEvent;
import com.ixdaro.wxyd.view.wheel.AbstractWheel;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Calendar;

import de.greenrobot.event.EventBus;
import de.keyboardsurfer.android.widget.crouton.Crouton;

import static com.ixdaro.wxyd.JobTestSupport.assertShows;
import static com.ixdaro.wxyd.JobTestSupport.await;
import static com.ixdaro.wxyd.JobTestSupport.logIn;
import static com.ixdaro.wxyd.JobTestSupport.open;
import static com.ixdaro.wxyd.JobTestSupport.openSection;
import static com.ixdaro.wxyd.JobTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 18 (newspaper, section 5) and 19 (subscriptions and orders, section 6) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class NewspaperJobTest {

    /**
     * Clears PayTask's canned answer so the next test's payment takes the path with no answer set,
     * which the subscription test sees as a failure toast, and cancels queued Croutons so a
     * message left over from one test can't satisfy another's assertShows.
     */
    @After
    public void tearDown() {
        PayTask.answerForTests = null;
        Crouton.cancelAllCroutons();
    }

    /**
     * Today's cover opens an issue listing two layouts under today's date. Picking layout 1 opens
     * the page pager on index 1 with that layout's title. A link handed to page 1's WebView client
     * starts the article screen, and the date button on page 0 lists that page's articles in a
     * dialog whose rows open them too.
     */
    @Test
    public void coverOpensTodaysIssueWhosePagesOpenTheirArticles() throws Exception {
        String server = TestServer.start();
        Activity main = StartApp.follow(false);
        openSection(main, 5);
        ViewPager covers = (ViewPager) main.findViewById(R.id.pager);
        // The cover pager fills asynchronously from the server, whose data has two covers; the
        // click goes to the cover of position 0.
        await(() -> covers.getAdapter().getCount() == 2);
        covers.getChildAt(0).findViewById(R.id.ivCover).performClick();
        Activity issue = open(main, NewspaperIssueActivity.class);
        ListView layouts = (ListView) issue.findViewById(android.R.id.list);
        await(() -> layouts.getCount() == 2);
        assertEquals(Arrays.asList("第01版：要闻", "第02版：经济"), StartApp.texts(layouts));
        // label(issue, 0) formats today, so the issue header must show today's date.
        assertEquals(label(issue, 0), text(issue, R.id.tvDate));

        // Position 1 picks the second layout; the layout screen must open with its pager already
        // on that same index.
        layouts.performItemClick(null, 1, 1);
        AppCompatActivity pages = open(issue, NewspaperLayoutActivity.class);
        assertEquals(1, ((ViewPager) pages.findViewById(R.id.pager)).getCurrentItem());
        assertEquals("第02版：经济", pages.getSupportActionBar().getTitle());
        FragmentManager fm = pages.getSupportFragmentManager();
        // FragmentPagerAdapter tags each page fragment "android:switcher:<pager id>:<position>",
        // so this tag finds the fragment of page 1 directly.
        WebView web = (WebView) fm.findFragmentByTag("android:switcher:" + R.id.pager + ":1").getView().findViewById(R.id.webview);
        // Each page loads its layout URL on the server; page 1 is layout 12, page 0 (below) is
        // layout 11.
        await(() -> (server + "/page/layout/12").equals(shadowOf(web).getLastLoadedUrl()));
        // Calling the WebViewClient as a link tap in the page would; the client starts the article
        // screen, which assertArticle reads as the next started intent.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server + "/page/article/1201");
        assertArticle(pages, "一季度经济运行平稳");

        View first = fm.findFragmentByTag("android:switcher:" + R.id.pager + ":0").getView();
        // The pager keeps the page beside the current one alive, so page 0's fragment and WebView
        // exist even though page 1 is shown.
        await(() -> (server + "/page/layout/11").equals(shadowOf((WebView) first.findViewById(R.id.webview)).getLastLoadedUrl()));
        first.findViewById(R.id.tvDate).performClick();
        // Runs the main looper so the dialog fragment's pending commit has happened before it is
        // looked up by its tag.
        StartApp.idle(0);
        ListView articles = (ListView) ((DialogFragment) fm.findFragmentByTag("article_dialog")).getDialog()
                .findViewById(android.R.id.list);
        assertEquals(Arrays.asList("全省春耕生产全面展开", "新建高铁线路开通运营"), StartApp.texts(articles));
        // Row 1 of the article dialog must start the second listed article.
        articles.performItemClick(null, 1, 1);
        assertArticle(pages, "新建高铁线路开通运营");
    }

    /**
     * An empty newspaper list shows a message. A visitor stepping back a day at a time gets one
     * layout, then a day with no layouts, then a refusal for a third day back. A date five days
     * back chosen on the wheels is refused too, and a malformed month reports a parse error.
     * Logging in then loads the refused date.
     */
    @Test
    public void visitorsGetThreeDaysUntilLoginAndMissingPapersOrDatesAreTold() throws Exception {
        String server = TestServer.start();
        // The server's data file is copied with "newspapers" replaced by an empty array and served
        // by a second server on a free port (0).
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(StubServer.DATA)),
                StandardCharsets.UTF_8)).getAsJsonObject();
        data.add("newspapers", new JsonArray());
        File noPapers = File.createTempFile("data", ".json");
        noPapers.deleteOnExit();
        Files.write(noPapers.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        HttpServer empty = StubServer.start(0, noPapers.getPath());
        // The app reads its server address from this property, so a MainActivity built now talks
        // to the empty server; finally restores the first server and stops the empty one even when
        // the assertion fails.
        System.setProperty("wxyd.server", "http://127.0.0.1:" + empty.getAddress().getPort());
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        try {
            openSection(main, 5);
            assertShows(main, "没有报纸数据");
        } finally {
            System.setProperty("wxyd.server", server);
            empty.stop(0);
        }

        // The issue is opened directly for paper 1, since the section above loaded no papers to
        // tap.
        NewspaperIssueActivity.start(main, 1, "示例日报");
        Activity issue = open(main, NewspaperIssueActivity.class);
        ListView layouts = (ListView) issue.findViewById(android.R.id.list);
        await(() -> layouts.getCount() == 2);
        issue.findViewById(R.id.tvPrevious).performClick();
        // One day back has one layout, and the label must move to yesterday.
        await(() -> layouts.getCount() == 1 && text(issue, R.id.tvDate).equals(label(issue, -1)));
        issue.findViewById(R.id.tvPrevious).performClick();
        assertShows(issue, "没有版面数据");
        assertEquals(0, layouts.getCount());
        issue.findViewById(R.id.tvPrevious).performClick();
        // An enabled query button is the sign that the three-day rule stopped the request before
        // it was sent.
        assertTrue(issue.findViewById(R.id.btnQuery).isEnabled());   // no request went out
        assertShows(issue, "未登录账号只能查看最近三天的报纸");
        // The label moves two days back even though that day was refused.
        assertEquals(label(issue, -2), text(issue, R.id.tvDate));

        issue.findViewById(R.id.tvDay).performClick();
        View picker = shadowOf(issue.getApplication()).getLatestPopupWindow().getContentView();
        // Five days back is outside a visitor's three days. The wheels are indexed as year minus
        // 1950, the 0-based Calendar month, and day of month minus 1, so the 15th sits at index
        // 14.
        Calendar day = day(-5);
        ((AbstractWheel) picker.findViewById(R.id.yearWheel)).setCurrentItem(day.get(Calendar.YEAR) - 1950);
        ((AbstractWheel) picker.findViewById(R.id.monthWheel)).setCurrentItem(day.get(Calendar.MONTH));
        ((AbstractWheel) picker.findViewById(R.id.dayWheel)).setCurrentItem(day.get(Calendar.DAY_OF_MONTH) - 1);
        picker.findViewById(R.id.btnClose).performClick();
        issue.findViewById(R.id.btnQuery).performClick();
        assertShows(issue, "未登录账号只能查看最近三天的报纸");
        ((TextView) issue.findViewById(R.id.tvMonth)).setText("五月");
        PrintStream err = System.err;
        // Restored in finally, so an exception thrown by the click can't leave System.err
        // discarded for later tests.
        System.setErr(new PrintStream(new ByteArrayOutputStream()));   // the screen prints the parse error's trace
        try {
            issue.findViewById(R.id.btnQuery).performClick();
        } finally {
            System.setErr(err);
        }
        assertShows(issue, "日期格式错误，请重新输入");

        logIn("demo", "123456");
        EventBus.getDefault().post(new UserChangedEvent("demo"));   // as LoginActivity does
        // The login event makes the screen reload the date it refused, five days back, which has
        // one layout.
        await(() -> layouts.getCount() == 1 && text(issue, R.id.tvDate).equals(label(issue, -5)));
    }

    /**
     * A logged-in user sees two subscriptions with prices. Ordering the quarterly one with no
     * PayTask answer fails payment but keeps the screen open and leaves an unpaid order (state 0)
     * that opens in OrderActivity. A delete confirmed after a second order arrived removes only
     * the order that was long-pressed.
     */
    @Test
    public void subscriptionIsOrderedButStaysUnpaidAndItsOrderOpensAndDeletes() throws Exception {
        TestServer.start();
        logIn("demo", "123456");
        Activity main = StartApp.follow(false);
        openSection(main, 6);
        ListView subscriptions = (ListView) main.findViewById(R.id.subscribeList);
        ListView orders = (ListView) main.findViewById(R.id.orderList);
        // Both lists load asynchronously; the order list is taken as settled once it has no
        // footer, and only then is its row count kept as the baseline.
        await(() -> rows(subscriptions) == 2 && orders.getFooterViewsCount() == 0);
        // texts() yields each row's name then its price, so two rows give four strings.
        assertEquals(Arrays.asList("示例日报 全年", "240.00", "示例日报 季度", "66.00"), StartApp.texts(subscriptions));
        int before = rows(orders);

        subscriptions.performItemClick(null, 1, 1);
        Activity subscribe = open(main, SubscribeActivity.class);
        assertTrue(shows(subscribe.getWindow().getDecorView(), "示例日报 季度"));
        subscribe.findViewById(R.id.btnSubmit).performClick();
        await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(subscribe.isFinishing());

        main.findViewById(R.id.rbOrder).performClick();
        await(() -> rows(orders) == before + 1);
        // The newest order is at position 0.
        NewspaperOrder placed = (NewspaperOrder) orders.getItemAtPosition(0);
        assertEquals(Arrays.asList("示例日报 季度", 0), Arrays.asList(placed.getName(), placed.getState()));
        orders.performItemClick(null, 0, 0);
        View order = open(main, OrderActivity.class).getWindow().getDecorView();
        assertTrue(shows(order, "订单号：" + placed.getOrderId()) && shows(order, "未付款"));

        // The confirmation dialog is kept open while a second order is placed, so the delete must
        // still target the order pressed, not the one at position 0 when confirmed.
        orders.getOnItemLongClickListener().onItemLongClick(orders, null, 0, 0);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        int toasts = ShadowToast.shownToastCount();   // while it asks, another order is placed and the list reloads
        subscriptions.performItemClick(null, 0, 0);
        open(main, SubscribeActivity.class).findViewById(R.id.btnSubmit).performClick();
        // Any new toast is the second order's payment result; counting is used because its text
        // equals the earlier one.
        await(() -> ShadowToast.shownToastCount() > toasts);
        main.findViewById(R.id.rbOrder).performClick();
        await(() -> rows(orders) == before + 2);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertShows(main, "订单已删除");
        await(() -> rows(orders) == before + 1);
        // After the delete the newer yearly order is first, and no remaining row carries the
        // deleted order's id.
        assertEquals("示例日报 全年", ((NewspaperOrder) orders.getItemAtPosition(0)).getName());   // the new one stays
        for (int i = 0; i < rows(orders); i++) {
            assertFalse(placed.getOrderId().equals(((NewspaperOrder) orders.getItemAtPosition(i)).getOrderId()));
        }
    }

    /**
     * Without a login, section 6 starts LoginActivity for a result with request code 1990. After
     * logging in, orders load; a payment answered as successful finishes the subscribe screen with
     * a success toast, and the main screen's order list gains one row without another tap.
     */
    @Test
    public void ordersNeedLoginAndAPaidOrderReloadsThemAndCloses() throws Exception {
        TestServer.start();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        openSection(main, 6);
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(1990, login.requestCode);
        logIn("demo", "123456");
        ListView orders = (ListView) main.findViewById(R.id.orderList);
        main.findViewById(R.id.rbOrder).performClick();
        // More than zero rows: the demo account already has orders on the server, so the baseline
        // is not empty.
        await(() -> orders.getFooterViewsCount() == 0 && rows(orders) > 0);
        int before = rows(orders);

        main.findViewById(R.id.rbSubscribe).performClick();
        ListView subscriptions = (ListView) main.findViewById(R.id.subscribeList);
        await(() -> rows(subscriptions) == 2);
        subscriptions.performItemClick(null, 0, 0);
        Activity subscribe = open(main, SubscribeActivity.class);
        // The canned answer makes PayTask report without the payment SDK; this value takes the
        // success path.
        PayTask.answerForTests = "resultStatus={9000};memo={};result={}";
        subscribe.findViewById(R.id.btnSubmit).performClick();
        await(subscribe::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        await(() -> rows(orders) == before + 1);
    }

    /**
     * Consumes the screen's next started intent and checks it opens NewsDetailActivity with the
     * expected "title" extra; each call reads one intent, so two articles need two calls.
     */
    private static void assertArticle(Activity screen, String title) {
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(title, intent.getStringExtra("title"));
    }

    /**
     * Calendar.add rolls the month and year as needed: -5 from the 3rd gives the 26th to the 29th
     * of the month before, depending on its length.
     */
    private static Calendar day(int offset) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, offset);
        return day;
    }

    /** The issue's date label for the day offset days from today. */
    private static String label(Activity issue, int offset) {
        // Calendar months are 0-based, hence +1; DAY_OF_WEEK runs 1 (Sunday) to 7, so -1 indexes
        // the day_of_week array, whose entry 0 must name Sunday.
        Calendar day = day(offset);
        return String.format(issue.getString(R.string.my_date_formatter), day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1,
                day.get(Calendar.DAY_OF_MONTH), issue.getResources().getStringArray(R.array.day_of_week)[day.get(Calendar.DAY_OF_WEEK) - 1]);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * getCount includes footer views added to the ListView; subtracting them leaves only data
     * rows.
     */
    private static int rows(ListView list) {
        return list.getCount() - list.getFooterViewsCount();
    }
}
