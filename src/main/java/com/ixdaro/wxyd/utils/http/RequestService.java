/*
 * Builds and queues the app's HTTP calls to three back-end hosts, with one static method per
 * endpoint. Each method takes the caller's parameter map, adds fixed fields such as app_name and,
 * for user-bound calls, the account token or user id plus a device value. It then hands the
 * request and the caller's tag to RequestManager. Replies are parsed into a model class by
 * GsonRequest, except that the weibo timeline returns a raw string and login uses
 * LoginGsonRequest. Calls that need a signed-in user first check isLoggedIn; when it fails they
 * queue nothing and open LoginActivity instead. The helpers at the end read login state from
 * preferences and AccountManager on each call, and the token lookups record the last value read in
 * a shared volatile field.
 */
package com.ixdaro.wxyd.utils.http;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.volley.Response;
import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.model.AppResp;
import com.ixdaro.wxyd.model.ArticlesResp;
import com.ixdaro.wxyd.model.AuthResp;
import com.ixdaro.wxyd.model.BaoliaoReplyResp;
import com.ixdaro.wxyd.model.CommentsResp;
import com.ixdaro.wxyd.model.ConvenienceServiceResp;
import com.ixdaro.wxyd.model.FavouritesResp;
import com.ixdaro.wxyd.model.HotWordResp;
import com.ixdaro.wxyd.model.InitializationData;
import com.ixdaro.wxyd.model.LatestPushNewsIdResp;
import com.ixdaro.wxyd.model.LeaderNewsResp;
import com.ixdaro.wxyd.model.LeaderResp;
import com.ixdaro.wxyd.model.LoginResp;
import com.ixdaro.wxyd.model.NewsCategoryResp;
import com.ixdaro.wxyd.model.NewsItemsResp;
import com.ixdaro.wxyd.model.NewspaperLayoutResp;
import com.ixdaro.wxyd.model.NewspaperResp;
import com.ixdaro.wxyd.model.OrderPlacedResp;
import com.ixdaro.wxyd.model.OrderResp;
import com.ixdaro.wxyd.model.PushNewsResp;
import com.ixdaro.wxyd.model.ReplyResp;
import com.ixdaro.wxyd.model.ResponseBase;
import com.ixdaro.wxyd.model.ResumeResp;
import com.ixdaro.wxyd.model.RetrievePwdResp;
import com.ixdaro.wxyd.model.SearchResultResp;
import com.ixdaro.wxyd.model.SingleOrderResp;
import com.ixdaro.wxyd.model.SubscribeResp;
import com.ixdaro.wxyd.ui.activity.LoginActivity;
import com.ixdaro.wxyd.utils.CommonUtils;
import com.ixdaro.wxyd.utils.DeviceUuidFactory;
import com.ixdaro.wxyd.utils.PreferenceUtils;

import java.util.Map;

/**
 * Every member is static and the class keeps no instance state, so all callers share the one
 * cachedToken field; it is volatile so that a write from one thread is seen by the others.
 */
public class RequestService {

    // "token" value last read from the user's account
    private static volatile String cachedToken = null;

    // get app's initialization information
    public static void requestInitialization(Context context, Map<String, String> map,
                                             Response.Listener<InitializationData> listener,
                                             Response.ErrorListener errorListener, Object tag) {
        // The map is changed in place, so callers must pass a mutable, non-null map, and any
        // entries they already hold under these keys are overwritten. The "imei" field carries the
        // generated value from getDeviceId.
        map.put("imei", getDeviceId(context));
        map.put("device_info", CommonUtils.getDeviceInfo(context));
        map.put("app_name", "wxyd");
        // There is no login check, so this request is queued whether or not a user is signed in;
        // only the device fields and app_name are added.
        RequestManager.addRequest(new GsonRequest<>("https://api.newsportal.example/index.php?m=initialization",
                InitializationData.class, null, map, listener, errorListener), tag);
    }

