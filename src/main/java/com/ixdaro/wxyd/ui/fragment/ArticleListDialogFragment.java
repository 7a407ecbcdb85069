/*
 * Dialog that lists article titles, hands the tapped Article to a listener and then closes.
 * newInstance stores the list in the arguments under "articles". onCreate reads it back,
 * onCreateView shows it through the inner ArticleTitleAdapter, and onViewCreated sets the dialog
 * title. While no listener has been set through setOnArticleClickedListener, taps do nothing.
 */
package com.ixdaro.wxyd.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.model.Article;
import com.ixdaro.wxyd.ui.adapter.ArrayListAdapter;

import java.util.ArrayList;

public class ArticleListDialogFragment extends DialogFragment {
    private ArrayList<Article> articles;
    private OnArticleClickedListener listener;

    ListView listView;


    /**
     * loadArticles reads the list from the arguments, so instances are meant to come from here;
     * without arguments, getArguments returns null when onCreate runs.
     */
    public static ArticleListDialogFragment newInstance(ArrayList<Article> articles) {
        ArticleListDialogFragment fragment = new ArticleListDialogFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("articles", articles);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadArticles();
    }

    public void setOnArticleClickedListener(final OnArticleClickedListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_article_list, container, false);
        ButterKnife.inject(this, view);

        listView.setAdapter(new ArticleTitleAdapter(getActivity(), articles));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no listener the tap is ignored and the dialog stays open.
                if (listener != null) {
                    ArticleTitleAdapter adapter = (ArticleTitleAdapter) listView.getAdapter();
                    listener.onArticleClicked(adapter.getItem(position));
                    dismiss();
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected listView once the view is gone, so the fragment no longer holds the
        // old view.
        ButterKnife.reset(this);
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDialog().setTitle("请选择文章");
    }

    private void loadArticles() {
        Bundle args = getArguments();
        // Reads back the list stored under "articles" by newInstance.
        articles = args.getParcelableArrayList("articles");
    }

    public interface OnArticleClickedListener {
        void onArticleClicked(Article article);
    }

    /**
     * Renders each Article as a single row showing only its title.
     */
    class ArticleTitleAdapter extends ArrayListAdapter<Article> {

        ArticleTitleAdapter(Activity activity, ArrayList<Article> items) {
            super(activity, items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused, and only its title text is set again.
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.listitem_article, parent, false);
            }

            TextView titleView = (TextView) convertView.findViewById(android.R.id.text1);
            titleView.setText(getItem(position).getTitle());
            return convertView;
        }
    }
}
