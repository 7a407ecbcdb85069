/*
 * Waits for the DownloadManager completion broadcast whose id matches the download it was built
 * for, hands a successful file to UpdateHelper for installation, then unregisters itself.
 */
package com.ixdaro.wxyd.systemcomponent;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.ixdaro.wxyd.utils.DownloadManagerPro;
import com.ixdaro.wxyd.utils.UpdateHelper;

import java.io.File;

public class DownloadCompleteReceiver extends BroadcastReceiver {
    long downloadId;
    String fileName;
    /**
     * The context the receiver was registered on; onReceive unregisters through this one, not
     * through the broadcast's context.
     */
    Context context;
    DownloadManagerPro downloadManager;

    public DownloadCompleteReceiver(long id, String fileName, DownloadManagerPro manager, Context context) {
        this.downloadId = id;
        this.fileName = fileName;
        this.downloadManager = manager;
        this.context = context;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without the id extra yields -1 and falls through, as does the completion of
        // any other download.
        long idCompleted = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        if (idCompleted == downloadId) {
            int status = downloadManager.getDownloadStatus(downloadId);
            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                // The install path is the public Downloads directory joined with fileName by the
                // file separator.
                UpdateHelper.installApk(context, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + fileName);
            }
            // Unregistration runs whether or not the download succeeded, so one completion ends
            // listening. An exception here, such as when the receiver is no longer registered, is
            // only printed.
            try {
                this.context.unregisterReceiver(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
