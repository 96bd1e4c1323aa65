/*
 * Carries a status code and message, sent as a JSON object with keys "a" and "b" under type key
 * "f".
 */
package com.vg.ccp.model;

import org.json.JSONObject;

/**
 * 通用状态信息. <br>
 */
public final class StatusInfo implements JsonModel {

	// 状态代码
	public int code = -1;

	// 状态描述
	public String message;

	/**
	 * 根据该消息体，构建一个json对象
	 * @return json对象
	 */
	private JSONObject toJsonObject() {

		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put("a", code);
			json.put("b", message);
		} catch (Exception e) {
			e.printStackTrace();
			json = null;
		}
		// Null if building the object failed.
		return json;
	}

	@Override
	public String getTypeKey() {
		return "f";
	}

	/**
	 * 根据json对象，获取消息体
	 * @param json json对象
	 */
	@Override
	public void fromJson(JSONObject json) {

		try {
			// A missing "a" gives -1 and a missing "b" gives "". A null json throws into the catch
			// and leaves both fields unchanged.
			code = json.isNull("a") ? -1 : json.getInt("a");
			message = json.isNull("b") ? "" : json.getString("b");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public Object toJson() {
		return toJsonObject();
	}

}
