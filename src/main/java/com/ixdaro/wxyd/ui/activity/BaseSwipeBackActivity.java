/*
 * Icepick-annotated fields are restored in onCreate before subclasses read them, and saved after
 * the framework's own state. MobclickAgent is called in onResume and onPause, so analytics sees
 * matching start and stop calls. Both back and the toolbar home item call convertToTranslucent;
 * onBackPressed does not call super.
 */
package com.ixdaro.wxyd.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import com.umeng.analytics.MobclickAgent;
import com.ixdaro.wxyd.utils.http.RequestManager;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import icepick.Icepick;

/**
 * Base for swipe-back screens: restores saved state, tracks analytics, and cancels this screen's
 * requests when it is destroyed.
 */
public abstract class BaseSwipeBackActivity extends SwipeBackCompatActivity {
    protected final static String TAG = BaseSwipeBackActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so a subclass that calls super first sees its restored
        // fields; with a null bundle the fields keep their defaults.
        Icepick.restoreInstanceState(this, savedInstanceState);
        logLifecycle(getLocalClassName() + " created");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(this, outState);
    }

    @Override
    public void onStop() {
        logLifecycle(getLocalClassName() + " onStop");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        logLifecycle(getLocalClassName() + " onDestroy");
        // Cancels requests tagged with this activity, so their callbacks do not reach a destroyed
        // screen; a hidden screen still gets them, so its loading state ends.
        RequestManager.cancelAll(this);
        // Clears queued croutons as the screen goes away.
        Crouton.cancelAllCroutons();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        logLifecycle(getLocalClassName() + " onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPause(this);
        logLifecycle(getLocalClassName() + " onPause");
    }

    protected void logError(String msg) {
        Log.e(TAG, msg);
    }

    protected void logLifecycle(String msg) {
        // lifecycle logging is turned off
    }

    /**
     * Posts to the UI thread, so callers on any thread can use it; an exception from show is
     * logged instead of thrown.
     */
    protected void showCrouton(final Crouton crouton) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    crouton.show();
                } catch (Exception e) {
                    logError(e.getMessage());
                }
            }
        });

    }


    /**
     * On the home item it calls convertToTranslucent; every item then still goes to
     * super.onOptionsItemSelected, and that return value is returned.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                convertToTranslucent();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        convertToTranslucent();
    }

    /**
     * Does nothing when there is no action bar or the title is null, so it does not throw.
     */
    protected void setActionBarTitle(String title) {
        if (getSupportActionBar() != null && title != null) {
            getSupportActionBar().setTitle(title);
        }
    }
}
