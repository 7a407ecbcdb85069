/*
 * Hosts the main screen: a content area between a left and a right sliding menu, where each
 * left-menu section number maps to a content fragment. onSectionChange picks a fragment class for
 * a section, and switchContentFragment swaps it in. The previous fragment is detached and stays
 * findable by its simple class name as tag, so it can be reattached later. The current tag,
 * section and first back-press time are saved and restored through Icepick, so a recreated
 * activity knows which fragment is showing. Back presses go first to the fragment registered
 * through setSelectedFragment, then return to section 0, and on section 0 a second press within
 * 1800 ms exits.
 */
package com.ixdaro.wxyd.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.bookcatzy.BookCatSDK;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.model.NewsCategory;
import com.ixdaro.wxyd.systemcomponent.CoreService;
import com.ixdaro.wxyd.systemcomponent.PushService;
import com.ixdaro.wxyd.ui.eventbus.ChangeMenuSectionEvent;
import com.ixdaro.wxyd.ui.eventbus.CloseCategoryFragmentEvent;
import com.ixdaro.wxyd.ui.fragment.BackHandleInterface;
import com.ixdaro.wxyd.ui.fragment.BaseFragment;
import com.ixdaro.wxyd.ui.fragment.DiscloseNewsFragment;
import com.ixdaro.wxyd.ui.fragment.LeftMenuFragment;
import com.ixdaro.wxyd.ui.fragment.NewsListFragment;
import com.ixdaro.wxyd.ui.fragment.NewsViewPagerFragment;
import com.ixdaro.wxyd.ui.fragment.NewspaperFragment;
import com.ixdaro.wxyd.ui.fragment.NullFragment;
import com.ixdaro.wxyd.ui.fragment.PaperOrderFragment;
import com.ixdaro.wxyd.ui.fragment.PersonnelEnquiryFragment;
import com.ixdaro.wxyd.ui.fragment.PersonnelEnquiryFragmentV2;
import com.ixdaro.wxyd.ui.fragment.PopularActivityFragment;
import com.ixdaro.wxyd.ui.fragment.RightMenuFragment;
import com.ixdaro.wxyd.ui.fragment.WeiboVPFragment;
import com.ixdaro.wxyd.ui.fragment.WenzhengFragment;
import com.ixdaro.wxyd.utils.UpdateHelper;
import com.ixdaro.wxyd.utils.http.RequestManager;
import com.ixdaro.wxyd.utils.http.RequestService;

import de.greenrobot.event.EventBus;
import de.keyboardsurfer.android.widget.crouton.Crouton;

import icepick.Icepick;

