package com.ixdaro.wxyd.ui.activity;

import android.os.Bundle;

import icepick.Injector;

public class NewsDetailActivity$$Icicle<T extends NewsDetailActivity> extends Injector.Object<T> {
  private static final Injector.Helper H = new Injector.Helper("com.ixdaro.wxyd.ui.activity.NewsDetailActivity$$Icicle.");

  @Override public void restore(T target, Bundle state) {
    if (state == null) {
      return;
    }
    target.newsId = H.d(state, "newsId");
    target.categoryId = H.d(state, "categoryId");
    target.title = H.d(state, "title");
    target.publishTime = H.d(state, "publishTime");
    target.detailUrl = H.d(state, "detailUrl");
    target.commentsCount = H.b(state, "commentsCount");
    target.newsAbstract = H.d(state, "newsAbstract");
    target.needSetCookie = H.a(state, "needSetCookie");
    target.pageTitle = H.d(state, "pageTitle");
    target.thumbnail = H.d(state, "thumbnail");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.a(state, "newsId", target.newsId);
    H.a(state, "categoryId", target.categoryId);
    H.a(state, "title", target.title);
    H.a(state, "publishTime", target.publishTime);
    H.a(state, "detailUrl", target.detailUrl);
    H.a(state, "commentsCount", target.commentsCount);
    H.a(state, "newsAbstract", target.newsAbstract);
    H.a(state, "needSetCookie", target.needSetCookie);
    H.a(state, "pageTitle", target.pageTitle);
    H.a(state, "thumbnail", target.thumbnail);
  }
}
