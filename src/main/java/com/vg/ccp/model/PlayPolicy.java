/*
 * Holds display settings (count, interval, last index and mode) and converts them to and from a
 * JSON object with keys "a" to "d", under type key "g".
 */
package com.vg.ccp.model;

import org.json.JSONObject;

/**
 * 视频播放策略模型
 */
public final class PlayPolicy implements JsonModel {

	// 最多展示次数
	public int showCount;

	// 轮播间隔
	public int intervalSec;

	// 上次展示的索引
	public int lastIndex;

	// 显示模式，0表示不显示，1表示文字可以显示, 2表示图片也可以显示，默认为2
	public int mode = 2;

	/**
	 * 根据该消息体，构建一个json对象
	 * @return json对象
	 */
	private JSONObject toJsonObject() {

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("a", showCount);
			jsonObject.put("b", intervalSec);
			jsonObject.put("c", lastIndex);
			jsonObject.put("d", mode);
		} catch (Exception e) {
		}

		return jsonObject;
	}

	@Override
	public String getTypeKey() {
		return "g";
	}

	@Override
	public void fromJson(final JSONObject json) {

		try {
			// Missing keys give 0. A null json throws into the catch and leaves all fields
			// unchanged; a bad value part way leaves earlier fields updated.
			showCount = json.isNull("a") ? 0 : json.getInt("a");
			intervalSec = json.isNull("b") ? 0 : json.getInt("b");
			lastIndex = json.isNull("c") ? 0 : json.getInt("c");

			// A missing "d" gives the default mode 2.
			mode = json.isNull("d") ? 2 : json.getInt("d");

		} catch (Exception e) {
		}

	}

	@Override
	public Object toJson() {
		return toJsonObject();
	}
}
