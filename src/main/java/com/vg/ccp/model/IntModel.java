/*
 * Wraps a single int so it can be sent as a JSON object under key "a", with type key "b".
 */
package com.vg.ccp.model;

import org.json.JSONObject;

/**
 * 整数模型
 */
public final class IntModel implements JsonModel {

	public int value;

	/**
	 * 根据该消息体，构建一个json对象
	 * @return json对象
	 */
	private JSONObject toJsonObject() {

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("a", value);
		} catch (Exception e) {
		}

		return jsonObject;
	}

	@Override
	public String getTypeKey() {
		return "b";
	}

	@Override
	public void fromJson(final JSONObject json) {

		try {
			// A missing "a" gives 0. A null json throws into the catch and leaves value unchanged.
			value = json.isNull("a") ? 0 : json.getInt("a");
		} catch (Exception e) {
		}

	}

	@Override
	public Object toJson() {
		return toJsonObject();
	}
}
