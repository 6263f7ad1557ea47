/*
 * Holds one description entry of a search result in its text field.
 */
package com.dratelor.kkyouxi.entity;

/**
 * 搜索结果（game_video_set）中的条目
 */
public class SearchEntity {

	/**
	 * videoDescription 数组中的一段视频描述
	 */
	public static class VideoDes {
		public String text;
	}
}
