/*
 * Drives app start-up, settings, self-update, recommended apps, convenience services, the BookCat
 * launch and feedback under Robolectric against a local server from TestServer. Tests reach
 * screens through the main screen's right menu or left sections, then check rows read with
 * ActiveAndroid's Select, ImageLoader state, scheduled alarms, DownloadManager requests, started
 * intents and toasts. The helpers play the system's part: network() and broadcast() change
 * connectivity and deliver intents straight to the app's registered receivers, download() and
 * complete() act out a DownloadManager download, and clickPreference() taps a preference by key.
 * ImageLoader is process-wide, so tearDown resumes it after the test that pauses it.
 */
package com.ixdaro.wxyd.ui;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ListView;

import com.activeandroid.Model;
import com.activeandroid.query.Select;
import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.StartApp;
import com.ixdaro.wxyd.TestServer;
import com.ixdaro.wxyd.model.Advertisement;
import com.ixdaro.wxyd.model.FavoritesItem;
import com.ixdaro.wxyd.model.NewsItem;
import com.ixdaro.wxyd.model.PushNews;
import com.ixdaro.wxyd.model.UpdateTime;
import com.ixdaro.wxyd.systemcomponent.MyApp;
import com.ixdaro.wxyd.ui.activity.AppRecommendActivity;
import com.ixdaro.wxyd.ui.activity.ConvenienceServiceActivity;
import com.ixdaro.wxyd.ui.activity.FeedbackActivity;
import com.ixdaro.wxyd.ui.activity.LoginActivity;
import com.ixdaro.wxyd.ui.activity.MainActivity;
import com.ixdaro.wxyd.ui.activity.SettingsActivity;
import com.ixdaro.wxyd.ui.activity.SplashActivity;
import com.ixdaro.wxyd.ui.activity.WebviewActivity;
import com.ixdaro.wxyd.utils.PreferenceUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.IntStream;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import static com.ixdaro.wxyd.JobTestSupport.assertShows;
import static com.ixdaro.wxyd.JobTestSupport.await;
import static com.ixdaro.wxyd.JobTestSupport.fetch;
import static com.ixdaro.wxyd.JobTestSupport.logIn;
import static com.ixdaro.wxyd.JobTestSupport.open;
import static com.ixdaro.wxyd.JobTestSupport.openSection;
import static com.ixdaro.wxyd.JobTestSupport.rightMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 2 (background init), 12 (settings), 13 (self-update), 14 (recommended apps, services), 23 (BookCat) and
 * 24 (web page) from the app's start against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsInitJobTest {

    /**
     * Resuming matters because the start-up test pauses ImageLoader; left paused, later tests'
     * image loads would never finish. Croutons are cancelled so queued messages don't carry into
     * another test.
     */
    @After
    public void tearDown() {
        Crouton.cancelAllCroutons();
        ImageLoader.getInstance().resume();
    }

    /**
     * Start-up stores two ads and the recommended apps grid lists two apps, each as name then
     * description, with a tap opening its APK address. The next launch shows the ads in turn and
     * then starts MainActivity; a splash whose skip button is pressed starts it at once and never
     * again.
     */
    @Test
    public void initStoresTheAdsTheNextLaunchShowsAndTheRecommendedApps() throws Exception {
        String server = TestServer.start();
        Activity main = StartApp.follow(false);
        // The ads are saved in the background after start-up, so their count is awaited rather
        // than checked once.
        await(() -> new Select().from(Advertisement.class).count() == 2);

        Activity apps = rightMenu(main, 2, AppRecommendActivity.class);
        RecyclerView grid = (RecyclerView) apps.findViewById(R.id.recyclerView);
        assertEquals(Arrays.asList("示例书城", "海量图书随身读", "示例公交", "实时公交到站查询"), StartApp.texts(grid));
        grid.getChildAt(1).performClick();
        // Child 1 is the second app's item, whose APK address is the data of the view intent it
        // starts.
        assertEquals(server + "/apk/bus-2.3.apk", shadowOf(apps).getNextStartedActivity().getDataString());

        // The next launch shows each ad for its duration, 2.5 s at most, then MainActivity; the skip button at once.
        // Each check is 0.2 s off a switch: Robolectric moves the clock on a frame at each redraw of another screen.
        // A picture that the splash loads stays loading, so that its address can be read.
        ImageLoader.getInstance().pause();
        // Only created, yet the timed switching already runs: idle() below moves the clock through
        // it.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        assertShowsAd(splash, server + "/img/ad-1.png");
        // At 2.3 s the first ad is still on and nothing has started; 0.4 s more, at 2.7 s, passes
        // the 2.5 s cap and the second ad shows.
        StartApp.idle(2300);
        assertNull(shadowOf(splash).getNextStartedActivity());
        StartApp.idle(400);
        assertShowsAd(splash, server + "/img/ad-2.png");
        assertNull(shadowOf(splash).getNextStartedActivity());
        // 1.6 s into the second ad nothing has started; at 2.0 s MainActivity starts.
        StartApp.idle(1600);
        assertNull(shadowOf(splash).getNextStartedActivity());
        StartApp.idle(400);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        Activity skipped = Robolectric.buildActivity(SplashActivity.class).setup().get();
        skipped.findViewById(R.id.btnSkip).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(skipped).getNextStartedActivity().getComponent().getClassName());
        // Five more seconds must start nothing, so the skip also stops the pending switch to
        // MainActivity.
        StartApp.idle(5000);
        assertNull(shadowOf(skipped).getNextStartedActivity());
    }

    /**
     * On wifi images load; switching them off changes the summary, and on mobile a toast warns and
     * loads return null. The push switch cancels and reschedules the single alarm, and font choice
     * 2 stores "115". Clearing the cache empties four tables and the memory cache and still toasts
     * across a recreation. About opens the server's page.
     */
    @Test
    public void settingsSwitchPushImagesAndFontsClearTheCacheAndOpenTheAboutPage() throws Exception {
        String server = TestServer.start();
        Activity main = StartApp.follow(false);
        network(main, ConnectivityManager.TYPE_WIFI);
        // A non-null bitmap on wifi is the baseline that the null on mobile is compared with.
        assertNotNull(ImageLoader.getInstance().loadImageSync(server + "/img/probe-wifi.png"));

        Activity settings = rightMenu(main, 4, SettingsActivity.class);
        clickPreference(settings, "image_switch");
        assertTrue(StartApp.texts(settings.getWindow().getDecorView()).contains("不加载新闻图片"));
        // The connectivity broadcast makes the app warn that wifi was left and, with images
        // switched off, stop loading them.
        network(main, ConnectivityManager.TYPE_MOBILE);
        assertEquals("已断开WiFi连接，请注意流量使用", ShadowToast.getTextOfLatestToast());
        assertNull(ImageLoader.getInstance().loadImageSync(server + "/img/probe-mobile.png"));

        AlarmManager alarms = (AlarmManager) main.getSystemService(AlarmManager.class);
        // The alarm scheduled at start-up is the only one; the push switch cancels it and, clicked
        // again, schedules it back.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        clickPreference(settings, "news_push");
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
        clickPreference(settings, "news_push");
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());

        clickPreference(settings, "fonts_size");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        StartApp.idle(0);
        assertEquals("115", PreferenceUtils.getStringPreference(main, "fonts_size", null));
        assertTrue(StartApp.texts(settings.getWindow().getDecorView()).contains("大"));

        // A saved favorite makes all four tables non-empty, so the clear is seen to empty each of
        // them.
        new FavoritesItem().save();
        List<Class<? extends Model>> tables = Arrays.asList(NewsItem.class, FavoritesItem.class, PushNews.class, UpdateTime.class);
        for (Class<? extends Model> table : tables) assertTrue(new Select().from(table).count() > 0);
        clickPreference(settings, "clear_cache");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> settings.getString(R.string.cache_cleared).equals(ShadowToast.getTextOfLatestToast()));
        for (Class<? extends Model> table : tables) assertEquals(0, new Select().from(table).count());
        assertTrue(ImageLoader.getInstance().getMemoryCache().keys().isEmpty());

        // A rotation while the cache is cleared: the end of the clearing still tells it, and nothing throws.
        ActivityController<SettingsActivity> rotated = Robolectric.buildActivity(SettingsActivity.class).setup();
        List<Runnable> held = new ArrayList<>();
        // The AsyncTask's work is captured instead of run, so the recreation happens while the
        // clear is still pending; the executor is reset to null before recreate so the new screen
        // runs normally.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        clickPreference(rotated.get(), "clear_cache");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.idle(0);
        ShadowPausedAsyncTask.overrideExecutor(null);
        rotated.recreate();
        int toasts = ShadowToast.shownToastCount();
        // Running the held work after recreate must give exactly one toast, with the cleared text.
        held.remove(0).run();
        StartApp.idle(0);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(settings.getString(R.string.cache_cleared), ShadowToast.getTextOfLatestToast());

        clickPreference(settings, "key_about");
        Activity about = open(settings, WebviewActivity.class);
        assertEquals("关于", ((AppCompatActivity) about).getSupportActionBar().getTitle());
        assertEquals(server + "/docs/about/", shadowOf((WebView) about.findViewById(R.id.webView)).getLastLoadedUrl());
        // fetch reads the about page over HTTP directly; it must carry the version line.
        String html = fetch(server + "/docs/about/");
        assertTrue(html, html.contains("<p>wxyd 1.1</p>"));
    }

    /**
     * Robolectric's default network is mobile. A fresh ImageLoader setup still writes list
     * thumbnails to the disk cache there, while with image_switch false a new setup loads nothing.
     */
    @Test
    public void aFreshStartOffWifiFetchesPicturesUnlessTheyAreSwitchedOff() throws Exception {
        String server = TestServer.start();
        Context app = RuntimeEnvironment.getApplication();
        ImageLoader.getInstance().destroy();   // a new process, on Robolectric's mobile network: MyApp's image setup again
        MyApp.initImageLoader(app);
        StartApp.follow(false);
        // Ids 101 to 106 are the thumbnails of the first channel's list; any one found in the disk
        // cache proves pictures were fetched.
        await(() -> IntStream.rangeClosed(101, 106).anyMatch(   // a thumbnail of the first channel's list
                id -> ImageLoader.getInstance().getDiskCache().get(server + "/img/news-" + id + ".png") != null));

        // commit() writes before returning, so the next initImageLoader reads the switch as off.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("image_switch", false).commit();
        ImageLoader.getInstance().destroy();
        MyApp.initImageLoader(app);
        assertNull(ImageLoader.getInstance().loadImageSync(server + "/img/probe-off.png"));
    }

    /**
     * Start-up offers 1.1 and downloads it; an APK signed otherwise, or of another package, is not
     * installed, and a matching one is. Installed versions 1.1 and 2.0 are told there is no
     * update.
     */
    @Test
    public void aNewerVersionIsDownloadedAndOnlyAnApkSignedAsTheAppIsInstalled() throws Exception {
        String server = TestServer.start();
        Activity main = StartApp.follow(false);
        PackageManager packages = main.getPackageManager();
        PackageInfo downloads = new PackageInfo();   // the system's download provider, which a device has and the host lacks
        downloads.packageName = "com.android.providers.downloads";
        // Without this package DownloadManager's provider counts as missing on the host.
        shadowOf(packages).installPackage(downloads);
        // The installed app gets signature "0a", which each downloaded archive is compared with.
        shadowOf(packages).getInternalMutablePackageInfo(main.getPackageName()).signatures = new Signature[]{new Signature("0a")};

        // The check at the start offers 1.1 to the installed 1.0 and downloads it; an APK signed otherwise is not installed.
        File apk = download(main, server);
        // Same package but signature "0b": the end of the download must start no install.
        shadowOf(packages).setPackageArchiveInfo(apk.getPath(), archive(main.getPackageName(), "0b"));
        complete(main);
        assertNull(shadowOf(main).getNextStartedActivity());

        Activity settings = rightMenu(main, 4, SettingsActivity.class);
        clickPreference(settings, "check_update");
        apk = download(settings, server);
        // Matching signature but another package name: still no install.
        shadowOf(packages).setPackageArchiveInfo(apk.getPath(), archive("com.other.app", "0a"));
        complete(settings);
        assertNull(shadowOf(main).getNextStartedActivity());

        clickPreference(settings, "check_update");
        apk = download(settings, server);
        // Package and signature both match, so the install intent carries the APK MIME type and
        // the downloaded file's path.
        shadowOf(packages).setPackageArchiveInfo(apk.getPath(), archive(main.getPackageName(), "0a"));
        complete(settings);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getPath(), install.getData().getPath());

        // The installed version now equals the server's 1.1, so the check reports no update.
        shadowOf(packages).getInternalMutablePackageInfo(main.getPackageName()).versionName = "1.1";
        clickPreference(settings, "check_update");
        await(() -> "没有版本更新".equals(ShadowToast.getTextOfLatestToast()));

        // An installed 2.0 is not offered the server's 1.1: a smaller major is older, whatever the minors.
        shadowOf(packages).getInternalMutablePackageInfo(main.getPackageName()).versionName = "2.0";
        // Counting toasts is needed because the expected text equals the previous toast's, so
        // waiting on the text alone would pass at once.
        int toasts = ShadowToast.shownToastCount();
        clickPreference(settings, "check_update");
        await(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("没有版本更新", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Submitting empty text shows a prompt. With text but no login, LoginActivity is started and
     * submit stays disabled until a cancelled result re-enables it; once logged in, submitting
     * thanks the user and empties the input.
     */
    @Test
    public void feedbackNeedsTextAndALoginThenReachesTheServer() throws Exception {
        TestServer.start();
        Activity main = StartApp.follow(false);
        Activity settings = rightMenu(main, 4, SettingsActivity.class);
        clickPreference(settings, "feedback");
        Activity feedback = open(settings, FeedbackActivity.class);
        EditText content = (EditText) feedback.findViewById(R.id.etContent);

        // Submitting with empty content must show the not-empty message.
        feedback.findViewById(R.id.btnSubmit).performClick();
        assertShows(feedback, feedback.getString(R.string.feedback_not_null));
        content.setText("希望增加夜间模式");
        feedback.findViewById(R.id.btnSubmit).performClick();
        ShadowActivity.IntentForResult login = shadowOf(feedback).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertFalse(feedback.findViewById(R.id.btnSubmit).isEnabled());
        shadowOf(feedback).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        assertTrue(feedback.findViewById(R.id.btnSubmit).isEnabled());

        logIn("demo", "123456");
        feedback.findViewById(R.id.btnSubmit).performClick();
        assertShows(feedback, "感谢您的反馈");
        // A sent feedback clears the input box.
        assertEquals("", content.getText().toString());
    }

    /**
     * The services grid shows six texts, name then description for three services, and a tap opens
     * the service's page; with no app for that URL a message is shown. Section 8 offers the
     * BookCat download until the reader is installed, then opens it, passing the user once logged
     * in.
     */
    @Test
    public void servicesFromTheServerAndTheBookCatReaderOpenFromTheLeftMenu() throws Exception {
        String server = TestServer.start();
        Activity main = StartApp.follow(false);
        openSection(main, 12);
        Activity services = open(main, ConvenienceServiceActivity.class);
        RecyclerView grid = (RecyclerView) services.findViewById(R.id.recyclerView);
        await(() -> StartApp.texts(grid).size() == 6);
        assertEquals(Arrays.asList("公交查询", "线路和到站时间", "违章查询", "机动车违章记录", "水电缴费", "在线缴纳水电费"),
                StartApp.texts(grid));
        // Child 2 is the third item in the grid; its service's page address is the data of the
        // view intent it starts.
        grid.getChildAt(2).performClick();
        assertEquals(server + "/page/service/3", shadowOf(services).getNextStartedActivity().getDataString());
        // On a device where no app opens the service's URL, the screen tells so instead of crashing.
        shadowOf(services.getApplication()).checkActivities(true);
        grid.getChildAt(2).performClick();
        assertShows(services, "无法打开该链接");
        shadowOf(services.getApplication()).checkActivities(false);

        // Without the reader installed, section 8 shows an offer dialog, and accepting it starts
        // an ACTION_VIEW intent.
        openSection(main, 8);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(StartApp.texts(offer.getWindow().getDecorView()).contains("当前设备未安装\"书猫\"，是否跳转到下载页面？"));
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.idle(0);
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());

        PackageInfo reader = new PackageInfo();
        reader.packageName = "rmkj.android.bookcat.xy";
        shadowOf(main.getPackageManager()).installPackage(reader);
        // With the reader installed, each section 8 opening logs under the "BookCatSDK" tag: the
        // first as a visitor, the second after login naming the user.
        openSection(main, 8);
        logIn("demo", "123456");
        openSection(main, 8);
        List<String> opened = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BookCatSDK")) opened.add(item.msg);
        assertEquals(2, opened.size());
        assertFalse(opened.get(0).contains("demo"));
        assertTrue(opened.get(1).contains("user demo"));
    }

    /** One of the switcher's views loads the ad (under Robolectric the switcher's own next view stays the same). */
    private static void assertShowsAd(Activity splash, String url) {
        // ImageLoader's loading key for a view is the URI followed by an underscore and the size,
        // so matching url + "_" finds the ad in either child.
        ImageSwitcher switcher = (ImageSwitcher) splash.findViewById(R.id.imageSwitcher);
        List<String> loading = new ArrayList<>();
        for (int i = 0; i < switcher.getChildCount(); i++) {
            loading.add(String.valueOf(ImageLoader.getInstance().getLoadingUriForView((ImageView) switcher.getChildAt(i))));
        }
        assertTrue(loading.toString(), loading.toString().contains(url + "_"));
    }

    /** Makes the given network the active one and tells the app, as the system does. */
    private static void network(Activity main, int type) throws InterruptedException {
        // The network is built connected, of the given type, subtype 0 and available.
        shadowOf((ConnectivityManager) main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** Taps the preference with this key in the settings list. */
    private static void clickPreference(Activity settings, String key) throws InterruptedException {
        // Items are the Preference objects of the settings list, so the key picks the row position
        // to click.
        ListView list = (ListView) settings.findViewById(android.R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // There is no break: every row with the key is clicked. idle() then lets dialogs or
            // screens opened by the click appear.
            if (key.equals(((Preference) list.getAdapter().getItem(i)).getKey())) list.performItemClick(null, i, i);
        }
        StartApp.idle(0);
    }

    /** Accepts the offer of a new version; returns where DownloadManager is to put it, with the download written there. */
    private static File download(Activity screen, String server) throws Exception {
        // The offer comes after an asynchronous version check, so it is awaited.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(StartApp.texts(offer.getWindow().getDecorView()).contains("是否下载新版本?"));
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.idle(0);
        ShadowDownloadManager downloads = shadowOf((DownloadManager) screen.getSystemService(DownloadManager.class));
        // The last request is the one the accepted offer just enqueued.
        DownloadManager.Request request = downloads.getRequest(downloads.getRequestCount() - 1);
        assertEquals(server + "/apk/wxyd-1.1.apk", shadowOf(request).getUri().toString());
        File apk = new File(shadowOf(request).getDestination().getPath());
        // The destination name is "wxyd" followed by digits and ".apk".
        assertTrue(apk.getName().matches("wxyd\\d+\\.apk"));
        apk.getParentFile().mkdirs();
        // Two bytes are written so a file exists at the destination; the caller sets which package
        // info that path reports.
        Files.write(apk.toPath(), new byte[]{'P', 'K'});
        // Marked successful so the app's query of this download finds it finished.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        return apk;
    }

    /** Tells the app that its last download ended, after another download's end. */
    private static void complete(Activity screen) throws InterruptedException {
        // The id is the request count minus one, how the code numbers downloads; an end with id +
        // 100 belongs to another download and must start nothing before the real one arrives.
        long id = shadowOf((DownloadManager) screen.getSystemService(DownloadManager.class)).getRequestCount() - 1;
        broadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id + 100));
        assertNull(shadowOf(screen).getNextStartedActivity());
        broadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
    }

    /** Hands the system's broadcast to the receivers the app registered for it (as sendBroadcast does, without its log). */
    private static void broadcast(Intent intent) throws InterruptedException {
        // Calls onReceive directly on each receiver whose filter matches the action, then idles so
        // work the receivers post runs.
        for (ShadowApplication.Wrapper receiver : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (receiver.intentFilter.matchAction(intent.getAction())) receiver.broadcastReceiver.onReceive(receiver.context, intent);
        }
        StartApp.idle(0);
    }

    /**
     * Builds the package info that setPackageArchiveInfo reports for a downloaded file: a package
     * name and a single signature.
     */
    private static PackageInfo archive(String packageName, String signature) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.signatures = new Signature[]{new Signature(signature)};
        return info;
    }
}
