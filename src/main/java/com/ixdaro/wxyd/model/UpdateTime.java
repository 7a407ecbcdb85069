/*
 * ActiveAndroid table that keeps one last-update time per news category. The unique column with
 * REPLACE on conflict means a later save for the same category id replaces the earlier row instead
 * of adding a second one.
 */
package com.ixdaro.wxyd.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

@Table(name = "UpdateTime", id = "_id")
public class UpdateTime extends Model {

    @Column(name = "news_cate_id", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    private long newsCategoryId;
    @Column(name = "last_update_time")
    private long lastUpdateTime;

    /**
     * Binds the category string into the query as a parameter and returns 0 when no row exists.
     * For example, a category that was never saved gives 0, so callers see it as never updated.
     */
    public static long getLastUpdateTime(String category) {
        UpdateTime updateTime = new Select().from(UpdateTime.class).where("news_cate_id = ?", category).executeSingle();
        return updateTime == null ? 0 : updateTime.getLastUpdateTime();
    }

    public UpdateTime() {
    }

    public long getNewsCategoryId() {
        return newsCategoryId;
    }

    public void setNewsCategoryId(long newsCategoryId) {
        this.newsCategoryId = newsCategoryId;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long time) {
        lastUpdateTime = time;
    }
}
