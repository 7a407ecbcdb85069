// Stand-in for the BookCat reader SDK (com.example.bookcatzy.BookCatSDK): a third-party reader, not
// rebuilt. Setting it up does nothing; opening the reader only logs.
package com.example.bookcatzy;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public class BookCatSDK {

    private static final String TAG = "BookCatSDK";

    public static void init(Application application) {
    }

    public static void setAppKey(String appKey) {
    }

    public static void open(Context context) {
        Log.i(TAG, "open the reader (not available in this build)");
    }

    public static void openWithUser(Context context, String userId) {
        Log.i(TAG, "open the reader for user " + userId + " (not available in this build)");
    }
}
