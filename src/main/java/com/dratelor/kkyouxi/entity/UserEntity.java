/*
 * Converts a user response between JSON and objects with Gson. It holds an opState flag plus a
 * userBean with a string id, integer uid, email, resume, name, register_time and integer type.
 */
package com.dratelor.kkyouxi.entity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.Serializable;

public class UserEntity implements Serializable {

	private static final long serialVersionUID = 240024038459276255L;

	public User userBean;

	public boolean opState;

	public class User implements Serializable {
		public String id;

		public int uid;

		public String email;

		public String resume;

		public String name;

		public String register_time;

		public int type;
	}

	/**
	 * Returns null after printing the stack trace when the text is malformed JSON.
	 */
	public static UserEntity constructFromJson(String result) {
		UserEntity entity = null;
		Gson gson = new Gson();
		try {
			entity = gson.fromJson(result, UserEntity.class);
		} catch (JsonSyntaxException ex) {
			ex.printStackTrace();
		}
		return entity;
	}

	/**
	 * This overload serializes an entity back to JSON text despite sharing the parser's name.
	 */
	public static String constructFromJson(UserEntity userTaskEntity) {
		String resule = null;
		Gson gson = new Gson();
		try {
			resule = gson.toJson(userTaskEntity);
		} catch (JsonSyntaxException ex) {
			ex.printStackTrace();
		}
		return resule;
	}
}
