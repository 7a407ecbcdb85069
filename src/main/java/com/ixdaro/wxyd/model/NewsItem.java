package com.ixdaro.wxyd.model;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.google.gson.annotations.SerializedName;
import com.ixdaro.wxyd.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * A news list row, cached per category: news_type "normal" rows feed the list and "headline"
 * rows the header, both shown by list_order DESC.
 */
@Table(name = "NewsItem", id = "_id")
public class NewsItem extends Model {

    /**
     * Tag of a special topic (专题); such a row opens SpecialActivity with its special_id.
     */
    public static final int TAG_SPECIAL = 4;

    @SerializedName("id")
    @Column(name = "news_id")
    private long newsId;

    /**
     * Set by bulkInsert, not read from the server.
     */
    @Column(name = "category_id", index = true)
    private int categoryId;

    @Column(name = "news_type")
    private String newsType = "normal";

    /**
     * The server's order; it is also the since_id / max_id cursor of the list requests.
     */
    @SerializedName("listorder")
    @Column(name = "list_order")
    private long listOrder;

    @Column
    private String title = "";
    @Column
    private String time = "";
    @Column
    private String summary = "";
    @Column
    private String thumbnail = "";

    @SerializedName("detail_url")
    @Column(name = "detail_url")
    private String detailUrl = "";

    @SerializedName("comments_count")
    @Column(name = "comments_count")
    private int commentsCount;

    @Column
    private int tag;

    @SerializedName("special_id")
    @Column(name = "special_id")
    private String specialId = "";

    @Column(name = "is_read")
    private boolean read;

    public NewsItem() {
        super();
    }

    public static NewsItem fromCursor(Cursor cursor) {
        NewsItem item = new NewsItem();
        item.loadFromCursor(cursor);
        return item;
    }

    /**
     * Appends normal rows, as a load at the bottom of the list does.
     */
    public static void bulkInsert(ArrayList<NewsItem> news, int categoryId) {
        bulkInsert(news, categoryId, "normal", false);
    }

    public static void bulkInsert(ArrayList<NewsItem> news, int categoryId, boolean replace) {
        bulkInsert(news, categoryId, "normal", replace);
    }

    /**
     * Saves the items as rows of this category and type in one transaction. With replace, as a
     * refresh from the top, the category's rows of this type are removed first; rows of the other
     * type stay. A news item read before keeps its read mark when it comes again.
     */
    public static void bulkInsert(ArrayList<NewsItem> news, int categoryId, String newsType, boolean replace) {
        ActiveAndroid.beginTransaction();
        try {
            HashSet<Long> readIds = new HashSet<Long>();
            if (replace) {
                List<NewsItem> readItems = new Select().from(NewsItem.class)
                        .where("category_id = ? AND news_type = ? AND is_read = ?", categoryId, newsType, 1)
                        .execute();
                for (NewsItem item : readItems) {
                    readIds.add(item.getNewsId());
                }
                new Delete().from(NewsItem.class)
                        .where("category_id = ? AND news_type = ?", categoryId, newsType)
                        .execute();
            }
            for (NewsItem item : news) {
                item.categoryId = categoryId;
                item.newsType = newsType;
                if (readIds.contains(item.getNewsId())) {
                    item.read = true;
                }
                item.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * Badge of a tag, or 0 when the tag has none.
     */
    public static int getTagDrawableRes(int tag) {
        return tag == TAG_SPECIAL ? R.drawable.ic_tag_special : 0;
    }

    public long getNewsId() {
        return newsId;
    }

    public long getListOrder() {
        return listOrder;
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

    public int getCommentsCount() {
        return commentsCount;
    }

    public int getTag() {
        return tag;
    }

    public String getSpecialId() {
        return specialId;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
