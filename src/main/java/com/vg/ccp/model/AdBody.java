/*
 * Holds one ad message and converts it in two ways: to and from a JSONObject with single-letter
 * keys for transfer, and to and from a flat separator-joined string for local storage. The two
 * formats carry different fields. JSON uses keys "a" to "v" but leaves out appState, isCpAd and
 * the three install/download flags. The storage string adds appState and isCpAd at positions 18
 * and 19. serialize and parseFields must list fields in the same order, and toJsonObject and
 * fromJson must use the same keys, so adding a field means editing both pairs.
 */
package com.vg.ccp.model;

import org.json.JSONObject;

import com.vg.ccp.resource.AppHelper;
import com.vg.ccp.resource.StringCodec;

/**
 * 广告消息体模型. <br>
 */
public class AdBody implements JsonModel {

    /**
     * Built once when the class loads and shared by serialize and parseFields, so both always
     * agree on it; field values are appended as they are, even if they contain this text.
     */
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
     * JSON key "f", storage position 5.
     */
    public String apkPackage;

    /**
     * JSON key "g", storage position 6.
     */
    public String title;

    /**
     * JSON key "h", storage position 7.
     */
    public String appType;

    /**
     * JSON key "i", storage position 8; a missing JSON value reads as -1.
     */
    public int appSize;

    /**
     * JSON key "j", storage position 9.
     */
    public String appVersion;

    /**
     * JSON key "k", storage position 10.
     */
    public String iconUrl;

    /**
     * JSON key "l", storage position 11.
     */
    public String captureUrls;

    /**
     * JSON key "m", storage position 12.
     */
    public String provider;

    /**
     * JSON key "n", storage position 13; a missing JSON value reads as "" rather than null.
     */
    public String uploadTime;

    //语言如"en"/"zh"等
    public String language;

    //获取的模式，0表示断网只获取原来缓存信息，1表示不考虑三天包缓存信息，请求网络
    public int adMode;

    //最小显示时间
    public int leastShowTime;

    //横版大屏图片请求，多个以,连接
    public String screenUrls;

    //0表示显示提示框，1表示不显示提示框
    public int clickDownload = 0;

    //最多显示次数
    //总共显示的次数
    public int lastShowTime = 120;

    // true表示已安装。
    public boolean hasInstalled = false;

    /**
     * Like hasInstalled and downloading, this is neither written to JSON nor stored, and neither
     * parser resets it, so it exists only in memory.
     */
    public boolean downloaded = false;

    // 是否在下载
    public boolean downloading = false;

    //当前的应用安装状态，0表示未安装，1已安装,-1表示未知状态
    public int appState = -1;

    //是否为CP广告，0为否，1为是(保存数据库)
    public int isCpAd = 0;

    //是否强制点击下载,0是不强制，其他值强制（保存数据库)
    public int forceClickDownload = 0;

    // 表示恢复动画显示出来
    public int animType = 0;

    /**
     * 根据该消息体，构建一个json对象
     * @return json对象
     */
    private JSONObject toJsonObject() {

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            // put with a null String removes the key instead of storing JSON null, so null fields
            // are simply absent; fromJson's isNull checks treat absent and null the same way.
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
            jsonObject.put("m", provider);
            jsonObject.put("n", uploadTime);
            //语言如"en"/"zh"等
            jsonObject.put("o", language);
            //获取的模式，0表示断网只获取原来缓存信息，1表示不考虑三天包缓存信息，请求网络
            jsonObject.put("p", adMode);
            //最小显示时间
            jsonObject.put("q", leastShowTime);
            //横版大屏图片请求，多个以,连接
            jsonObject.put("r", screenUrls);
            // appState, isCpAd and the three boolean flags are never put, so they do not survive a
            // JSON round trip.
            jsonObject.put("s", clickDownload);
            //最多显示次数
            jsonObject.put("t", lastShowTime);
            //是否强制点击下载,0是不强制，其他值强制（保存数据库)
            jsonObject.put("u", forceClickDownload);
            // "v" is the last of the 22 keys; fromJson reads back exactly this set.
            jsonObject.put("v", animType);
        } catch (Exception e) {
            e.printStackTrace();
            // Callers of toJson get null rather than a partly filled object.
            jsonObject = null;
        }

