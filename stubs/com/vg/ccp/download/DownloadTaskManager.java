package com.vg.ccp.download;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the ad library's download registry: one per process, made by create, holding every
 * started task; findTask matches a task by its file.
 */
public final class DownloadTaskManager {
    private static DownloadTaskManager instance;
    private final List<DownloadTask> tasks = new CopyOnWriteArrayList<DownloadTask>();

    public static DownloadTaskManager getInstance() {
        return instance;
    }

    public static synchronized DownloadTaskManager create(Context context) {
        if (instance == null) {
            instance = new DownloadTaskManager();
        }
        return instance;
    }

    public List<DownloadTask> getTasks() {
        return tasks;
    }

    public DownloadTask findTask(DownloadTask task) {
        for (DownloadTask t : tasks) {
            if (t.getFile().equals(task.getFile())) {
                return t;
            }
        }
        return null;
    }

    void add(DownloadTask task) {
        if (!tasks.contains(task)) {
            tasks.add(task);
        }
    }
}
