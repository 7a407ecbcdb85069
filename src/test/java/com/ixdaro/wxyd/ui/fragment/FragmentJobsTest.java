/*
 * Checks fragments in a bare Host activity whose content_frame holds one fragment at a time, with
 * a local TestServer where a job needs data. Host records the fragment that reports itself as
 * selected and every section change, as MainActivity does. The tests cover the left menu's
 * sections, back handling and saved state, channel sync and subscription changes that set the news
 * tabs, the loading footer of the subscription list, and a headline pager losing its cursor. Every
 * Host made by host() is kept in hosts and destroyed after the test; waitFor drains the main
 * looper while the server answers.
 */
package com.ixdaro.wxyd.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.activeandroid.ActiveAndroid;
import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.TestServer;
import com.ixdaro.wxyd.model.NewsCategory;
import com.ixdaro.wxyd.model.NewsItem;
import com.ixdaro.wxyd.ui.activity.ConvenienceServiceActivity;
import com.ixdaro.wxyd.ui.adapter.HeadlineAdapter;
import com.ixdaro.wxyd.ui.eventbus.ChangeMenuSectionEvent;
import com.ixdaro.wxyd.ui.eventbus.CloseCategoryFragmentEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The fragments' jobs against the stand-in server: section menu, back handling and saved state,
 * channel sync and management, and the loading row of the subscription list.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentJobsTest {

    /** Hosts fragments in content_frame, and takes back handling and sections as MainActivity does. */
    public static class Host extends FragmentActivity
            implements BackHandleInterface, LeftMenuFragment.OnSectionChangeListener {
        /**
         * Set by BaseFragment through setSelectedFragment; back presses in the tests go through
         * this field.
         */
        BaseFragment selected;
        /**
         * One "number title" entry for each onSectionChange call, in order.
         */
        final List<String> sections = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout frame = new FrameLayout(this);
            // Fragments are placed in R.id.content_frame, so the root frame takes that id.
            frame.setId(R.id.content_frame);
            setContentView(frame);
        }

        @Override
        public void setSelectedFragment(BaseFragment selectedFragment) {
            selected = selectedFragment;
        }

        @Override
        public void onSectionChange(int number, String title) {
            sections.add(number + " " + title);
        }
    }

    /**
     * Every Host built in a test, so closeHosts can take each one down.
     */
    private final List<ActivityController<Host>> hosts = new ArrayList<>();

    @After
    public void closeHosts() {
        for (ActivityController<Host> host : hosts) {
            // Stops each host so its fragments stop their work and unregister before the next
            // test.
            host.pause().stop().destroy();
        }
    }

    @Test
    public void leftMenuOpensSectionZeroThenTheChosenSectionsAndScreens() {
        Host host = host().get();
        LeftMenuFragment menu = show(host, new LeftMenuFragment());
        // Showing the menu opens section 0 at once.
        assertEquals(Arrays.asList("0 新闻"), host.sections);

        // A click on row 10 and an EventBus ChangeMenuSectionEvent both lead to onSectionChange.
        menu.sectionList.performItemClick(null, 10, 10);
        EventBus.getDefault().post(new ChangeMenuSectionEvent(3));
        assertEquals(Arrays.asList("0 新闻", "10 领导", "3 问政"), host.sections);

        // Row 12 starts ConvenienceServiceActivity rather than changing section, so no section is
        // added.
        menu.sectionList.performItemClick(null, 12, 12);
        assertEquals(ConvenienceServiceActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertEquals(3, host.sections.size());
    }

    @Test
    public void hooksStateAndBackPressReachTheShownFragment() {
        ActivityController<Host> controller = host();
        DiscloseNewsFragment disclose = show(controller.get(), new DiscloseNewsFragment());
        assertSame(disclose, controller.get().selected);
        File draft = new File(disclose.newsDraft.getDraft_directory_path());
        assertTrue(draft.mkdirs());
        // A back press returns false, so the host may go on, and deletes the draft's directory on
        // the way.
        assertFalse(controller.get().selected.handleBackPressed());
        assertFalse(draft.exists());

        disclose.maxAssetNumber = 7;
        // recreate destroys and rebuilds the host; the fragment manager restores a new fragment
        // from saved state.
        controller.recreate();
        DiscloseNewsFragment restored = (DiscloseNewsFragment) controller.get()
                .getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertNotSame(disclose, restored);
        // The restored fragment keeps maxAssetNumber from saved state, and sets itself as selected
        // again.
        assertEquals(7, restored.maxAssetNumber);
        assertSame(restored, controller.get().selected);
    }

    @Test
    public void channelSyncAndManagementDecideTheTabs() throws Exception {
        TestServer.start();
        // Channel 2 starts with local order 9 and cancelable; channel 99 exists only locally.
        NewsCategory moved = new NewsCategory(2, "本地", true);
        moved.setIsCancelable(true);
        moved.setLocalOrder(9);
        moved.save();
        new NewsCategory(99, "旧频道", true).save();

        Host host = host().get();
        final NewsViewPagerFragment pager = show(host, new NewsViewPagerFragment());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Sync deletes channel 99, which the server lacks, and the tabs follow the merged
                // order.
                return NewsCategory.findById(99) == null && tabs(pager).equals(Arrays.asList("要闻", "财经", "本地"));
            }
        });
        // Server channels get their local order set, and channel 4 stays unsubscribed.
        assertEquals(1, NewsCategory.findById(1).getLocalOrder());
        assertFalse(NewsCategory.findById(4).isSubscribed());

        pager.subscribeButton.performClick();
        shadowOf(getMainLooper()).idle();
        CategoryFragment channels = (CategoryFragment) host.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // Position 0 of the subscribed grid is the channel that cannot be cancelled, so only a
        // toast follows.
        channels.subscribedGrid.performItemClick(null, 0, 0);
        assertEquals("「要闻」不能取消订阅", ShadowToast.getTextOfLatestToast());
        // Subscribing the first unsubscribed channel gives channel 4 local order 10; then position
        // 2 of the subscribed grid is unsubscribed.
        channels.unsubscribedGrid.performItemClick(null, 0, 0);
        channels.subscribedGrid.performItemClick(null, 2, 2);
        assertEquals(10, NewsCategory.findById(4).getLocalOrder());
        // After both moves the unsubscribed grid holds only that channel.
        assertEquals(Arrays.asList("本地"), names(channels.unsubscribedGrid.getAdapter()));

        // The tabs update only when the channel screen closes.
        EventBus.getDefault().post(new CloseCategoryFragmentEvent());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return tabs(pager).equals(Arrays.asList("要闻", "财经", "体育"));
            }
        });
    }

    @Test
    public void subscriptionListShowsLoadingUntilItsRowsArrive() throws Exception {
        TestServer.start();
        Host host = host().get();
        PaperOrderFragment orders = new PaperOrderFragment();
        host.getSupportFragmentManager().beginTransaction().add(R.id.content_frame, orders).commitNow();
        // The footer holds the loading row until data arrives.
        assertEquals(1, orders.subscribeList.getFooterViewsCount());
        // Waits until at least two rows are loaded; the footer must then be gone.
        waitFor(rows(orders.subscribeList, 2));
        assertEquals(0, orders.subscribeList.getFooterViewsCount());
    }

    @Test
    public void headlinePagerIsToldWhenItsCursorGoes() {
        Host host = host().get();
        // One headline row is written so the cursor holds one page.
        NewsItem.bulkInsert(new ArrayList<>(Arrays.asList(new NewsItem())), 1, "headline", true);
        HeadlineAdapter headlines = new HeadlineAdapter(
                ActiveAndroid.getDatabase().rawQuery("SELECT * FROM NewsItem", null), host, "1");
        ViewPager pager = new ViewPager(host);
        pager.setAdapter(headlines);
        ((FrameLayout) host.findViewById(R.id.content_frame)).addView(pager);
        // Measuring lets the ViewPager build its pages; one row gives one page.
        pager.measure(480, 240);
        assertEquals(1, pager.getChildCount());
        // Replacing the cursor with null must tell the pager, or the old page would stay.
        headlines.replaceCursor(null);
        pager.measure(480, 240);   // the next layout pass finds no page and no changed count
        assertEquals(0, pager.getChildCount());
    }

    private ActivityController<Host> host() {
        // setup runs the host through create, start and resume before use.
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        hosts.add(controller);
        return controller;
    }

    private static <T extends Fragment> T show(Host host, T fragment) {
        host.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commitNow();
        // Runs the work the fragment posted while starting, so its views are ready on return.
        shadowOf(getMainLooper()).idle();
        return fragment;
    }

    private static ListAdapter wrapped(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // Lists with header or footer views wrap their adapter; unwrapping counts only data rows.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    private static Callable<Boolean> rows(final ListView list, final int count) {
        return new Callable<Boolean>() {
            public Boolean call() {
                // Uses at least, so extra rows from a later answer still end the wait.
                return wrapped(list).getCount() >= count;
            }
        };
    }

    private static List<String> tabs(NewsViewPagerFragment pager) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pager.categoryAdapter.getCount(); i++) {
            titles.add(pager.categoryAdapter.getPageTitle(i).toString());
        }
        return titles;
    }

    private static List<String> names(ListAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((NewsCategory) adapter.getItem(i)).getName());
        }
        return names;
    }

    /** Lets the server answer and the main looper run until the condition holds. */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Gives up after 10 s: the assertion fails with "timed out" before any further sleep.
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            // Each pass runs what the server's answers posted to the main looper, then checks
            // again.
            shadowOf(getMainLooper()).idle();
        }
    }
}