public class MainActivity extends SlidingFragmentActivity implements View.OnClickListener, BackHandleInterface,
        LeftMenuFragment.OnSectionChangeListener {
    private SlidingMenu slidingMenu;
    private TextView titleView;

    /**
     * Set by fragments through setSelectedFragment and not part of the saved state, so it is null
     * after recreation until a fragment registers again.
     */
    private BaseFragment backHandleFragment;
    /**
     * Package-private so the Icicle class in this package can read and write it directly; holds
     * the simple class name of the shown content fragment, or null before the first switch.
     */
    String currentContentFragmentTag;
    int currentSection = 0;
    long firstBackPressedTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("MainActivity", "onCreate");
        // Restored before any fragment work so that switchContentFragment compares against the tag
        // that was showing before recreation; a null Bundle leaves the field defaults.
        Icepick.restoreInstanceState(this, savedInstanceState);

        startService(new Intent(this, CoreService.class));
        startService(new Intent(this, PushService.class));

        setContentView(R.layout.activity_main);
        View btnMenu = findViewById(R.id.btnMenu);
        View btnSecondaryMenu = findViewById(R.id.btnSecondaryMenu);
        titleView = (TextView) findViewById(R.id.tvTitle);

        btnMenu.setOnClickListener(this);
        btnSecondaryMenu.setOnClickListener(this);

        setBehindContentView(R.layout.menu_frame);
        setSlidingActionBarEnabled(true);

        // customize the SlidingMenu
        slidingMenu = getSlidingMenu();
        slidingMenu.setMode(SlidingMenu.LEFT_RIGHT);
        slidingMenu.setTouchmodeMarginThreshold(30);
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
        slidingMenu.setShadowDrawable(R.drawable.shadow);
        slidingMenu.setSecondaryShadowDrawable(R.drawable.shadowright);
        slidingMenu.setBehindWidthRes(R.dimen.slidingmenu_width);
        slidingMenu.setFadeDegree(0.35f);

        // LEFT_RIGHT mode needs this second layout; it is the container that RightMenuFragment is
        // placed into below.
        slidingMenu.setSecondaryMenu(R.layout.menu_frame_two);

        // On a fresh start both menus are created; after recreation the FragmentManager has
        // normally restored them, so a menu fragment is only replaced if it is missing, avoiding a
        // duplicate instance.
        if (savedInstanceState == null) {
            replaceFragmentByClass(R.id.menu_frame, LeftMenuFragment.class);
            replaceFragmentByClass(R.id.menu_frame_two, RightMenuFragment.class);
        } else {
            LeftMenuFragment leftMenuFragment;
            leftMenuFragment = (LeftMenuFragment) getSupportFragmentManager().findFragmentById(
                    R.id.menu_frame);
            if (leftMenuFragment == null)
                replaceFragmentByClass(R.id.menu_frame, LeftMenuFragment.class);

            RightMenuFragment rightMenuFragment;
            rightMenuFragment = (RightMenuFragment) getSupportFragmentManager().findFragmentById(
                    R.id.menu_frame_two);
            if (rightMenuFragment == null)
                replaceFragmentByClass(R.id.menu_frame_two, RightMenuFragment.class);
        }

        UpdateHelper updateHelper = new UpdateHelper(this);
        updateHelper.checkUpdate(true);
    }

    @Override
    protected void onRestart() {
        Log.d("MainActivity", "onRestart");
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("MainActivity", "onResume");
    }

    @Override
    protected void onStop() {
        Log.d("MainActivity", "onStop");
        // Croutons shown for this activity are cancelled when it leaves the screen, so none linger
        // or run against a stopped activity.
        Crouton.cancelAllCroutons();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Log.d("MainActivity", "onDestroy");
        // Pending HTTP requests registered with this activity as tag are cancelled before it goes
        // away.
        RequestManager.cancelAll(this);
        stopService(new Intent(this, CoreService.class));
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Log.d("MainActivity", "onSaveInstanceState");
        super.onSaveInstanceState(outState);
        // Runs after super so Icepick's keys are added to the Bundle the platform has already
        // filled.
        Icepick.saveInstanceState(this, outState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                slidingMenu.toggle();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Reports whether a package is installed by asking for its PackageInfo with no optional flags;
     * NameNotFoundException leaves info null, so a missing package yields false.
     */
    private boolean isPackageInstalled(Context context, final String PackageName) {
        PackageInfo info = null;
        try {
            info = context.getPackageManager().getPackageInfo(PackageName,
                    0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return info != null;
    }

    /**
     * 打开书猫sdk
     */
    private void openBookCatSdk() {
        String userId = RequestService.getUserId(MainActivity.this);
        // The SDK is opened with the user only when the stored id still has an account token.
        // An empty id or a stale one falls back to anonymous opening.
        if (!TextUtils.isEmpty(userId) && RequestService.getAccountToken(userId, this) != null) {
            BookCatSDK.openWithUser(MainActivity.this, userId);
        } else {
            BookCatSDK.open(MainActivity.this);
        }
    }

    @Override
    public void onSectionChange(int number, String title) {
        // Section 8 never changes currentSection, the title or the content fragment; it only hands
        // off to another app or to a download page.
        if (number == 8) {
            // Section 8 opens the BookCat app, or offers its download page when it is missing
            boolean bookCatInstalled = isPackageInstalled(MainActivity.this,
                    "rmkj.android.bookcat.xy");
            if (bookCatInstalled) {
                openBookCatSdk();
            } else {
                new AlertDialog.Builder(MainActivity.this).setMessage("当前设备未安装"+"\"书猫\"，是否跳转到下载页面？")
                        .setPositiveButton(
                                R.string.ensure,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Uri uri = Uri
                                                .parse("http://app.qq.com/#id=detail&appid=YOUR_APP_ID");
                                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                        startActivity(it);
                                        dialog.dismiss();
                                    }
                                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
            }
        } else {
            // Any section other than the home one posts this event before switching, so the home
            // section alone skips it.
            if (number != 0) {
                EventBus.getDefault().post(new CloseCategoryFragmentEvent());
            }

            // The title is set before the switch, so it updates even when the chosen fragment is
            // already showing and the switch does nothing.
            setTitle(title);
            currentSection = number;
            slidingMenu.showContent(true);
            switch (number) {
                case 0:
                    switchContentFragment(NewsViewPagerFragment.class);
                    break;
                case 1:
                    // Section 1 reuses the generic news list with a fixed category passed as the
                    // extra_category argument.
                    NewsCategory category = new NewsCategory(8, "权威发布", false);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("extra_category", category);
                    switchContentFragment(NewsListFragment.class, bundle);
                    break;
                case 2:
                    switchContentFragment(PersonnelEnquiryFragmentV2.class);
                    break;
                case 3:
                    switchContentFragment(WenzhengFragment.class);
                    break;
                case 4:
                    switchContentFragment(PopularActivityFragment.class);
                    break;
                case 5:
                    switchContentFragment(NewspaperFragment.class);
                    break;
                case 6:
                    switchContentFragment(PaperOrderFragment.class);
                    break;
                case 7:
                    switchContentFragment(DiscloseNewsFragment.class);
                    break;
                case 9:
                    switchContentFragment(WeiboVPFragment.class);
                    break;
                case 10:
                    switchContentFragment(PersonnelEnquiryFragment.class);
                    break;
                // Unknown section numbers fall through to an empty fragment rather than leaving
                // the old content in place.
                default:
                    switchContentFragment(NullFragment.class);
                    break;
            }
        }
    }

    /**
     * Replaces whatever is in the container, and the tag lets the fragment be found later by
     * findFragmentByTag.
     */
    private void replaceFragment(int containerId, Fragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .replace(containerId, fragment, tag)
                .commit();
    }

    /**
     * Tags the new fragment with its simple class name, matching the naming switchContentFragment
     * uses for content fragments.
     */
    private void replaceFragmentByClass(int containerId, Class clazz) {
        Fragment fragment = Fragment.instantiate(this, clazz.getName());
        replaceFragment(containerId, fragment, clazz.getSimpleName());
    }

    private Fragment findFragmentByTag(String tag) {
        return getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * A detached fragment is reattached, keeping its instance and state; a fragment never added is
     * added with its tag; one already added and attached gets an empty commit. A null fragment is
     * ignored.
     */
    protected void addOrAttachFragment(int containerId,
                                       Fragment newFragment, String newFragmentName) {
        if (newFragment == null) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (newFragment.isDetached()) {
            transaction.attach(newFragment);
        } else {
            if (!newFragment.isAdded()) {
                transaction.add(containerId, newFragment, newFragmentName);
            }
        }
        transaction.commit();
    }

    /**
     * Detaching destroys the fragment's view but keeps the instance in the FragmentManager under
     * its tag, which is what lets a later switch find and reattach it instead of creating a new
     * one.
     */
    protected void detachFragment(Fragment fragment) {
        if (fragment != null && !fragment.isDetached()) {
            getSupportFragmentManager().beginTransaction().detach(fragment).commit();
        }
    }

    /**
     * Does nothing when the requested class is already current, e.g. choosing section 0 twice
     * leaves NewsViewPagerFragment untouched. Otherwise it detaches the current fragment, records
     * the new tag, and reuses a fragment with that tag if one exists, else instantiates a new one.
     */
    private void switchContentFragment(Class<?> fragmentClass) {
        String fragmentName = fragmentClass.getSimpleName();
        if (currentContentFragmentTag == null || !currentContentFragmentTag.equals(fragmentName)) {
            if (currentContentFragmentTag != null)
                detachFragment(findFragmentByTag(currentContentFragmentTag));
            currentContentFragmentTag = fragmentName;
            Fragment fragment = findFragmentByTag(fragmentName);
            if (fragment == null)
                fragment = Fragment.instantiate(this, fragmentClass.getName());
            addOrAttachFragment(R.id.content_frame, fragment, fragmentName);
        }
    }

    /**
     * Same as the one-argument version, but the bundle becomes the arguments only when a new
     * instance is created; a fragment reused by tag keeps the arguments it was first created with.
     */
    private void switchContentFragment(Class<?> fragmentClass, Bundle bundle) {
        String fragmentName = fragmentClass.getSimpleName();
        if (currentContentFragmentTag == null || !currentContentFragmentTag.equals(fragmentName)) {
            if (currentContentFragmentTag != null)
                detachFragment(findFragmentByTag(currentContentFragmentTag));
            currentContentFragmentTag = fragmentName;
            Fragment fragment = findFragmentByTag(fragmentName);
            if (fragment == null)
                fragment = Fragment.instantiate(this, fragmentClass.getName(), bundle);
            addOrAttachFragment(R.id.content_frame, fragment, fragmentName);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnMenu:
                // The menu button toggles the primary (left) menu, and the secondary button opens
                // the right one.
                slidingMenu.toggle();
                break;
            case R.id.btnSecondaryMenu:
                slidingMenu.showSecondaryMenu();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The registered fragment gets the first chance to consume the press; only if there is
        // none or it returns false does the activity act.
        if (backHandleFragment == null || !backHandleFragment.handleBackPressed()) {
            if (currentSection != 0) {
                // Outside the home section, back posts a request for section 0 instead of exiting.
                EventBus.getDefault().post(new ChangeMenuSectionEvent(0));
            } else {
                long secondBackPressedTime = System.currentTimeMillis();
                // Double press to exit: with firstBackPressedTime 0, a press at 10000 ms gives
                // 10000 > 1800, so a toast shows and 10000 is stored; a second press at 11500
                // gives 1500, which is not above 1800, so CoreService is stopped and the activity
                // finishes.
                if (secondBackPressedTime - firstBackPressedTime > 1800) {
                    Toast.makeText(this, R.string.press_back_again_to_exit, Toast.LENGTH_SHORT).show();
                    firstBackPressedTime = secondBackPressedTime;
                } else {
                    stopService(new Intent(this, CoreService.class));
                    finish();
                }
            }
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // Removes every whitespace character from the title, so "News Feed" is shown as
        // "NewsFeed".
        titleView.setText(title.toString().replaceAll("\\s", ""));
    }

    @Override
    public void setSelectedFragment(BaseFragment fragment) {
        // Called by fragments to make themselves the first receiver of back presses; a later call
        // replaces the earlier fragment.
        this.backHandleFragment = fragment;
    }
}
