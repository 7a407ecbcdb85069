/*
 * Uploads one file plus form fields as a multipart/form-data POST while a horizontal progress
 * dialog shows percent sent. onPreExecute shows the dialog on the UI thread; doInBackground
 * streams the fields, the file and the closing boundary, publishing progress after each chunk,
 * then reads the answer. onPostExecute closes the dialog and passes the answer, or null on a
 * non-200 status or I/O error, to the callback. The fields map must be the first argument to
 * execute.
 */
package com.ixdaro.wxyd.utils.http;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.ixdaro.wxyd.utils.AsyncTaskCallback;
import com.ixdaro.wxyd.utils.CommonUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 上传文件异步线程: posts the file and the form fields (the Map passed to execute) as
 * multipart/form-data, to the server that RequestManager.toServer names. The callback gets the
 * answer's text under "data", or null there when the upload failed.
 */
public class HttpMultipartPostAsyncTask extends AsyncTask {
    private Context context;
    private File file;
    private String url;
    private AsyncTaskCallback callback;
    private String progressMessage;
    private ProgressDialog progressDialog;

    public HttpMultipartPostAsyncTask(Context context, File file, String url, AsyncTaskCallback callback,
                                      String progressMessage) {
        this.context = context;
        this.file = file;
        this.url = url;
        this.callback = callback;
        this.progressMessage = progressMessage;
    }

    @Override
    protected void onPreExecute() {
        // The dialog is created here, before doInBackground runs, so onProgressUpdate finds it
        // set.
        progressDialog = CommonUtils.createProgressDialog(context, progressMessage);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // An unchecked cast; the first execute argument is read as the form field map.
        Map<String, String> fields = (Map<String, String>) params[0];
        // A time-based marker that separates the body parts; the body must not contain it
        // elsewhere.
        String boundary = "----wxyd" + System.currentTimeMillis();
        HttpURLConnection connection = null;
        try {
            // toServer keeps the url unless the "wxyd.server" property is set, in which case that
            // server replaces the scheme, host and port.
            connection = (HttpURLConnection) new URL(RequestManager.toServer(url)).openConnection();
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            // Chunked mode streams the body in 8 KB chunks instead of buffering it whole to
            // compute a length.
            connection.setChunkedStreamingMode(8192);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            OutputStream out = connection.getOutputStream();
            StringBuilder head = new StringBuilder();
            // Each field becomes its own part, separated by "--" plus the boundary, with a blank
            // line between the part header and its value.
            for (Map.Entry<String, String> field : fields.entrySet()) {
                head.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"")
                        .append(field.getKey()).append("\"\r\n\r\n").append(field.getValue()).append("\r\n");
            }
            // The file part comes last, declared as application/zip whatever the file contains.
            head.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"file\"; filename=\"")
                    .append(file.getName()).append("\"\r\nContent-Type: application/zip\r\n\r\n");
            out.write(head.toString().getBytes("UTF-8"));
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[8192];
                long sent = 0;
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    sent += n;
                    // Integer percent of bytes sent: for a 20000-byte file, 8192 bytes give 819200
                    // / 20000 = 40; Math.max avoids dividing by zero for an empty file.
                    publishProgress((int) (sent * 100 / Math.max(1, file.length())));
                }
            } finally {
                in.close();
            }
            // The trailing "--" after the boundary marks the end of the whole multipart body.
            out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
            out.close();
            // Any status other than 200 counts as failure, and its response body is not read.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream answer = connection.getInputStream();
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = answer.read(buffer)) > 0; ) {
                data.write(buffer, 0, n);
            }
            answer.close();
            // The whole answer is buffered and decoded as UTF-8 in one step.
            return data.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                // Runs on every path, releasing the connection after success, a non-200 status or
                // an exception.
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        // Runs on the UI thread with the percent from publishProgress.
        progressDialog.setProgress((Integer) values[0]);
    }

    @Override
    protected void onPostExecute(Object result) {
        if (progressDialog != null && progressDialog.isShowing()) {
            // The dialog is closed before the callback runs, so the callback can show new UI.
            progressDialog.dismiss();
        }
        // The callback always gets a map with a "data" key, even when the value is null.
        HashMap<String, Object> resultData = new HashMap<>();
        resultData.put("data", result);
        callback.onResult(resultData);
    }
}
