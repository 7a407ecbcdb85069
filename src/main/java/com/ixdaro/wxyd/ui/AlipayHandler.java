/*
 * Turns a payment result message into feedback for the user. handleMessage reads msg.obj as a
 * result string, takes its status and, for message code 1, shows a toast. On success or pending
 * confirmation it then posts a RequestLoadEvent with "load_order" to the default EventBus and
 * finishes the activity. The activity is held only weakly, so a message that arrives after the
 * activity has been collected does nothing.
 */
package com.ixdaro.wxyd.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.ixdaro.wxyd.ui.eventbus.RequestLoadEvent;
import com.ixdaro.wxyd.utils.alipay.Result;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

public class AlipayHandler extends Handler {

    /**
     * Weak so that a queued message does not keep a finished activity alive; get() returns null
     * once the activity is collected.
     */
    WeakReference<Activity> activityRef;


    public AlipayHandler(Activity activity) {
        activityRef = new WeakReference<Activity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {

        Activity activity = activityRef.get();
        if (activity != null) {
            // msg.obj must be a String or null; any other type throws ClassCastException here,
            // even before the what code is checked.
            Result payResult = new Result((String) msg.obj);
            String resultStatus = payResult.getResultStatus();
            switch (msg.what) {
                case 1:
                    // TextUtils.equals accepts nulls, so a missing status fails this check and the
                    // "8000" check, and ends in the failure branch.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(activity, "支付成功",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000” 表示支付结果确认中
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(activity, "支付结果确认中",
                                    Toast.LENGTH_SHORT).show();
                            // TODO: 需要处理支付结果确认中的情景？
                        } else {
                            Toast.makeText(activity, "支付失败",
                                    Toast.LENGTH_SHORT).show();
                            // on failure the activity stays open
                            break;
                        }
                    }
                    // Reached only for "9000" and "8000". For example, status "8000" shows the
                    // pending toast, then posts the order reload event and closes the screen.
                    EventBus.getDefault().post(new RequestLoadEvent("load_order"));
                    activity.finish();
                    break;
                default:
                    break;
            }
        }
    }
}
