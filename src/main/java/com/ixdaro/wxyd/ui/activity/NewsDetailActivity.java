/*
 * Shows one news article in a WebView and lets the reader comment on it, share it, save it as a
 * favourite, buy a subscription from inside the page and change the text size. The article fields
 * arrive as intent extras written by start(), and onCreate applies the text size and
 * image-blocking preferences to the WebView's settings. Every link the page follows is rerouted
 * through loadUrl, which tags the address and may add an account token. A network receiver,
 * registered in onCreate and unregistered in onDestroy, updates image blocking as the connection
 * changes, and server calls go through RequestService with results shown as Croutons.
 */
package com.ixdaro.wxyd.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.model.NewspaperSubscribe;
import com.ixdaro.wxyd.model.ResponseBase;
import com.ixdaro.wxyd.model.SingleOrderResp;
import com.ixdaro.wxyd.systemcomponent.NetworkChangeReceiver;
import com.ixdaro.wxyd.utils.FileUtils;
import com.ixdaro.wxyd.utils.NetworkUtil;
import com.ixdaro.wxyd.utils.PreferenceUtils;
import com.ixdaro.wxyd.utils.http.RequestService;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class NewsDetailActivity extends BaseSwipeBackActivity implements View.OnClickListener,
        NetworkChangeReceiver.OnNetworkChangeListener {
    /**
     * Bound by the ViewInjector in onCreate; these are null until ButterKnife.inject runs.
     */
    TextView mBtnViewComment;
    TextView mTvComment;
    WebView mWebview;
    SwipeRefreshLayout mRefreshableLayout;
    RelativeLayout mMainLayout;

    /**
     * These article fields, together with needSetCookie, pageTitle and thumbnail, are the ones the
     * Icicle class saves to and restores from a Bundle.
     */
    String newsId;
    String categoryId;
    String title;
    String publishTime;
    String detailUrl;
    int commentsCount;
    String newsAbstract = "";

    /**
     * Built once in initViews and shared by onClick, postComment and onDestroy; onDestroy
     * dismisses it and sets it to null.
     */
    PopupWindow commentPopup;
    EditText commentEditText;
    boolean needSetCookie = false;
    /**
     * Kept so the font dialog and the network callbacks can change text zoom and image blocking
     * after onCreate.
     */
    private WebSettings webSettings;
    Toolbar mToolbar;
    String pageTitle = "";
    String thumbnail = "";
    private BroadcastReceiver networkReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            // The extra keys must match the ones start() writes; a missing string extra comes back
            // null, and a missing comment count becomes 0.
            categoryId = getIntent().getStringExtra("category_id");
            newsId = getIntent().getStringExtra("news_id");
            title = getIntent().getStringExtra("title");
            publishTime = getIntent().getStringExtra("publish_time");
            detailUrl = getIntent().getStringExtra("url");
            commentsCount = getIntent().getIntExtra("comments_count", 0);
            newsAbstract = getIntent().getStringExtra("abstract");
            needSetCookie = getIntent().getBooleanExtra("set_cookie", false);
            pageTitle = getIntent().getStringExtra("page_title");
            thumbnail = getIntent().getStringExtra("thumbnail");
        } else {
            finish();
        }
        setContentView(R.layout.activity_news_detail);

        // Views are bound here, before initViews and the WebView setup read them.
        ButterKnife.inject(this);

        initViews();

        // The receiver calls back into this activity's OnNetworkChangeListener methods on each
        // connectivity broadcast.
        if (networkReceiver == null) {
            networkReceiver = new NetworkChangeReceiver(this);
        }
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        webSettings = mWebview.getSettings();
        int fontsSize;
        // The size is stored as a string preference and parsed here. A missing key gives "100",
        // and text that cannot be parsed falls back to 100, the WebView's normal text zoom
        // percentage.
        try {
            fontsSize = Integer.valueOf(PreferenceUtils.getStringPreference(this, "fonts_size", "100"));
        } catch (NumberFormatException n) {
            n.printStackTrace();
            fontsSize = 100;
        }
        // Off Wi-Fi, images are blocked when the image switch is off. On Wi-Fi the setting is left
        // unchanged here, and the network callbacks keep it in step later.
        if (!NetworkUtil.isWifiConnected(this)) {
            boolean imageSwitch = PreferenceUtils.getBooleanPreference(this, "image_switch", true);
            webSettings.setBlockNetworkImage(!imageSwitch);
        }
        webSettings.setTextZoom(fontsSize);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);

        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                System.out.println(url);
                boolean overridden = false;
                // The purchase link opens the native subscription flow instead of a page
                if ("http://app.news.example/gotobuy.html".equals(url)) {
                    openSubscribe();
                    overridden = true;
                } else {
                    String contentType = FileUtils.getMimeType(url);
                    // The type is guessed from the URL by FileUtils.getMimeType; any type
                    // containing "image", such as image/jpeg, counts as a picture.
                    if (contentType != null && contentType.contains("image")) {
                        logLifecycle(contentType);
                        ArrayList<String> urls = new ArrayList<String>();
                        urls.add(url);
                        PictureDisplayActivity.start(NewsDetailActivity.this, urls, 0);
                        overridden = true;
                    } else {
                        loadUrl(url);
                        overridden = true;
                    }
                }
                return overridden;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Stops the refresh spinner once the page has finished loading.
                if (mRefreshableLayout.isRefreshing()) {
                    mRefreshableLayout.setRefreshing(false);
                }
            }
        });
        mWebview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Consuming every long press stops the WebView's own long-press handling from
                // running.
                return true;
            }
        });
        // A null argument makes loadUrl load detailUrl.
        loadUrl(null);
        // Paired with ShareSDK.stopSDK in onDestroy.
        ShareSDK.initSDK(this);
    }

    /**
     * Sends the article URL to the single-order service. A null reply, a status other than 1, an
     * order that cannot be converted, or a network error each show an alert; only a converted
     * NewspaperSubscribe opens SubscribeActivity.
     */
    private void openSubscribe() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("url", detailUrl);
        RequestService.getSingleOrder(params, new Response.Listener<SingleOrderResp>() {
            @Override
            public void onResponse(SingleOrderResp singleOrderResp) {
                handleOrderResponse(singleOrderResp);
            }

            public void handleOrderResponse(SingleOrderResp response) {
                if (response == null) {
                    showCrouton(Crouton.makeText(NewsDetailActivity.this, "获取订单信息失败", Style.ALERT));
                } else if (response.getStatus() != 1) {
                    showCrouton(Crouton.makeText(NewsDetailActivity.this, response.getMsg(), Style.ALERT));
                } else {
                    NewspaperSubscribe subscription = SingleOrderResp.convertToSubscribeType(response.getOrderInfo());
                    if (subscription == null) {
                        showCrouton(Crouton.makeText(NewsDetailActivity.this, "获取订单信息失败", Style.ALERT));
                    } else {
                        SubscribeActivity.start(NewsDetailActivity.this, subscription);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showCrouton(Crouton.makeText(NewsDetailActivity.this, "获取订单信息失败", Style.ALERT));
            }
        }, this);

    }

    private void loadUrl(String url) {
        // A null or empty argument means the article itself, so detailUrl must be set before such
        // a call.
        if (url == null || url.equals("")) {
            url = detailUrl;
        }
        // Appends from=app with the right separator: "a.html" becomes "a.html?from=app" and
        // "a.html?id=3" becomes "a.html?id=3&from=app".
        if (url.contains("?")) {
            url += "&from=app";
        } else {
            url += "?from=app";
        }
        String userId = RequestService.getUserId(this);
        // The token is added only for addresses on detailUrl's host, and only when both a user id
        // and a token exist. The '&' is always correct because from=app has already started the
        // query.
        if (userId != null && isArticleHost(url)) {
            String token = RequestService.getAccountToken(userId, this);
            if (token != null) {
                url += "&token=" + token;
            }
        }
        mWebview.loadUrl(url);
    }

    /**
     * Compares hosts without regard to case; a null URL, a null detailUrl or a URL with no host
     * never matches.
     */
    private boolean isArticleHost(String url) {
        if (url == null || detailUrl == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        String articleHost = Uri.parse(detailUrl).getHost();
        return host != null && host.equalsIgnoreCase(articleHost);
    }

    private void initViews() {
        // The toolbar becomes the action bar before the up button and title are set; the title
        // changes only when pageTitle is non-empty.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (pageTitle != null && !pageTitle.equals("")) {
            setActionBarTitle(pageTitle);
        }

        // Pretend the device has no hardware menu key so the overflow menu is always shown
        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            // If the field does not exist, getDeclaredField throws and the empty catch below
            // leaves the setting unchanged.
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception ex) {

        }

        // Pull to refresh reloads the article through loadUrl, so the reloaded page gets the same
        // query tags.
        mRefreshableLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mWebview != null) {
                    loadUrl(null);
                }
            }
        });
        mRefreshableLayout.setColorSchemeResources(android.R.color.holo_orange_light,
                android.R.color.holo_green_light,
                android.R.color.holo_blue_light,
                android.R.color.holo_red_light);
        mBtnViewComment.setOnClickListener(this);
        mTvComment.setOnClickListener(this);
        initCommentPopup();
        // The count is shown as text; for example, 12 becomes "12".
        mBtnViewComment.setText(commentsCount + "");
        // Clears the WebView cache, disk files included, so each open fetches the page afresh.
        mWebview.clearCache(true);
        // With the layout disabled, the pull gesture cannot start a refresh; the listener above
        // takes effect only if the layout is enabled again.
        mRefreshableLayout.setEnabled(false);

    }

    /**
     * The popup is focusable so its EditText can take keyboard input, it gets a transparent
     * background drawable, and it resizes with the soft keyboard so the input stays visible. Its
     * post and cancel buttons share this activity's onClick.
     */
    private void initCommentPopup() {
        View view = getLayoutInflater().inflate(R.layout.popup_comment, null);
        commentEditText = (EditText) view.findViewById(R.id.etContent);
        view.findViewById(R.id.btnPost).setOnClickListener(this);
        view.findViewById(R.id.btnCancel).setOnClickListener(this);
        commentPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                false);
        commentPopup.setFocusable(true);
        commentPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        commentPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }


    /**
     * This shorter form passes no cookie, an empty page title and an empty thumbnail.
     */
    public static void start(Activity activity, String categoryId, String newsId, String title, String publishTime, String
            detailUrl, int commentsCount, String newsAbstract) {
        start(activity, categoryId, newsId, title, publishTime, detailUrl, commentsCount, newsAbstract, false, "",
                "");
    }

    /**
     * Writes every article field as an extra under the keys onCreate reads, then slides the new
     * screen in from the left.
     */
    public static void start(Activity activity, String categoryId, String newsId, String title, String publishTime, String detailUrl, int commentsCount, String newsAbstract, boolean setCookie, String pageTitle, String thumb) {
        Intent intent = new Intent(activity, NewsDetailActivity.class);
        intent.putExtra("url", detailUrl);
        intent.putExtra("title", title);
        intent.putExtra("publish_time", publishTime);
        intent.putExtra("news_id", newsId);
        intent.putExtra("category_id", categoryId);
        intent.putExtra("comments_count", commentsCount);
        intent.putExtra("abstract", newsAbstract);
        intent.putExtra("set_cookie", setCookie);
        intent.putExtra("page_title", pageTitle);
        intent.putExtra("thumbnail", thumb);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.fake_anim);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean handled = false;
        switch (item.getItemId()) {
            case R.id.action_fonts_selector:
                FontsSizeDialog dialog = new FontsSizeDialog(this, R.array.pref_fonts_size_titles, R.array
                        .pref_fonts_size_values, PreferenceUtils.getStringPreference(this, "fonts_size", "100"));
                dialog.createDialog().show();
                handled = true;
                break;
            case R.id.action_share:
                showShareDialog();
                handled = true;
                break;
            case R.id.action_collect:
                addToFavourites();
                handled = true;
                break;
            default:
                // Any other item, including the up button, falls through to the base class.
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    /**
     * A non-empty thumbnail is shared as the image; otherwise the WebView itself is given as the
     * view to capture. Both links carry shared=1.
     */
    private void showShareDialog() {
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(title);
        oks.setTitleUrl(buildShareUrl(detailUrl));
        oks.setText(buildShareText());
        oks.setUrl(buildShareUrl(detailUrl));
        oks.setSite("晨讯");
        oks.setSiteUrl("http://www.news.example");
        if (thumbnail != null && !thumbnail.equals("")) {
            oks.setImageUrl(thumbnail);
        } else {
            oks.setViewToShare(mWebview);
        }
        oks.show(this);
    }

    /**
     * "a?x=1" becomes "a?x=1&shared=1", and a URL with no query gets "?shared=1".
     */
    private String buildShareUrl(String url) {
        String shareUrl = "" + url;
        if (shareUrl.contains("?")) {
            shareUrl += "&shared=1";
        } else {
            shareUrl += "?shared=1";
        }
        return shareUrl;
    }

    /**
     * Joins the title, a fixed prompt followed by the shared link, and a fixed closing note.
     */
    private String buildShareText() {
        return title + "。 " + "点击链接查看详情：" + buildShareUrl(detailUrl) + "（分享自晨讯客户端）";
    }

    private void postComment() {
        // Input made only of whitespace counts as empty and only shows a hint; the popup stays
        // open.
        if (TextUtils.isEmpty(commentEditText.getText().toString().trim())) {
            showCrouton(Crouton.makeText(this, R.string.comment_not_null, Style.INFO));
        } else {
            if (commentPopup != null && commentPopup.isShowing()) {
                commentPopup.dismiss();
            }
            HashMap<String, String> params = new HashMap<String, String>();
            // The comment key joins the category and news ids; for example, category "3" and news
            // "42" give "wxyd-3-42", the same key onClick passes to CommentsActivity.
            params.put("news_id", "wxyd-" + categoryId + "-" + newsId);
            params.put("content", commentEditText.getText().toString().trim());
            RequestService.postComment(this, params, new Response.Listener<ResponseBase>() {
                @Override
                public void onResponse(ResponseBase responseBase) {
                    handleCommentResult(responseBase);
                }

                public void handleCommentResult(ResponseBase responseBase) {
                    if (responseBase == null) {
                        showCrouton(Crouton.makeText(NewsDetailActivity.this, R.string.request_failure, Style.ALERT));
                    } else if (responseBase.getStatus() != 1) {
                        showCrouton(Crouton.makeText(NewsDetailActivity.this, responseBase.getMsg(), Style.ALERT));
                    } else {
                        showCrouton(Crouton.makeText(NewsDetailActivity.this, responseBase.getMsg(), Style.CONFIRM));
                        // The text is cleared only on success, so a failed post keeps what the
                        // reader typed.
                        commentEditText.getText().clear();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    showCrouton(Crouton.makeText(NewsDetailActivity.this, R.string.request_failure, Style.ALERT));
                }
            }, this);
        }
    }

    private void addToFavourites() {
        // The local time is sent as "yyyyMMdd HH:mm:ss" text along with the other article fields.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HH:mm:ss", Locale.CHINA);
        String now = sdf.format(new Date(System.currentTimeMillis()));
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("title", title);
        params.put("url", detailUrl);
        params.put("publish_time", publishTime);
        params.put("time", now);
        params.put("news_id", newsId);
        params.put("thumb", thumbnail);
        RequestService.addFavourite(this, params, new Response.Listener<ResponseBase>() {
            @Override
            public void onResponse(ResponseBase responseBase) {
                handleFavouriteResult(responseBase);
            }

            public void handleFavouriteResult(ResponseBase responseBase) {
                // Status 1 shows the server message as a confirmation, and any other status shows
                // it as an alert.
                if (responseBase != null) {
                    if (responseBase.getStatus() == 1) {
                        showCrouton(Crouton.makeText(NewsDetailActivity.this, responseBase.getMsg(), Style.CONFIRM));
                    } else {
                        showCrouton(Crouton.makeText(NewsDetailActivity.this, responseBase.getMsg(), Style.ALERT));
                    }
                } else {
                    Crouton.showText(NewsDetailActivity.this, R.string.add_to_favourites_failure, Style.ALERT);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showCrouton(Crouton.makeText(NewsDetailActivity.this, R.string.request_failure, Style.ALERT));
            }
        }, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvComment:
                // Shows the comment popup at the bottom of the main layout and toggles the soft
                // keyboard open for it.
                if (commentPopup != null) {
                    commentPopup.showAtLocation(mMainLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager
                            .HIDE_NOT_ALWAYS);
                }
                break;
            case R.id.btnViewComment:
                // Opens the comment list under the same key postComment uses.
                CommentsActivity.start(this, "wxyd-" + categoryId + "-" + newsId);
                break;
            case R.id.btnCancel:
                if (commentPopup != null && commentPopup.isShowing()) {
                    commentPopup.dismiss();
                }
                break;
            case R.id.btnPost:
                postComment();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwarding pause and resume lets the WebView suspend and restart its page processing
        // along with the activity.
        if (mWebview != null) {
            mWebview.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWebview != null) {
            mWebview.onResume();
        }

    }

    @Override
    protected void onDestroy() {
        // The popup is dismissed during teardown so its window does not outlive the activity.
        commentEditText = null;
        if (commentPopup != null) {
            commentPopup.dismiss();
            commentPopup = null;
        }

        // Undoes the registration made in onCreate.
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
        // The WebView is destroyed before super.onDestroy runs.
        mWebview.destroy();
        ShareSDK.stopSDK(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and leaves the screen only when there is none.
        if (mWebview != null && mWebview.canGoBack()) {
            mWebview.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.news_detail, menu);
        return true;
    }

    /**
     * Holds parallel resource arrays of labels and stored values, plus the index of the current
     * value; choosing a label applies and saves the matching value.
     */
    class FontsSizeDialog {
        private Context context;
        private CharSequence[] titles;
        private CharSequence[] values;
        private int selectedIndex;
        private String dialogTitle;

        FontsSizeDialog(Context context, int titlesRes, int valuesRes, String settedValue) {
            this.context = context;
            titles = context.getResources().getStringArray(titlesRes);
            values = context.getResources().getStringArray(valuesRes);
            this.selectedIndex = findValueIndex(settedValue);
            dialogTitle = context.getString(R.string.pref_title_fonts_size);
        }

        /**
         * Searches from the end and returns -1 when the value is null or absent, which leaves no
         * item checked.
         */
        private int findValueIndex(String value) {
            int index = -1;
            if (value != null && values != null) {
                for (int i = values.length - 1; i >= 0; --i) {
                    if (values[i].equals(value)) {
                        index = i;
                        break;
                    }
                }
            }

            return index;
        }

        private AlertDialog createDialog() {
            return new AlertDialog.Builder(context).setTitle(dialogTitle).setSingleChoiceItems(titles,
                    selectedIndex, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The choice is applied at once and the dialog closes, so no confirm
                            // button is needed.
                            selectedIndex = which;
                            applyTextZoom(values[which].toString());
                            dialog.dismiss();
                        }
                    }).create();
        }

        /**
         * Parses the value (for example, "120" becomes 120 percent) and falls back to 100 on bad
         * text. It then stores the parsed number back as a string under fonts_size, the key
         * onCreate reads.
         */
        private void applyTextZoom(String value) {
            int textZoom;
            try {
                textZoom = Integer.valueOf(value);
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
                textZoom = 100;
            }
            if (webSettings != null) {
                webSettings.setTextZoom(textZoom);
            }
            PreferenceUtils.putStringPreference(context, "fonts_size", textZoom + "");
        }
    }


    @Override
    public void onNetworkDisconnected() {

    }

    @Override
    public void onMobileNetworkConnected() {
        // On mobile data, images follow the image switch preference.
        webSettings.setBlockNetworkImage(!PreferenceUtils.getBooleanPreference(this, "image_switch", true));
    }

    @Override
    public void onWifiConnected() {
        // On Wi-Fi, images are always allowed whatever the preference.
        webSettings.setBlockNetworkImage(false);
    }
}
