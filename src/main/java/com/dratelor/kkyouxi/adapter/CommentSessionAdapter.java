/*
 * Shows comment-message rows for ReadMessageActivity. Each row carries a video's cover, title,
 * uploader avatar, name and play count, plus a comment with its age; in the session tab it also
 * shows a second, related comment. getView rebinds every recycled row from the sessions list and
 * attaches VideoPlayClickListener, CommentClickListener2 or OtherCommentClickListener, which read
 * logTag and activity back from this adapter. The first unreadCount rows get a new marker.
 * appendSessions grows the same list object and replaceSessions swaps it, each followed by
 * notifyDataSetChanged.
 */
package com.dratelor.kkyouxi.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratelor.kkyouxi.R;
import com.dratelor.kkyouxi.ReadMessageActivity;
import com.dratelor.kkyouxi.entity.CommentSessionMsgEntity;
import com.dratelor.kkyouxi.utils.AppConfig;
import com.dratelor.kkyouxi.utils.DateUtils;
import com.dratelor.kkyouxi.utils.Logger;

import java.util.List;

public class CommentSessionAdapter extends BaseAdapter {
	String logTag = CommentSessionAdapter.class.toString();

	/**
	 * Holds the entity's own list, not a copy, so appendSessions also grows the list inside the
	 * CommentSessionMsgEntity given to the constructor.
	 */
	public List<com.dratelor.kkyouxi.entity.CommentSessionMsgEntity.CommentSessions> sessions = null;
	Activity activity;
	public LayoutInflater inflater;
	public int unreadCount = 0;

	public CommentSessionAdapter(CommentSessionMsgEntity sessionsEntity,
			Activity act, int unreadCount) {
		sessions = sessionsEntity.list;
		this.activity = act;
		inflater = LayoutInflater.from(act);

		// A negative count is stored as 0, so no row shows the new marker.
		if (unreadCount > 0) {
			this.unreadCount = unreadCount;
		} else {
			this.unreadCount = 0;
		}
	}

	@Override
	public int getCount() {
		// Assumes sessions is non-null, so the entity passed in or swapped in must carry a list.
		return sessions.size();
	}

	@Override
	public Object getItem(int position) {
		return sessions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		SessionViewHolder holder;
		// A view is inflated once and its children are cached in a SessionViewHolder stored as the
		// tag. A recycled view reuses that holder, so every field below must be set again on each
		// call.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listview_comment_session_item, null);
			holder = new SessionViewHolder();
			holder.videoInfoLayout = (LinearLayout) convertView.findViewById(R.id.videoinfo_linearlayout);
			holder.videoCover = (ImageView) convertView.findViewById(R.id.video_cover_imageview);
			holder.videoTitle = (TextView) convertView.findViewById(R.id.video_title_textview);
			holder.bokeAvatar = (ImageView) convertView.findViewById(R.id.boke_head_img);
			holder.bokeName = (TextView) convertView.findViewById(R.id.boke_name_textview);
			holder.playNum = (TextView) convertView.findViewById(R.id.player_num_textview);
			holder.playNumIcon = (ImageView) convertView.findViewById(R.id.player_num_imageview);
			holder.commentatorName = (TextView) convertView
					.findViewById(R.id.commentator_name_textview);
			holder.commentContent = (TextView) convertView
					.findViewById(R.id.comment_content_textview);
			holder.commentDate = (TextView) convertView
					.findViewById(R.id.comment_public_date_textview);
			holder.commentLayout = (LinearLayout) convertView
					.findViewById(R.id.comment_linearlayout);
			holder.otherCommentLayout = (LinearLayout) convertView
					.findViewById(R.id.other_commentator_linearlayout);
			holder.otherCommentatorName = (TextView) convertView
					.findViewById(R.id.other_commentator_name_textview);
			holder.otherCommentContent = (TextView) convertView
					.findViewById(R.id.other_commentator_context_textview);
			holder.otherCommentDate = (TextView) convertView
					.findViewById(R.id.other_comment_public_date_textview);
			holder.replyText = (TextView) convertView.findViewById(R.id.reply_textview);
			holder.newMarker = (ImageView) convertView.findViewById(R.id.new_marker_imageview);
			convertView.setTag(holder);
		} else {
			holder = (SessionViewHolder) convertView.getTag();
		}
		holder.videoTitle.setText(sessions.get(position).video.videoTitle);
		holder.bokeName.setText(sessions.get(position).video.bokeName);
		// playNumber is turned into a string by concatenation before it is formatted.
		String playCount = DateUtils.formatPlayCount(""
				+ sessions.get(position).video.playNumber);
		holder.playNum.setText(playCount);
		String uri = AppConfig.buildIconUrl(
				sessions.get(position).video.bokeCreateTime,
				"" + sessions.get(position).video.bokeUid,
				AppConfig.IconType.HEAD_ICON_SMALL);
		// The cast requires the host activity to be a ReadMessageActivity; any other activity
		// throws ClassCastException here.
		ReadMessageActivity.imageLoader.displayImage(uri, holder.bokeAvatar,
				((ReadMessageActivity) activity).getPhotoDisplayOptions());
		// The cover URL uses the small front-page icon type with the video uid added as a suffix.
		String uriCover = AppConfig.buildIconUrlWithSuffix(
				sessions.get(position).video.bokeCreateTime,
				"" + sessions.get(position).video.bokeUid,
				AppConfig.IconType.VIDEO_FRONT_PAGE_ICON_SMALL,
				"" + sessions.get(position).video.videoUid);
		Logger.logInfoWithTag(logTag, uriCover);
		ReadMessageActivity.imageLoader.displayImage(uriCover,
				holder.videoCover,
				((ReadMessageActivity) activity).defaultImageOptions);
		holder.commentatorName.setText(sessions.get(position).comment.userName);
		holder.commentContent.setText(sessions.get(position).comment.context);
		holder.commentDate.setText(DateUtils
				.getTimeAgo(sessions.get(position).comment.createTime));
		final int videoUid = sessions.get(position).video.videoUid;
		com.dratelor.kkyouxi.entity.CommentSessionMsgEntity.CommentSessions session = sessions
				.get(position);
		// Rows are counted from the top, so unreadCount 3 marks positions 0, 1 and 2. Both
		// branches set visibility because a recycled view may still show the marker.
		if (position < unreadCount) {
			holder.newMarker.setVisibility(View.VISIBLE);
		} else {
			holder.newMarker.setVisibility(View.GONE);
		}

