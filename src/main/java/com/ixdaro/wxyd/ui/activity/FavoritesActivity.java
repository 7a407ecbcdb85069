/*
 * Shows the signed-in user's favourites from a local table read through a CursorLoader, and keeps
 * that table in step with the server. Server replies never touch the list directly. They insert or
 * delete table rows, and the list shows only what the loader reads back. Each cursor that arrives
 * passes through updateCursor, which records its newest and oldest favourite ids in sinceId and
 * maxId. The next refresh or load-more request sends those ids. The first cursor also starts one
 * refresh from the server. A long press asks the server to cancel a favourite, and the local row
 * is deleted only after the server agrees.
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
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.activeandroid.content.ContentProvider;
import com.activeandroid.query.Delete;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.model.FavoritesItem;
import com.ixdaro.wxyd.model.FavouritesResp;
import com.ixdaro.wxyd.model.ResponseBase;
import com.ixdaro.wxyd.systemcomponent.MyApp;
import com.ixdaro.wxyd.ui.adapter.FavoritesCursorAdapter;
import com.ixdaro.wxyd.utils.PreferenceUtils;
import com.ixdaro.wxyd.utils.http.RequestService;
import com.ixdaro.wxyd.view.loadmorelistview.LoadMoreListView;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.util.ArrayList;
import java.util.HashMap;

public class FavoritesActivity extends BaseSwipeBackActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    LoadMoreListView listView;
    SwipeRefreshLayout swipeRefreshLayout;
    Toolbar toolbar;

    private FavoritesCursorAdapter adapter;

    /**
     * This is the favourite id of the oldest row in the latest cursor, because that cursor is
     * sorted newest first. Load-more sends it as max_id.
     */
    long maxId = 0;
    /**
     * This is the newest row's favourite id. refresh sets it back to 1 before it asks the server.
     */
    long sinceId = 1;
    /**
     * This flag picks the request parameters in loadFavorites. It also decides whether a
     * successful reply first wipes this user's stored rows.
     */
    boolean isRefreshFromTop = true;
    /**
     * This flag stays true until the first cursor arrives, and the Icicle class keeps it in saved
     * state.
     */
    boolean firstLoad = true;

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        updateCursor(loader, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listview_loadmore);
        // Binding must come after setContentView, because the views are looked up in the layout it
        // inflates.
        ButterKnife.inject(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_orange_light,
                android.R.color.holo_green_light,
                android.R.color.holo_blue_light,
                android.R.color.holo_red_light);
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Taken at the long press, so a reload while the dialog is open keeps the row.
                final FavoritesItem item = adapter.getFavoritesItem(position);
                new AlertDialog.Builder(FavoritesActivity.this).setTitle("确定删除该条收藏吗？")
                        .setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                cancelFavorite(item);
                            }
                        }).setNegativeButton(R.string.cancel, null).show();
                // Returning true consumes the long press, so the item-click listener does not also
                // open the article.
                return true;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FavoritesItem item = adapter.getFavoritesItem(position);
                // The news id is turned into a string by concatenation. The other arguments are
                // passed as constants.
                NewsDetailActivity.start(FavoritesActivity.this, "", "" + item.getNewsId(), item.getTitle(),
                        item.getTime(), item.getUrl(), 0, "");
            }
        });

        // The adapter is set up before initLoader, so the first onLoadFinished has something to
        // swap the cursor into.
        adapter = new FavoritesCursorAdapter(this, listView);
        listView.setAdapter(adapter);
        listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }

            @Override
            public void onLoadComplete() {
                // The null check covers a completion that arrives after the views were reset.
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });

        // Loader id 0 is the one that onActivityResult restarts.
        getLoaderManager().initLoader(0, null, this);
    }

    private void cancelFavorite(final FavoritesItem item) {
        HashMap<String, String> params = new HashMap<>();
        // The server takes the news id, not the favourite id, wrapped in text. For example, news
        // id 42 becomes "array(42)".
        params.put("ids", "array(" + item.getNewsId() + ")");
        RequestService.cancelFavourite(this, params, new Response.Listener<ResponseBase>() {

            @Override
            public void onResponse(ResponseBase response) {
                handleResponse(response);
            }

            public void handleResponse(ResponseBase response) {
                // Only status 1 counts as success. Then the stored row is removed, which is what
                // takes it off the list.
                if (response != null && response.getStatus() == 1) {
                    item.delete();
                    Crouton.showText(FavoritesActivity.this, response.getMsg(), Style.CONFIRM);
                } else {
                    Crouton.showText(FavoritesActivity.this, "取消收藏失败", Style.ALERT);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error leaves the stored row in place, so the favourite stays listed.
                Crouton.showText(FavoritesActivity.this, "取消收藏失败", Style.ALERT);
            }
        }, this);
    }

    private void loadFavorites() {
        HashMap<String, String> params = new HashMap<>();
        // A refresh pages forward from sinceId, and load-more pages back from maxId, 20 at a time.
        // For example, after a cursor holding ids 57 to 38, load-more sends max_id=38.
        if (isRefreshFromTop) {
            params.put("since_id", "" + sinceId);
            params.put("count", "20");
        } else {
            params.put("max_id", "" + maxId);
            params.put("count", "20");
        }
        RequestService.getFavourites(this, params, new Response.Listener<FavouritesResp>() {

            @Override
            public void onResponse(FavouritesResp response) {
                handleFavourites(response);
            }

            public void handleFavourites(FavouritesResp resp) {
                if (resp != null && resp.getStatus() == 1) {
                    ArrayList<FavoritesItem> items = resp.getFavorites();
                    // A refresh replaces the stored favourites, also with none left on the server.
                    if (isRefreshFromTop) {
                        // This is the same preference the loader filters on, so the delete removes
                        // exactly the rows the list can show.
                        String userId = PreferenceUtils.getStringPreference(FavoritesActivity.this, "user_id", "");
                        new Delete().from(FavoritesItem.class).where("owner_id = ?", userId).execute();
                    }
                    // onLoadMoreComplete is called on every path, including errors, so the list
                    // always leaves its loading state.
                    if (null == items || 0 == items.size()) {
                        listView.onLoadMoreComplete();
                    } else {
                        FavoritesItem.bulkInsert(items);
                        listView.onLoadMoreComplete();
                    }
                } else {
                    Crouton.showText(FavoritesActivity.this, "加载数据失败", Style.ALERT);
                    listView.onLoadMoreComplete();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Crouton.showText(FavoritesActivity.this, "加载数据失败", Style.ALERT);
                listView.onLoadMoreComplete();
            }
        }, this);
    }

    private void refresh() {
        // If a load is already in flight, the new swipe only hides the spinner, and no second
        // request starts.
        if (listView.isLoading()) {
            swipeRefreshLayout.setRefreshing(false);
        } else {
            // Showing the spinner is posted to the layout's queue rather than done at once, so it
            // also works on the call that the first cursor makes.
            swipeRefreshLayout.post(new Runnable() {

                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(true);
                }
            });
            sinceId = 1L;
            isRefreshFromTop = true;
            // The list is marked busy before the request, so a refresh during this load is turned
            // away by the check above.
            listView.setIsLoading(true);
            loadFavorites();
        }
    }

    private void loadMore() {
        // Clearing the flag makes the reply append rows without wiping the table, and makes the
        // request use the current maxId.
        isRefreshFromTop = false;
        loadFavorites();
    }

    public void updateCursor(Loader<Cursor> loader, Cursor cursor) {
        adapter.swapCursor(cursor);
        // The query orders rows by favorites_id descending, so the first row is the newest and the
        // last is the oldest. For example, rows 57, 50 and 38 give sinceId 57 and maxId 38. An
        // empty or null cursor leaves both ids as they were.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            FavoritesItem item = FavoritesItem.fromCursor(cursor);
            sinceId = item.getFavoritesId();

            cursor.moveToLast();
            item = FavoritesItem.fromCursor(cursor);
            maxId = item.getFavoritesId();
        }
        // Only the first cursor triggers a server refresh, so stored rows show at once. Later
        // cursors produced by inserts don't start another request.
        if (firstLoad) {
            firstLoad = false;
            refresh();
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The loader's rows are limited to the owner id saved at login.
        String userId = PreferenceUtils.getStringPreference(FavoritesActivity.this, "user_id", "");
        return new CursorLoader(this, ContentProvider.createUri(FavoritesItem.class, null), null, "owner_id = ?", new String[]{userId}, "favorites_id DESC");
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // The adapter drops its cursor here, so it stops using a cursor that belongs to the loader
        // being reset.
        adapter.swapCursor(null);
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, FavoritesActivity.class));
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.fake_anim);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1990 is the request code LoginActivity.start uses. On success, restarting loader 0 runs
        // onCreateLoader again, so the owner filter reads the newly saved user_id.
        if (requestCode == 1990) {
            listView.onLoadMoreComplete();
            if (resultCode == RESULT_OK) {
                this.getLoaderManager().restartLoader(0, null, this);
            } else {
                // The toast uses the application context because this activity finishes right
                // after showing it.
                Toast.makeText(MyApp.getInstance(), "未登录时无法查看收藏", Toast.LENGTH_LONG).show();
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
