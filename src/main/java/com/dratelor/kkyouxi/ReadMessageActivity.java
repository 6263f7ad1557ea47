/*
 * Message center with a sessions tab and a comments tab, each fetched from the server in pages of
 * 10 and shown in a pullable list. A tab click resets pageIndex to 0 and reloads that tab's first
 * page behind the loading view. Reaching the bottom of the list requests more through the loadMore
 * methods, which skip the loading view. showConversations replaces the list adapter and
 * appendConversation adds to the current one. Unread badges come from the UserInfo counts, and the
 * comment tab and tab bar are hidden unless the user type is boker.
 */
package com.dratelor.kkyouxi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jingchen.autoload.PullableListView;
import com.dratelor.kkyouxi.adapter.CommentSessionAdapter;
import com.dratelor.kkyouxi.entity.CommentSessionMsgEntity;
import com.dratelor.kkyouxi.entity.UserInfo;
import com.dratelor.kkyouxi.utils.ApiClient;
import com.dratelor.kkyouxi.utils.ApiResponseHandler;
import com.dratelor.kkyouxi.utils.AppConfig;
import com.dratelor.kkyouxi.utils.Logger;
import com.dratelor.kkyouxi.widget.ConversationWidget;
import com.dratelor.kkyouxi.widget.PullToRefreshView;
import com.loopj.android.http.RequestParams;

public class ReadMessageActivity extends BaseActivity implements PullableListView.a_2 {

	public static final int TYPE_SESSION = 1;
    public static final int TYPE_COMMENT = 2;
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;
    public static final int CODE_5 = 5;
    public static final int CODE_6 = 6;
	/**
	 * Request code for the comment-sending screen; on return the first session page reloads only
	 * if ConversationWidget.IS_SEND_COMMENT_SUCCESS is set.
	 */
	public static final int REQUEST_SEND_COMMENT = 100;
	public static final int REQUEST_DETAIL = 101;

	/**
	 * Public and static, so they outlive this instance; initImageLoader resets both on every
	 * create.
	 */
	public static boolean isSessionTab = true;
	public static boolean hasNewMessage = false;

	private RelativeLayout commentTabLayout;
	private RelativeLayout sessionTabLayout;

	private TextView sessionTabText;
	private TextView commentTabText;

	private View sessionSelectIndicator;
	private View commentSelectIndicator;
	public PullToRefreshView refreshView;
	private Button commentRedDot;
	private Button sessionRedDot;
	private LinearLayout sessionTitleLayout;

	boolean isRefreshing2 = false;

	CommentSessionAdapter conversationAdapter;
	public PullableListView conversationList;
	
	String TAG = ReadMessageActivity.class.toString();

