/*
 * Shows one web page in a WebView, with a floating button that reloads it. The page address comes
 * from the arguments bundle in onCreate, is turned into a server address by
 * RequestManager.toServer, and is loaded in onCreateView. The button and the WebViewClient share
 * the isReload flag: it is set when a load starts and cleared in onPageFinished, so the button
 * starts no second reload while one is running and spins until the page is done. Back presses step
 * back through the WebView history before falling through to the parent.
 */
package com.ixdaro.wxyd.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;

import com.melnykov.fab.FloatingActionButton;
import com.umeng.analytics.MobclickAgent;
import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.utils.http.RequestManager;

public class WebViewFragment extends BaseFragment {

    private static final String ARG_URL = "url";

    /**
     * The url is stored in the arguments so that it survives recreation; initArguments reads it
     * back during onCreate.
     */
    public static WebViewFragment newInstance(String url) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_URL, url);
        fragment.setArguments(bundle);
        return fragment;
    }


    String url;
    /**
     * True while a load started here is still running; it stops the fab from stacking reloads and
     * is saved across recreation.
     */
    boolean isReload = false;

    WebView webView;
    FloatingActionButton fab;
    private Animation rotateAnimation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initArguments();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.webview, container, false);
        ButterKnife.inject(this, rootView);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isReload){
                    fab.startAnimation(getRotateAnimation());
                    webView.reload();
                    isReload = true;
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Clicked links load in this same WebView.
                view.loadUrl(url);
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The null check covers a finish callback that arrives after the views have been
                // cleared.
                if (fab != null)
                    fab.clearAnimation();
                isReload = false;
            }
        });
        // block reloads until the first page has finished loading
        isReload = true;
        webView.loadUrl(RequestManager.toServer(url));


        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(WebViewFragment.class.getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(WebViewFragment.class.getSimpleName());
    }


    /**
     * The rotation is loaded once, on first use, and reused for every later reload.
     */
    private Animation getRotateAnimation() {
        if (rotateAnimation == null){
            rotateAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.infinite_rotate);
        }
        return rotateAnimation;
    }

    @Override
    protected void initArguments() {
        if (getArguments() != null) url = getArguments().getString(ARG_URL);
    }

    @Override
    public boolean handleBackPressed() {
        // Returning true tells the caller that the press was used up by going back one page.
        if (webView != null  && webView.canGoBack()){
            webView.goBack();
            return true;
        }
        return super.handleBackPressed();
    }


    @Override
    public void onDestroyView() {
        webView.destroy();
        super.onDestroyView();
        ButterKnife.reset(this);
    }
}
