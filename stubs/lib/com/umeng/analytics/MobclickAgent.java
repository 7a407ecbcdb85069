// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent): an analytics service, not rebuilt
// (the served 8.0.0 needs a common module that no registry here serves). Each call does nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void openActivityDurationTrack(boolean enabled) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }
}
