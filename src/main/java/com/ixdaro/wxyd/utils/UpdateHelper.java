/*
 * Asks a server whether a newer app build exists, offers to download it through the system
 * DownloadManager, and installs a downloaded APK only when its package name and signing
 * certificates match the running app. checkUpdate sends the request, and its success listener
 * validates the response. It then compares the first listed app's version with the installed
 * versionName through isNewerVersion and, once the user confirms, calls downloadApk. downloadApk
 * enqueues the download and registers a DownloadCompleteReceiver for completion broadcasts.
 * installApk is static and needs only a Context and a path; it runs isSignedAsInstalledApp before
 * launching the installer.
 */
package com.ixdaro.wxyd.utils;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixdaro.wxyd.R;
import com.ixdaro.wxyd.model.AppResp;
import com.ixdaro.wxyd.systemcomponent.DownloadCompleteReceiver;
import com.ixdaro.wxyd.utils.http.RequestService;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public class UpdateHelper {
    /**
     * Used for toasts, dialogs, string resources, the PackageManager and receiver registration.
     */
    Context context;

    public UpdateHelper(Context context) {
        this.context = context;
    }

    /**
     * 检测新版本
     *
     * @param silent 是否是后台更新，true时不显示请求失败、数据无效和没有更新的提示
     */
    public void checkUpdate(final boolean silent) {
        HashMap<String, String> params = new HashMap<>();
        // The only request parameter sent is device=1.
        params.put("device", "1");
        RequestService.getApp(params, new Response.Listener<AppResp>() {
            @Override
            public void onResponse(AppResp resp) {
                // A null body is treated like a network failure and is reported only when not
                // silent.
                if (resp == null) {
                    if (!silent)
                        showToastResource(R.string.request_failure);
                    return;
                }
                // Any status other than 1 shows the server's msg even in silent mode, unlike the
                // other failure paths.
                if (resp.getStatus() != 1) {
                    showToast(resp.getMsg());
                    return;
                }
                // Only the first element of the app list is used; an empty list or a null first
                // element counts as invalid data.
                if (resp.getApp() == null || resp.getApp().size() <= 0 || resp.getApp().get(0) == null) {
                    if (!silent)
                        showToastResource(R.string.response_data_invalid);
                    return;
                }
                final AppResp.App app = resp.getApp().get(0);
                // The dialog is built only when isNewerVersion returns true; a false result,
                // including one caused by a parse error there, counts as "no update".
                if (isNewerVersion(app.getVersionCode())) {
                    new AlertDialog.Builder(context).setTitle("是否下载新版本?")
                            .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Runs on the user's confirmation; the negative button has no
                                    // listener and just closes the dialog.
                                    downloadApk(app.getUrl());
                                }
                            })
                            .setNegativeButton(R.string.no, null)
                            .show();
                } else {
                    if (!silent)
                        showToast("没有版本更新");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every kind of Volley error shares one message, and that message is hidden in
                // silent mode.
                if (!silent)
                    showToastResource(R.string.request_failure);
            }
        }, null);
    }

    /**
     * 使用DownloadManager下载APK
     *
     * @param url apk url
     */
    private void downloadApk(String url) {
        // Reads the enabled state of the system download provider package, because DownloadManager
        // cannot run downloads while it is disabled in any of the three ways checked below.
        final int state = context.getPackageManager().getApplicationEnabledSetting(
                "com.android.providers.downloads");
        if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED
                || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER) {
            new AlertDialog.Builder(context).setTitle("提示")
                    .setMessage("系统DownloadManager被禁用，无法启动下载，请检查系统设置，或是直接从应用商店更新")
                    .setPositiveButton(R.string.ensure, null)
                    .show();
        } else {
            DownloadManager manager = (DownloadManager) context
                    .getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManagerPro managerPro = new DownloadManagerPro(manager);
            // The current time in milliseconds makes each download's file name distinct, so no
            // earlier APK in Downloads is reused.
            final String fileName = "wxyd" + System.currentTimeMillis()
                    + ".apk";
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            // Saved under the public Downloads directory with that name; the same name is handed
            // to the receiver below.
            request.setDestinationInExternalPublicDir(
                    Environment.DIRECTORY_DOWNLOADS, fileName);
            request.setTitle(context.getString(R.string.download_notification_title));
            request.setDescription("新版本下载中…");
            // The notification stays visible while downloading and after completion.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setVisibleInDownloadsUi(true);
            try {
                // ACTION_DOWNLOAD_COMPLETE is broadcast for any finished download, with its id in
                // the extras, so the receiver is built with this id together with the file name.
                long downloadId = manager.enqueue(request);
                DownloadCompleteReceiver downloadCompleteReceiver;
                downloadCompleteReceiver = new DownloadCompleteReceiver(
                        downloadId, fileName, managerPro, context
                );
                context.registerReceiver(downloadCompleteReceiver,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            } catch (Exception e) {
                // A failure from enqueue or from receiver registration is reported with the same
                // message as a disabled DownloadManager.
                showToast("系统DownloadManager被禁用，无法启动下载，请检查系统设置，或是直接从应用商店更新");
            }
        }
    }

    /**
     * 检测是否需要更新
     *
     * @param newestVersion 最新的版本
     * @return true 需要  false 不需要
     */
    private boolean isNewerVersion(String newestVersion) {
        // Compares the majors first: a greater one is newer and a smaller one is not. With equal
        // majors it compares the minors as numbers, so "2.10" is newer than "2.5". Segments after
        // the minor are never compared.
        boolean result = true;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0
            );
            // The installed package's versionName is what gets compared; the server side value
            // comes from AppResp.getVersionCode.
            String currentVer = info.versionName;
            Log.i("CheckUpdate", "新版本：" + newestVersion + "   当前版本："
                    + currentVer);

            // split takes a regex, so the dot must be escaped; an unescaped "." would match every
            // character and leave no segments.
            String[] newVerNames = newestVersion.split("\\.");
            String[] currentVerNames = currentVer.split("\\.");
            if (Integer.parseInt(newVerNames[0]) > Integer
                    .parseInt(currentVerNames[0])) {
            } else if (Integer.parseInt(newVerNames[0]) < Integer
                    .parseInt(currentVerNames[0])) {
                result = false;
            } else {
                int newVer1 = Integer.parseInt(newVerNames[1]);
                int curVer1 = Integer.parseInt(currentVerNames[1]);
                if (newVer1 > curVer1) {
                } else {
                    result = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A null version, a non-numeric segment or a version with no minor segment throws
            // above, and the check then reports no update.
            result = false;
        }
        return result;
    }

    /**
     * 安装一个APK文件
     *
     * @param context      用于启动安装界面的上下文
     * @param fileSavePath 文件保存路径
     * @return 文件有效并已启动安装时为true
     */
    public static boolean installApk(Context context, String fileSavePath) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        File apkFile = new File(fileSavePath);
        // Rejects a missing path, an empty file and a directory before the slower archive parse.
        if (apkFile == null || apkFile.length() <= 0 || !apkFile.exists()
                || !apkFile.isFile())
            return false;
        // A file that fails the package name or signature match is not opened, and false is
        // returned.
        if (!isSignedAsInstalledApp(context, fileSavePath))
            return false;

        i.setDataAndType(Uri.parse("file://" + fileSavePath),
                "application/vnd.android.package-archive");
        // Needed because the context may not be an Activity, and starting an activity from a
        // non-Activity context requires a new task.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
        return true;
    }

    /**
     * 检查APK的包名和签名是否与当前应用一致
     */
    private static boolean isSignedAsInstalledApp(Context context, String apkPath) {
        try {
            PackageManager pm = context.getPackageManager();
            // Parses the APK file itself; null means it could not be read as a package.
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            // The archive must carry at least one signature and the same package name as this app.
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !context.getPackageName().equals(archive.packageName))
                return false;
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0)
                return false;
            // Compared as sets, so certificate order does not matter but every certificate must
            // appear on both sides; an archive signed with {A} against an installed {A, B} gives
            // false.
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, such as a failed package lookup, makes the check fail.
            return false;
        }
    }

    private void showToast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    private void showToastResource(int resId) {
        // Resolves the string resource through the same context before showing it.
        showToast(context.getString(resId));
    }
}
