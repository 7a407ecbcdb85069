/*
 * Shows stored push news in a list, fed by a CursorLoader over the PushNews table through the
 * ActiveAndroid content provider. onCreate binds the views, installs the click handlers, attaches
 * the cursor adapter and starts loader 0; the loader callbacks then hand each new cursor to the
 * adapter and drop it on reset. A tap opens the article in NewsDetailActivity and marks the row
 * read, and a long press asks for confirmation before deleting the row.
 */
package com.ixdaro.wxyd.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.activeandroid.content.ContentProvider;
import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.model.PushNews;
import com.ixdaro.wxyd.ui.adapter.PushNewsCursorAdapter;

/**
 * Implements raw LoaderCallbacks, so onLoadFinished receives an Object and casts it to Cursor
 * before passing it on.
 */
public class NewsPushActivity extends BaseSwipeBackActivity implements LoaderManager.LoaderCallbacks {
    ListView listView;
    Toolbar mToolbar;
    protected PushNewsCursorAdapter adapter;

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        updateCursor(loader, (Cursor) data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listview_push_news);
        ButterKnife.inject(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PushNews news = adapter.getNews(position);
                // Passes a comment count of 0, no cookie and an empty page title, so the detail
                // screen keeps its default title; the row is then marked read and saved.
                NewsDetailActivity.start(NewsPushActivity.this, news.getCategoryId() + "", news.getNewsId() + "", news.getTitle
                        (), news.getTime(), news.getDetailUrl(), 0, news.getSummary(), false, "", news.getThumbnail());
                news.setRead(true);
                news.save();
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Taken at the long press, so a reload while the dialog is open keeps the row.
                final PushNews news = adapter.getNews(position);
                new AlertDialog.Builder(NewsPushActivity.this).setTitle("确定删除该条推送新闻吗？").setPositiveButton(R
                        .string.ensure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        news.delete();
                    }
                }).setNegativeButton(R.string.cancel, null).show();
                return true;
            }
        });

        adapter = new PushNewsCursorAdapter(this, listView);
        listView.setAdapter(adapter);
        // The adapter is created and attached before initLoader, because a delivered cursor goes
        // straight to it through updateCursor.
        getLoaderManager().initLoader(0, null, this);
    }

    public void updateCursor(Loader<Cursor> loader, Cursor cursor) {
        // changeCursor closes the previous cursor once the new one is in place.
        adapter.changeCursor(cursor);
    }

    @Override
    public Loader<Cursor> onCreateLoader(final int id, final Bundle args) {
        // Queries every PushNews row with no projection or filter, ordered by newsId from highest
        // to lowest.
        return new CursorLoader(
                this,
                ContentProvider.createUri(PushNews.class, null),
                null,
                null,
                null,
                "newsId DESC"
        );
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // Unlike changeCursor, swapCursor does not close the old cursor, which the loader owns and
        // is about to release.
        adapter.swapCursor(null);
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, NewsPushActivity.class));
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.fake_anim);
    }
}
