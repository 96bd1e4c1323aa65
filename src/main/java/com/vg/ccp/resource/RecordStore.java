package com.vg.ccp.resource;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

/**
 * 使用SD卡上的文件实现记录存储
 * <p/>
 */
public final class RecordStore {
    private String fileName;

    public RecordStore() {
        // The name is read once here from string id 78, so StringTable.load must run before any
        // RecordStore is built.
        fileName = StringTable.getString(78);
    }

    /**
     * 获取保持记录数据的文件对象
     * <p/>
     * 数据存储在SD卡下，文件名取自字符串资源
     */
    private File getStoreFile() {
        File file = null;
        boolean usable;
        usable = (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState()));
        // The result is null when external storage is not mounted, when the file has no parent
        // path, or when that directory cannot be created.
        if (usable) // 如果存在SD卡
        {
            file = new File(Environment.getExternalStorageDirectory(), fileName);
            String path = file.getParent();
            if (path == null || "".equals(path)) {
                usable = false;
            } else {
                File dir = new File(path);
                if (!dir.exists()) {
                    usable = dir.mkdirs();
                }
            }
            if (usable == false) {
                file = null;
            }
        }
        return file;
    }

    private static void closeQuietly(InputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static void closeQuietly(OutputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 是否存有某键的记录
     *
     * @param key 记录的键
     * @return 是否存有该记录
     */
    public final boolean containsKey(String key) {
        boolean containsKey = false;
        File file = getStoreFile();
        if (file != null && file.exists()) {
            InputStream stream = null;
            try {
                stream = new FileInputStream(file);
                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        stream));
                String line;
                while ((line = reader.readLine()) != null) {
                    try {
                        // A line counts only if it splits into exactly two parts. "pkg=123"
                        // matches key "pkg", but "pkg=" splits into one part and a key containing
                        // '=' never matches.
                        String[] parts = line.split("=");
                        if (parts.length == 2 && key.equals(parts[0])) {
                            // Returning here still runs the finally block, which closes the
                            // stream.
                            return true;
                        }
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e) {
            } finally {
                closeQuietly(stream);
            }
        }

        // Every failure, including a missing file or a read error, reports false.
        return containsKey;
    }

    /**
     * 添加一条记录
     *
     * @param key 新纪录的键
     */
    public final void append(String key) {
        File file = getStoreFile();
        if (file != null) {
            FileOutputStream stream = null;
            try {
                // The file is opened in append mode, so repeated calls add duplicate lines. The
                // caller checks containsKey first to avoid this.
                stream = new FileOutputStream(file, true);
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(
                        stream));
                StringBuilder builder = new StringBuilder();
                // key=时间戳
                builder.append(key).append("=")
                        .append(System.currentTimeMillis()).append("\n");
                writer.write(builder.toString());
                // Closing only the underlying stream does not flush the writer, so this flush is
                // what actually writes the line.
                writer.flush();
            } catch (Exception e) {
            } finally {
                closeQuietly(stream);
            }
        }
    }
}