    // 将新闻文章添加到我的收藏
    public static void addFavourite(Context context, Map<String, String> map,
                                    Response.Listener<ResponseBase> listener,
                                    Response.ErrorListener errorListener, Object tag) {
        // This is the login gate shared by the user-bound calls. isLoggedIn needs both a stored
        // user_id and an account token. If either is null, the else branch runs, nothing is queued
        // and neither listener is ever called, so a screen waiting on a reply gets no callback.
        if (isLoggedIn(context)) {
            // getToken reads AccountManager again instead of reusing the lookup made by
            // isLoggedIn, so the value sent is whatever the account holds at this moment.
            map.put("token", getToken(context));
            map.put("device_id", getDeviceId(context));
            map.put("app_name", "wxyd");
            // The reply is parsed as the plain ResponseBase model, so the listener gets only the
            // base response fields.
            RequestManager.addRequest(new GsonRequest<>("https://api.newsportal.example/index.php?m=favorites&a=add_to_favorites",
                    ResponseBase.class, null, map, listener, errorListener), tag);
        } else {
            // Instead of failing, the call opens the login screen: with an Activity context it is
            // started for a result, otherwise it is started in a new task.
            redirectToLogin(context);
        }
    }

    // 取消收藏
    public static void cancelFavourite(Context context, Map<String, String> map,
                                       Response.Listener<ResponseBase> listener,
                                       Response.ErrorListener errorListener, Object tag) {
        if (isLoggedIn(context)) {
            map.put("token", getToken(context));
            map.put("device_id", getDeviceId(context));
            map.put("app_name", "wxyd");
            // This call uses the same gate and the same token, device_id and app_name fields as
            // addFavourite; only the action in the endpoint differs.
            RequestManager.addRequest(new GsonRequest<>("https://api.newsportal.example/index.php?m=favorites&a=cancel_favorites",
                    ResponseBase.class, null, map, listener, errorListener), tag);
        } else {
            redirectToLogin(context);
        }
    }

    // 获取我的收藏列表
    public static void getFavourites(Context context, Map<String, String> map,
                                     Response.Listener<FavouritesResp> listener,
                                     Response.ErrorListener errorListener, Object tag) {
        if (isLoggedIn(context)) {
            map.put("token", getToken(context));
            map.put("device_id", getDeviceId(context));
            map.put("app_name", "wxyd");
            // The list comes back as a FavouritesResp. It is gated like the other favourites
            // calls, so a signed-out user is sent to login rather than receiving an empty list.
            RequestManager.addRequest(new GsonRequest<>("https://api.newsportal.example/index.php?m=favorites&a=get_favorites",
                    FavouritesResp.class, null, map, listener, errorListener), tag);
        } else {
            redirectToLogin(context);
        }
    }

    // 置顶新闻列表
    public static void getTopNews(Map<String, String> map,
                                  Response.Listener<NewsItemsResp> listener,
                                  Response.ErrorListener errorListener, Object tag) {
        // News listings are public, so there is no gate and no token; only app_name is added
        // before queuing.
        map.put("app_name", "wxyd");
        RequestManager.addRequest(new GsonRequest<>("https://api.newsportal.example/index.php?m=news&a=get_top_list",
                NewsItemsResp.class, null, map, listener, errorListener), tag);
    }

    // 新闻列表
    public static void getNewsList(Map<String, String> map,
                                   Response.Listener<NewsItemsResp> listener,
                                   Response.ErrorListener errorListener, Object tag) {
        map.put("app_name", "wxyd");
        RequestManager.addRequest(new GsonRequest<>("https://api.newsportal.example/index.php?m=news&a=get_list",
                NewsItemsResp.class, null, map, listener, errorListener), tag);
    }

    // 新闻栏目分类
    public static void getNewsCategories(Map<String, String> map,
                                         Response.Listener<NewsCategoryResp> listener,
                                         Response.ErrorListener errorListener, Object tag) {
        map.put("app_name", "wxyd");
        RequestManager.addRequest(new GsonRequest<>("https://api.newsportal.example/index.php?m=news&a=get_category",
                NewsCategoryResp.class, null, map, listener, errorListener), tag);
    }

    // 新闻的评论列表
    public static void getComments(Map<String, String> map,
                                   Response.Listener<CommentsResp> listener,
                                   Response.ErrorListener errorListener, Object tag) {
        // Reading comments needs no login, while posting one through postComment does.
        map.put("app_name", "wxyd");
        RequestManager.addRequest(new GsonRequest<>("https://api.newsportal.example/index.php?m=comments&a=get_comment",
                CommentsResp.class, null, map, listener, errorListener), tag);
    }

    // 获取微博时间线列表
    public static void getWeiboTimeline(Map<String, String> map,
                                        Response.Listener<String> listener,
                                        Response.ErrorListener errorListener, Object tag) {
        map.put("app_name", "wxyd");
        // Unlike the other calls, this one uses PostStringRequest and hands the listener the raw
        // response body as a String, so the caller must do its own parsing.
        RequestManager.addRequest(new PostStringRequest("https://api.newsportal.example/index.php?m=weibo&a=get_timeline", map,
                listener, errorListener), tag);
    }

