/*
 * Copies ten fields of NewsDetailActivity (article ids, title, publish time, URL, comment count,
 * abstract, cookie flag, page title and thumbnail) into a Bundle on save, and back onto the
 * activity on restore, through an Injector.Helper built with this class's qualified name. Each key
 * is the field's own name, and both methods walk the same fields, so every key save writes is one
 * restore reads.
 */
package com.ixdaro.wxyd.ui.activity;

import android.os.Bundle;

import icepick.Injector;

public class NewsDetailActivity$$Icicle<T extends NewsDetailActivity> extends Injector.Object<T> {
  private static final Injector.Helper H = new Injector.Helper("com.ixdaro.wxyd.ui.activity.NewsDetailActivity$$Icicle.");

  @Override public void restore(T target, Bundle state) {
    // A null Bundle, as on a first launch, leaves every field as onCreate set it.
    if (state == null) {
      return;
    }
    target.newsId = H.getString(state, "newsId");
    target.categoryId = H.getString(state, "categoryId");
    target.title = H.getString(state, "title");
    target.publishTime = H.getString(state, "publishTime");
    target.detailUrl = H.getString(state, "detailUrl");
    target.commentsCount = H.getInt(state, "commentsCount");
    target.newsAbstract = H.getString(state, "newsAbstract");
    target.needSetCookie = H.getBoolean(state, "needSetCookie");
    target.pageTitle = H.getString(state, "pageTitle");
    target.thumbnail = H.getString(state, "thumbnail");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putString(state, "newsId", target.newsId);
    H.putString(state, "categoryId", target.categoryId);
    H.putString(state, "title", target.title);
    H.putString(state, "publishTime", target.publishTime);
    H.putString(state, "detailUrl", target.detailUrl);
    H.putInt(state, "commentsCount", target.commentsCount);
    H.putString(state, "newsAbstract", target.newsAbstract);
    H.putBoolean(state, "needSetCookie", target.needSetCookie);
    H.putString(state, "pageTitle", target.pageTitle);
    H.putString(state, "thumbnail", target.thumbnail);
  }
}
