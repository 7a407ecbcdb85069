/*
 * Filters connectivity broadcasts down to real changes of network type and reports each change as
 * one of three listener callbacks: disconnected, Wi-Fi connected or mobile connected. CoreService
 * registers it at runtime with itself as the listener. The no-argument constructor leaves the
 * listener null, so such an instance only logs.
 */
package com.ixdaro.wxyd.systemcomponent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ixdaro.wxyd.utils.NetworkUtil;

public class NetworkChangeReceiver extends BroadcastReceiver {
    private static final String TAG = NetworkChangeReceiver.class.getSimpleName();
    private OnNetworkChangeListener listener;
    /**
     * Starts at -1, so the first broadcast is dispatched unless NetworkUtil returns that same
     * value. Each dispatched type is stored, so repeated broadcasts for an unchanged type do
     * nothing.
     */
    private int lastNetworkType = -1;

    public NetworkChangeReceiver() {
    }

    public NetworkChangeReceiver(OnNetworkChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "网络状态已经改变");
        int networkType = NetworkUtil.getNetworkType(context);
        if (networkType != lastNetworkType) {
            // Connectivity is checked first, then Wi-Fi; any other connected state counts as
            // mobile.
            if (!NetworkUtil.isNetworkConnected(context)) {
                if (listener != null) {
                    listener.onNetworkDisconnected();
                }
                Log.d(TAG, "网络连接断开");
            } else {
                if (NetworkUtil.isWifiConnected(context)) {
                    if (listener != null) {
                        listener.onWifiConnected();
                    }
                    Log.d(TAG, "WiFi已连接");
                } else {
                    if (listener != null) {
                        listener.onMobileNetworkConnected();
                    }
                    Log.d(TAG, "未连接到WiFi");
                }
            }
            lastNetworkType = networkType;
        }
    }

    public interface OnNetworkChangeListener {
        public void onNetworkDisconnected();

        public void onMobileNetworkConnected();

        public void onWifiConnected();
    }

}