    // 报刊分类
    public static void getNewspaperCategories(Map<String, String> map,
                                              Response.Listener<NewspaperResp> listener,
                                              Response.ErrorListener errorListener, Object tag) {
        // Like the other paper-host calls that pass the map through, this adds nothing to it, so
        // the caller must supply every parameter and app_name is not sent.
        RequestManager.addRequest(new GsonRequest<>("https://paper.newsportal.example/yydapi.jsp?m=cloudReading&a=get_category",
                NewspaperResp.class, null, map, listener, errorListener), tag);
    }

    // 报刊版面列表
    public static void getNewspaperLayouts(Map<String, String> map,
                                           Response.Listener<NewspaperLayoutResp> listener,
                                           Response.ErrorListener errorListener, Object tag) {
        RequestManager.addRequest(new GsonRequest<>("https://paper.newsportal.example/yydapi.jsp?m=cloudReading&a=get_layoutList",
                NewspaperLayoutResp.class, null, map, listener, errorListener), tag);
    }

    // 报刊文章列表
    public static void getArticles(Map<String, String> map,
                                   Response.Listener<ArticlesResp> listener,
                                   Response.ErrorListener errorListener, Object tag) {
        // The map passes through unchanged, so whatever picks the paper and layout must already be
        // in it.
        RequestManager.addRequest(new GsonRequest<>("https://paper.newsportal.example/yydapi.jsp?m=cloudReading&a=get_paperList",
                ArticlesResp.class, null, map, listener, errorListener), tag);
    }

    // 可订阅的报刊列表
    public static void getSubscriptions(Map<String, String> map,
                                        Response.Listener<SubscribeResp> listener,
                                        Response.ErrorListener errorListener, Object tag) {
        RequestManager.addRequest(new GsonRequest<>("https://paper.newsportal.example/yydapi.jsp?m=subscribe&a=get_subList",
                SubscribeResp.class, null, map, listener, errorListener), tag);
    }

    // 订单列表
    public static void getOrders(Context context, Map<String, String> map,
                                 Response.Listener<OrderResp> listener,
                                 Response.ErrorListener errorListener, Object tag) {
        if (isLoggedIn(context)) {
            // The order calls identify the user by the stored user_id under "uid" instead of by a
            // token. isLoggedIn has already shown that the value is non-null here.
            map.put("uid", getUserId(context));
            RequestManager.addRequest(new GsonRequest<>("https://paper.newsportal.example/yydapi.jsp?m=subscribe&a=get_orderList",
                    OrderResp.class, null, map, listener, errorListener), tag);
        } else {
            redirectToLogin(context);
        }
    }

    // 查看订单详情
    public static void getSingleOrder(Map<String, String> map,
                                      Response.Listener<SingleOrderResp> listener,
                                      Response.ErrorListener errorListener, Object tag) {
        // This is sent without a login check, so the map must already identify the order.
        RequestManager.addRequest(new GsonRequest<>("https://paper.newsportal.example/yydapi.jsp?m=subscribe&a=get_url_order",
                SingleOrderResp.class, null, map, listener, errorListener), tag);
    }

    // 提交提问
    public static void submitQuestion(Map<String, String> map,
                                      Response.Listener<ResponseBase> listener,
                                      Response.ErrorListener errorListener, Object tag) {
        map.put("app_name", "wxyd");
        // Questions are submitted without a login gate or token; app_name is the only field added.
        RequestManager.addRequest(new GsonRequest<>("https://api.newsportal.example/index.php?m=wenzheng&a=wen",
                ResponseBase.class, null, map, listener, errorListener), tag);
    }

    // 获取回答列表
    public static void getReplies(Map<String, String> map,
                                  Response.Listener<ReplyResp> listener,
                                  Response.ErrorListener errorListener, Object tag) {
        map.put("app_name", "wxyd");
        RequestManager.addRequest(new GsonRequest<>("https://api.newsportal.example/index.php?m=wenzheng&a=get_replied",
                ReplyResp.class, null, map, listener, errorListener), tag);
    }

    // 搜索热词
    public static void getHotWords(Map<String, String> map,
                                   Response.Listener<HotWordResp> listener,
                                   Response.ErrorListener errorListener, Object tag) {
        // Hot words and search results come from the paper host, and the map is sent exactly as
        // the caller built it.
        RequestManager.addRequest(new GsonRequest<>("https://paper.newsportal.example/yydapi.jsp?m=search&a=get_hotword",
                HotWordResp.class, null, map, listener, errorListener), tag);
    }

