/*
 * Looks up the status of one download in the system DownloadManager by its id, closing the query
 * cursor on every path.
 */
package com.ixdaro.wxyd.utils;

import android.app.DownloadManager;
import android.database.Cursor;

/**
 * 查询系统DownloadManager中下载任务的状态
 */
public class DownloadManagerPro {
    private final DownloadManager downloadManager;

    public DownloadManagerPro(DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }

    /**
     * @return one of DownloadManager.STATUS_*, or -1 when the download is unknown
     */
    public int getDownloadStatus(long downloadId) {
        Cursor cursor = null;
        try {
            // The id filter matches at most one row.
            cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws if the status column is absent, rather than reading
                // column -1.
                return cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
            }
            return -1;
        } finally {
            // Runs after both returns and after any exception, so the cursor never leaks.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
