/*
 * Parses a report-status reply into a success flag and three lists of reported ids, one list each
 * for sessions, comments and videos, all filled by Gson from matching JSON keys.
 */
package com.dratelor.kkyouxi.entity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.List;

public class UserReportInfoEntity {
	public boolean opState;
	public List<SessionReoprt> sessionReoprtList;
	public List<CommentReoprt> commentReoprtList;
	public List<ViedeoReoprt> viedeoReoprtList;
	public class SessionReoprt{
		/**
		 * 	"reportSessionUid": 894
		 */
		public int reportSessionUid;
	}
	public class CommentReoprt{
		/**
		 * "reportCommentUid": 866
			评论Uid。
		 */
		public int reportCommentUid;
	}
	public class ViedeoReoprt{
		/**
		 * "reportVideoUid": 867
			视频Uid。
		 */
		public int reportVideoUid;
	}
	/**
	 * Returns null when Gson rejects the text, after printing the stack trace, and also for null
	 * or empty input.
	 */
	public static UserReportInfoEntity constructFromJson(String jsonVal) {
		Gson gson = new Gson();
		UserReportInfoEntity userInfo = null;
		try {
			userInfo = gson.fromJson(jsonVal, UserReportInfoEntity.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return userInfo;
	}
}