    // 搜索新闻
    public static void searchNews(Map<String, String> map,
                                  Response.Listener<SearchResultResp> listener,
                                  Response.ErrorListener errorListener, Object tag) {
        RequestManager.addRequest(new GsonRequest<>("https://paper.newsportal.example/yydapi.jsp?m=search&a=get_search",
                SearchResultResp.class, null, map, listener, errorListener), tag);
    }

    // 提交新闻评论
    public static void postComment(Context context, Map<String, String> map,
                                   Response.Listener<ResponseBase> listener,
                                   Response.ErrorListener errorListener, Object tag) {
        if (isLoggedIn(context)) {
            map.put("token", getToken(context));
            map.put("device_id", getDeviceId(context));
            map.put("app_name", "wxyd");
            // Posting a comment is gated, and it sends the token, device_id and app_name like the
            // favourites calls.
            RequestManager.addRequest(new GsonRequest<>("https://api.newsportal.example/index.php?m=comments&a=post_comment",
                    ResponseBase.class, null, map, listener, errorListener), tag);
        } else {
            redirectToLogin(context);
        }
    }

    // 用户注册
    public static void register(Map<String, String> map,
                                Response.Listener<ResponseBase> listener,
                                Response.ErrorListener errorListener, Object tag) {
        // Registration needs no signed-in user, so the caller's map is sent as given, with nothing
        // added.
        RequestManager.addRequest(new GsonRequest<>("https://paper.newsportal.example/yydapi.jsp?m=account&a=register",
                ResponseBase.class, null, map, listener, errorListener), tag);
    }

    // 用户登录
    public static void login(Map<String, String> map,
                             Response.Listener<LoginResp> listener,
                             Response.ErrorListener errorListener, Object tag) {
        // Login is the only call that goes through LoginGsonRequest rather than GsonRequest. No
        // token is added, so only the caller's map is sent.
        RequestManager.addRequest(new LoginGsonRequest("https://paper.newsportal.example/yydapi.jsp?m=account&a=login",
                LoginResp.class, null, map, listener, errorListener), tag);
    }

    // 退出登录
    public static void logout(Context context, Map<String, String> map,
                              Response.Listener<ResponseBase> listener,
                              Response.ErrorListener errorListener, Object tag) {
        // Logout is not gated by isLoggedIn, so the request is queued even when no account token
        // is found for the stored user.
        map.put("token", getToken(context));
        RequestManager.addRequest(new GsonRequest<>("https://paper.newsportal.example/yydapi.jsp?m=account&a=logout",
                ResponseBase.class, null, map, listener, errorListener), tag);
    }

    // 修改密码
    public static void modifyPassword(Context context, Map<String, String> map,
                                      Response.Listener<ResponseBase> listener,
                                      Response.ErrorListener errorListener, Object tag) {
        // The same account token is sent, but under the key "sso_token" rather than "token", and
        // with no login gate.
        map.put("sso_token", getToken(context));
        RequestManager.addRequest(new GsonRequest<>("https://paper.newsportal.example/yydapi.jsp?m=account&a=modify_password",
                ResponseBase.class, null, map, listener, errorListener), tag);
    }

    // 找回密码
    public static void retrievePassword(Map<String, String> map,
                                        Response.Listener<RetrievePwdResp> listener,
                                        Response.ErrorListener errorListener, Object tag) {
        // Password recovery works for signed-out users, so the map goes through unchanged and the
        // reply is a RetrievePwdResp.
        RequestManager.addRequest(new GsonRequest<>("https://paper.newsportal.example/yydapi.jsp?m=account&a=findpwd",
                RetrievePwdResp.class, null, map, listener, errorListener), tag);
    }

    // 用户认证
    public static void authenticate(Context context, Map<String, String> map,
                                    Response.Listener<AuthResp> listener,
                                    Response.ErrorListener errorListener, Object tag) {
        if (isLoggedIn(context)) {
            map.put("token", getToken(context));
            map.put("device_id", getDeviceId(context));
            // Authentication sends the token and device_id but no app_name, in the same way as the
            // other paper-host calls.
            RequestManager.addRequest(new GsonRequest<>("https://paper.newsportal.example/yydapi.jsp?m=account&a=authenticate",
                    AuthResp.class, null, map, listener, errorListener), tag);
        } else {
            redirectToLogin(context);
        }
    }

