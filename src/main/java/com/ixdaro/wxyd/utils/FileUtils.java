/*
 * Helpers for picking files: the system chooser intent, turning a chosen Uri into a filesystem
 * path, and deriving a MIME type from a file name or URL. Both getMimeType overloads reduce their
 * input to a bare extension and pass it to mimeTypeOf, which lowercases it and asks MimeTypeMap.
 * Lookups that fail return null.
 */
package com.ixdaro.wxyd.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * 文件选择相关：选择文件的Intent、Uri转路径、扩展名与MIME类型
 */
public class FileUtils {

    /**
     * 系统的文件选择Intent（任意类型、可打开的文件）
     */
    public static Intent createGetContentIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        // CATEGORY_OPENABLE limits the chooser to items that can be opened as a stream.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        return intent;
    }

    /**
     * A file:// uri gives its path; a content:// uri gives the path the provider stores in its
     * _data column. Null when neither is known.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // The scheme is compared without regard to case, so "FILE" matches too.
        if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
            Cursor cursor = null;
            try {
                // Only the _data column is requested; a provider without it makes
                // getColumnIndexOrThrow throw, which the catch turns into null.
                cursor = context.getContentResolver().query(uri,
                        new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                }
            } catch (Exception e) {
                // Any failure of the query falls through to the final null.
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }

    /**
     * 扩展名（含点，如 ".jpg"），没有扩展名时为 ""
     */
    public static String getExtension(String name) {
        if (name == null) {
            return null;
        }
        int dot = name.lastIndexOf('.');
        // Takes the text from the last dot: "a.tar.gz" gives ".gz", "README" gives "", and
        // ".hidden" gives ".hidden".
        return dot >= 0 ? name.substring(dot) : "";
    }

    public static String getMimeType(File file) {
        String extension = getExtension(file.getName());
        // Length above 1 skips both "" and a bare "."; "photo.JPG" gives "JPG", which mimeTypeOf
        // lowercases to "jpg".
        return extension.length() > 1 ? mimeTypeOf(extension.substring(1)) : null;
    }

    /**
     * MIME type from the extension in a url (query and fragment ignored), or null.
     */
    public static String getMimeType(String url) {
        // getFileExtensionFromUrl returns the extension without the dot, or "" when none is found.
        return mimeTypeOf(MimeTypeMap.getFileExtensionFromUrl(url));
    }

    private static String mimeTypeOf(String extension) {
        if (extension == null || extension.length() == 0) {
            return null;
        }
        // Locale.US keeps lowercasing independent of the device language.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.US));
    }
}
