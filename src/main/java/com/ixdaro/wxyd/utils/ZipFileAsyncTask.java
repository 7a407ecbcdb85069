/*
 * Zips the contents of a folder on a background thread while a modal progress dialog shows the
 * current file name and its percentage. The task is started with the source folder and the target
 * zip file. onPreExecute builds the dialog, and doInBackground hands every direct child of the
 * folder to ZipUtils.zipFiles. The listener turns per-file byte counts into progress updates and
 * sends file names to a static Handler that changes the dialog message. onPostExecute dismisses
 * the dialog and passes the callback a map whose "result" key holds the Boolean outcome.
 */
package com.ixdaro.wxyd.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ixdaro.wxyd.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 压缩文件异步线程
 */
public class ZipFileAsyncTask extends AsyncTask {
    private Context context;
    private ProgressDialog progressDialog;
    private AsyncTaskCallback callback;
    private long totalSize; // 当前正在压缩的文件大小
    /**
     * Static and shared by all tasks, so each message carries the task it should update; it is
     * bound to the looper of the thread that loads this class.
     */
    private static final MyHandler handler = new MyHandler();

    @Override
    protected Object doInBackground(Object[] params) {
        return compressFiles(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        // doInBackground always returns compressFiles' Boolean, so this cast holds.
        showResult((Boolean) result);
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        updateProgress((Integer[]) values);
    }

    /**
     * 异步Task类
     *
     * @param context  上下文
     * @param callback 异步任务完成回调
     */
    public ZipFileAsyncTask(Context context, AsyncTaskCallback callback) {
        this.context = context;
        this.callback = callback;
        handler.getLooper();
    }

    /**
     * params[0] must be the source folder and params[1] the destination zip, both as File.
     */
    protected Boolean compressFiles(Object... params) {//参数：源文件夹, 目标zip文件
        File srcFile = (File) params[0];
        File destFile = (File) params[1];
        List<File> files = new ArrayList<>();
        // listFiles returns null for a path that is not a readable directory, and Arrays.asList
        // then throws NullPointerException, which the IOException catch below does not handle.
        files.addAll(Arrays.asList(srcFile.listFiles()));
        try {
            ZipUtils.zipFiles(files, destFile, new ZipUtils.ProgressListener() {
                @Override
                public void onProgress(long bytesWritten) {
                    // Percent of the current file: 524288 of 2097152 bytes gives 25. totalSize is
                    // set by onFileStart on this thread before the file's first bytes.
                    publishProgress(new Integer[]{(int) ((float) bytesWritten / (float) totalSize * 100)});
                }

                @Override
                public void onFileStart(String fileName, long totalSize) {
                    ZipFileAsyncTask.this.totalSize = totalSize;
                    // Sent to the main thread because the dialog message is changed there.
                    handler.obtainMessage(1, new AsyncTaskResult<>(
                                    ZipFileAsyncTask.this, fileName, totalSize)
                            ).sendToTarget();
                    // Resets the bar to 0 at the start of each top-level entry; files nested
                    // inside a folder send no progress.
                    publishProgress(new Integer[]{0});
                }
            });
            // Returned only after zipFiles has written and closed the whole archive.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // 删除zip文件
            if (destFile != null && destFile.exists() && destFile.isFile()) {
                destFile.delete();
            }
        }
        return false;
    }

    private static class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // The only message code sent is 1; obj is the AsyncTaskResult that holds the task, the
            // file name and the size.
            AsyncTaskResult result = (AsyncTaskResult) msg.obj;
            switch (msg.what) {
                case 1:
                    result.task.updateProgressText(
                            (String) result.results[0], (long) result.results[1]
                    );
                    break;
            }
        }
    }

    private void updateProgressText(String fileName, long totalSize) {
        progressDialog.setMessage("正在压缩文件：" + fileName);
    }

    @Override
    protected void onPreExecute() {
        // Built on the main thread before doInBackground starts; the horizontal style shows the 0
        // to 100 percentage published below, and the user cannot cancel it.
        progressDialog = CommonUtils.createProgressDialog(context,
                R.string.zip_package
        );
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    protected void updateProgress(Integer... progress) {
        progressDialog.setProgress(progress[0]);
    }

    protected void showResult(Boolean result) {
        // Dismissed only if it is still showing; the callback runs in either case.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        HashMap<String, Object> resultData = new HashMap<>();
        resultData.put("result", result);
        callback.onResult(resultData);
    }


    /**
     * Pairs a task with a message payload so the static handler knows which task's dialog to
     * change.
     */
    private static class AsyncTaskResult<Data> {
        final ZipFileAsyncTask task;
        final Data[] results;

        AsyncTaskResult(ZipFileAsyncTask task, Data... results) {
            this.task = task;
            this.results = results;
        }
    }

}
