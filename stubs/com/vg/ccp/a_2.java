package com.vg.ccp;

import android.content.Context;

import com.vg.ccp.model.AdBody;
import com.vg.ccp.model.ModelList;
import com.vg.ccp.model.PlayPolicy;
import com.vg.ccp.net.RecommendLoader;
import com.vg.ccp.resource.AppHelper;
import com.vg.ccp.resource.NotificationSender;
import com.vg.ccp.resource.StringTable;
import com.vg.floatwindow.OfflineLoader;
import com.vg.floatwindow.TaskUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the ad library's entry: a(context, appId, channel).a() loads the string table,
 * sends the install notifications of both ad types and, when online, fetches the ads and the
 * play policy (from the stand-in's data file, see RecommendLoader.fetch) and hands them to the
 * OfflineLoader, which shows them. Offline nothing is fetched or shown. appId is kept for the
 * caller and unused, as no server is asked.
 */
public final class a_2 {
    private final Context context;
    private final String channel;

    private a_2(Context context, String channel) {
        this.context = context;
        this.channel = channel;
    }

    public static a_2 a(Context context, String appId, String channel) {
        return new a_2(context, channel);
    }

    public void a() {
        StringTable.load(context);
        AppHelper.setChannel(context, channel);
        new NotificationSender(1).notifyPending(context);
        new NotificationSender(2).notifyPending(context);
        if (TaskUtils.getNetworkType(context) == null) {
            return;
        }
        JSONObject data = RecommendLoader.fetch();
        ModelList ads = new ModelList(AdBody.class);
        JSONArray array = data.optJSONArray(ads.getTypeKey());
        if (array != null) {
            ads.fromJsonArray(array);
        }
        PlayPolicy policy = new PlayPolicy();
        policy.fromJson(data.optJSONObject(policy.getTypeKey()));
        OfflineLoader.getInstance(context).load(context, (AdBody[]) ads.getItems().toArray(new AdBody[0]), policy);
    }
}
