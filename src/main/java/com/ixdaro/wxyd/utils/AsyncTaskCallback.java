/*
 * Lets a background task report its results to the caller as a string-keyed map.
 */
package com.ixdaro.wxyd.utils;

import java.util.Map;

/**
 * 异步任务完成回调，结果以键值对交给调用者
 */
public interface AsyncTaskCallback {
    void onResult(Map<String, Object> result);
}
