/*
 * Takes a snapshot of the device and host app from an Android Context and sends or restores it as
 * a JSONObject with keys "a" to "s". The constructor reads identifiers, build data, screen
 * metrics, package version, channel and user id through system services and AppHelper. latitude,
 * longitude, extra and userAgent are not set there. fromJson overwrites fields from a received
 * object, including the static sdkVersion shared by every instance.
 */
package com.vg.ccp.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import org.json.JSONObject;

import com.vg.ccp.resource.AppHelper;
import com.vg.ccp.resource.StringTable;

/**
 * 设备及SDK版本信息. <br>
 */
public final class DeviceInfo implements JsonModel {

	//操作系统版本
	public String osVersion;

	//设备型号
	//终端产品名称;品牌型号
	public String deviceModel;

	//mac地址
	public String macAddress;

	//设备唯一id
	public String deviceId;

	//广告sdk被集成在第三方app的版本
	//版本号
	public String versionName;

	//内部版本号
	public int versionCode;

	//屏幕像素
	public int screenDpi;

	//屏幕宽度
	public int screenWidth;

	//屏幕高度
	public int screenHeight;

	//纬度
	public double latitude;

	//经度
	public double longitude;

	//备注字符串
	public String extra;

	//用户id
	public String userId;

	//渠道id
	public String channel;

	/**
	 * Filled through AppHelper.getImsi; JSON key "o".
	 */
	public String imsi;

	/**
	 * The host app's package name; JSON key "p".
	 */
	public String packageName;

	//广告sdk详细版本号
	public static String sdkVersion = "1.1.25";

	/**
	 * The constructor leaves this null; fromJson can set it from key "q".
	 */
	public String userAgent;

	//手机的网络状态
	public int connectType;

	/**
	 * All values are read once here, so they reflect the moment of construction.
	 */
	public DeviceInfo(Context context) {

		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		macAddress = AppHelper.getMacAddress(context);
		deviceId = telephonyManager.getDeviceId();
		imsi = AppHelper.getImsi(context);

		// Product and model joined by ";", for example "foo" and "Bar" give "foo;Bar".
		deviceModel = Build.PRODUCT + ";" + Build.MODEL;
		// Build.VERSION.SDK is the API level as text, for example "19".
		osVersion = Build.VERSION.SDK;
		packageName = context.getPackageName();
		connectType = AppHelper.getConnectType(context);

		WindowManager wm = (WindowManager) (context
				.getSystemService(Context.WINDOW_SERVICE));
		DisplayMetrics dm = new DisplayMetrics();
		// Fills dm from the default display, then density and pixel size are copied out.
		wm.getDefaultDisplay().getMetrics(dm);
		screenDpi = dm.densityDpi;
		screenWidth = dm.widthPixels;// 屏幕宽度
		screenHeight = dm.heightPixels;// 屏幕高度
		PackageManager manager = context.getPackageManager();
		try {
			// Looks up this app's own package; if it is not found, versionName stays null and
			// versionCode stays 0.
			PackageInfo info = manager.getPackageInfo(context.getPackageName(),
					0);
			versionName = info.versionName;
			versionCode = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		channel = AppHelper.getChannel(context);
		userId = AppHelper.getUserId(context);
		if (userId == null) {
			// An empty string is sent under "m", whereas null would drop the key.
			userId = "";
		}
		// sdkVersion is static. Every constructor and every fromJson that carries it overwrites it
		// for all instances.
		sdkVersion = StringTable.getString(106);
	}

	/**
	 * 根据该消息体，构建一个json对象
	 * @return json对象
	 */
	private JSONObject toJsonObject() {

		// Unlike AdBody, the object is returned even if a put throws, so it may lack the keys
		// after the failing one.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("a", osVersion);
			jsonObject.put("b", deviceModel);
			jsonObject.put("c", macAddress);
			jsonObject.put("d", deviceId);
			jsonObject.put("e", versionName);
			jsonObject.put("f", versionCode);
			jsonObject.put("g", screenDpi);
			jsonObject.put("h", screenWidth);
			jsonObject.put("i", screenHeight);
			// put throws for NaN or infinite doubles, which would leave keys "j" to "s" out of the
			// result.
			jsonObject.put("j", latitude);
			jsonObject.put("k", longitude);
			jsonObject.put("l", extra);
			jsonObject.put("m", userId);
			jsonObject.put("n", channel);
			jsonObject.put("o", imsi);
			jsonObject.put("p", packageName);
			jsonObject.put("q", userAgent);
			jsonObject.put("r", connectType);
			jsonObject.put("s", sdkVersion);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return jsonObject;
	}

	@Override
	public String getTypeKey() {
		// Tags this model as device data in transferred payloads.
		return "a";
	}

	@Override
	public void fromJson(final JSONObject json) {
		try {
			if (json != null) {
				osVersion = json.isNull("a") ? null : json.getString("a");
				deviceModel = json.isNull("b") ? null : json.getString("b");
				macAddress = json.isNull("c") ? null : json.getString("c");

				deviceId = json.isNull("d") ? null : json.getString("d");
				versionName = json.isNull("e") ? null : json.getString("e");
				versionCode = json.isNull("f") ? 0 : json.getInt("f");
				screenDpi = json.isNull("g") ? 0 : json.getInt("g");
				screenWidth = json.isNull("h") ? 0 : json.getInt("h");
				screenHeight = json.isNull("i") ? 0 : json.getInt("i");

				latitude = json.isNull("j") ? 0 : json.getDouble("j");
				longitude = json.isNull("k") ? 0 : json.getDouble("k");
				extra = json.isNull("l") ? null : json.getString("l");
				userId = json.isNull("m") ? null : json.getString("m");
				channel = json.isNull("n") ? null : json.getString("n");
				imsi = json.isNull("o") ? null : json.getString("o");
				packageName = json.isNull("p") ? null : json.getString("p");
				userAgent = json.isNull("q") ? null : json.getString("q");
				// A missing "r" gives 100008, not 0.
				connectType = json.isNull("r") ? 100008
						: json.getInt("r");
				// A missing "s" keeps the current static value; a present one replaces it for
				// every instance.
				sdkVersion = json.isNull("s") ? sdkVersion : json.getString("s");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public Object toJson() {
		return toJsonObject();
	}
}
