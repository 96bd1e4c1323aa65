package com.vg.ccp.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLConnection;

/**
 * Stand-in for the ad library's download task: start copies the url (file:, or http: on this
 * machine's loopback only) to the file on a thread of its own, with the states of DownloadCallback
 * and the percent when the length is known. The third constructor argument (always 0) is kept
 * for the callers and unused.
 */
public final class DownloadTask implements Runnable {
    private final String url;
    private final File file;
    private Object tag;
    private volatile int state = 0;
    private volatile DownloadCallback callback;

    public DownloadTask(String url, File file, int mode) {
        this.url = url;
        this.file = file;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public File getFile() {
        return file;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    public void start() {
        DownloadTaskManager manager = DownloadTaskManager.getInstance();
        if (manager != null) {
            manager.add(this);
        }
        changeState(1);
        Thread thread = new Thread(this);
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Starts again unless it is waiting, running, or done with its file in place.
     */
    public void resume() {
        if (state != 1 && state != 2 && !(state == 4 && file.exists())) {
            start();
        }
    }

    @Override
    public void run() {
        changeState(2);
        OutputStream out = null;
        try {
            URL u = new URL(url);
            String protocol = u.getProtocol();
            if (!"file".equals(protocol) && !("http".equals(protocol) && InetAddress.getByName(u.getHost()).isLoopbackAddress())) {
                throw new IOException("not a file or loopback address: " + url);
            }
            URLConnection connection = u.openConnection();
            long total = connection.getContentLengthLong();
            InputStream in = connection.getInputStream();
            try {
                file.getParentFile().mkdirs();
                out = new FileOutputStream(file);
                byte[] buf = new byte[8192];
                long done = 0;
                int last = -1;
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    done += n;
                    int percent = total > 0 ? (int) (done * 100 / total) : -1;
                    if (percent != last && callback != null) {
                        callback.onProgress(this, percent);
                    }
                    last = percent;
                }
                out.close();
            } finally {
                in.close();
            }
            changeState(4);
        } catch (Exception e) {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
                file.delete();
            }
            changeState(5);
        }
    }

    private void changeState(int state) {
        this.state = state;
        DownloadCallback cb = callback;
        if (cb != null) {
            cb.onStateChanged(this, state);
        }
    }
}
