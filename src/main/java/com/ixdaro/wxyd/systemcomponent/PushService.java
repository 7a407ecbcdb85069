/*
 * Polls the server for pushed news on a five-minute alarm and shows a notification for new items.
 * onCreate schedules a repeating RTC_WAKEUP alarm that broadcasts ACTION_PULL_NEWS; IxdaRoReceiver
 * turns each broadcast into a startService call, and onStartCommand then runs pullLatestNews. That
 * method holds a partial wake lock across two chained requests. It compares the server's latest id
 * with the max_push_news_id preference, and only when the server id is larger does it fetch up to
 * 20 newer items, store them, record the new maximum and notify. onDestroy cancels the alarm, so
 * stopping the service ends polling.
 */
package com.ixdaro.wxyd.systemcomponent;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.model.LatestPushNewsIdResp;
import com.ixdaro.wxyd.model.PushNews;
import com.ixdaro.wxyd.model.PushNewsResp;
import com.ixdaro.wxyd.ui.activity.MainActivity;
import com.ixdaro.wxyd.ui.activity.NewsDetailActivity;
import com.ixdaro.wxyd.ui.activity.NewsPushActivity;
import com.ixdaro.wxyd.utils.CommonUtils;
import com.ixdaro.wxyd.utils.PreferenceUtils;
import com.ixdaro.wxyd.utils.http.RequestService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class PushService extends Service {

    /**
     * Partial wake lock that keeps the CPU running while the asynchronous requests are in flight;
     * pullLatestNews acquires it once and each callback path releases it once.
     */
    PowerManager.WakeLock wakeLock;
    /**
     * Built with request code 0, the same action and FLAG_UPDATE_CURRENT, so the PendingIntent
     * onDestroy cancels matches the one scheduled here.
     */
    PendingIntent alarmIntent;
    AlarmManager alarmManager;

    public PushService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "IxdaRoNews");

        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent receiverIntent = new Intent(IxdaRoReceiver.ACTION_PULL_NEWS);
        alarmIntent = PendingIntent.getBroadcast(this, 0, receiverIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (PreferenceUtils.getBooleanPreference(this, "news_push", true)) {
            // The first trigger is now and the interval is 1000 * 300 = 300,000 ms, five minutes;
            // RTC_WAKEUP wakes the device for each pull.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 1000 * 300, alarmIntent);
        } else {
            // With news_push off, no alarm is set and the service stops itself.
            stopSelf();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // A missing extra counts as true, so a plain startService, like CoreService's, also
            // pulls at once. A null intent, which a sticky restart can deliver, pulls nothing.
            boolean pullNewsFromServer = intent.getBooleanExtra("pull_news", true);
            if (pullNewsFromServer) {
                pullLatestNews();
            }
        }

        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (alarmManager != null && alarmIntent != null) {
            alarmManager.cancel(alarmIntent);
        }
        super.onDestroy();
    }

    protected void showNotification(ArrayList<PushNews> latestNews) {
        Notification notification = buildNotification(latestNews);
        if (notification != null) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // The notification id is always 0, so each new batch replaces the previous
            // notification instead of adding another.
            manager.notify(0, notification);
        }
    }

    private Notification buildNotification(ArrayList<PushNews> latestNews) {
        PendingIntent pendingIntent = null;
        Notification notification = null;
        // A null or empty list produces no notification, and showNotification then does nothing.
        if (latestNews != null && latestNews.size() != 0) {
            // In the foreground, one activity opens on top of the existing task. Otherwise a back
            // stack is built with MainActivity under the target screen.
            if (CommonUtils.isAppInForeground(this)) {
                Intent intent;
                // One item opens its detail page; two or more, say three, open NewsPushActivity.
                if (latestNews.size() == 1) {
                    intent = buildDetailIntent(latestNews.get(0));
                } else {
                    intent = new Intent(this, NewsPushActivity.class);
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                Intent[] intents = new Intent[2];
                intents[0] = Intent.makeRestartActivityTask(new ComponentName(this, MainActivity.class));
                if (latestNews.size() == 1) {
                    intents[1] = buildDetailIntent(latestNews.get(0));
                } else {
                    intents[1] = new Intent(this, NewsPushActivity.class);
                }
                // setFlags replaces the flags makeRestartActivityTask put on the root intent,
                // leaving FLAG_ACTIVITY_NEW_TASK alone.
                intents[0].setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                pendingIntent = PendingIntent.getActivities(this, 0, intents, PendingIntent.FLAG_UPDATE_CURRENT);
            }

            String textTickerText;
            // The ticker uses the first item's summary and falls back to its title when the
            // summary is null or empty. Title and text always come from the first item, even for a
            // batch.
            if (latestNews.get(0).getSummary() != null && !latestNews.get(0).getSummary().equals("")) {
                textTickerText = latestNews.get(0).getSummary();
            } else {
                textTickerText = latestNews.get(0).getTitle();
            }
            // The light blinks blue, 300 ms on and 1500 ms off, and auto-cancel removes the
            // notification once it is tapped.
            notification = new NotificationCompat.Builder(this).setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                    .setSmallIcon(R.drawable.ic_action_notifications)
                    .setContentTitle(latestNews.get(0).getTitle())
                    .setContentText(latestNews.get(0).getSummary())
                    .setTicker(textTickerText)
                    .setWhen(System.currentTimeMillis())
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setLights(Color.BLUE, 300, 1500)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .build();
        }
        return notification;
    }

    /**
     * Packs the extras for NewsDetailActivity. The ids become strings by concatenation with an
     * empty string, so 42 becomes "42"; the comment count is fixed at 0 and set_cookie is false.
     */
    private Intent buildDetailIntent(PushNews news) {
        Intent detailIntent = new Intent(this, NewsDetailActivity.class);
        detailIntent.putExtra("url", news.getDetailUrl());
        detailIntent.putExtra("title", news.getTitle());
        detailIntent.putExtra("publish_time", news.getTime());
        detailIntent.putExtra("news_id", "" + news.getNewsId());
        detailIntent.putExtra("category_id", "" + news.getCategoryId());
        detailIntent.putExtra("comments_count", 0);
        detailIntent.putExtra("abstract", news.getSummary());
        detailIntent.putExtra("set_cookie", false);
        return detailIntent;
    }

    private void pullLatestNews() {
        // Acquired before the first request. Every exit of the callback chain below releases it,
        // so any new exit path must release it too.
        wakeLock.acquire();
        HashMap<String, String> params = new HashMap<>();
        RequestService.getLatestPushNewsId(params, new Response.Listener<LatestPushNewsIdResp>() {
            @Override
            public void onResponse(LatestPushNewsIdResp response) {
                handleLatestId(response);
            }

            public void handleLatestId(LatestPushNewsIdResp latestIdObject) {
                if (latestIdObject != null) {
                    // Defaults to 0, so the first poll fetches from the start, limited to 20
                    // items.
                    long maxPushNewsId = PreferenceUtils.getLongPreference(PushService.this, "max_push_news_id", 0);
                    // For example, with a server latest id of 57 and a stored 50, items since id
                    // 50 are fetched with count 20; with a stored 57 or more, nothing is fetched.
                    if (latestIdObject.getLastest_id() > maxPushNewsId) {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("since_id", maxPushNewsId + "");
                        params.put("count", "20");
                        RequestService.getPushNews(params, new Response.Listener<PushNewsResp>() {
                            @Override
                            public void onResponse(PushNewsResp response) {
                                handlePushNews(response);
                            }

                            public void handlePushNews(PushNewsResp pushNewsResp) {
                                if (pushNewsResp != null && pushNewsResp.getNews() != null && pushNewsResp.getNews().size() > 0) {
                                    // Stores the news id of the item that compares greatest under
                                    // PushNews' ordering as the new mark, before saving and
                                    // notifying, so the next poll asks only for items after this
                                    // batch.
                                    PreferenceUtils.putLongPreference(PushService.this, "max_push_news_id", Collections.max(pushNewsResp.getNews()).getNewsId());
                                    PushNews.bulkInsert(pushNewsResp.getNews());
                                    // The whole batch is passed on, and buildNotification picks
                                    // the detail page or the list screen by its size.
                                    showNotification(pushNewsResp.getNews());
                                }
                                // Released whether or not the response held any news.
                                wakeLock.release();
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                wakeLock.release();
                            }
                        }, PushService.this);
                    } else {
                        wakeLock.release();
                    }

                } else {
                    wakeLock.release();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                wakeLock.release();
            }
        }, this);
    }
}
