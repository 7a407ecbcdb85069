/*
 * Static helpers for files: UTF-8 text in the app's private storage, copying a file into a
 * directory under a new name, and recursive deletion. Reads and copies share one buffered copy
 * loop, and every stream goes through the quiet close helper in a finally block. Failures are
 * reported as false or null instead of exceptions.
 */
package com.ixdaro.wxyd.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件读写：应用私有文件（缓存的json）与附件复制、删除
 */
public class FileUtil {

    /**
     * 写入应用私有文件（覆盖）
     * @return false when the file cannot be written
     */
    public static boolean writeFile(Context context, String name, String content) {
        OutputStream out = null;
        try {
            // MODE_PRIVATE truncates any existing file of that name, so each write replaces the
            // whole content.
            out = context.openFileOutput(name, Context.MODE_PRIVATE);
            out.write(content.getBytes("UTF-8"));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Runs after the return too, so the stream is closed on success and on failure.
            close(out);
        }
    }

    /**
     * 读取应用私有文件
     * @return the content, or null when the file is missing or unreadable
     */
    public static String readFile(Context context, String name) {
        InputStream in = null;
        try {
            in = context.openFileInput(name);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            copy(in, bytes);
            // The bytes are decoded only after the whole file is read, so a multi-byte character
            // split across buffer reads is not broken.
            return bytes.toString("UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * 复制文件到目录下，并重命名
     * @return the copy, or null when copying failed
     */
    public static File copyFile(String srcPath, String dstDir, String newName) {
        File dir = new File(dstDir);
        if (!dir.exists()) {
            // Creates any missing parent directories as well.
            dir.mkdirs();
        }
        // An existing file with this name is truncated and overwritten by the FileOutputStream.
        File dst = new File(dir, newName);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(srcPath);
            out = new FileOutputStream(dst);
            copy(in, out);
            return dst;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
            close(out);
        }
    }

    /**
     * 删除文件或整个目录
     */
    public static void delete(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // listFiles returns null for a plain file, which ends the recursion there.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Children go first because a directory that still has entries cannot be deleted.
        file.delete();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        // Copies in 8 KB chunks until read returns -1; the caller still owns and closes both
        // streams.
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Close failures are swallowed so they cannot replace the result or exception of the
     * surrounding try.
     */
    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