		// The static isSessionTab flag chooses the layout for every row. The comment layout's
		// listener is cleared because a recycled view may still carry a CommentClickListener2 from
		// the other tab.
		if (ReadMessageActivity.isSessionTab) {
			holder.otherCommentLayout.setVisibility(View.VISIBLE);
			holder.otherCommentatorName.setText(sessions.get(position).commentSession.userName);
			holder.otherCommentContent.setText(sessions.get(position).commentSession.context);
			holder.otherCommentDate.setText(DateUtils.getTimeAgo(sessions
					.get(position).commentSession.createTime));
			holder.otherCommentLayout
					.setOnClickListener(new OtherCommentClickListener(this,videoUid,session));
			//评论布局点击无反应
			holder.commentLayout.setOnClickListener(null);
		} else {
			// The other-comment layout is hidden rather than unbound, so its old listener cannot
			// be clicked.
			holder.otherCommentLayout.setVisibility(View.GONE);
			holder.commentLayout
					.setOnClickListener(new CommentClickListener2(this,videoUid,session));
		}
		holder.videoInfoLayout.setOnClickListener(new VideoPlayClickListener(this,videoUid));
		return convertView;
	}
	/**
	 * Adds the new entries to the end of the current list; only the entries of the incoming list
	 * are kept, not the list itself.
	 */
	public void appendSessions(CommentSessionMsgEntity data) {
		sessions.addAll(data.list);
		notifyDataSetChanged();
	}

	/**
	 * Swaps in the new entity's list by reference. unreadCount is left unchanged, so the markers
	 * still cover the first unreadCount rows of the new list.
	 */
	public void replaceSessions(CommentSessionMsgEntity data) {
		sessions = null;
		sessions = data.list;
		notifyDataSetChanged();
	}

	class SessionViewHolder {
		ImageView videoCover;
		TextView videoTitle;
		ImageView bokeAvatar;
		TextView bokeName;
		TextView playNum;
		ImageView playNumIcon;
		TextView commentatorName;
		TextView commentContent;
		TextView commentDate;
		LinearLayout commentLayout;
		LinearLayout otherCommentLayout;
		TextView otherCommentatorName;
		TextView otherCommentContent;
		TextView otherCommentDate;
		TextView replyText;
		LinearLayout videoInfoLayout;
		ImageView newMarker;

	}
}
