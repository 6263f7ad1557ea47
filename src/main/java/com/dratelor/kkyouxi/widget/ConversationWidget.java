/*
 * Shows one video comment as a header and its reply sessions as a pull-to-refresh list, and lets
 * the user reply, like or unlike the comment, report it, and open the commenter's blog. The
 * constructor only inflates the layout and puts it into the parent; initView must be called next,
 * because it binds every view field, attaches the listeners and starts the first page request
 * through getConversation. Every network callback posts a Message to the field handler, and
 * handleMessage then updates the views and mVideoComment. mPageIndex is shared by the first load
 * and by pull-to-refresh, mIsSending blocks double sends, and login, like and report state is read
 * from the static UserInfo fields.
 */
package com.dratelor.kkyouxi.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dratelor.kkyouxi.BaseActivity;
import com.dratelor.kkyouxi.BlogActivicy;
import com.dratelor.kkyouxi.KuaiKanApplication;
import com.dratelor.kkyouxi.LoginRegisterActivity;
import com.dratelor.kkyouxi.R;
import com.dratelor.kkyouxi.ReportCommentActivity;
import com.dratelor.kkyouxi.adapter.ConversationAdapter;
import com.dratelor.kkyouxi.entity.ConversationEntity;
import com.dratelor.kkyouxi.entity.UserInfo;
import com.dratelor.kkyouxi.entity.VideoCommentEntity;
import com.dratelor.kkyouxi.utils.ApiClient;
import com.dratelor.kkyouxi.utils.ApiResponseHandler;
import com.dratelor.kkyouxi.utils.AppConfig;
import com.dratelor.kkyouxi.utils.AppUtils;
import com.dratelor.kkyouxi.utils.DateUtils;
import com.dratelor.kkyouxi.utils.Logger;
import com.loopj.android.http.RequestParams;
import com.tendcloud.tenddata.TCAgent;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConversationWidget extends VideoWidget implements ConversationAdapter.OnSessionActionListener {
	/**
	 * Static, so all instances share it: each constructor resets it to false and a successful
	 * reply sets it to true.
	 */
	public static boolean IS_SEND_COMMENT_SUCCESS = false;
	String TAG = ConversationWidget.class.toString();
	RelativeLayout mConversationWidget;
	/**
	 * When true, going back and opening a blog swap widgets inside mParentView; when false they
	 * finish this activity or start a new one.
	 */
	public boolean mIsVideoPlayerActivitySkip;

	/**
	 * Sent as the videoUid parameter of every reply request.
	 */
	int mVideoUid;
	View mTopbar;
	Button mBtnTitleRight;
	TextView mBarTitleText;
	Button mBackButton;

	/** 博客头部信息 */
	RelativeLayout mBokeInfoTextview;
	ImageView mCommentatorHeaderImageview;
	TextView mCommentatorNameTextview;
	TextView mCommentPublicDateTextview;
	TextView mCommentNumberTextview;
	ImageView mReportImageview;
	View mReportView;
	ImageView mPraiseImageview;
	TextView mPraiseNumberTextview;
	TextView mCommentContentTextview;

	/** 发送区域 */
	EditText mSendMessageEdittext;
	TextView mSendSession;

	RelativeLayout mParentView;
	BaseActivity mActivity;

	ListView mConversationlistView;
	PullToRefreshView mRefreshView;

	ConversationAdapter mConversationListViewAdapter;

	/**
	 * Page number sent with every session request. getConversation raises it after any successful
	 * first load; addConversation raises it only when a full page of 10 comes back. For example,
	 * the first load sends 0 and leaves 1, so the first pull-down asks for page 1.
	 */
	int mPageIndex = 0;

	/**
	 * Cleared once a page comes back with fewer than 10 sessions or no list; after that a
	 * pull-down only ends the refresh and sends no request.
	 */
	boolean mCanAddConversation = true;

	/**
	 * Last non-zero visible row count reported by the list's scroll listener, used by
	 * addConversation to pick a scroll target after prepending.
	 */
	int mVisibleItemCount = 0;
	
	/**
	 * Set by sendSession and cleared by the success, fail and need-login messages; while it is
	 * true, taps on the send button do nothing.
	 */
	boolean mIsSending = false;
	
	/**
	 * 评论uid
	 */
	public int mCommentUid;

	/**
	 * 评论entity
	 */
	VideoCommentEntity.VideoComment mVideoComment;

	/**
	 * Message codes for handler. The two FAIL codes for likes have no case in the switch and reach
	 * default, so the header stays as it was.
	 */
	public static final int GET_CONVERSATION = 1;
	public static final int ADD_CONVERSATION = 2;
	public static final int SEND_SESSION_SUCCESS = 3;
	public static final int SEND_SESSION_FAIL = 4;
	public static final int NEED_LOGIN = 5;
	public static final int ADDCOMMENTTHUMBNUMBER_SUCCESS = 6;
	public static final int CANCELCOMMENTTHUMBNUMBER_SUCCESS = 7;
	public static final int CANCELCOMMENTTHUMBNUMBER_FAIL = 8;
	public static final int ADDCOMMENTTHUMBNUMBER_FAIL = 9;

	/**
	 * Created without a Looper argument, so it binds to the Looper of the thread that built the
	 * widget; the network callbacks post here so that all view changes run on that thread.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case GET_CONVERSATION:
				// The first page always gets a fresh adapter through loadConversation.
				ConversationEntity bokeVideoEntity = (ConversationEntity) msg.obj;
				loadConversation(bokeVideoEntity);
				break;
			case ADD_CONVERSATION:
				ConversationEntity conversationEntity = (ConversationEntity) msg.obj;
				addConversation(conversationEntity);
				// Ends the pull-down animation even when addConversation returned early on a null
				// entity or list.
				mRefreshView.onHeaderRefreshComplete();
				break;
			case SEND_SESSION_SUCCESS:
				Toast.makeText(mActivity, "发送成功", Toast.LENGTH_SHORT).show();
				
				//更新UI
				ConversationEntity bokeVideoEntity2 = new ConversationEntity();
				ConversationEntity.session session = bokeVideoEntity2.new session();
				bokeVideoEntity2.sessionList = new ArrayList<>();
				bokeVideoEntity2.sessionList.add(session);
				session.context = mSendMessageEdittext.getText().toString();
				session.createTime = DateUtils.getCurrentDateTime();
				// msg.obj is the server's "uid" string passed by sendSession; Integer.parseInt
				// throws NumberFormatException if it is not numeric.
				session.uid = Integer.parseInt(msg.obj.toString());
				session.userName = UserInfo.userName;
				session.userType = UserInfo.type.getType();
				session.userUid = UserInfo.uid;
				session.userCreateTime = UserInfo.registerTime;
				ConversationWidget.this.addSession(session);
				
				//通知上级，评论状态更新了
				VideoCommentEntity videoCommentEntity = new VideoCommentEntity();
				VideoCommentEntity.newCommentSession commentSession = videoCommentEntity.new newCommentSession();
				commentSession.setContext(mSendMessageEdittext.getText().toString());
				commentSession.setCreateTime(session.createTime);
				mVideoComment.setNewCommentSession(commentSession);
				
				mSendMessageEdittext.setText("");
				InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(mSendMessageEdittext.getWindowToken(), 0);
				
				// Raises the static flag; clearing mIsSending here re-enables the send button.
				IS_SEND_COMMENT_SUCCESS = true;
				mIsSending = false;
				break;
			case SEND_SESSION_FAIL:
				Toast.makeText(mActivity, "发送失败", Toast.LENGTH_SHORT).show();
				mIsSending = false;
				break;
			case NEED_LOGIN:
				mIsSending = false;
				AppUtils.startActivityForResult(mActivity, LoginRegisterActivity.class);
				break;
			case ADDCOMMENTTHUMBNUMBER_SUCCESS:
				// The new count is worked out from the text on screen and not from mVideoComment:
				// formatCount shifts the displayed value by +1 for the label, parseCountWithBonus
				// gives the int stored back on the comment, and the label is made visible because
				// it was hidden at zero.
				mPraiseImageview.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.icon_liked));
				final String addThumbNumberText = mPraiseNumberTextview.getText().toString();
				final String formatedAddcommentTagThumbNumber = AppUtils.formatCount(addThumbNumberText, +1);
				mPraiseNumberTextview.setText(formatedAddcommentTagThumbNumber);
				mVideoComment.setThumbNumber((int) AppUtils.parseCountWithBonus(addThumbNumberText, +1));
				mPraiseNumberTextview.setVisibility(View.VISIBLE);
				break;
			// Same as the like case with -1, but visibility is left alone, so a count that drops
			// to zero stays on screen.
			case CANCELCOMMENTTHUMBNUMBER_SUCCESS:
				mPraiseImageview.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.icon_likecomment));
				final String cancelThumbNumberText = mPraiseNumberTextview.getText().toString();
				final String formatedCancelCommentTagThumbNumber = AppUtils.formatCount(cancelThumbNumberText, -1);
				mPraiseNumberTextview.setText(formatedCancelCommentTagThumbNumber + "");
				mVideoComment.setThumbNumber((int) AppUtils.parseCountWithBonus(cancelThumbNumberText, -1));
				break;
			default:
				break;
			}
		}
	};;

	/**
	 * 按键事件
	 */
	android.view.View.OnClickListener listener = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.report_imageview:
				/**
				 * 举报
				 */
				if (UserInfo.isLogin) {
					Logger.logInfoWithTag(TAG, "举报");
					ConversationWidget.this.reportComment(mCommentUid);
				} else {
					AppUtils.startActivityForResult(mActivity, LoginRegisterActivity.class);
				}
				break;
			case R.id.praise_imageview:
				/**
				 * 点赞
				 */
				if (UserInfo.isLogin) {// 登录了
					Logger.logInfoWithTag(TAG, "点赞");
					// Despite its name, this flag means the comment is already in the user's
					// liked-comment list: a match sends an unlike, no match sends a like. The view
					// tag holds the comment uid set in initView, and both calls get this widget's
					// handler.
					boolean isHasReport = false;
					if (UserInfo.thumberInfoEntity != null && UserInfo.thumberInfoEntity.userThumbRecord != null) {
						for (int i = 0; i < UserInfo.thumberInfoEntity.userThumbRecord.commentUidRecords.size(); i++) {
							if (UserInfo.thumberInfoEntity.userThumbRecord.commentUidRecords.get(i) == ((Integer) v.getTag()).intValue()) {
								// 取消点赞
								ConversationWidget.this.reduceCommentThumbNumber((Integer) v.getTag(), handler);
								isHasReport = true;
								break;
							}
						}
					}
					if (!isHasReport) {
						ConversationWidget.this.addCommentThumbNumber((Integer) v.getTag(), handler);
					}
				} else {
					Logger.logInfoWithTag(TAG, "请先登录");
					AppUtils.startActivityForResult(mActivity, LoginRegisterActivity.class);
				}
				break;
			case R.id.btn_title_left:
				// Inside the video player the widget goes back within mParentView; on its own it
				// finishes the activity.
				if (mIsVideoPlayerActivitySkip) {
					back(mParentView);
				} else {
					mActivity.finish();
				}
				break;
			case R.id.boke_info_textview:
				// Only reached for blog users, because initView attaches the listener to this area
				// only when userType is 2.
				getBokeInfo(mVideoComment.getUserUid() + "", mVideoComment.getUserName());
				break;
			case R.id.send_session:
				if (UserInfo.isLogin) {
					// A reply is sent only when the user is logged in, the text is not empty and
					// no earlier send is still pending.
					boolean isEmpty = TextUtils.isEmpty(mSendMessageEdittext.getText().toString());
					if (!isEmpty) {
						if (!mIsSending) {
							sendSession(mVideoUid, mCommentUid, mSendMessageEdittext.getText().toString());
						}
					} else {
						Toast.makeText(mActivity, "请输入评论内容", Toast.LENGTH_SHORT).show();
					}
				} else {
					AppUtils.startActivityForResult(mActivity, LoginRegisterActivity.class);
				}
				break;
			default:
				break;
			}
		}
	};


	/**
	 * 会话界面的view初始化
	 * 
	 * @param parentView
	 * @param activity
	 * @param videoUid
	 * @param isVideoPlayerActivitySkip
	 * @param videoWidgetList
	 */
	public ConversationWidget(RelativeLayout parentView, BaseActivity activity, int videoUid, boolean isVideoPlayerActivitySkip,
			List<VideoWidget> videoWidgetList) {
		// Adds itself to videoWidgetList and keeps that list in the inherited mVideoWidgetList, so
		// widgets opened from here can stack on it. The layout is inflated with no parent and
		// replaces everything in parentView; no view fields are bound until initView runs.
		super();
		if (videoWidgetList != null) {
			videoWidgetList.add(this);
			mVideoWidgetList = videoWidgetList;
		}
		mIsVideoPlayerActivitySkip = isVideoPlayerActivitySkip;
		mActivity = activity;
		mParentView = parentView;
		mVideoUid = videoUid;
		mConversationWidget = (RelativeLayout) ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_conversation,
				null);
		parentView.removeAllViews();
		parentView.addView(getView());
		ConversationWidget.IS_SEND_COMMENT_SUCCESS = false;
	}

	/**
	 * 会话界面的view初始化
	 * 
	 * @param parentView
	 * @param activity
	 * @param videoUid
	 * @param isVideoPlayerActivitySkip
	 */
	public ConversationWidget(RelativeLayout parentView, BaseActivity activity, int videoUid, boolean isVideoPlayerActivitySkip) {
		// Passes a null list, so this widget is not added to any widget list.
		this(parentView, activity, videoUid, isVideoPlayerActivitySkip, null);
	}

	/**
	 * 获取会话信息
	 * 
	 * @param commentUid
	 */
	public void getConversation(int commentUid) {

		// Requests page mPageIndex of the sessions for commentUid with the page key for 10 per
		// page. On success it posts GET_CONVERSATION and always raises mPageIndex, whatever the
		// page size. A failure only runs the base handler, so no list is built.
		String url = AppConfig.commentSessionsUrl;
		RequestParams params = new RequestParams();
		params.put("pageIndex", mPageIndex);
		params.put("commentUid", commentUid);
		params.put("pageKey", "countPerPage10");
		ApiClient.getAsync(url, params, new ApiResponseHandler(url, params) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				if (mShoulContinue) {
					Log.i(TAG, "GET_COMMENT_SESSIONS,请求成功:" + response);
					ConversationEntity conversationEntity = ConversationEntity.constructFromJson(response.toString());
					android.os.Message msg = new android.os.Message();
					msg.what = GET_CONVERSATION;
					msg.obj = conversationEntity;
					handler.sendMessage(msg);
					mPageIndex++;
				}
			};

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject response) {
				super.onFailure(statusCode, headers, error, response);
			};
		});
	}

	/**
	 * 加载会话列表
	 * 
	 * @param bokeVideoEntity
	 */
	public void loadConversation(ConversationEntity bokeVideoEntity) {
		// Each call makes a new adapter, which drops any rows shown before. Selecting the adapter
		// count scrolls to the end, where the newest sessions are, and the scroll listener keeps
		// mVisibleItemCount current for later prepends.
		mConversationlistView = (ListView) mConversationWidget.findViewById(R.id.conversation_list);
		mConversationListViewAdapter = new ConversationAdapter(bokeVideoEntity, mActivity, mIsVideoPlayerActivitySkip, this);
		mConversationlistView.setAdapter(mConversationListViewAdapter);
		mConversationlistView.setSelection(mConversationListViewAdapter.getCount());
		mConversationlistView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (visibleItemCount > 0) {
					mVisibleItemCount = visibleItemCount;
				}
			}
		});
	}

	/**
	 * 添加会话列表
	 * 
	 * @param conversationEntity
	 */
	public void addConversation(ConversationEntity conversationEntity) {
		// Returns early until the first page has made an adapter, or when the response gave no
		// list.
		if (mConversationListViewAdapter == null || conversationEntity == null || conversationEntity.sessionList == null) {
			return;
		}
		// Older sessions go in at the top. Scrolling to the prepended count plus the visible count
		// keeps the rows that were on screen before in view; for example, 10 new rows with 6
		// visible scrolls to position 16.
		mConversationListViewAdapter.prependSessions(conversationEntity);
		Logger.logInfoWithTag(TAG, "conversationEntity.sessionList.size()+mVisibleItemCount=" + conversationEntity.sessionList.size() + ","
				+ mVisibleItemCount);
		mConversationlistView.smoothScrollToPosition(conversationEntity.sessionList.size() + mVisibleItemCount);
	}

	/**
	 * 增加一条新的会话记录
	 * 
	 * @param session
	 */
	public void addSession(ConversationEntity.session session) {
		// If the first page has not loaded yet there is no adapter, and a reply sent by then is
		// not added to the list.
		if (mConversationListViewAdapter == null) {
			return;
		}
		mConversationListViewAdapter.addSession(session);
		mConversationlistView.setSelection(mConversationListViewAdapter.getCount());
	}

	/**
	 * 初始化评论区域
	 * 
	 * @param videoComment
	 */
	public void initView(VideoCommentEntity.VideoComment videoComment) {
		// Must run once after the constructor and before any click or refresh, since it sets
		// mVideoComment, mCommentUid and every view field that the listener, handler and
		// setIconView use.
		mVideoComment = videoComment;
		mCommentUid = mVideoComment.getUid();
		mTopbar = mConversationWidget.findViewById(R.id.topbar);
		mBtnTitleRight = (Button) mConversationWidget.findViewById(R.id.btn_title_right);
		mBtnTitleRight.setVisibility(View.GONE);
		mBarTitleText = (TextView) mConversationWidget.findViewById(R.id.tv_title);
		mBackButton = (Button) mConversationWidget.findViewById(R.id.btn_title_left);
		mBackButton.setBackgroundDrawable(mActivity.getResources().getDrawable(R.mipmap.icon_back));
		mBarTitleText.setText("会话");
		/*************** header区域 ***************/
		mBokeInfoTextview = (RelativeLayout) mConversationWidget.findViewById(R.id.boke_info_textview);
		mCommentatorHeaderImageview = (ImageView) mConversationWidget.findViewById(R.id.commentator_header_imageview);
		mCommentatorNameTextview = (TextView) mConversationWidget.findViewById(R.id.commentator_name_textview);
		mCommentPublicDateTextview = (TextView) mConversationWidget.findViewById(R.id.comment_public_date_textview);
		mCommentNumberTextview = (TextView) mConversationWidget.findViewById(R.id.comment_number_textview);
		mReportImageview = (ImageView) mConversationWidget.findViewById(R.id.report_imageview);
		mReportView = mConversationWidget.findViewById(R.id.report_view);
		mPraiseImageview = (ImageView) mConversationWidget.findViewById(R.id.praise_imageview);
		mPraiseNumberTextview = (TextView) mConversationWidget.findViewById(R.id.praise_number_textview);
		mCommentContentTextview = (TextView) mConversationWidget.findViewById(R.id.comment_content_textview);

		/*************** 发送区 ***************/
		mSendMessageEdittext = (EditText) mConversationWidget.findViewById(R.id.send_message_edittext);
		mSendSession = (TextView) mConversationWidget.findViewById(R.id.send_session);
		// The Done key only hides the keyboard; sending needs the send button.
		mSendMessageEdittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// 隐藏软键盘
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					handled = true;
				}
				return handled;
			}
		});

		// The avatar URL is built from the commenter's account creation time and uid in the small
		// head-icon size.
		String unionheadUrl = AppConfig.buildIconUrl(mVideoComment.getUserCreateTime(), mVideoComment.getUserUid() + "",
				AppConfig.IconType.HEAD_ICON_SMALL);
		BaseActivity.imageLoader.displayImage(unionheadUrl, mCommentatorHeaderImageview, mActivity.getPhotoDisplayOptions());
		mCommentatorNameTextview.setText(mVideoComment.getUserName());
		// Blog users, userType 2, get an orange name, and their avatar and header area open their
		// blog on click.
		if (mVideoComment.getUserType() == 2) {// 博客
			mCommentatorNameTextview.setTextColor(mActivity.getResources().getColor(R.color.orange));
			mCommentatorHeaderImageview.setOnClickListener(listener);
			mBokeInfoTextview.setOnClickListener(listener);
		} else {
			mCommentatorNameTextview.setTextColor(mActivity.getResources().getColor(R.color.text_comment_blank));
		}
		mCommentPublicDateTextview.setText(DateUtils.formatDate(DateUtils.parseDateToMillis(mVideoComment.getCreateTime())));
		mCommentNumberTextview.setText("#" + mVideoComment.getFloor());
		Logger.logInfoWithTag(TAG, "mVideoComment.getContext()=" + mVideoComment.getContext());
		mCommentContentTextview.setText(mVideoComment.getContext());
		/* 初始化显示点赞数 */
		if (mVideoComment.getThumbNumber() > 0) {
			mPraiseNumberTextview.setText(AppUtils.formatCount(mVideoComment.getThumbNumber() + "", 0));
			mPraiseNumberTextview.setVisibility(View.VISIBLE);
		} else {
			mPraiseNumberTextview.setVisibility(View.GONE);
		}
		/* 登录后点赞设置 */
		if (UserInfo.isLogin) {// 登录了
			mReportImageview.setVisibility(View.VISIBLE);
			mReportView.setVisibility(View.VISIBLE);
			mPraiseImageview.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.icon_likecomment));
			/* 判断是否需要隐藏举报：已经举报过或则是自己点的评论 */
			if (UserInfo.userReportInfoEntity != null) {
				for (int i = 0; i < UserInfo.userReportInfoEntity.commentReoprtList.size(); i++) {
					if (UserInfo.userReportInfoEntity.commentReoprtList.get(i).reportCommentUid == mVideoComment.getUid() || mVideoComment.getUserUid() == UserInfo.uid) {
						mReportImageview.setVisibility(View.GONE);
						mReportView.setVisibility(View.GONE);
						break;
					}
				}
			}
			/* 判断是否显示点过赞了 */
			boolean isHasAddThumb = false;
			// Shows the liked icon when this comment's uid is in the user's liked-comment list.
			if (UserInfo.thumberInfoEntity != null && UserInfo.thumberInfoEntity.userThumbRecord.commentUidRecords != null) {
				for (int i = 0; i < UserInfo.thumberInfoEntity.userThumbRecord.commentUidRecords.size(); i++) {
					if (UserInfo.thumberInfoEntity.userThumbRecord.commentUidRecords.get(i) == mVideoComment.getUid()) {
						// 已经有点赞
						isHasAddThumb = true;
						break;
					}
				}
			}
			if (isHasAddThumb) {
				mPraiseImageview.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.icon_liked));
			}
		} else {
			mReportImageview.setVisibility(View.VISIBLE);
			mReportView.setVisibility(View.VISIBLE);
			mPraiseImageview.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.icon_likecomment));
		}

		// The listener reads these tags back as the comment uid for report and like requests.
		mReportImageview.setTag(mVideoComment.getUid());
		mPraiseImageview.setTag(mVideoComment.getUid());
		mReportImageview.setOnClickListener(listener);
		mPraiseImageview.setOnClickListener(listener);
		mBackButton.setOnClickListener(listener);
		mSendSession.setOnClickListener(listener);
		/*************** 动态添加的评论 ***************/
		mRefreshView = (PullToRefreshView) mConversationWidget.findViewById(R.id.index_pullRefreshView);
		mRefreshView.setPullRefreshEnable(true);
		mRefreshView.setPullLoadEnable(false);
		mRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				Logger.logInfoWithTag(TAG, "onHeaderRefresh");
				addConversation();
			}
		});
		mRefreshView.setmIsPullToload(true);
		mRefreshView.setmIsPullToload(true);
		// Starts the first page request once all views are bound, so the GET_CONVERSATION message
		// finds them ready.
		getConversation(mCommentUid);
	}

	/**
	 * 是否隐藏标题
	 * 
	 * @param hide
	 */
	public void hidddenTitle(boolean hide) {
		// Works only after initView, which sets mTopbar.
		if (hide) {
			mTopbar.setVisibility(View.GONE);
		} else {
			mTopbar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 举报评论
	 * 
	 * @param commentUid
	 */
	public void reportComment(int commentUid) {
		// Request code 1003 pairs with result 1004 in callback, which hides the report icon after
		// a successful report.
		Intent i = new Intent(mActivity, ReportCommentActivity.class);
		i.putExtra("CommentUid", commentUid);
		mActivity.startActivityForResult(i, 1003);
	}

	/**
	 * 发送单条评论
	 * 
	 * @param videoUid
	 * @param videoCommentUid
	 * @param context
	 */
	public void sendSession(int videoUid, int videoCommentUid, String context) {
		// Sets mIsSending first, then sends the video uid, comment uid and text. On success the
		// server's "uid" field is posted with SEND_SESSION_SUCCESS; a JSONException while reading
		// it sends no message. A transport failure posts SEND_SESSION_FAIL.
		mIsSending = true;
		String url = AppConfig.addCommentSessionUrl;
		RequestParams params = new RequestParams();
		params.put("videoUid", videoUid);
		params.put("videoCommentUid", videoCommentUid);
		params.put("context", context);
		ApiResponseHandler apiResponseHandler = new ApiResponseHandler(url, params) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				Log.i(TAG, "ADD_COMMENT_SESSION onSuccess,请求成功:" + response);
				if (mShoulContinue) {
					android.os.Message msg;
					try {
						msg = new Message();
						msg.what = SEND_SESSION_SUCCESS;
						msg.obj = response.getString("uid");
						handler.sendMessage(msg);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject response) {
				super.onFailure(statusCode, headers, error, response);
				Log.i(TAG, "onFailure,请求失败:");
				android.os.Message msg = new Message();
				msg.what = SEND_SESSION_FAIL;
				handler.sendMessage(msg);
			}
		};
		// The fail listener sends a reported request failure to SEND_SESSION_FAIL and a login
		// failure to NEED_LOGIN, which clears mIsSending and opens the login screen.
		apiResponseHandler.setFailInterface(new ApiResponseHandler.RequestFailListener() {

			@Override
			public void requestFaild(JSONObject jsonObject) {
				android.os.Message msg = new Message();
				msg.what = SEND_SESSION_FAIL;
				handler.sendMessage(msg);
			}

			@Override
			public void loginFaild() {
				android.os.Message msg = new Message();
				msg.what = NEED_LOGIN;
				handler.sendMessage(msg);
			}
		});
		ApiClient.getAsync(url, params, apiResponseHandler);
	}

	/**
	 * 获得一些评论 not use pulltoload
	 */
	@Override
	public void addConversation() {
		// Pull-down handler. On success ADD_CONVERSATION is posted and the handler ends the
		// refresh; on failure the refresh is ended here. A page with exactly 10 sessions raises
		// mPageIndex; anything else stops later requests. For example, a page of 7 sets
		// mCanAddConversation to false.
		if (mCanAddConversation) {
			String url = AppConfig.commentSessionsUrl;
			RequestParams params = new RequestParams();
			params.put("pageIndex", mPageIndex);
			params.put("commentUid", mCommentUid);
			params.put("pageKey", "countPerPage10");
			ApiClient.getAsync(url, params, new ApiResponseHandler(url, params) {
				@Override
				public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
					super.onSuccess(statusCode, headers, response);
					if (mShoulContinue) {
						Log.i(TAG, "GET_COMMENT_SESSIONS,请求成功:" + response);
						ConversationEntity conversationEntity = ConversationEntity.constructFromJson(response.toString());
						android.os.Message msg = new android.os.Message();
						msg.what = ADD_CONVERSATION;
						msg.obj = conversationEntity;
						handler.sendMessage(msg);
						// The 10 here matches the "countPerPage10" page key, so a short or missing
						// list is taken as the last page.
						if (conversationEntity != null && conversationEntity.sessionList != null && conversationEntity.sessionList.size() == 10) {
							mPageIndex++;
						} else {
							mCanAddConversation = false;
						}
					}
				};

				@Override
				public void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject response) {
					super.onFailure(statusCode, headers, error, response);
					Logger.logInfoWithTag(TAG, "onHeaderRefreshComplete getComment");
					mRefreshView.onHeaderRefreshComplete();
				}
			});
		} else {
			Logger.logInfoWithTag(TAG, "addConversation mCanAddConversation =" + mCanAddConversation);
			mRefreshView.onHeaderRefreshComplete();
		}
	}

	/***
	 * 查看博客信息
	 * 
	 * @param bokeUid
	 */
	@Override
	public void getBokeInfo(String bokeUid, String bokeName) {
		// With in-player navigation a BlogWidget is built on the same parent and widget list;
		// otherwise BlogActivicy is started with the blog name and uid as extras.
		if (mIsVideoPlayerActivitySkip) {
			new BlogWidget(mParentView, mActivity, "" + bokeUid, true, mVideoWidgetList);
		} else {
			AppUtils.startActivityWithExtras(mActivity, BlogActivicy.class, "bokeName", bokeName, "blogUid", bokeUid + "");
		}
	}

	/**
	 * 评论点赞
	 * 
	 * @param commentTagUid
	 */
	public void addCommentThumbNumber(int commentTagUid, final Handler handler) {
		// Sends the comment uid and shows the activity's loading view. Success needs the
		// opStateKey field to be true; then an analytics event is logged and the prepared success
		// message goes with the handler to UserInfo.getThumberInfo instead of being sent directly.
		// A missing key, a false value, a JSONException or a transport failure sends
		// ADDCOMMENTTHUMBNUMBER_FAIL.
		String url = AppConfig.addCommentThumbUrl;
		RequestParams params = new RequestParams();
		// 评论ID
		params.add("videoCommentUid", commentTagUid + "");
		// The handler parameter hides the field of the same name; both callers pass the field.
		ApiResponseHandler apiResponseHandler = new ApiResponseHandler(url, params) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				if (mShoulContinue) {
					Logger.logInfoWithTag(TAG, "onSuccess  JSONObject response =" + response.toString());
					try {
						if (response.has(AppConfig.opStateKey)) {
							if (response.getBoolean(AppConfig.opStateKey)) {
								Logger.logInfoWithTag(TAG, "点赞成功");
								TCAgent.onEvent(KuaiKanApplication.getInstance(), "LikeComment");
								final Message msg = new Message();
								msg.what = ADDCOMMENTTHUMBNUMBER_SUCCESS;
								UserInfo.getThumberInfo(handler, msg);
							} else {
								Logger.logInfoWithTag(TAG, "点赞失败");
								handler.sendEmptyMessage(ADDCOMMENTTHUMBNUMBER_FAIL);
							}
						} else {
							Logger.logInfoWithTag(TAG, "点赞失败");
							handler.sendEmptyMessage(ADDCOMMENTTHUMBNUMBER_FAIL);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						handler.sendEmptyMessage(ADDCOMMENTTHUMBNUMBER_FAIL);
					}
				}

			};

			@Override
			public void onFailure(int statusCode, Header[] headers, String response, Throwable t) {
				Logger.logInfoWithTag(TAG, "点赞失败");
				handler.sendEmptyMessage(ADDCOMMENTTHUMBNUMBER_FAIL);
			};
		};
		apiResponseHandler.showLoadingView(mActivity.getLoadingView(), mActivity);
		ApiClient.getAsync(url, params, apiResponseHandler);
	}

	/**
	 * 取消赞
	 */
	public void reduceCommentThumbNumber(int commentTagUid, final Handler handler) {
		// Mirrors addCommentThumbNumber with the unlike URL, the CancelLikeComment event and the
		// CANCEL message codes.
		String url = AppConfig.reduceCommentThumbUrl;
		RequestParams params = new RequestParams();
		// 评论ID
		params.add("videoCommentUid", commentTagUid + "");
		ApiResponseHandler apiResponseHandler = new ApiResponseHandler(url, params) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				if (mShoulContinue) {
					Logger.logInfoWithTag(TAG, "onSuccess  JSONObject response =" + response.toString());
					try {
						if (response.has(AppConfig.opStateKey)) {
							if (response.getBoolean(AppConfig.opStateKey)) {
								Logger.logInfoWithTag(TAG, "取消点赞成功");
								TCAgent.onEvent(KuaiKanApplication.getInstance(), "CancelLikeComment");
								final android.os.Message msg = new android.os.Message();
								msg.what = CANCELCOMMENTTHUMBNUMBER_SUCCESS;
								UserInfo.getThumberInfo(handler, msg);
							} else {
								Logger.logInfoWithTag(TAG, "取消点赞失败");
								handler.sendEmptyMessage(CANCELCOMMENTTHUMBNUMBER_FAIL);
							}
						} else {
							Logger.logInfoWithTag(TAG, "取消点赞失败");
							handler.sendEmptyMessage(CANCELCOMMENTTHUMBNUMBER_FAIL);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						handler.sendEmptyMessage(CANCELCOMMENTTHUMBNUMBER_FAIL);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String response, Throwable t) {
				Logger.logInfoWithTag(TAG, "取消点赞失败");
				handler.sendEmptyMessage(CANCELCOMMENTTHUMBNUMBER_FAIL);
			};
		};
		apiResponseHandler.showLoadingView(mActivity.getLoadingView(), mActivity);
		ApiClient.getAsync(url, params, apiResponseHandler);
	}

	/**
	 * 设置评论IconView区域UI显示和数据传输
	 */
	public void setIconView() {
		// Recomputes the header's like and report state from the current UserInfo, for example
		// after login. Unlike initView it shows the raw like count without formatCount, and when
		// logged out it hides the count even if it is above zero.
		if (UserInfo.isLogin) {// 登录了
			/* 初始化显示点赞数 */
			if (mVideoComment.getThumbNumber() > 0) {
				mPraiseNumberTextview.setText(mVideoComment.getThumbNumber() + "");
				mPraiseNumberTextview.setVisibility(View.VISIBLE);
			} else {
				mPraiseNumberTextview.setVisibility(View.GONE);
			}
			/* 登录后点赞设置 */
			mReportImageview.setVisibility(View.VISIBLE);
			mReportView.setVisibility(View.VISIBLE);
			mPraiseImageview.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.icon_likecomment));
			/* 判断是否需要隐藏举报：已经举报过或则是自己点的评论 */
			if (UserInfo.userReportInfoEntity != null) {
				for (int i = 0; i < UserInfo.userReportInfoEntity.commentReoprtList.size(); i++) {
					if (UserInfo.userReportInfoEntity.commentReoprtList.get(i).reportCommentUid == mVideoComment.getUid() || mVideoComment.getUserUid() == UserInfo.uid) {
						mReportImageview.setVisibility(View.GONE);
						mReportView.setVisibility(View.GONE);
						break;
					}
				}
			}
			/* 判断是否显示点过赞了 */
			boolean isHasAddThumb = false;
			if (UserInfo.thumberInfoEntity != null && UserInfo.thumberInfoEntity.userThumbRecord.commentUidRecords != null) {
				for (int i = 0; i < UserInfo.thumberInfoEntity.userThumbRecord.commentUidRecords.size(); i++) {
					if (UserInfo.thumberInfoEntity.userThumbRecord.commentUidRecords.get(i) == mVideoComment.getUid()) {
						// 已经有点赞
						isHasAddThumb = true;
						break;
					}
				}
			}
			if (isHasAddThumb) {
				mPraiseImageview.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.icon_liked));
			}
		} else {
			/* 初始化显示点赞数 */
			mPraiseNumberTextview.setVisibility(View.GONE);
			mReportImageview.setVisibility(View.VISIBLE);
			mReportView.setVisibility(View.VISIBLE);
			mPraiseImageview.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.icon_likecomment));
		}
	}

	/**
	 * Needs the first page to have loaded, because the adapter is only created in
	 * loadConversation.
	 */
	public void refresh() {
		setIconView();
		// 刷新列表
		mConversationListViewAdapter.notifyDataSetChanged();
	}

	@Override
	public View getView() {
		return mConversationWidget;
	}

	@Override
	public void refreshWidgetAfterBackFromWidget(Map<String, Object> callBackFromWidget) {
		Logger.logInfoWithTag(TAG, "refreshWidgetAfterBackFromWidget");
		refresh();
	}

	@Override
	public void callback(int requestCode, int resultCode, Intent data) {
		// default is written first, but Java still matches 1009 and 1003 by value, so default gets
		// only other request codes, such as the login screen opened from this widget.
		switch (requestCode) {
		default:
			// Result 999 counts as a login: the header is updated and a refresh=true, op=login map
			// is stored through setmCallBackFromWidget for the widget below; 998 is only logged.
			if (resultCode == 999) {
				Logger.logInfoWithTag(TAG, "登录成功");
				setIconView();
				/*
				 * 通知上级刷新
				 */
				Map<String, Object> callBackFromWidget = new HashMap<>();
				callBackFromWidget.put("refresh", true);
				callBackFromWidget.put("op", "login");
				setmCallBackFromWidget(callBackFromWidget);
			} else if (resultCode == 998) {
				Logger.logInfoWithTag(TAG, "登录失败");
			}
			break;
		case 1009:
			// A session report result redraws the list so rows can show their new report state.
			if (resultCode == 1011) {
				Logger.logInfoWithTag(TAG, "会话举报成功");
				mConversationListViewAdapter.notifyDataSetChanged();
			}
			break;
		case 1003:
			if (resultCode == 1004) {// 举报成功
				Logger.logInfoWithTag(TAG, "评论举报成功");
				mReportImageview.setVisibility(View.GONE);
				mReportView.setVisibility(View.GONE);
			}
			break;
		}
	}

}