	/**
	 * Zero-based page sent as pageIndex; tab clicks and a return from the comment-sending screen
	 * reset it to 0.
	 */
	int pageIndex = 0;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_read);
		initImageLoader();
	}


	/**
	 * Sets up the title, back icon, tabs, badges and refresh view, then requests the first session
	 * page; it runs from onCreate after setContentView, which every findViewById here needs.
	 */
	public void initImageLoader(){
		setMiddleTitle("消息中心", this.getResources().getColor(R.color.text_middle_df));
		setLeftSecondIcon(R.mipmap.icon_back);
		isSessionTab = true;
		hasNewMessage = false;
		isRefreshing2 = false;
		
		sessionTitleLayout = (LinearLayout)findViewById(R.id.session_title_linearlayout);

		conversationList = (PullableListView) findViewById(R.id.conversation_list);
		conversationList.c(false);
		conversationList.a(this);

		commentTabLayout = (RelativeLayout)findViewById(R.id.comment_message_relativelayout);
		sessionTabLayout = (RelativeLayout)findViewById(R.id.session_message_relativelayout);

		sessionTabText = (TextView)findViewById(R.id.session_message_textview);
		commentTabText = (TextView)findViewById(R.id.comment_message_textview);

		sessionSelectIndicator = findViewById(R.id.session_select_view);
		commentSelectIndicator = findViewById(R.id.comment_select_view);

		commentRedDot = (Button) findViewById(R.id.new_point_comment_button);
		sessionRedDot = (Button) findViewById(R.id.new_point_session_button);

		// Badge text is the raw count from UserInfo, e.g. 3 shows "3"; a count of 0 or less
		// removes the badge with GONE.
		if (UserInfo.newSessionNum > 0){
			sessionRedDot.setVisibility(View.VISIBLE);
			sessionRedDot.setText(""+UserInfo.newSessionNum);
		}else{
			sessionRedDot.setVisibility(View.GONE);
		}

		if (UserInfo.newCommontNum > 0){
			commentRedDot.setVisibility(View.VISIBLE);
			commentRedDot.setText(""+UserInfo.newCommontNum);
		}else{
			commentRedDot.setVisibility(View.GONE);	
		}
		
		// The null check comes first; any other type hides the comment tab label and the whole tab
		// bar, leaving only sessions.
		if(UserInfo.type!=null && UserInfo.type == UserInfo.enumUserType.boker){
			commentTabText.setVisibility(View.VISIBLE);
		}else{
			commentTabText.setVisibility(View.GONE);
			sessionTitleLayout.setVisibility(View.GONE);
		}

		commentTabLayout.setOnClickListener(this);
		sessionTabLayout.setOnClickListener(this);

		refreshView = (PullToRefreshView) findViewById(R.id.index_pullRefreshView);
		refreshView.setPullRefreshEnable(true);
		// Pull-up loading stays off; later pages are requested only from the bottom callback a()
		// near the end of this class.
		refreshView.setPullLoadEnable(false);
		refreshView.setOnHeaderRefreshListener(new ReadMessageHeaderRefreshListener(this));
		refreshView
				.setOnFooterRefreshListener(new ReadMessageFooterRefreshListener(this));

		loadSessions(pageIndex);
	}
    
    /**
     * Asks the server, with no parameters, to clear the session badge; isClick is passed on
     * unchanged to ClearSessionBadgeResponse.
     */
    void cancelSessionRedDot(boolean isClick){
		String url = "http://app.sample-host.example/user/cancelCommentSessionRedDot";

		ApiClient.getAsync(url, null, new ClearSessionBadgeResponse(
				ReadMessageActivity.this, url, null, isClick));
	}

	/**
	 * Only for boker users; INVISIBLE keeps the badge's layout space.
	 */
	final void hideSessionRedDot(){
		if (UserInfo.type!=null && UserInfo.type == UserInfo.enumUserType.boker)
			sessionRedDot.setVisibility(View.INVISIBLE);
	}

    /**
     * Same request pattern as cancelSessionRedDot, against the comment badge URL and
     * ClearCommentBadgeResponse.
     */
    void cancelCommentRedDot(boolean isClick){
		String url = "http://app.sample-host.example/user/cancelCommentRedDot";
		ApiClient.getAsync(url, null, new ClearCommentBadgeResponse(ReadMessageActivity.this,url,null,isClick));
	}

	public void hideRedDots(){
		if (UserInfo.type!=null && UserInfo.type == UserInfo.enumUserType.boker){
			commentRedDot.setVisibility(View.INVISIBLE);
			sessionRedDot.setVisibility(View.INVISIBLE);	
		}
	}


	/**
	 * A new adapter is built for the given entity and selected index each time, so rows shown
	 * before are dropped.
	 */
	public void showConversations(CommentSessionMsgEntity group, int selectedIndex){

		conversationAdapter = new CommentSessionAdapter(group, this, selectedIndex);
		conversationList.setAdapter(conversationAdapter);
	}

	/**
	 * Needs an adapter from showConversations; before that, conversationAdapter is null.
	 */
	public void appendConversation(CommentSessionMsgEntity commentMsgEntitys){
		conversationAdapter.appendSessions(commentMsgEntitys);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

			// The back icon set in initImageLoader closes the screen.
			case R.id.left_second_btn:
			this.finish();
			break;

		// Both tab cases reload page 0 first, then restyle: the chosen tab turns orange with its
		// indicator shown, and the other turns grey with its indicator removed by GONE.
		case R.id.session_message_relativelayout:
			isSessionTab = true;
			pageIndex = 0;
			loadSessions(pageIndex);
			sessionTabText.setTextColor(getResources().getColor(R.color.orange));
			sessionSelectIndicator.setVisibility(View.VISIBLE);
			
			commentTabText.setTextColor(getResources().getColor(R.color.textcolor_404040));
			commentSelectIndicator.setVisibility(View.GONE);
			
			break;
		case R.id.comment_message_relativelayout:
			isSessionTab = false;
			pageIndex = 0;
			loadComments(pageIndex);
			commentTabText.setTextColor(getResources().getColor(R.color.orange));
			commentSelectIndicator.setVisibility(View.VISIBLE);
			
			sessionTabText.setTextColor(getResources().getColor(R.color.textcolor_404040));
			sessionSelectIndicator.setVisibility(View.GONE);
			
			break;
		default:
			break;
		}
	}

	/**
	 * Same query as loadComments, but with no loading view, and CommentMessageResponse and
	 * ReadMessageFailureCallback handle the reply.
	 */
	public void loadMoreComments(int pageindex) {
		Logger.logInfoWithTag(TAG, "url:" + AppConfig.commentMsgUrl + "?mPageIndex=" + pageindex);
		RequestParams params = new RequestParams();
		// This page size of 10 matches the row check in a(), which asks for more only once the
		// list holds at least 10 rows.
		params.put("pageKey", "countPerPage10");
		params.put("pageIndex", pageindex);

		ApiResponseHandler handler = new CommentMessageResponse(this, AppConfig.commentMsgUrl, params);
		handler.setFailInterface(new ReadMessageFailureCallback(this));

		ApiClient.getAsync(AppConfig.commentMsgUrl, params, handler);
	}


	/**
	 * Session counterpart of loadMoreComments: no loading view, with CommentSessionResponse and
	 * ReadMessageErrorCallback.
	 */
	public void loadMoreSessions(int pageIndex) {
		Logger.logInfoWithTag(TAG, "url:" + AppConfig.commentSessionMsgUrl + "?pageIndex=" + pageIndex);
		RequestParams params = new RequestParams();
		params.put("pageKey", "countPerPage10");
		params.put("pageIndex", pageIndex);

		ApiResponseHandler handler = new CommentSessionResponse(this, AppConfig.commentSessionMsgUrl, params);
		handler.setFailInterface(new ReadMessageErrorCallback(this));

		ApiClient.getAsync(AppConfig.commentSessionMsgUrl, params, handler);
	}


	public void loadSessions(int pageIndex){
		Logger.logInfoWithTag(TAG, "url:" + AppConfig.commentSessionMsgUrl + "?pageIndex=" + pageIndex);
		RequestParams params = new RequestParams();
		params.put("pageKey", "countPerPage10");
		params.put("pageIndex", pageIndex);

		ApiResponseHandler handler = new CommentSessionResponseHandler(this, AppConfig.commentSessionMsgUrl, params);
		// The loading view appears only for first-page loads: at creation, on a tab switch and
		// after a sent comment.
		handler.showLoadingView(this.getLoadingView(), this);
		handler.setFailInterface(new SessionRequestCallback(this));

		ApiClient.getAsync(AppConfig.commentSessionMsgUrl, params, handler);
	}


	public void loadComments(int pageIndex) {
		Logger.logInfoWithTag(TAG, "url:" + AppConfig.commentMsgUrl + "?pageIndex=" + pageIndex);
		RequestParams params = new RequestParams();
		params.put("pageKey", "countPerPage10");
		params.put("pageIndex", pageIndex);

		ApiResponseHandler handler = new CommentResponseHandler(this, AppConfig.commentMsgUrl, params);
		handler.showLoadingView(this.getLoadingView(), this);
		handler.setFailInterface(new CommentRequestCallback(this));

		ApiClient.getAsync(AppConfig.commentMsgUrl, params, handler);
	}

	Handler messageHandler = new ReadMessageHandler(this);

	@SuppressWarnings("static-access")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Badges are hidden on every return, whatever the request code or result.
		hideRedDots();
		
		switch (requestCode) {
		
		case REQUEST_SEND_COMMENT:
			pageIndex = 0;
			if (ConversationWidget.IS_SEND_COMMENT_SUCCESS)
				loadSessions(pageIndex);
			break;
		default:
			break;
		}
		
	}


	// 列表滑到底部时加载下一页，不足一页（10条）时不加载
	@Override
	public void a(PullableListView pullView) {

		// With 10 or more rows, the tab flag picks loadMoreSessions or loadMoreComments for the
		// current pageIndex; e.g. 7 rows means less than one full page is shown, so nothing is
		// requested.
		if(conversationList.getAdapter()!=null && conversationList.getAdapter().getCount()>=10){
			Log.i("mm", "开始加载下一页");
			
			if(isSessionTab)
				loadMoreSessions(pageIndex);
			else
				loadMoreComments(pageIndex);
		}
	}


}
