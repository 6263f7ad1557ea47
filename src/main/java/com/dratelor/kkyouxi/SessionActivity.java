/*
 * Opens one comment conversation for a video. It reads the video id and a serialized
 * CommentSessions from the intent, copies the session's comment field by field into a
 * VideoComment, and uses that comment to start a ConversationWidget inside the layout container.
 */
package com.dratelor.kkyouxi;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.dratelor.kkyouxi.entity.CommentSessionMsgEntity;
import com.dratelor.kkyouxi.entity.VideoCommentEntity;
import com.dratelor.kkyouxi.widget.ConversationWidget;

public class SessionActivity extends BaseActivity {
	
	int videoUid;
	LayoutInflater inflater;

	ConversationWidget conversationWidget;
	
	CommentSessionMsgEntity.CommentSessions sessionData;

	
	RelativeLayout container;
	RelativeLayout extraContainer;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_session);
		
		setMiddleTitle("会话", getResources().getColor(R.color.text_middle_df));
		
		setLeftIcon(R.mipmap.icon_back);
				
		container=(RelativeLayout)findViewById(R.id.session_linearlayout);
		
		// -1 if the caller sent no "videoUid" extra.
		videoUid=getIntent().getIntExtra("videoUid", -1);
		
		// The extra must be present: its comment fields are read right away without a null check.
		sessionData=(CommentSessionMsgEntity.CommentSessions)getIntent().getSerializableExtra("sessionData");
		
		
		conversationWidget=new ConversationWidget(container,this,videoUid,false);
		
		VideoCommentEntity videoCommentEntity = new VideoCommentEntity();
		
		videoCommentEntity.new newCommentSession();
		
	    VideoCommentEntity.VideoComment videoComment = videoCommentEntity.new VideoComment();
	    
	    videoComment.setCommentType(sessionData.comment.userType);
	    videoComment.setContext(sessionData.comment.context);
	    videoComment.setCreateTime(sessionData.comment.createTime);
	    videoComment.setFloor(sessionData.comment.floor);
	    videoComment.setThumbNumber(sessionData.comment.thumbNumber);
	    videoComment.setUid(sessionData.comment.uid);
	    videoComment.setUserCreateTime(sessionData.comment.userCreateTime);
	    videoComment.setUserName(sessionData.comment.userName);
	    videoComment.setUserType(sessionData.comment.userType);
	    videoComment.setUserUid(sessionData.comment.userUid);
	    
		conversationWidget.initView(videoComment);
		// The title bar belongs to this activity, so the widget's own title is hidden.
		conversationWidget.hidddenTitle(true);
		
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			// Reloads the conversation after any returning activity, whatever the request or
			// result code.
			conversationWidget.refresh();
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Handles only the title bar's left button, which shows the back icon set in onCreate.
		case R.id.title_left_btn: 
			finish();
			break;
		}

	}
	

	
}
