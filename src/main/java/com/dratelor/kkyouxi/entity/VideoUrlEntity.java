/*
 * Converts a video-playback reply between JSON text and objects with Gson, keeping each platform's
 * source list as an org.json JSONArray rather than a Gson type. One constructFromJson overload
 * writes an entity out as JSON and the other reads one in. Both install a JSONArray adapter that
 * passes the array through its text form. Inside this file Video names the nested class, not the
 * stored entity of the same name.
 */
package com.dratelor.kkyouxi.entity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonParser;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import org.json.JSONArray;
import org.json.JSONException;

public class VideoUrlEntity extends BaseEntity{

	public Video video;
	public boolean opState;

	public VideoUrlEntity() {

	}

	public VideoUrlEntity(boolean opState, Video video) {
		this.opState = opState;
		this.video = video;
	}

	public boolean isOpState() {
		return opState;
	}

	public void setOpState(boolean opState) {
		this.opState = opState;
	}

	public Video getVideo() {
		return video;
	}

	public void setVideo(Video video) {
		this.video = video;
	}

	/**
	 * 将VideoUrlEntity转换成json格式
	 * @param videoUrlEntity
	 * @return
	 */
	public static String constructFromJson(VideoUrlEntity videoUrlEntity) {
		// Without this serializer Gson would reflect over JSONArray's internal fields instead of
		// writing a plain JSON array; the array's text is reparsed into a Gson tree, so ["a","b"]
		// comes out as ["a","b"].
		Gson gson = new GsonBuilder().registerTypeAdapter(JSONArray.class,
				(JsonSerializer<JSONArray>) (src, type, context) -> new JsonParser().parse(src.toString())).create();
		// This overload produces text from an object; stringJson stays null only if the catch
		// runs.
		String stringJson = null;
		try {
			stringJson = gson.toJson(videoUrlEntity);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return stringJson;
	}

	/**
	 * Unlike the other parsers in these entities, failures reach the caller: a JsonSyntaxException
	 * on malformed text, and a NullPointerException at trim() when jsonVal is null.
	 */
	public static VideoUrlEntity constructFromJson(String jsonVal) throws JsonSyntaxException {
		// the source arrays stay org.json arrays, as the player reads them
		Gson gson = new GsonBuilder().registerTypeAdapter(JSONArray.class, (JsonDeserializer<JSONArray>) (json, type, context) -> {
			try {
				// The element's compact JSON text is parsed again by org.json; an element that is
				// not an array, such as {"a":1}, makes JSONArray throw, and that is rethrown as
				// JsonSyntaxException.
				return new JSONArray(json.toString());
			} catch (JSONException e) {
				throw new JsonSyntaxException(e);
			}
		}).create();
		return gson.fromJson(jsonVal.trim(), VideoUrlEntity.class);
		
	}

	/**
	 * A non-static inner class, so code constructs it as entity.new Video(...).
	 */
	public class Video {
		public int videoUid;
		public String videoTitle;
		public String videoSumary;
		public String bokeCreateTime;
		public String bokeName;
		public String bokeResume;
		public int bokeUid;
		public String videoWebPage;
		public JSONArray iosVideoSource;
		public JSONArray androidVideoSource;
		public int groupUid;
		/**
		 * Gson reads a JSON number array into this int array; it stays null when the key is
		 * missing.
		 */
		public int[] groupVideoUidList;
		public String verifyPassTime;
		public Video(){
			super();
		}
		/**
		 * Sets every field except androidVideoSource, which stays null until setAndroidVideoSource
		 * is called.
		 */
		public Video(String bokeCreateTime, String videoWebPage, int videoUid,
                String videoTitle, String videoSumary, JSONArray iosVideoSource, int[] groupVideoUidList,
                int groupUid,String verifyPassTime,int bokeUid,String bokeResume,String bokeName) {
			super();
			this.bokeCreateTime = bokeCreateTime;
			this.videoWebPage = videoWebPage;
			this.videoUid = videoUid;
			this.videoTitle = videoTitle;
			this.videoSumary = videoSumary;
			this.iosVideoSource = iosVideoSource;
			this.groupVideoUidList = groupVideoUidList;
			this.groupUid = groupUid;
			this.verifyPassTime = verifyPassTime;
			this.bokeUid = bokeUid;
			this.bokeResume = bokeResume;
			this.bokeName = bokeName;
		}
		public String getBokeCreateTime() {
			return bokeCreateTime;
		}
		public void setBokeCreateTime(String bokeCreateTime) {
			this.bokeCreateTime = bokeCreateTime;
		}
		public String getBokeName() {
			return bokeName;
		}
		public void setBokeName(String bokeName) {
			this.bokeName = bokeName;
		}
		public String getBokeResume() {
			return bokeResume;
		}
		public void setBokeResume(String bokeResume) {
			this.bokeResume = bokeResume;
		}
		public int getBokeUid() {
			return bokeUid;
		}
		public void setBokeUid(int bokeUid) {
			this.bokeUid = bokeUid;
		}
		public String getVerifyPassTime() {
			return verifyPassTime;
		}
		public void setVerifyPassTime(String verifyPassTime) {
			this.verifyPassTime = verifyPassTime;
		}
		public int getGroupUid() {
			return groupUid;
		}
		public void setGroupUid(int groupUid) {
			this.groupUid = groupUid;
		}
		public int[] getGroupVideoUidList() {
			return groupVideoUidList;
		}
		public void setGroupVideoUidList(int[] groupVideoUidList) {
			this.groupVideoUidList = groupVideoUidList;
		}
		public String getVideoSumary() {
			return videoSumary;
		}
		public void setVideoSumary(String videoSumary) {
			this.videoSumary = videoSumary;
		}
		public String getVideoTitle() {
			return videoTitle;
		}
		public void setVideoTitle(String videoTitle) {
			this.videoTitle = videoTitle;
		}
		public int getVideoUid() {
			return videoUid;
		}
		public void setVideoUid(int videoUid) {
			this.videoUid = videoUid;
		}
		public String getVideoWebPage() {
			return videoWebPage;
		}
		public void setVideoWebPage(String videoWebPage) {
			this.videoWebPage = videoWebPage;
		}
		/**
		 * Getters for the JSONArray and int[] fields return the stored object itself, so changing
		 * it changes this video.
		 */
		public JSONArray getIosVideoSource() {
			return iosVideoSource;
		}
		public void setIosVideoSource(JSONArray iosVideoSource) {
			this.iosVideoSource = iosVideoSource;
		}
		public JSONArray getAndroidVideoSource() {
			return androidVideoSource;
		}
		public void setAndroidVideoSource(JSONArray androidVideoSource) {
			this.androidVideoSource = androidVideoSource;
		}
	}
}