    // 获取最新推送消息ID
    public static void getLatestPushNewsId(Map<String, String> map,
                                           Response.Listener<LatestPushNewsIdResp> listener,
                                           Response.ErrorListener errorListener, Object tag) {
        map.put("app_name", "wxyd");
        // This fetches only the id of the latest push, while getPushNews fetches the push content;
        // both add just app_name.
        RequestManager.addRequest(new GsonRequest<>("https://api.newsportal.example/index.php?m=news&a=lastest_push",
                LatestPushNewsIdResp.class, null, map, listener, errorListener), tag);
    }

    // 获取推送消息
    public static void getPushNews(Map<String, String> map,
                                   Response.Listener<PushNewsResp> listener,
                                   Response.ErrorListener errorListener, Object tag) {
        map.put("app_name", "wxyd");
        RequestManager.addRequest(new GsonRequest<>("https://api.newsportal.example/index.php?m=news&a=news_push",
                PushNewsResp.class, null, map, listener, errorListener), tag);
    }

    // 获取应用信息
    public static void getApp(Map<String, String> map,
                              Response.Listener<AppResp> listener,
                              Response.ErrorListener errorListener, Object tag) {
        map.put("app_name", "wxyd");
        // Besides app_name, this is the only call that also adds "mod" set to "app".
        map.put("mod", "app");
        RequestManager.addRequest(new GsonRequest<>("https://api.newsportal.example/index.php?m=app&a=get_app",
                AppResp.class, null, map, listener, errorListener), tag);
    }

    // 爆料反馈
    public static void submitBaoliaoFeedback(Context context, Map<String, String> map,
                                             Response.Listener<BaoliaoReplyResp> listener,
                                             Response.ErrorListener errorListener, Object tag) {
        if (isLoggedIn(context)) {
            map.put("token", getToken(context));
            map.put("device_id", getDeviceId(context));
            map.put("app_name", "wxyd");
            // This call goes to the third host, and it sends the same token, device_id and
            // app_name set as the favourites calls.
            RequestManager.addRequest(new GsonRequest<>("https://tips.newsportal.example/baoliao/feedback.php",
                    BaoliaoReplyResp.class, null, map, listener, errorListener), tag);
        } else {
            redirectToLogin(context);
        }
    }

    // 下单
    public static void submitOrder(Context context, Map<String, String> map,
                                   Response.Listener<OrderPlacedResp> listener,
                                   Response.ErrorListener errorListener, Object tag) {
        if (isLoggedIn(context)) {
            // Placing an order identifies the user by "uid", as getOrders does, and returns the
            // OrderPlacedResp model.
            map.put("uid", getUserId(context));
            RequestManager.addRequest(new GsonRequest<>("https://paper.newsportal.example/yydapi.jsp?m=subscribe&a=submit_order",
                    OrderPlacedResp.class, null, map, listener, errorListener), tag);
        } else {
            redirectToLogin(context);
        }
    }

    // 删除订单
    public static void deleteOrder(Context context, Map<String, String> map,
                                   Response.Listener<ResponseBase> listener,
                                   Response.ErrorListener errorListener, Object tag) {
        if (isLoggedIn(context)) {
            map.put("token", getToken(context));
            // Deleting an order is gated like the other order calls, but it sends the token rather
            // than a uid, and no device_id.
            RequestManager.addRequest(new GsonRequest<>("https://paper.newsportal.example/yydapi.jsp?m=subscribe&a=delete_order",
                    ResponseBase.class, null, map, listener, errorListener), tag);
        } else {
            redirectToLogin(context);
        }
    }

    // 获取领导列表
    public static void getLeader(Map<String, String> map,
                                 Response.Listener<LeaderResp> listener,
                                 Response.ErrorListener errorListener, Object tag) {
        map.put("app_name", "wxyd");
        RequestManager.addRequest(new GsonRequest<>("https://api.newsportal.example/index.php?m=renshi&a=get_leader",
                LeaderResp.class, null, map, listener, errorListener), tag);
    }

    // 获取领导的简历
    public static void getLeaderExperience(Map<String, String> map,
                                           Response.Listener<ResumeResp> listener,
                                           Response.ErrorListener errorListener, Object tag) {
        map.put("app_name", "wxyd");
        // The leader calls are public reads and only add app_name; the map must already say which
        // leader is wanted.
        RequestManager.addRequest(new GsonRequest<>("https://api.newsportal.example/index.php?m=renshi&a=get_leader_exp",
                ResumeResp.class, null, map, listener, errorListener), tag);
    }

