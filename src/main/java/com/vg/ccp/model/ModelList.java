/*
 * Holds a list of JsonModel items and converts it to or from a JSONArray. It is built either with
 * an item class and then filled by fromJsonArray, or with a ready list for toJson. Its type key is
 * taken from the items.
 */
package com.vg.ccp.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 模型列表
 */
public final class ModelList implements JsonModel {

	/**
	 * 列表中元素的类型
	 */
	private Class itemClass;

	private List items;

	public ModelList(Class itemClass) {
		this.itemClass = itemClass;
	}

	public ModelList(List items) {
		this.items = items;
	}

	@Override
	public String getTypeKey() {
		// Uses the first item's key, otherwise a fresh itemClass instance's key; for example, an
		// empty list with no class gives "error".
		String result = "error";
		if (items != null && items.size() > 0) {
			result = ((JsonModel) items.get(0)).getTypeKey();
		} else if (itemClass != null) {
			try {
				result = ((JsonModel) itemClass.newInstance()).getTypeKey();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 根据json数组进行转换
	 * @param jsonArray json数组
	 */
	public void fromJsonArray(JSONArray jsonArray) {
		try {
			int len = jsonArray.length();
			// Replaces any earlier list. itemClass must be set and instantiable without arguments;
			// on failure, items decoded so far remain.
			items = new ArrayList();
			for (int i = 0; i < len; i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				JsonModel item = (JsonModel) itemClass.newInstance();
				item.fromJson(jsonObject);
				items.add(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void fromJson(JSONObject json) {
	}

	@Override
	public Object toJson() {
		JSONArray jsonArray = null;
		try {
			jsonArray = new JSONArray();
			// A null items list throws here, and toJson then returns null.
			int len = items.size();
			for (int i = 0; i < len; i++) {
				jsonArray.put(i, ((JsonModel) items.get(i)).toJson());
			}
		} catch (Exception e) {
			jsonArray = null;
		}
		return jsonArray;
	}

	/**
	 * 获取模型列表
	 * @return 列表
	 */
	public List getItems() {

		// Created on first call so callers never receive null.
		if (items == null) {
			items = new ArrayList();
		}
		return items;
	}
}
