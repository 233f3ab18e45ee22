package com.snail.utilsdk;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.CryptoUtil;

/**
 * Values kept in files outside the preferences: each key is a file in the folder at path, holding
 * its value (CryptoUtil text when encrypted).
 */
public class FileUtil {

    /**
     * Returns "" when the key has no file or it cannot be read.
     */
    public static String readValue(String path, String key, boolean encrypted) {
        File file = new File(path, key);
        if (!file.exists()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[256];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            String value = bytes.toString("UTF-8");
            return encrypted ? CryptoUtil.decrypt(value, "UTF-8") : value;
        } catch (Exception e) {
            LogUtils.warn("FileUtil", "read ", file.getPath(), ": ", e.toString());
            return "";
        }
    }

    public static void writeValue(String path, String key, String value, boolean encrypted) {
        File dir = new File(path);
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, key))) {
            out.write((encrypted ? CryptoUtil.encrypt(value, "UTF-8") : value).getBytes("UTF-8"));
        } catch (Exception e) {
            LogUtils.warn("FileUtil", "write ", path, "/", key, ": ", e.toString());
        }
    }
}
