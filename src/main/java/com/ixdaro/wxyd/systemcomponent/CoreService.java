/*
 * Runs as a long-lived background service that fetches start-up data from the server when created
 * and reacts to connectivity changes and push-setting events. onCreate first registers with the
 * default EventBus and registers a NetworkChangeReceiver for connectivity broadcasts, passing
 * itself as the listener; onDestroy removes both. A successful start-up response replaces the
 * stored Advertisement rows, preloads each ad image into the image loader cache and writes the
 * recommended apps as JSON to a file. Network callbacks switch image-loader network downloads on
 * or off and show toasts, and a PushPolicyChangedEvent starts or stops PushService.
 */
package com.ixdaro.wxyd.systemcomponent;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.widget.Toast;

import com.activeandroid.query.Delete;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixdaro.wxyd.model.Advertisement;
import com.ixdaro.wxyd.model.InitializationData;
import com.ixdaro.wxyd.ui.eventbus.PushPolicyChangedEvent;
import com.ixdaro.wxyd.utils.FileUtil;
import com.ixdaro.wxyd.utils.PreferenceUtils;
import com.ixdaro.wxyd.utils.http.RequestService;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class CoreService extends Service implements NetworkChangeReceiver.OnNetworkChangeListener {

    private BroadcastReceiver networkReceiver;

    public CoreService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
        networkReceiver = new NetworkChangeReceiver(this);
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        requestInitData();
    }

    /**
     * Sends an empty parameter map, and the result arrives later through the Volley listeners. The
     * error listener does nothing, so after a failed request the stored ads and the recommend file
     * stay as they were.
     */
    private void requestInitData() {
        HashMap<String, String> initParams = new HashMap<>();
        RequestService.requestInitialization(this, initParams, new Response.Listener<InitializationData>() {
            @Override
            public void onResponse(InitializationData response) {
                handleInitData(response);
            }

            public void handleInitData(InitializationData initData) {
                // Only a non-null response with status 1 changes stored data; any other status
                // leaves the old ads and file untouched.
                if (initData != null && initData.getStatus() == 1) {
                    // All Advertisement rows are deleted before the new ones are saved, so the
                    // table holds only the latest list. If the response has no ads list, the table
                    // ends up empty.
                    new Delete().from(Advertisement.class).execute();
                    if (initData.getAds() != null) {
                        for (Advertisement ad : initData.getAds()) {
                            ad.save();
                            // Passing a null listener only loads the image into the loader's
                            // caches, so later displays of the same URL can be served from cache.
                            ImageLoader.getInstance().loadImage(ad.getUrl(), null);
                        }
                    }

                    if (initData.getRecommendApps() != null) {
                        // The list is serialized with Gson and written to recommend.txt through
                        // the application context. A null list leaves any existing file alone.
                        FileUtil.writeFile(MyApp.getAppContext(), "recommend.txt", new Gson().toJson(initData.getRecommendApps()));
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }, this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate again and so repeats the start-up request.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Undoes the two registrations made in onCreate, so neither broadcasts nor events keep
        // reaching a destroyed service.
        if (networkReceiver != null)
            unregisterReceiver(networkReceiver);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onNetworkDisconnected() {
        Toast.makeText(MyApp.getAppContext(), "已断开网络连接", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onMobileNetworkConnected() {
        // Mobile-data image downloads are blocked only when image_switch is false (default true);
        // when it is true, the loader's current setting is left as it is.
        if (!PreferenceUtils.getBooleanPreference(this, "image_switch", true)) {
            ImageLoader.getInstance().denyNetworkDownloads(true);
        }
        Toast.makeText(MyApp.getAppContext(), "已断开WiFi连接，请注意流量使用", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onWifiConnected() {
        // Any Wi-Fi connection re-allows network image downloads, whatever image_switch holds.
        ImageLoader.getInstance().denyNetworkDownloads(false);
    }

    /**
     * EventBus calls this on the main thread because of the onEventMainThread name. Enabled starts
     * PushService, disabled stops it, and both use the same explicit intent.
     */
    public void onEventMainThread(PushPolicyChangedEvent event) {
        if (event.getEnabled()) {
            System.out.println("开启推送服务");
            Intent pushServiceIntent = new Intent(CoreService.this, PushService.class);
            startService(pushServiceIntent);
        } else {
            System.out.println("关闭推送服务");
            Intent pushServiceIntent = new Intent(CoreService.this, PushService.class);
            stopService(pushServiceIntent);
        }
    }
}
