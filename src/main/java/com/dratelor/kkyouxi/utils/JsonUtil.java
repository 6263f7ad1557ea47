/*
 * Parses a JSON array with Gson into a List whose element type is built at runtime from clazz
 * through TypeToken.getParameterized, so the elements come back as instances of that class.
 */
package com.dratelor.kkyouxi.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class JsonUtil {

	/**
	 * 把 JSON 数组解析成 clazz 的列表；格式错误时返回 null
	 */
	public static <T> List<T> json2List(String json, Class<T> clazz) {
		List<T> list = null;
		try {
			list = new Gson().fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return list;
	}
}
