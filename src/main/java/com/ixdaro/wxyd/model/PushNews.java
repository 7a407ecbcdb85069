/*
 * Stores pushed news items as ActiveAndroid rows and ranks them by newsId. bulkInsert saves a
 * batch inside one transaction, and since newsId is a unique column with REPLACE on conflict,
 * saving an item whose newsId is already stored overwrites that row rather than adding a second.
 * fromCursor turns a cursor row back into an instance, and compareTo lets sorting and
 * Collections.max rank items by newsId alone.
 */
package com.ixdaro.wxyd.model;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A pushed news item kept for the push inbox, newest (largest newsId) first. Items compare by
 * newsId, so Collections.max gives the newest.
 */
@Table(name = "PushNews", id = "_id")
public class PushNews extends Model implements Comparable<PushNews> {

    /**
     * Unique: the same news pushed again replaces its row.
     */
    @SerializedName("id")
    @Column(name = "newsId", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    private long newsId;

    /**
     * Mapped from the JSON key category_id and kept as a long.
     */
    @SerializedName("category_id")
    @Column(name = "categoryId")
    private long categoryId;

    @Column
    private String title = "";
    @Column
    private String time = "";
    @Column
    private String summary = "";
    @Column
    private String thumbnail = "";

    @SerializedName("detail_url")
    @Column(name = "detailUrl")
    private String detailUrl = "";

    /**
     * Stored in is_read and starts false; since a repeated newsId replaces the whole row, saving a
     * freshly built copy of the same news brings this back to false.
     */
    @Column(name = "is_read")
    private boolean read;

    public PushNews() {
        super();
    }

    /**
     * Fills a fresh instance from the cursor's current row by column name; the caller positions
     * the cursor.
     */
    public static PushNews fromCursor(Cursor cursor) {
        PushNews news = new PushNews();
        news.loadFromCursor(cursor);
        return news;
    }

    /**
     * Saves all items in one transaction; nothing is stored if one save fails.
     */
    public static void bulkInsert(ArrayList<PushNews> news) {
        // endTransaction sits in finally so the database is never left inside an open transaction,
        // whether the loop finishes or a save throws.
        ActiveAndroid.beginTransaction();
        try {
            for (PushNews item : news) {
                item.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    @Override
    public int compareTo(PushNews another) {
        // Compares instead of subtracting, because a long difference can overflow: Long.MAX_VALUE
        // minus -1 wraps to a negative value and would rank the newest item lowest.
        return newsId < another.newsId ? -1 : (newsId == another.newsId ? 0 : 1);
    }

    public long getNewsId() {
        return newsId;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getSummary() {
        return summary;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
