/*
 * Shows the messages of one conversation, each with an avatar, name, age, text and a report icon.
 * The constructor reverses the incoming list in place, and prependSessions reverses each older
 * batch before inserting it at the top, so all batches keep one order; addSession appends at the
 * bottom. Rows with userType 2 get an orange name and a BokeInfoClickListener that calls back into
 * OnSessionActionListener. Each report icon carries its session uid as a tag, which
 * ReportClickListener passes to reportSession.
 */
package com.dratelor.kkyouxi.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dratelor.kkyouxi.BaseActivity;
import com.dratelor.kkyouxi.R;
import com.dratelor.kkyouxi.ReportSessionActivity;
import com.dratelor.kkyouxi.entity.ConversationEntity;
import com.dratelor.kkyouxi.entity.UserInfo;
import com.dratelor.kkyouxi.utils.AppConfig;
import com.dratelor.kkyouxi.utils.DateUtils;
import com.dratelor.kkyouxi.utils.Logger;

import java.util.Collections;
import java.util.List;

public class ConversationAdapter extends BaseAdapter {
	String logTag = ConversationAdapter.class.toString();
	List<ConversationEntity.session> sessions;
	private Activity activity;
	private LayoutInflater inflater;
	OnSessionActionListener listener;

	public interface OnSessionActionListener {
		public void addConversation();

		public void getBokeInfo(String uid, String userName);
	}

	public ConversationAdapter(ConversationEntity sessionsEntity, Activity act,
			Boolean enableReport, OnSessionActionListener l) {
		sessions = sessionsEntity.sessionList;
		// Reverses the entity's own list, so the caller's ConversationEntity sees the reversed
		// order too.
		Collections.reverse(sessions);
		listener = l;
		this.activity = act;
		inflater = LayoutInflater.from(act);
		this.enableReport = enableReport;

	}

	@Override
	public int getCount() {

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

	private Boolean enableReport = false;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Logger.logInfo("pos=" + position);
		final ConversationViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.listview_conversation_item, null);
			holder = new ConversationViewHolder();

			holder.bokeInfoLayout = (RelativeLayout) convertView
					.findViewById(R.id.boke_info_relativelayout);
			holder.headerImage = (ImageView) convertView
					.findViewById(R.id.commentator_header_imageview);
			holder.name = (TextView) convertView
					.findViewById(R.id.commentator_name_textview);
			holder.date = (TextView) convertView
					.findViewById(R.id.comment_public_date_textview);
			holder.reportIcon = (ImageView) convertView
					.findViewById(R.id.report_imageview);
			holder.content = (TextView) convertView
					.findViewById(R.id.comment_content_textview);
			convertView.setTag(holder);
		} else {
			holder = (ConversationViewHolder) convertView.getTag();
		}
		Logger.logInfoWithTag(logTag, "userCreateTime ="
				+ sessions.get(position).userCreateTime + ",userUid="
				+ sessions.get(position).userUid
				+ ",mSessionList.get(position).context="
				+ sessions.get(position).context);
		String uri = AppConfig.buildIconUrl(
				sessions.get(position).userCreateTime,
				"" + sessions.get(position).userUid,
				AppConfig.IconType.HEAD_ICON_SMALL);
		// The cast requires the host activity to be a BaseActivity.
		BaseActivity.imageLoader
				.displayImage(uri, holder.headerImage,
						((BaseActivity) activity).getPhotoDisplayOptions());

		holder.name.setText(sessions.get(position).userName);
		// Only userType 2 gets the highlight and the click target. The else branch clears the
		// listener because the row view may be recycled from a userType 2 row.
		if (sessions.get(position).userType == 2) {
			holder.name.setTextColor(this.activity.getResources().getColor(
					R.color.orange));
			holder.bokeInfoLayout
					.setOnClickListener(new BokeInfoClickListener(this,
							position));
		} else {
			holder.name.setTextColor(this.activity.getResources().getColor(
					R.color.text_comment_blank));
			holder.bokeInfoLayout.setOnClickListener(null);
		}

		holder.date.setText(DateUtils.getTimeAgo(sessions.get(position).createTime));
		Logger.logInfoWithTag(logTag, "mSessionList.get(position).context="
				+ sessions.get(position).context);
		holder.content.setText(sessions.get(position).context);
		// When the user is logged in, the icon starts visible and is hidden if this session's uid
		// appears in the user's report list. A session from the current user is hidden only inside
		// the same loop, so with a null or empty report list its icon stays visible.
		if (UserInfo.isLogin) {
            holder.reportIcon.setVisibility(View.VISIBLE);
			if (UserInfo.userReportInfoEntity != null) {
				for (int i = 0; i < UserInfo.userReportInfoEntity.sessionReoprtList
						.size(); i++) {
					if (UserInfo.userReportInfoEntity.sessionReoprtList.get(i).reportSessionUid == sessions
							.get(position).uid) {
						holder.reportIcon.setVisibility(View.GONE);
						break;
					} else {
						if (sessions.get(position).userUid == UserInfo.uid) {
							holder.reportIcon.setVisibility(View.GONE);
							break;
						}
					}
				}
			}
		}
		else{
            // Logged-out users still see the icon; reportSession answers their click with a toast.
            holder.reportIcon.setVisibility(View.VISIBLE);
		}
        // The session uid is stored as the tag so that each row's ReportClickListener can read
        // which session to report.
        holder.reportIcon.setTag(Integer.valueOf(sessions.get(position).uid));
		holder.reportIcon.setOnClickListener(new ReportClickListener(this));

		return convertView;
	}

	class ConversationViewHolder {
		RelativeLayout bokeInfoLayout;
		ImageView headerImage;
		TextView name;
		TextView date;
		TextView content;
		ImageView reportIcon;
	}

	/**
	 * The incoming batch list is reversed in place. For example, with rows [C, D] and a batch [B,
	 * A], the batch becomes [A, B] and the rows become [A, B, C, D].
	 */
	public void prependSessions(ConversationEntity data) {
		Collections.reverse(data.sessionList);
		sessions.addAll(0, data.sessionList);
		notifyDataSetChanged();

	}

	/**
	 * The session is added at the bottom without any reversal.
	 */
	public void addSession(ConversationEntity.session session2) {
		sessions.add(session2);
		notifyDataSetChanged();

	}

	/**
	 * When the user is logged in, opens ReportSessionActivity for result with request code 1009
	 * and the uid as the SessionUid extra. Otherwise it shows a short toast and opens nothing.
	 */
	public void reportSession(int uid) {
		if (UserInfo.isLogin) {
			Intent intent = new Intent(activity, ReportSessionActivity.class);
			intent.putExtra("SessionUid", uid);
			activity.startActivityForResult(intent, 1009);

		} else {
			Toast.makeText(activity, "请先登录", Toast.LENGTH_SHORT).show();
		}
	}

}
