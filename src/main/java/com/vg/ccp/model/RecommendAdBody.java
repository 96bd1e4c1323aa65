/*
 * Holds one recommended-ad message and converts it to and from a JSONObject with keys "a" to "x",
 * under type key "e". Only toJsonObject and fromJson move data. adsType, hasPlayTime,
 * downloadTime, hasInstalled and appState live only in memory and appear only in toString. Both
 * methods must keep the same key for each field.
 */
package com.vg.ccp.model;

import org.json.JSONObject;

import com.vg.ccp.resource.StringCodec;

/**
 * 推荐广告消息体模型. <br>
 */
public class RecommendAdBody implements JsonModel {

    private static final String SEPARATOR = StringCodec.decode("s\u00c6@Qe");

    // 广告消息
    public String body;

    // 广告url
    public String url;

    // 消息类型
    public int type;

    // 跳转apk包名
    public String apkName;

    // 广告id
    public int advertId;

    /**
     * JSON key "f".
     */
    public String apkPackage;

    public String title;

    public String appType;

    /**
     * JSON key "i"; a missing value reads as -1.
     */
    public int appSize;

    public String appVersion;

    public String iconUrl;

    public String captureUrls;

    /**
     * JSON key "m"; a missing value reads as true.
     */
    public boolean showDialog;

    /**
     * JSON key "n"; a missing value reads as true.
     */
    public boolean autoDownload;

    /**
     * JSON key "o"; a missing value reads as false.
     */
    public boolean autoInstall;

    // 安装需要的权限，格式根据，android.Manifest.Permission
    public String permissions;

    // 下载模式，false不分段下载，true分段下载
    public boolean downloadMode;

    /**
     * JSON key "r".
     */
    public String provider;

    /**
     * JSON key "s".
     */
    public String bannerImageUrl;

    /**
     * JSON key "t"; a missing value reads as 0.
     */
    public int playTime;

    /**
     * JSON key "u"; a missing value reads as 0.
     */
    public int duration;

    // 已经播放了的时间
    public int hasPlayTime = 0;

    // 上次下载的位置
    public int downloadTime = 0;

    //推荐框贴片图片请求（横版大屏）
    public String recommendImage;

    /**
     * Neither toJsonObject nor fromJson reads or writes it.
     */
    public int adsType; // "0代表圆角比较小的图，1 代表圆角比较大的图,小圆角推荐广告类型是0默认，2,3,4,5 代表叠加广告是叠加第2,3,4,5个图"

    /**
     * Starts as "", but fromJson sets null when "v" is missing, so after parsing it may be null.
     */
    public String uploadTime = "";

    //语言如"en"/"zh"等
    public String language = "";

    /**
     * Not carried in JSON.
     */
    public boolean hasInstalled = false;

    //当前的应用安装状态，0表示未安装，1已安装,-1表示未知状态
    public int appState = -1;

    /**
     * 根据该消息体，构建一个json对象
     * @return json对象
     */
    private JSONObject toJsonObject() {

        // Stays null if any put fails, and toJson passes that null on.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("a", body);
            jsonObject.put("b", url);
            jsonObject.put("c", type);
            jsonObject.put("d", apkName);
            jsonObject.put("e", advertId);
            jsonObject.put("f", apkPackage);
            jsonObject.put("g", title);
            jsonObject.put("h", appType);
            jsonObject.put("i", appSize);
            jsonObject.put("j", appVersion);
            jsonObject.put("k", iconUrl);
            jsonObject.put("l", captureUrls);
            // Booleans are written as JSON true/false, which fromJson reads back with getBoolean.
            jsonObject.put("m", showDialog);
            jsonObject.put("n", autoDownload);
            jsonObject.put("o", autoInstall);
            jsonObject.put("p", permissions);
            jsonObject.put("q", downloadMode);
            jsonObject.put("r", provider);
            jsonObject.put("s", bannerImageUrl);
            jsonObject.put("t", playTime);
            jsonObject.put("u", duration);
            // A null uploadTime or language drops its key, and fromJson then sets the field to
            // null.
            jsonObject.put("v", uploadTime);
            //语言如"en"/"zh"等
            jsonObject.put("w", language);
            // The last key; none of the five in-memory fields is written.
            jsonObject.put("x", recommendImage);
        } catch (Exception e) {
            e.printStackTrace();
            jsonObject = null;
        }

