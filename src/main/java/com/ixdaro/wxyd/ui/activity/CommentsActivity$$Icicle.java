/*
 * Saves and restores four CommentsActivity fields in a Bundle: newsId, sinceId, maxId and
 * refreshFromTop. Each key has the helper's class-name prefix. restore returns at once on a null
 * bundle, leaving the field defaults. save calls super first and restore calls super last, so
 * fields of parent types are handled as well.
 */
package com.ixdaro.wxyd.ui.activity;

import android.os.Bundle;

import icepick.Injector;

public class CommentsActivity$$Icicle<T extends CommentsActivity> extends Injector.Object<T> {
  private static final Injector.Helper helper = new Injector.Helper("com.ixdaro.wxyd.ui.activity.CommentsActivity$$Icicle.");

  @Override
  public void restore(T target, Bundle state) {
    if (state == null) {
      return;
    }
    target.newsId = helper.getString(state, "newsId");
    target.sinceId = helper.getLong(state, "sinceId");
    target.maxId = helper.getLong(state, "maxId");
    // The key "isRefreshFromTop" differs from the field name; save writes under the same key, so
    // the two match.
    target.refreshFromTop = helper.getBoolean(state, "isRefreshFromTop");
    super.restore(target, state);
  }

  @Override
  public void save(T target, Bundle state) {
    super.save(target, state);
    helper.putString(state, "newsId", target.newsId);
    helper.putLong(state, "sinceId", target.sinceId);
    helper.putLong(state, "maxId", target.maxId);
    helper.putBoolean(state, "isRefreshFromTop", target.refreshFromTop);
  }
}
