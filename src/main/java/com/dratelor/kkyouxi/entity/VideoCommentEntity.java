/*
 * Parses a comment reply with Gson into a success flag, an optional list of comments and an
 * optional single comment, whichever the JSON carries. Keys that are absent leave their field null
 * or false. Each VideoComment may hold one nested newCommentSession with its own text and time.
 * Both nested types are non-static inner classes, so constructing one in code needs an enclosing
 * VideoCommentEntity, and Java serialization of a comment also writes that enclosing entity.
 */
package com.dratelor.kkyouxi.entity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.Serializable;
import java.util.List;

public class VideoCommentEntity implements Serializable{
	private static final long serialVersionUID = 2L;
	private List<VideoComment> commentList;
	private VideoComment comment;
	private boolean opState;

	public VideoCommentEntity() {
	}

	/**
	 * Leaves comment null; only the list and the flag are set.
	 */
	public VideoCommentEntity(List<VideoComment> commentList, boolean opState) {
		this.commentList = commentList;
		this.opState = opState;
	}

	public boolean isOpState() {
		return opState;
	}

	public List<VideoComment> getCommentList() {
		return commentList;
	}

	public void setCommentList(List<VideoComment> commentList) {
		this.commentList = commentList;
	}

	public void setOpState(boolean opState) {
		this.opState = opState;
	}

	public VideoComment getComment() {
		return comment;
	}

	public void setComment(VideoComment comment) {
		this.comment = comment;
	}

	/**
	 * Only JsonSyntaxException is caught: it is printed and null is returned, as it also is for
	 * null or empty input.
	 */
	public static VideoCommentEntity constructFromJson(String jsonVal) {
		Gson gson = new Gson();
		VideoCommentEntity videoCommentEntity = null;
		try {
			videoCommentEntity = gson.fromJson(jsonVal, VideoCommentEntity.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return videoCommentEntity;
	}
	public class VideoComment implements Serializable{
		private static final long serialVersionUID = 1L;
		/**
		 * Static constants are skipped by Gson and by Java serialization, so they never appear in
		 * the JSON or the stream.
		 */
		public final static int NEW_COMMENT = 1;
		public final static int HOT_COMMENT = 2;
		/**
		 * Gson fills these package-private fields by field name, so each name must match its JSON
		 * key exactly; a missing int key leaves 0.
		 */
		int sessionNumber;// 楼中楼数量
		int commentType;
		String createTime;
		String context;
		int floor;// 评论楼层
		int userUid;// 评论人ID
		int state;// 评论状态
		newCommentSession newCommentSession;// 新的评论
		int thumbNumber;// 赞数量
		int uid;// 评论ID
		String userCreateTime;// 评论人创建时间
		String userName;// 评论人姓名
		int userType;// 评论人类型
		public VideoComment() {
		}

		/**
		 * Sets every field; the parameters run in a different order from the field declarations,
		 * so two int arguments such as floor and sessionNumber can be swapped without a compile
		 * error.
		 */
		public VideoComment(int commentType, String context, String createTime,
				int floor, com.dratelor.kkyouxi.entity.VideoCommentEntity.newCommentSession newCommentSession,
				int sessionNumber, int state, int thumbNumber, int uid,
				String userCreateTime, String userName, int userType, int userUid) {
			super();
			this.commentType = commentType;
			this.context = context;
			this.createTime = createTime;
			this.floor = floor;
			this.newCommentSession = newCommentSession;
			this.sessionNumber = sessionNumber;
			this.state = state;
			this.thumbNumber = thumbNumber;
			this.uid = uid;
			this.userCreateTime = userCreateTime;
			this.userName = userName;
			this.userType = userType;
			this.userUid = userUid;
		}

		public int getUserUid() {
			return userUid;
		}

		public void setUserUid(int userUid) {
			this.userUid = userUid;
		}

		public int getUserType() {
			return userType;
		}

		public void setUserType(int userType) {
			this.userType = userType;
		}

		public int getState() {
			return state;
		}

		public void setState(int state) {
			this.state = state;
		}

		public int getThumbNumber() {
			return thumbNumber;
		}

		public void setThumbNumber(int thumbNumber) {
			this.thumbNumber = thumbNumber;
		}

		public int getUid() {
			return uid;
		}

		public void setUid(int uid) {
			this.uid = uid;
		}

		public String getUserCreateTime() {
			return userCreateTime;
		}

		public void setUserCreateTime(String userCreateTime) {
			this.userCreateTime = userCreateTime;
		}

		public String getUserName() {
			return userName;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

		public String getContext() {
			return context;
		}

		public void setContext(String context) {
			this.context = context;
		}

		public String getCreateTime() {
			return createTime;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		public int getFloor() {
			return floor;
		}

		public void setFloor(int floor) {
			this.floor = floor;
		}

		public com.dratelor.kkyouxi.entity.VideoCommentEntity.newCommentSession getNewCommentSession() {
			return newCommentSession;
		}

		/**
		 * Accepts null, which is also what the field holds when the JSON has no newCommentSession
		 * key.
		 */
		public void setNewCommentSession(newCommentSession newCommentSession) {
			this.newCommentSession = newCommentSession;
		}

		public int getSessionNumber() {
			return sessionNumber;
		}

		public void setSessionNumber(int sessionNumber) {
			this.sessionNumber = sessionNumber;
		}

		public int getCommentType() {
			return commentType;
		}

		public void setCommentType(int commentType) {
			this.commentType = commentType;
		}
	}
	/**
	 * Created outside this class as entity.new newCommentSession(...), since it is a non-static
	 * inner class.
	 */
	public class newCommentSession implements Serializable{
		public newCommentSession() {
		}
		String createTime; //评论创建时间
		String context;//评论内容
		/**
		 * Takes context before createTime, the reverse of the field declaration order.
		 */
		public newCommentSession(String context,String createTime){
			this.context = context;
			this.createTime = createTime;
		}
		public String getContext() {
			return context;
		}
		public void setContext(String context) {
			this.context = context;
		}
		public String getCreateTime() {
			return createTime;
		}
		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}
	}
}