        return jsonObject;
    }

    @Override
    public final String getTypeKey() {
        // Tags this model as a recommended ad in transferred data.
        return "e";
    }

    @Override
    public final void fromJson(final JSONObject json) {

        try {
            // A null json leaves every field unchanged. A value that cannot be read part way, such
            // as non-boolean text under "m", stops the parse after the earlier fields are set.
            if (json != null) {
                body = json.isNull("a") ? null : json.getString("a");
                url = json.isNull("b") ? null : json.getString("b");
                // Missing type, advertId and appSize fall back to -1; the other missing ints fall
                // back to 0.
                type = json.isNull("c") ? -1 : json.getInt("c");
                apkName = json.isNull("d") ? null : json.getString("d");
                advertId = json.isNull("e") ? -1 : json.getInt("e");

                apkPackage = json.isNull("f") ? null : json.getString("f");
                title = json.isNull("g") ? null : json.getString("g");
                appType = json.isNull("h") ? null : json.getString("h");
                appSize = json.isNull("i") ? -1 : json.getInt("i");
                appVersion = json.isNull("j") ? null : json.getString("j");
                iconUrl = json.isNull("k") ? null : json.getString("k");
                captureUrls = json.isNull("l") ? null : json.getString("l");
                // A missing "m" or "n" reads as true; a missing "o" or "q" reads as false.
                showDialog = json.isNull("m") ? true : json.getBoolean("m");
                autoDownload = json.isNull("n") ? true : json.getBoolean("n");
                autoInstall = json.isNull("o") ? false : json.getBoolean("o");
                permissions = json.isNull("p") ? null : json.getString("p");
                downloadMode = json.isNull("q") ? false : json.getBoolean("q");
                provider = json.isNull("r") ? null : json.getString("r");
                bannerImageUrl = json.isNull("s") ? null : json.getString("s");
                playTime = json.isNull("t") ? 0 : json.getInt("t");
                duration = json.isNull("u") ? 0 : json.getInt("u");
                // Unlike the field initializers, a missing "v" or "w" gives null, not "".
                uploadTime = json.isNull("v") ? null : json.getString("v");
                //语言如"en"/"zh"等
                language = json.isNull("w") ? null : json.getString("w");
                recommendImage = json.isNull("x") ? null : json.getString("x");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final Object toJson() {
        return toJsonObject();
    }

    @Override
    public String toString() {
        // Includes the in-memory fields too.
        StringBuilder builder = new StringBuilder();
        builder.append("RecommendAdBody [body=");
        builder.append(body);
        builder.append(", url=");
        builder.append(url);
        builder.append(", type=");
        builder.append(type);
        builder.append(", apkName=");
        builder.append(apkName);
        builder.append(", advertId=");
        builder.append(advertId);
        builder.append(", apkPackage=");
        builder.append(apkPackage);
        builder.append(", title=");
        builder.append(title);
        builder.append(", appType=");
        builder.append(appType);
        builder.append(", appSize=");
        builder.append(appSize);
        builder.append(", appVersion=");
        builder.append(appVersion);
        builder.append(", iconUrl=");
        builder.append(iconUrl);
        builder.append(", captureUrls=");
        builder.append(captureUrls);
        builder.append(", showDialog=");
        builder.append(showDialog);
        builder.append(", autoDownload=");
        builder.append(autoDownload);
        builder.append(", autoInstall=");
        builder.append(autoInstall);
        builder.append(", permissions=");
        builder.append(permissions);
        builder.append(", downloadMode=");
        builder.append(downloadMode);
        builder.append(", provider=");
        builder.append(provider);
        builder.append(", bannerImageUrl=");
        builder.append(bannerImageUrl);
        builder.append(", playTime=");
        builder.append(playTime);
        builder.append(", duration=");
        builder.append(duration);
        builder.append(", hasPlayTime=");
        builder.append(hasPlayTime);
        builder.append(", downloadTime=");
        builder.append(downloadTime);
        builder.append(", recommendImage=");
        builder.append(recommendImage);
        builder.append(", adsType=");
        builder.append(adsType);
        builder.append(", uploadTime=");
        builder.append(uploadTime);
        builder.append(", language=");
        builder.append(language);
        builder.append(", hasInstalled=");
        builder.append(hasInstalled);
        //0表示未安装，1已安装,-1表示未知状态
        builder.append(", appState=");
        builder.append(appState);
        builder.append("]");
        return builder.toString();
    }

}
