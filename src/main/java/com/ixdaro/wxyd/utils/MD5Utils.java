/*
 * Computes MD5 digests of a UTF-8 string or of a file's contents. Both paths take a fresh
 * MessageDigest from digest() and format the 16-byte result with toHex into 32 hex characters.
 * Read failures give null.
 */
package com.ixdaro.wxyd.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5摘要，结果为32位小写十六进制
 */
public class MD5Utils {

    public static String md5(String text) {
        try {
            // UnsupportedEncodingException is an IOException, hence the catch below.
            return toHex(digest().digest(text.getBytes("UTF-8")));
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * @return the file's digest, or null when it cannot be read
     */
    public static String md5(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            MessageDigest md = digest();
            byte[] buffer = new byte[8192];
            int read;
            // The file is fed in 8 KB chunks, so large files are never held in memory whole.
            while ((read = in.read(buffer)) != -1) {
                md.update(buffer, 0, read);
            }
            return toHex(md.digest());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static MessageDigest digest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Turns the checked exception into an unchecked one, so callers need not handle it.
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // b & 0xff keeps negative bytes positive: byte -1 becomes 255 and prints as "ff",
            // never with a sign.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
