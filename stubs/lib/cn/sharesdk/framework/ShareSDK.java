// Stand-in for ShareSDK (cn.sharesdk.framework.ShareSDK): a sharing service, not rebuilt. Nothing
// needs starting or stopping; OnekeyShare hands the share to the system.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    public static void initSDK(Context context) {
    }

    public static void stopSDK(Context context) {
    }
}
