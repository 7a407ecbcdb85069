/*
 * Turns the pull-news broadcast that PushService's alarm sends into a start of PushService with
 * pull_news set to true, unless the news_push preference (default true) is off.
 */
package com.ixdaro.wxyd.systemcomponent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixdaro.wxyd.utils.PreferenceUtils;

public class IxdaRoReceiver extends BroadcastReceiver {
    public final static String ACTION_PULL_NEWS = "com.ixdaro.wxyd.pull_news";

    public IxdaRoReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_PULL_NEWS.equals(intent.getAction())) {
            if (PreferenceUtils.getBooleanPreference(context, "news_push", true)) {
                Intent serviceIntent = new Intent(context, PushService.class);
                // Setting the extra makes onStartCommand pull news, though a missing extra is also
                // read as true there.
                serviceIntent.putExtra("pull_news", true);
                context.startService(serviceIntent);
            }
        }
    }
}
