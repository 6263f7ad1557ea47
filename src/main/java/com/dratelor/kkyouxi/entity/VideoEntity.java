/*
 * Parses list-style video replies with Gson; each reply fills only the lists and objects whose
 * keys it contains and leaves the rest null. Every list holds the ORMLite Video type, and Gson
 * fills all of its fields by name, whether annotated or not.
 */
package com.dratelor.kkyouxi.entity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.Serializable;
import java.util.ArrayList;

public class VideoEntity implements Serializable {
	private static final long serialVersionUID = 240024038459276255L;
	public boolean opState;
	public Boke boke;
	public String videoGroupNumber; // videoGroupNumber
	public String videoNumber; // videoNumber
	public Group group; // videoGroupUid name summary
	public ArrayList<Video> videoList;
	public ArrayList<Video> newVideoList;
	public ArrayList<Video> hotVideoList;
	public ArrayList<Video> recommendList;
	public ArrayList<String> recommendKeyWord; // 推荐的搜索关键词
	public ArrayList<Video> videoGroups;
	public ArrayList<Video> careUserList;
	public ArrayList<Video> favoriteVideos;

	public class Boke implements Serializable {
		public String register_time;
		public String uid;
	}
	
	public class Group implements Serializable {
		public String name;
		public String summary;
		public String videoGroupUid;
	}

	/**
	 * Prints and swallows a JsonSyntaxException and returns null, which is also the result for
	 * null or empty input.
	 */
	public static VideoEntity constructFromJson(String jsonVal) {
		Gson gson = new Gson();
		VideoEntity videoEntity = null;
		try {
			videoEntity = gson.fromJson(jsonVal, VideoEntity.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return videoEntity;
	}
}
