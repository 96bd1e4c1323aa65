package com.vg.ccp.net;

import android.app.Activity;
import android.os.Handler;

import com.vg.ccp.model.ModelList;
import com.vg.ccp.model.RecommendAdBody;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad library's network loader. The ad server is not rebuilt: what it would
 * answer is the data file ads.json beside this class (keyed by the models' type keys: "c" the
 * ads, "e" the recommendations, "g" the play policy), read by fetch(). Its addresses start with
 * "{server}", replaced by the System property vg.server (default http://127.0.0.1:8080/, this
 * machine). load delivers on the activity's main thread after the call returns, so a listener
 * set right after load still gets the answer.
 */
public final class RecommendLoader {
    private final Handler handler;
    private LoadListener listener;

    public RecommendLoader(Activity activity) {
        handler = new Handler(activity.getMainLooper());
    }

    /**
     * Delivers the recommendations, without the one for the package named by path (the ad's
     * own).
     */
    public void load(final String path, final int advertId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ModelList models = new ModelList(RecommendAdBody.class);
                JSONArray array = fetch().optJSONArray(models.getTypeKey());
                if (array != null) {
                    models.fromJsonArray(array);
                }
                List<RecommendAdBody> items = new ArrayList<RecommendAdBody>();
                for (Object item : models.getItems()) {
                    RecommendAdBody body = (RecommendAdBody) item;
                    if (path == null || !path.equals(body.apkPackage)) {
                        items.add(body);
                    }
                }
                if (listener != null) {
                    listener.onItemsLoaded(items.toArray(new RecommendAdBody[items.size()]), advertId);
                }
            }
        });
    }

    public void setListener(LoadListener listener) {
        this.listener = listener;
    }

    /**
     * The data file's content; an unreadable file gives an empty object (no ads).
     */
    public static JSONObject fetch() {
        try {
            InputStream in = RecommendLoader.class.getResourceAsStream("ads.json");
            try {
                String text = new String(in.readAllBytes(), "UTF-8");
                return new JSONObject(text.replace("{server}", System.getProperty("vg.server", "http://127.0.0.1:8080/")));
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}
