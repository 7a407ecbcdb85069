/*
 * Shows one newspaper page layout in a WebView and opens article details from it. onCreate reads
 * layout_id and date_string from the arguments. onViewCreated requests the articles for that
 * layout, stores them, builds an ArticleListDialogFragment over them and then loads the layout
 * URL. Links tapped in the page are matched against the stored articles by detail URL. The dialog,
 * opened by tapping the date, reaches the same detail screen through onArticleClicked.
 */
package com.ixdaro.wxyd.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.model.Article;
import com.ixdaro.wxyd.model.ArticlesResp;
import com.ixdaro.wxyd.ui.activity.NewsDetailActivity;
import com.ixdaro.wxyd.utils.http.RequestService;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class NewspaperLayoutFragment extends BaseFragment implements ArticleListDialogFragment.OnArticleClickedListener {
    /**
     * These two strings and the two views below are package-private so the state injector and the
     * view injector in this package can write them.
     */
    String layoutId;
    String dateString;

    TextView dateView;
    WebView webView;

    /**
     * Stays null until the articles response arrives, so tapping the date before then does
     * nothing.
     */
    private ArticleListDialogFragment articleDialog;
    private ArrayList<Article> articles = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_layout, container, false);
        ButterKnife.inject(this, rootView);

        // 显示日期
        dateView.setText(dateString);
        dateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (articleDialog != null) {
                    articleDialog.show(getFragmentManager(), "article_dialog");
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each link the page tries to follow is kept in place by returning true. Only a
                // URL equal to a stored article's detail URL opens the detail screen; any other
                // URL is dropped.
                Article article = findArticleByUrl(url);
                if (article != null) {
                    // Passes true where NewsListFragment passes false in the same argument
                    // position of NewsDetailActivity.start.
                    NewsDetailActivity.start(getActivity(),
                            "" + article.getCategoryId(),
                            "" + article.getArticleId(),
                            article.getTitle(),
                            article.getTime(),
                            article.getDetailUrl(),
                            article.getCommentsCount(),
                            article.getSummary(),
                            true,
                            "",
                            article.getThumbnail());
                }
                return true;
            }
        });

        WebSettings settings = webView.getSettings();
        // JavaScript is enabled for the layout page, and zoom support with the built-in controls
        // lets the user zoom it.
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 获取版面信息
        HashMap<String, String> params = new HashMap<>();
        params.put("layout_id", layoutId+"");
        RequestService.getArticles(params, new Response.Listener<ArticlesResp>() {
            @Override
            public void onResponse(ArticlesResp response) {
                if (response == null) {
                    // A null response or a status other than 1 shows an alert and leaves the
                    // WebView empty.
                    Crouton.showText(getActivity(), R.string.request_failure, Style.ALERT);
                } else if (response.getStatus() != 1) {
                    Crouton.showText(getActivity(), response.getMsg(), Style.ALERT);
                } else {
                    articles.clear();
                    // articles is filled before the dialog is built and before loadUrl, so link
                    // matching and the dialog both have the full list by the time the page can be
                    // tapped.
                    articles.addAll(response.getArticles());

                    articleDialog = ArticleListDialogFragment.newInstance(articles);
                    articleDialog.setOnArticleClickedListener(NewspaperLayoutFragment.this);

                    webView.loadUrl(response.getLayoutUrl());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Crouton.showText(getActivity(), R.string.request_failure, Style.ALERT);
            }
        }, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(NewspaperLayoutFragment.class.getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(NewspaperLayoutFragment.class.getSimpleName());
    }

    @Override
    protected void readArguments() {
        // getArguments() must be non-null here because its strings are read without a check;
        // readArguments is called from onCreate, before any view exists.
        final Bundle args = getArguments();
        layoutId = args.getString("layout_id");
        dateString = args.getString("date_string");
    }

    private Article findArticleByUrl(String url) {
        Article article;
        // Linear search by exact string equality against each article's detail URL. It returns the
        // first match, or null when nothing matches or the list is still empty.
        Iterator<Article> iterator = articles.iterator();
        while (iterator.hasNext()) {
            article = iterator.next();
            if (url.equals(article.getDetailUrl())) {
                return article;
            }
        }
        return null;
    }

    @Override
    public void onArticleClicked(Article article) {
        // A null article from the dialog is ignored; otherwise the detail screen starts with the
        // same arguments as a link tapped in the page.
        if (article != null) {
            NewsDetailActivity.start(getActivity(),
                    "" + article.getCategoryId(),
                    "" + article.getArticleId(),
                    article.getTitle(),
                    article.getTime(),
                    article.getDetailUrl(),
                    article.getCommentsCount(),
                    article.getSummary(),
                    true,
                    "",
                    article.getThumbnail());
        }
    }
}
