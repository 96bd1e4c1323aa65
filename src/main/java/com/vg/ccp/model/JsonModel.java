package com.vg.ccp.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 所有Json Model的接口
 */
public interface JsonModel extends Serializable {
	
	/**
	 * 解析json数据到模型
	 * @param json json数据
	 */
	public void fromJson(JSONObject json);
	
	/**
	 * 返回该模型对应的json数据
	 * @return json数据
	 */
	public Object toJson();
	
	/**
	 * 数据模型类型,仅用于数据传输
	 */
	public String getTypeKey();
}