    // 获取领导的相关新闻
    public static void getLeaderNews(Map<String, String> map,
                                     Response.Listener<LeaderNewsResp> listener,
                                     Response.ErrorListener errorListener, Object tag) {
        map.put("app_name", "wxyd");
        RequestManager.addRequest(new GsonRequest<>("https://api.newsportal.example/index.php?m=renshi&a=get_xgxw",
                LeaderNewsResp.class, null, map, listener, errorListener), tag);
    }

    // 便民服务列表
    public static void getConvenienceServices(Map<String, String> map,
                                              Response.Listener<ConvenienceServiceResp> listener,
                                              Response.ErrorListener errorListener, Object tag) {
        map.put("app_name", "wxyd");
        // This endpoint names only a module and no action, so any further selector must come from
        // the caller's map.
        RequestManager.addRequest(new GsonRequest<>("https://api.newsportal.example/index.php?m=service",
                ConvenienceServiceResp.class, null, map, listener, errorListener), tag);
    }

    // 意见反馈
    public static void submitFeedback(Context context, Map<String, String> map,
                                      Response.Listener<ResponseBase> listener,
                                      Response.ErrorListener errorListener, Object tag) {
        if (isLoggedIn(context)) {
            map.put("token", getToken(context));
            map.put("app_name", "wxyd");
            // Feedback sends device_info from CommonUtils alongside the token, rather than the
            // device_id used by the other gated calls.
            map.put("device_info", CommonUtils.getDeviceInfo(context));
            RequestManager.addRequest(new GsonRequest<>("https://api.newsportal.example/index.php?m=comments&a=feedback",
                    ResponseBase.class, null, map, listener, errorListener), tag);
        } else {
            redirectToLogin(context);
        }
    }

    /**
     * This is the shared fallback for every gated call when isLoggedIn returns false; it only
     * opens the login screen and does not retry the original request afterwards.
     */
    private static void redirectToLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // With SINGLE_TOP, if LoginActivity is already at the top of the task it is reused and
        // gets this intent through onNewIntent instead of a second copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // With an Activity context, the result comes back to that Activity's onActivityResult
        // under the request code used below.
        if (context instanceof Activity) {
            // request code for the login screen result
            ((Activity) context).startActivityForResult(intent, 1990);
        } else {
            // Outside an Activity there is no result to receive, so the screen is just started,
            // in a new task, as a non-Activity context needs.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Being logged in requires both values. For example, a stored user_id of "42" with no "token"
     * in its account data returns false. A missing user_id also returns false, and because &&
     * short-circuits it does so without touching AccountManager.
     */
    public static boolean isLoggedIn(Context context) {
        String userId = getUserId(context);
        return userId != null && getAccountToken(userId, context) != null;
    }

    public static String getUserId(Context context) {
        // The default is null when the preference is absent, and every caller here treats null as
        // signed out.
        return PreferenceUtils.getStringPreference(context, "user_id", null);
    }

    public static String getAccountToken(String userId, Context context) {
        // The Account is rebuilt from the user id and the app's account type string, so it matches
        // the account only if both agree with what was used when it was added.
        Account account = new Account(userId, context.getString(R.string.account_type));
        // The "token" user-data entry is read, giving null if it is missing, and the shared field
        // is overwritten with the result, null included.
        RequestService.cachedToken = AccountManager.get(context).getUserData(account, "token");
        return RequestService.cachedToken;
    }

    /**
     * Callers that skip isLoggedIn, such as logout and modifyPassword, get null when no user id is
     * stored, since the Account constructor rejects an empty name.
     */
    public static String getToken(Context context) {
        // This differs from getAccountToken only in reading the user id itself and returning early
        // when none is stored.
        String userId = getUserId(context);
        if (userId == null) {
            // Clearing the shared field means it no longer holds an earlier token once no user id
            // is stored.
            RequestService.cachedToken = null;
            return null;
        }
        Account account = new Account(userId, context.getString(R.string.account_type));
        RequestService.cachedToken = AccountManager.get(context).getUserData(account, "token");
        return RequestService.cachedToken;
    }

    public static String getDeviceId(Context context) {
        // A new DeviceUuidFactory is built on each call, and the value sent is the string form of
        // what it returns.
        return new DeviceUuidFactory(context).getDeviceUuid().toString();
    }

}
