/*
 * Copy-on-write, so notifyResult walks a snapshot: a page that removes itself during a callback
 * leaves the loop intact, and each listener runs on the notifying thread.
 */
package com.vg.floatwindow;

import com.vg.ccp.model.AdBody;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Registry of the open detail pages, each a ResultListener. notifyResult may run on a download
 * thread.
 */
final class ResultListeners {
    private static final List<ResultListener> listeners = new CopyOnWriteArrayList<ResultListener>();

    static void addListener(ResultListener listener) {
        // Adding the same listener twice makes it hear each result twice.
        listeners.add(listener);
    }

    static void removeListener(ResultListener listener) {
        listeners.remove(listener);
    }

    static void notifyResult(AdBody item) {
        for (ResultListener listener : listeners) {
            listener.onResult(item);
        }
    }
}