        return jsonObject;
    }

    @Override
    public final String getTypeKey() {
        // This tag identifies the model type in transferred data; ModelList reports it when its
        // first item is an AdBody.
        return "c";
    }

    @Override
    public final void fromJson(final JSONObject json) {

        // A null json leaves every field unchanged. If a value cannot be read part way through,
        // for example non-numeric text under "c", the catch is reached after the earlier fields
        // were already set, so the object ends up half updated.
        try {
            if (json != null) {
                body = json.isNull("a") ? null : json.getString("a");
                url = json.isNull("b") ? null : json.getString("b");
                // Missing numeric keys here fall back to -1, not 0.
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
                provider = json.isNull("m") ? null : json.getString("m");
                uploadTime = json.isNull("n") ? "" : json.getString("n");

                //语言如"en"/"zh"等
                language = json.isNull("o") ? "" : json.getString("o");
                //获取的模式，0表示断网只获取原来缓存信息，1表示不考虑三天包缓存信息，请求网络
                adMode = json.isNull("p") ? -1 : json.getInt("p");
                //最小显示时间
                leastShowTime = json.isNull("q") ? -1 : json.getInt("q");
                //横版大屏图片请求，多个以,连接
                screenUrls = json.isNull("r") ? "" : json.getString("r");
                //0表示显示提示框，1表示不显示提示框
                clickDownload = json.isNull("s") ? 0 : json.getInt("s");
                //最多显示次数
                lastShowTime = json.isNull("t") ? 0 : json.getInt("t");
                //是否强制点击下载,0是不强制，其他值强制（保存数据库)
                forceClickDownload = json.isNull("u") ? 0 : json.getInt("u");
                // A missing "t" has already set lastShowTime to 0, not to the field's initial 120;
                // a missing "v" gives animType 0.
                animType = json.isNull("v") ? 0 : json.getInt("v");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 从本地数据库转成消息体
     * @param string 数据库字符串
     * @return true是转换成功，false表示失败
     */
    public final boolean parseFields(String string) {

        // Becomes true only after all 24 positions parse.
        boolean result = false;
        // If this returns null, every field stays as it was and the method returns false.
        String msgFields[] = AppHelper.split(string, SEPARATOR);
        if (msgFields != null) {
            try {
                // Positions follow serialize's order. With fewer than 24 pieces, the first missing
                // index throws and the method returns false, but fields assigned before that keep
                // their new values.
                body = msgFields[0];
                url = msgFields[1];
                // Parsed with Byte.valueOf, so a stored type outside -128 to 127, such as "200",
                // throws and the whole parse returns false.
                type = Byte.valueOf(msgFields[2]);
                apkName = msgFields[3];
                // The integer positions use Integer.valueOf, so text such as "null" or "" in any
                // of them fails the whole parse.
                advertId = Integer.valueOf(msgFields[4]);
                apkPackage = msgFields[5];
                title = msgFields[6];
                appType = msgFields[7];
                appSize = Integer.valueOf(msgFields[8]);
                appVersion = msgFields[9];
                iconUrl = msgFields[10];
                captureUrls = msgFields[11];
                provider = msgFields[12];
                // Strings come back exactly as stored, so a field that was null when serialized
                // reads back as the text "null".
                uploadTime = msgFields[13];
                //语言如"en"/"zh"等
                language = msgFields[14];
                //获取的模式，0表示断网只获取原来缓存信息，1表示不考虑三天包缓存信息，请求网络
                adMode = Integer.valueOf(msgFields[15]);
                //最小显示时间
                leastShowTime = Integer.valueOf(msgFields[16]);
                //横版大屏图片请求，多个以,连接
                screenUrls = msgFields[17];
                //0表示未安装，1已安装,-1表示未知状态
                appState = Integer.valueOf(msgFields[18]);
                //是否为CP广告，0为否，1为是
                isCpAd = Integer.valueOf(msgFields[19]);
                //0表示显示提示框，1表示不显示提示框
                clickDownload = Integer.valueOf(msgFields[20]);
                //最多显示次数
                lastShowTime = Integer.valueOf(msgFields[21]);
                //是否强制点击下载,0是不强制，其他值强制（保存数据库)
                forceClickDownload = Integer.valueOf(msgFields[22]);
                animType = Integer.valueOf(msgFields[23]);
                result = true;
            } catch (Exception e) {
            }

        }

        return result;
    }

    /**
     * 生成数据库字段
     * @return 字符串
     */
    public final String serialize() {

        // Writes 24 fields, each followed by SEPARATOR, so the result also ends with one.
        // StringBuffer writes a null String as "null", so body "Hi" and url null start the result
        // with "Hi", SEPARATOR, "null", SEPARATOR.
        StringBuffer result = new StringBuffer();
        result.append(body).append(SEPARATOR);
        result.append(url).append(SEPARATOR);
        result.append(type).append(SEPARATOR);
        result.append(apkName).append(SEPARATOR);
        result.append(advertId).append(SEPARATOR);
        result.append(apkPackage).append(SEPARATOR);
        result.append(title).append(SEPARATOR);
        result.append(appType).append(SEPARATOR);
        result.append(appSize).append(SEPARATOR);
        result.append(appVersion).append(SEPARATOR);
        result.append(iconUrl).append(SEPARATOR);
        result.append(captureUrls).append(SEPARATOR);
        result.append(provider).append(SEPARATOR);
        result.append(uploadTime).append(SEPARATOR);
        //语言如"en"/"zh"等
        result.append(language).append(SEPARATOR);
        //获取的模式，0表示断网只获取原来缓存信息，1表示不考虑三天包缓存信息，请求网络
        result.append(adMode).append(SEPARATOR);
        //最小显示时间
        result.append(leastShowTime).append(SEPARATOR);
        //横版大屏图片请求，多个以,连接
        result.append(screenUrls).append(SEPARATOR);
        //0表示未安装，1已安装,-1表示未知状态
        result.append(appState).append(SEPARATOR);
        //是否为CP广告，0为否，1为是
        result.append(isCpAd).append(SEPARATOR);
        //0表示显示提示框，1表示不显示提示框
        result.append(clickDownload).append(SEPARATOR);
        //最多显示次数
        result.append(lastShowTime).append(SEPARATOR);
        //是否强制点击下载,0是不强制，其他值强制（保存数据库)
        result.append(forceClickDownload).append(SEPARATOR);
        // animType is position 23, the last one parseFields reads; hasInstalled, downloaded and
        // downloading are never stored.
        result.append(animType).append(SEPARATOR);
        return result.toString();
    }

    @Override
    public final Object toJson() {
        // Returns null if building the object failed.
        return toJsonObject();
    }

    @Override
    public String toString() {
        // Lists every field, including the in-memory flags that neither format stores.
        StringBuilder builder = new StringBuilder();
        builder.append("AdBody [body=");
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
        builder.append(", provider=");
        builder.append(provider);
        builder.append(", uploadTime=");
        builder.append(uploadTime);
        //语言如"en"/"zh"等
        builder.append(", language=");
        builder.append(language);
        //获取的模式，0表示断网只获取原来缓存信息，1表示不考虑三天包缓存信息，请求网络
        builder.append(", adMode=");
        builder.append(adMode);
        //最小显示时间
        builder.append(", leastShowTime=");
        builder.append(leastShowTime);
        //横版大屏图片请求，多个以,连接
        builder.append(", screenUrls=");
        builder.append(screenUrls);
        //0表示显示提示框，1表示不显示提示框
        builder.append(", clickDownload=");
        builder.append(clickDownload);
        //最多显示次数
        builder.append(", lastShowTime=");
        builder.append(lastShowTime);
        builder.append(", hasInstalled=");
        builder.append(hasInstalled);
        builder.append(", downloaded=");
        builder.append(downloaded);
        builder.append(", downloading=");
        builder.append(downloading);
        //0表示未安装，1已安装,-1表示未知状态
        builder.append(", appState=");
        builder.append(appState);
        //是否为CP广告，0为否，1为是
        builder.append(", isCpAd=");
        builder.append(isCpAd);
        //是否强制点击下载,0是不强制，其他值强制（保存数据库)
        builder.append(", forceClickDownload=");
        builder.append(forceClickDownload);
        builder.append(", animType=");
        builder.append(animType);
        builder.append("]");
        return builder.toString();
    }
}
