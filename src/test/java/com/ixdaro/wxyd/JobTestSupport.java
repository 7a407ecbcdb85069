package com.ixdaro.wxyd;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdaro.wxyd.model.LoginResp;
import com.ixdaro.wxyd.utils.MD5Utils;
import com.ixdaro.wxyd.utils.PreferenceUtils;
import com.ixdaro.wxyd.utils.http.RequestService;
import com.ixdaro.wxyd.view.loadmorelistview.LoadMoreListView;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.HashMap;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers shared by the job tests: waiting for the server, croutons, logging in, menus and lists. */
public final class JobTestSupport {

    private JobTestSupport() {
    }

    /** Runs the main looper until the condition holds: answers from the in-process server arrive there. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Waits for a shown view with this text (e.g. a crouton), then clears the croutons so that the next shows at once. */
    public static void assertShows(Activity screen, String text) throws InterruptedException {
        await(() -> shows(screen.getWindow().getDecorView(), text));
        Crouton.cancelAllCroutons();
    }

    public static boolean shows(View view, String text) {
        return StartApp.texts(view).contains(text);
    }

    /** The body of the server's answer at url (an error status throws). */
    public static String fetch(String url) throws IOException {
        try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    /** Starts a server of the test's own on this machine, answering every request with handler, and points the app at it. */
    public static HttpServer serveOwn(HttpHandler handler) throws IOException {
        HttpServer own = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        own.createContext("/", handler);
        own.start();
        System.setProperty("wxyd.server", "http://127.0.0.1:" + own.getAddress().getPort());
        return own;
    }

    /** Asks the server to log the user in, and returns its answer. */
    public static LoginResp login(String uid, String password) throws InterruptedException {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("password", MD5Utils.md5(password));
        LoginResp[] answer = new LoginResp[1];
        RequestService.login(params, r -> answer[0] = r, null, null);
        await(() -> answer[0] != null);
        return answer[0];
    }

    /** Logs the user in as LoginActivity does: the server's token in the account, user and reader id in the preferences. */
    public static void logIn(String uid, String password) throws InterruptedException {
        LoginResp answer = login(uid, password);
        Context app = RuntimeEnvironment.getApplication();
        Bundle data = new Bundle();
        data.putString("token", answer.getToken());
        AccountManager.get(app).addAccountExplicitly(new Account(uid, app.getString(R.string.account_type)), password, data);
        PreferenceUtils.putStringPreference(app, "user_id", uid);
        PreferenceUtils.putStringPreference(app, "reader_id", answer.getReaderId());
    }

    /** Opens the left menu of MainActivity and taps its row (sections 0-8, then the other screens). */
    public static void openSection(Activity main, int row) throws InterruptedException {
        main.findViewById(R.id.btnMenu).performClick();
        StartApp.idle(0);
        ((ListView) main.findViewById(R.id.sectionList)).performItemClick(null, row, row);
        StartApp.idle(0);
    }

    /** Opens the right menu of MainActivity, taps its item and builds the screen it starts. */
    public static <T extends Activity> T rightMenu(Activity main, int item, Class<T> type) throws Exception {
        main.findViewById(R.id.btnSecondaryMenu).performClick();
        StartApp.idle(0);
        ((ListView) main.findViewById(R.id.menuList)).performItemClick(null, item, item);
        return open(main, type);
    }

    /** Builds the activity that screen started last, checking its class. */
    public static <T extends Activity> T open(Activity screen, Class<T> type) throws Exception {
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T started = Robolectric.buildActivity(type, intent).setup().get();
        StartApp.idle(0);
        return started;
    }

    /**
     * Starts the refresh of a pull-to-refresh layout as a pull does. (A pull under Robolectric stops at the spinner's
     * animation, whose end would call the listener: the listener the screen registered is called here instead.)
     */
    public static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        StartApp.idle(0);
    }

    /** Scrolls the list to its end and lets go, as a user does, which starts a load-more. */
    public static void scrollToEnd(LoadMoreListView list) {
        int total = list.getAdapter().getCount();
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        list.onScroll(list, 0, total, total);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }
}
