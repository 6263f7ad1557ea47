/*
 * Drives the panel under a video player: title, summary, episode picker, uploader row,
 * favorite/watch-later/report/share buttons and a paged comment list. initView must run first. It
 * looks up every view, fills them from the VideoUrlEntity, and starts the hot and new comment
 * requests plus the logged-in status chain. Every network callback posts a code to the single
 * handler, which updates views, builds the CommentAdapter once both first comment pages have
 * arrived, and advances page indices. Button state comes from static UserInfo lists: refresh
 * redraws from that cache, and viewrefresh refetches the lists in a fixed order.
 */
package com.dratelor.kkyouxi.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dratelor.kkyouxi.BaseActivity;
import com.dratelor.kkyouxi.KuaiKanApplication;
import com.dratelor.kkyouxi.LoginRegisterActivity;
import com.dratelor.kkyouxi.R;
import com.dratelor.kkyouxi.ReportVideoActivity;
import com.dratelor.kkyouxi.VideoPlayerActivity;
import com.dratelor.kkyouxi.adapter.CommentAdapter;
import com.dratelor.kkyouxi.entity.AdVideoEntity;
import com.dratelor.kkyouxi.entity.UserInfo;
import com.dratelor.kkyouxi.entity.VideoCommentEntity;
import com.dratelor.kkyouxi.entity.VideoUrlEntity;
import com.dratelor.kkyouxi.pullableview.PullToRefreshLayout;
import com.dratelor.kkyouxi.pullableview.PullableScrollView;
import com.dratelor.kkyouxi.share.ShareAction;
import com.dratelor.kkyouxi.share.impl.ShareActionImpl;
import com.dratelor.kkyouxi.utils.ApiClient;
import com.dratelor.kkyouxi.utils.ApiResponseHandler;
import com.dratelor.kkyouxi.utils.AppConfig;
import com.dratelor.kkyouxi.utils.AppUtils;
import com.dratelor.kkyouxi.utils.ConnectivityUtils;
import com.dratelor.kkyouxi.utils.FavoriteListType;
import com.dratelor.kkyouxi.utils.Logger;
import com.loopj.android.http.RequestParams;
import com.tendcloud.tenddata.TCAgent;

import org.apache.http.Header;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Receives two callbacks. CommentAdapter asks it to load more hot or new comments, and
 * PullableScrollView reports reaching the bottom of the content. When a widget list is passed in,
 * the widget adds itself to it, and that same list is handed to any ConversationWidget opened from
 * a comment row.
 */
public class VideoCommentWidget extends VideoWidget implements CommentAdapter.LoadMoreCommentsListener, PullableScrollView.ScrollBottomListener {
    /**
     * Message codes for the handler below. Codes 1 to 4 carry a parsed VideoCommentEntity in obj.
     * Codes 5 to 8, 14 and 15 are the what-values handed to UserInfo after a list change. Codes 10
     * to 13 and 16 are the steps of the status chain started by viewrefresh. FAIL shows a toast,
     * and NEED_LOGIN opens the login screen.
     */
    public static final int GET_HOT_COMMENTS = 1;
    public static final int GET_NEW_COMMENTS = 2;
    public static final int ADD_NEW_COMMENTS = 3;
    public static final int ADD_HOT_COMMENTS = 4;
    public static final int ADD_FAVORITE = 5;
    public static final int REMOVE_FAVORITE = 6;
    public static final int ADD_WATCHLATER = 7;
    public static final int REMOVE_WATCHLATER = 8;
    public static final int NEED_LOGIN = 9;
    public static final int GET_USERREPORTINFO_SUCCESS = 10;
    public static final int GET_THUMBERINFO_SUCCESS = 11;
    public static final int GET_FAVORITELIST_SUCCESS = 12;
    public static final int GET_WATCHLATERLIST_SUCCESS = 13;
    public static final int REMOVE_ATTENTION = 14;
    public static final int ADD_ATTENTION = 15;
    public static final int GET_ATTENTION_SUCCESS = 16;
    public static final int FAIL = -1;
    /**
     * Static, so every instance and other classes see the same value. The share listener sets
     * mIsShareClick for any share target and sets mSinaShare only for Weibo, clearing it for the
     * other targets.
     */
    public static boolean mIsShareClick = false;
    public static boolean mSinaShare = false;
    /**
     * Starts as the constructor argument and is replaced in initView by the video's own uid. Every
     * comment request, list lookup, toggle and report uses this value.
     */
    int mVideoUid;
    public LinearLayout mVideoCommentWidget;
    RelativeLayout mRelativeLayoutParent;
    ShareAction mShareInterface;
    TextView mAddCommentImageView;
    ListViewForScrollView mListViewForScrollView;
    String TAG = VideoCommentWidget.class.toString();
    VideoUrlEntity mVideoUrlEntity;
    VideoPlayerActivity mActivity;
    ImageView mSelectionsArrowtoCollectionImageview;
    RelativeLayout mSelectionsArrowtoalbumRelativelayout;
    LinearLayout mSelectionsLinearlayout;
    HorizontalScrollView mSelectionsHorizontalScrollview;
    RelativeLayout mBokeInfoRelativelayout;
    TextView mBokenameTextview;
    TextView mBokeResumeTextview;
    ImageView mBokeAttentionImageview;
    TextView mAddCollectTextView;
    TextView mLaterTimeLookTextView;
    TextView mReportVideoTextView;
    TextView mVideotitleTextview;
    TextView mVideosumaryTextview;
    TextView mVideotimeTextview;
    ImageView mVideosumaryImageview;
    RelativeLayout mVideosumaryRelativelayout;
    ImageView mBokeheadimgImageview;
    ImageView mGameArrowtoCollectionImageview;
    LinearLayout mAdGameLinearlayout;
    public GameRecommendWidget mGameRecommendWidget;
    LinearLayout mListviewLinearLayout;
    PullToRefreshLayout mPtrl;
    PullableScrollView mPullableScrollView;
    /**
     * The handler sets these when the first hot or new page arrives, and loadComment clears them,
     * so the adapter is built only once both results are in. If either request fails, its flag
     * stays false and that round never reaches loadComment.
     */
    public boolean mGetNewComments = false;
    public boolean mGetHotComments = false;
    /**
     * Index of the next new-comment page to request. On the first page it advances only when
     * exactly 10 comments came back, which matches the countPerPage10 key. On later pages it
     * advances on any non-empty result. Pull-to-refresh resets it to 0.
     */
    public int mNewComentPageIndex = 0;
    LinearLayout mLaterTimeLookLinearLayout;
    LinearLayout mAddCollectLinearLayout;
    LinearLayout mReportVideoLinearLayout;
    LinearLayout mShareLinearlayout;
    ImageView mReportVideoImageView;
    ImageView mLaterTimeLookImageView;
    ImageView mAddCollectImageView;
    ImageView mShareImageView;
    TextView mShareTextView;
    CommentAdapter mCommentListViewAdapter;
    VideoCommentEntity mNewVideoCommentEntity;
    VideoCommentEntity mHotVideoCommentEntity;
    /**
     * Next hot-comment page index. It advances on any non-empty hot result and is reset to 0 by
     * pull-to-refresh.
     */
    int mHotComentPageIndex = 0;
    /**
     * Stops scroll-bottom events from starting a second load of new comments while one is in
     * flight. The request's failure callback clears it, and so does its success callback when
     * mShoulContinue holds.
     */
    boolean mIsAddingNewComment = false;
    /**
     * When set, scrollBottom stops requesting more pages. It is set once the first new-comment
     * page held fewer than 10 items or none. Only the GET_NEW_COMMENTS branch writes it, and only
     * to true.
     */
    public boolean mIsnewComentPageIndexEnd = false;
    public SharePopWindow mSharePopWindow;

    /**
     * Inflates R.layout.view_comment and makes it the only child of parent, discarding whatever
     * parent showed before. Views are looked up only later, in initView, so none of the set*View
     * methods may run before initView.
     */
    public VideoCommentWidget(RelativeLayout parent, VideoPlayerActivity activity, int uid, List<VideoWidget> widgetList) {
        if (widgetList != null) {
            widgetList.add(this);
            mVideoWidgetList = widgetList;
        }

        mActivity = activity;
        mVideoUid = uid;

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mVideoCommentWidget = (LinearLayout) inflater.inflate(R.layout.view_comment, null);

        parent.removeAllViews();
        parent.addView(mVideoCommentWidget);
        mRelativeLayoutParent = parent;
        mShareInterface = new ShareActionImpl();

        Logger.logInfoWithTag(TAG, "VideoCommentWidget 初始化");
    }

    /**
     * Convenience form that registers in no widget list. mVideoWidgetList keeps whatever
     * VideoWidget gives it, and that value is passed on to ConversationWidget.
     */
    public VideoCommentWidget(RelativeLayout parent, VideoPlayerActivity activity, int uid) {
        this(parent, activity, uid, null);
    }

    /**
     * Marks the video as already reported. It removes the click listener so the report screen
     * can't be opened again, and shows the orange reported icon and label. setNoReportView puts
     * the shared listener back.
     */
    public void setReportView() {
        mReportVideoLinearLayout.setOnClickListener(null);
        Logger.logInfoWithTag(TAG, "setNoReportView 已反馈");
        mReportVideoImageView.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.icon_reportedvideo));
        mReportVideoTextView.setText("已反馈");
        mReportVideoTextView.setTextColor(mActivity.getResources().getColor(R.color.orange));
    }

    public void setNoReportView() {
        mReportVideoLinearLayout.setOnClickListener(listener);
        Logger.logInfoWithTag(TAG, "setNoReportView 反馈");
        mReportVideoImageView.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.icon_reportvideo));
        mReportVideoTextView.setText("反馈");
        mReportVideoTextView.setTextColor(mActivity.getResources().getColor(R.color.textcolor_868686));
    }

    /**
     * This setter and the three below only swap the icon, label and colour; they leave listeners
     * alone. The shared click handler decides between add and remove from UserInfo's cached lists
     * at click time.
     */
    public void setAddFavoriteView() {
        Logger.logInfoWithTag(TAG, "setAddFavoriteView 已收藏");
        mAddCollectImageView.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.icon_videoaddfavadded));
        mAddCollectTextView.setText("已收藏");
        mAddCollectTextView.setTextColor(mActivity.getResources().getColor(R.color.orange));
    }

    public void setRemoveFavoriteView() {
        Logger.logInfoWithTag(TAG, "setRemoveFavoriteView 加入收藏");
        mAddCollectImageView.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.icon_videoaddfav));
        mAddCollectTextView.setText("加入收藏");
        mAddCollectTextView.setTextColor(mActivity.getResources().getColor(R.color.textcolor_868686));
    }

    public void setAddWatchlaterView() {
        Logger.logInfoWithTag(TAG, "setAddWatchlaterView 已添加");
        mLaterTimeLookImageView.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.icon_videowatchlateradded));
        mLaterTimeLookTextView.setText("已添加");
        mLaterTimeLookTextView.setTextColor(mActivity.getResources().getColor(R.color.orange));
    }

    public void setRemoveWatchlaterView() {
        Logger.logInfoWithTag(TAG, "setRemoveWatchlaterView 稍后再看");
        mLaterTimeLookImageView.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.icon_videowatchlater));
        mLaterTimeLookTextView.setText("稍后再看");
        mLaterTimeLookTextView.setTextColor(mActivity.getResources().getColor(R.color.textcolor_868686));
    }

    /**
     * Builds a fresh CommentAdapter from one hot page and one new page, replacing whatever the
     * list showed, including rows added by paging. Null pages become empty entities, so the
     * adapter always gets two. Both arrival flags are reset first, so the next rebuild again waits
     * for both requests.
     */
    public void loadComment(final VideoCommentEntity hotVideoCommentEntity, final VideoCommentEntity newVideoCommentEntity) {
        mGetHotComments = false;
        mGetNewComments = false;

        VideoCommentEntity hotCommentEntity = hotVideoCommentEntity;
        VideoCommentEntity newCommentEntity = newVideoCommentEntity;

        if (hotCommentEntity == null) {
            hotCommentEntity = new VideoCommentEntity();
        }
        if (newVideoCommentEntity == null) {
            newCommentEntity = new VideoCommentEntity();
        }
        mCommentListViewAdapter = new CommentAdapter(newCommentEntity, hotCommentEntity, mActivity, this, mVideoUrlEntity);
        mListViewForScrollView.setAdapter(mCommentListViewAdapter);
        // Tapping a row opens a ConversationWidget in the same parent layout, which replaces this
        // panel. The new widget receives the comment at that position from the adapter's comments
        // list.
        mListViewForScrollView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                Logger.logInfoWithTag(TAG, "OnItemClickListener,position=" + position);
                ConversationWidget conversationWidget = new ConversationWidget(mRelativeLayoutParent, mActivity, mVideoUid, true, mVideoWidgetList);
                conversationWidget.initView(mCommentListViewAdapter.comments.get(position));
            }
        });
    }

    /**
     * Binds every view, wires listeners, fills text from videoEntity and builds the episode strip.
     * It then starts the two comment requests and the status chain. mVideoUrlEntity is kept here
     * because sharing, the adapter, the attention checks and the follow toggle all read it later.
     */
    public void initView(VideoUrlEntity videoEntity) {
        Logger.logInfoWithTag(TAG, "initView start");
        mVideoUrlEntity = videoEntity;
        mVideoUid = videoEntity.getVideo().getVideoUid();
        mPtrl = (PullToRefreshLayout) mVideoCommentWidget.findViewById(R.id.refresh_view);
        mPtrl.setOnRefreshListener(new MyListener());
        mPullableScrollView = (PullableScrollView) mVideoCommentWidget.findViewById(R.id.content_view);
        mPullableScrollView.setScrollBottomListener(this);
        mAdGameLinearlayout = (LinearLayout) mVideoCommentWidget.findViewById(R.id.ad_game_linearlayout);
        mVideotitleTextview = (TextView) mVideoCommentWidget.findViewById(R.id.videotitle_textview);
        mVideotimeTextview = (TextView) mVideoCommentWidget.findViewById(R.id.videotime_textview);
        mSelectionsArrowtoCollectionImageview = (ImageView) mVideoCommentWidget.findViewById(R.id.selections_arrowtoalbum_imageview);
        mSelectionsArrowtoalbumRelativelayout = (RelativeLayout) mVideoCommentWidget.findViewById(R.id.selections_arrowtoalbum_relativelayout);
        mSelectionsLinearlayout = (LinearLayout) mVideoCommentWidget.findViewById(R.id.selections_linearlayout);
        mSelectionsHorizontalScrollview = (HorizontalScrollView) mVideoCommentWidget.findViewById(R.id.selections_horizontalscrollview);
        mVideosumaryTextview = (TextView) mVideoCommentWidget.findViewById(R.id.videosumary_textview);
        mBokeheadimgImageview = (ImageView) mVideoCommentWidget.findViewById(R.id.bokeheadimg_imageview);
        mBokenameTextview = (TextView) mVideoCommentWidget.findViewById(R.id.boke_name_textview);
        mBokeResumeTextview = (TextView) mVideoCommentWidget.findViewById(R.id.boke_resume_textview);
        mBokeAttentionImageview = (ImageView) mVideoCommentWidget.findViewById(R.id.boke_attention);
        mGameArrowtoCollectionImageview = (ImageView) mVideoCommentWidget.findViewById(R.id.game_arrowtoalbum_imageview);
        mGameRecommendWidget = (GameRecommendWidget) mVideoCommentWidget.findViewById(R.id.game_recommend_widget);
        // Receives the video uid after mVideoUid has been replaced with the entity's own uid.
        mGameRecommendWidget.getAdArgu(mActivity, mVideoUid);
        mAddCommentImageView = (TextView) mVideoCommentWidget.findViewById(R.id.add_comment_textview);
        mListviewLinearLayout = (LinearLayout) mVideoCommentWidget.findViewById(R.id.listview_linearlayout);
        mBokeInfoRelativelayout = (RelativeLayout) mVideoCommentWidget.findViewById(R.id.boke_info_relativelayout);
        mVideosumaryRelativelayout = (RelativeLayout) mVideoCommentWidget.findViewById(R.id.videosumary_relativelayout);

        mVideosumaryImageview = (ImageView) mVideoCommentWidget.findViewById(R.id.videosumary_imageview);
        mListViewForScrollView = (ListViewForScrollView) mVideoCommentWidget.findViewById(R.id.listview_forscrollview);
        mReportVideoLinearLayout = (LinearLayout) mVideoCommentWidget.findViewById(R.id.report_video_linearlayout);
        mLaterTimeLookLinearLayout = (LinearLayout) mVideoCommentWidget.findViewById(R.id.later_time_look_linearlayout);
        mAddCollectLinearLayout = (LinearLayout) mVideoCommentWidget.findViewById(R.id.add_collect_linearlayout);
        mShareLinearlayout = (LinearLayout) mVideoCommentWidget.findViewById(R.id.video_share_linearlayout);
        mReportVideoImageView = (ImageView) mVideoCommentWidget.findViewById(R.id.report_video_imageview);
        mLaterTimeLookImageView = (ImageView) mVideoCommentWidget.findViewById(R.id.later_time_look_imageview);
        mAddCollectImageView = (ImageView) mVideoCommentWidget.findViewById(R.id.add_collect_imageview);
        mShareImageView = (ImageView) mVideoCommentWidget.findViewById(R.id.video_share_imageview);
        mReportVideoTextView = (TextView) mVideoCommentWidget.findViewById(R.id.report_video_textview);
        mLaterTimeLookTextView = (TextView) mVideoCommentWidget.findViewById(R.id.later_time_look_textview);
        mAddCollectTextView = (TextView) mVideoCommentWidget.findViewById(R.id.add_collect_textview);
        mShareTextView = (TextView) mVideoCommentWidget.findViewById(R.id.video_share_textview);

        //设置 控件的 监听
        mReportVideoLinearLayout.setOnClickListener(listener);
        // All these views share one listener that switches on view id. The report row's listener
        // is removed and restored later by setReportView and setNoReportView.
        mLaterTimeLookLinearLayout.setOnClickListener(listener);
        mAddCollectLinearLayout.setOnClickListener(listener);
        mShareLinearlayout.setOnClickListener(listener);
        mVideosumaryRelativelayout.setOnClickListener(listener);
        mSelectionsArrowtoCollectionImageview.setOnClickListener(listener);
        mBokeInfoRelativelayout.setOnClickListener(listener);
        mGameArrowtoCollectionImageview.setOnClickListener(listener);
        mAddCommentImageView.setOnClickListener(listener);
        mSelectionsArrowtoalbumRelativelayout.setOnClickListener(listener);
        mBokeAttentionImageview.setOnClickListener(listener);
        // When ads are switched off globally, the game block is hidden and gets no listener.
        // Otherwise tapping it calls the same activity method as the game arrow.
        if (KuaiKanApplication.adClose) {
            mAdGameLinearlayout.setVisibility(View.GONE);
        } else {
            mAdGameLinearlayout.setVisibility(View.VISIBLE);
            mAdGameLinearlayout.setOnClickListener(listener);
        }

        mVideotitleTextview.setText(videoEntity.getVideo().getVideoTitle());
        mVideotimeTextview.setText(videoEntity.getVideo().getVerifyPassTime());
        // The head icon URL is built from the uploader's creation time and uid with the small
        // head-icon type, then loaded asynchronously by the shared image loader.
        String headIconUrl = AppConfig.buildIconUrl(videoEntity.getVideo().getBokeCreateTime(), "" + videoEntity.getVideo().getBokeUid(),
                AppConfig.IconType.HEAD_ICON_SMALL);
        BaseActivity.imageLoader.displayImage(headIconUrl, mBokeheadimgImageview, mActivity.getPhotoDisplayOptions());
        mBokenameTextview.setText(videoEntity.getVideo().getBokeName());
        mBokeResumeTextview.setText(videoEntity.getVideo().getBokeResume());
        mVideosumaryTextview.setText(videoEntity.getVideo().getVideoSumary());
        if (mVideosumaryTextview.getLayout() != null) {
            mVideosumaryTextview.getLayout().getLineCount();
        }
        mSelectionsLinearlayout.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null or empty group uid list means a single video, so the episode strip and its arrow
        // are hidden. Otherwise one numbered item is inflated per uid, numbered from 1.
        if (videoEntity.getVideo().getGroupVideoUidList() == null || videoEntity.getVideo().getGroupVideoUidList().length <= 0) {
            mSelectionsArrowtoalbumRelativelayout.setVisibility(View.GONE);
            mSelectionsLinearlayout.setVisibility(View.GONE);
        } else {
            mSelectionsArrowtoalbumRelativelayout.setVisibility(View.VISIBLE);
            mSelectionsLinearlayout.setVisibility(View.VISIBLE);
            int x = 0;
            for (int i = 0; i < videoEntity.getVideo().getGroupVideoUidList().length; i++) {
                LinearLayout selectorIndexItem = (LinearLayout) inflater.inflate(R.layout.view_selections_item, null);
                TextView numTextView = (TextView) selectorIndexItem.findViewById(R.id.selections_index_textview);
                numTextView.setText((i + 1) + "");
                numTextView.setTag(videoEntity.getVideo().getGroupVideoUidList()[i]);
                // The item carries its video uid as its tag, and a click reloads the player with
                // the clicked item's tag turned into a string.
                selectorIndexItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActivity.loadVideo(v.getTag().toString());
                    }
                });
                // The current video's item is highlighted orange and loses its click listener, so
                // it can't reload itself. Its index is kept in x for the scroll below.
                if (videoEntity.getVideo().getGroupVideoUidList()[i] == videoEntity.getVideo().getVideoUid()) {
                    numTextView.setTextColor(mActivity.getResources().getColor(R.color.orange));
                    numTextView.setBackgroundResource(R.mipmap.bg_orange_white_rectangle);
                    x = i;
                    Logger.logInfoWithTag(TAG, "mSelectionsLinearlayout.getWidth()=" + mSelectionsLinearlayout.getWidth()
                            + ",selectorIndexItem.getWidth()=" + (selectorIndexItem.getWidth())
                            + ",ScreenUtil.getScreenWidth(mActivity)=" + ConnectivityUtils.getScreenWidth(mActivity));
                    Logger.logInfoWithTag(TAG, "mSelectionsLinearlayout.getWidth()=" + mSelectionsLinearlayout.getMeasuredWidth()
                            + ",selectorIndexItem.getWidth()=" + (selectorIndexItem.getMeasuredWidth())
                            + ",ScreenUtil.getScreenWidth(mActivity)=" + ConnectivityUtils.getScreenWidth(mActivity));

                    selectorIndexItem.setOnClickListener(null);
                }
                selectorIndexItem.setTag(videoEntity.getVideo().getGroupVideoUidList()[i]);
                mSelectionsLinearlayout.addView(selectorIndexItem);
            }
            // Scrolls only when the current item is past the first. Each item is taken to be
            // view_102px plus margin_24px wide. For example, at 126 px per item and x = 9, the
            // item's right edge is at 126 × 10 = 1260 px. On a 1080 px screen the strip scrolls to
            // 180, so that item ends at the screen's right edge.
            if (x > 0) {
                int itemWidth = (int) (mActivity.getResources().getDimension(R.dimen.view_102px) +
                        mActivity.getResources().getDimension(R.dimen.margin_24px));
                final int currentPx = itemWidth * (x + 1);
                Logger.logInfoWithTag(TAG, "currentPx = " + currentPx + ",itemPx=" + itemWidth + ",X=" + x);
                if (currentPx > ConnectivityUtils.getScreenWidth(mActivity)) {
                    // The scroll is posted so that it runs after the freshly added items have been
                    // laid out. Before layout, the strip's content has no measured width to scroll
                    // within.
                    mSelectionsHorizontalScrollview.post(new Runnable() {
                        public void run() {
                            mSelectionsHorizontalScrollview.scrollTo(currentPx - ConnectivityUtils.getScreenWidth(mActivity), 0);
                        }
                    });
                }
            }
        }
        // Both first pages are requested at the same time, and the handler waits for both before
        // building the list. viewrefresh then starts the logged-in status chain on its own.
        getVideoHotComments(mHotComentPageIndex);
        getVideoNewComments(mNewComentPageIndex);
        viewrefresh();
    }

    /**
     * Inserts a single comment the user just posted into the current adapter. Nothing happens if
     * the list hasn't been built yet.
     */
    public void setAddNewComment(VideoCommentEntity.VideoComment comment) {
        if (mCommentListViewAdapter != null) {
            mCommentListViewAdapter.addNewComment(comment);
        }
    }


    /**
     * Fetches a further page of new comments, 10 per page. It posts ADD_NEW_COMMENTS, which
     * appends to the existing adapter rather than rebuilding it. Callers go through the
     * no-argument overload, which guards against overlapping loads.
     */
    public void addVideoNewComments(final int pagerIndex) {
        RequestParams params = new RequestParams();
        params.put("pageIndex", pagerIndex);
        params.put(AppConfig.videoUidKey, mVideoUid);
        params.put("pageKey", "countPerPage10");
        String requestUrl = "http://api.videoportal.example" + AppConfig.newVideoCommentPath;
        Logger.logInfoWithTag(TAG, "addVideoNewComments()");
        ApiResponseHandler responseHandler = new ApiResponseHandler(requestUrl, params) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (mShoulContinue) {
                    Log.i(TAG, "GET_NEWVIDEO_COMMENTS,请求成功:" + response);
                    VideoCommentEntity videoCommentEntity = VideoCommentEntity.constructFromJson(response.toString());
                    Message message = new Message();
                    message.what = ADD_NEW_COMMENTS;
                    message.obj = videoCommentEntity;
                    handler.sendMessage(message);
                    mIsAddingNewComment = false;
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                mIsAddingNewComment = false;
            }
        };
        ApiClient.getAsync(requestUrl, params, responseHandler);
    }

    /**
     * Sends the same request as getVideoHotComments, 5 per page. The result is posted as
     * ADD_HOT_COMMENTS and appended to the adapter. Failures are left to the base handler, and no
     * message is posted for them.
     */
    public void addVideoHotComments(final int pagerIndex) {
        RequestParams params = new RequestParams();
        params.put("pageIndex", pagerIndex);//请求服务器第几页
        params.put(AppConfig.videoUidKey, mVideoUid);//视频UID
        params.put("pageKey", "countPerPage5");
        String requestUrl = "http://api.videoportal.example" + AppConfig.hotVideoCommentsPath;
        ApiResponseHandler responseHandler = new ApiResponseHandler(requestUrl, params) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (mShoulContinue) {
                    Log.i(TAG, "GET_HOTVIDEO_COMMENTS,请求成功:" + response);
                    VideoCommentEntity videoCommentEntity = VideoCommentEntity.constructFromJson(response.toString());
                    Message message = new Message();
                    message.what = ADD_HOT_COMMENTS;
                    message.obj = videoCommentEntity;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }
        };
        ApiClient.getAsync(requestUrl, params, responseHandler);
    }

    /**
     * Requests one page of hot comments, 5 per page, and posts GET_HOT_COMMENTS with the parsed
     * entity. It is used for the first page on load and on pull-to-refresh. The handler then waits
     * for the new-comment page before building the list.
     */
    public void getVideoHotComments(final int pagerIndex) {
        RequestParams params = new RequestParams();
        params.put("pageIndex", pagerIndex);//请求服务器第几页
        params.put(AppConfig.videoUidKey, mVideoUid);//视频UID
        params.put("pageKey", "countPerPage5");
        String requestUrl = "http://api.videoportal.example" + AppConfig.hotVideoCommentsPath;
        ApiResponseHandler responseHandler = new ApiResponseHandler(requestUrl, params) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (mShoulContinue) {
                    Log.i(TAG, "GET_HOTVIDEO_COMMENTS,请求成功:" + response);
                    VideoCommentEntity videoCommentEntity = VideoCommentEntity.constructFromJson(response.toString());
                    Message message = new Message();
                    message.what = GET_HOT_COMMENTS;
                    message.obj = videoCommentEntity;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }
        };
        ApiClient.getAsync(requestUrl, params, responseHandler);
    }

    /**
     * First-page counterpart for new comments, 10 per page, posting GET_NEW_COMMENTS. The handler
     * compares the returned count with that page size to decide whether more pages exist.
     */
    public void getVideoNewComments(final int pagerIndex) {
        RequestParams params = new RequestParams();
        params.put("pageIndex", pagerIndex);//请求服务器第几页
        params.put(AppConfig.videoUidKey, mVideoUid);//视频UID
        params.put("pageKey", "countPerPage10");
        String requestUrl = "http://api.videoportal.example" + AppConfig.newVideoCommentPath;
        ApiResponseHandler responseHandler = new ApiResponseHandler(requestUrl, params) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (mShoulContinue) {
                    Log.i(TAG, "GET_NEWVIDEO_COMMENTS,请求成功:" + response);
                    VideoCommentEntity videoCommentEntity = VideoCommentEntity.constructFromJson(response.toString());
                    Message message = new Message();
                    message.what = GET_NEW_COMMENTS;
                    message.obj = videoCommentEntity;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }
        };
        ApiClient.getAsync(requestUrl, params, responseHandler);
    }

    /**
     * Adds the video to the favorite or the watch-later list, chosen by type, and shows the
     * activity's loading view while the request runs. On success it prepares ADD_FAVORITE or
     * ADD_WATCHLATER and passes it, with the handler, to the matching UserInfo list reload. A type
     * matching neither value posts nothing. Failures post FAIL, and a login failure reported by
     * the base handler posts NEED_LOGIN.
     */
    public void addToFavoriteWatchLater(final int videoUid, final int type) {
        Log.i(TAG, "addToFavoriteWatchLater,请求: " + "type=" + type + "," + AppConfig.addToFavoriteWatchLaterUrl + "videoUid=" + videoUid);
        RequestParams params = new RequestParams();
        params.put("videoUid", "" + videoUid);
        params.put("type", "" + type);

        ApiResponseHandler responseHandler = new ApiResponseHandler(AppConfig.addToFavoriteWatchLaterUrl, params) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (mShoulContinue) {
                    Log.i(TAG, "ADD_TOFAVORITE_WATCHLATER,请求成功:" + response);
                    Message message = handler.obtainMessage();
                    if (FavoriteListType.Favorite.getValue() == type) {
                        TCAgent.onEvent(mActivity, "AddFavoriteSuccess");
                        message.what = ADD_FAVORITE;
                        UserInfo.getFavoriteList(handler, message);
                    } else if (FavoriteListType.WatchLater.getValue() == type) {
                        TCAgent.onEvent(mActivity, "AddWatchLaterSuccess");
                        message.what = ADD_WATCHLATER;
                        UserInfo.getWatchLaterList(handler, message);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.i(TAG, "ADD_TOFAVORITE_WATCHLATER,请求失败:");
                handler.sendEmptyMessage(FAIL);
            }
        };
        responseHandler.showLoadingView(mActivity.getLoadingView(), mActivity);
        responseHandler.setFailInterface(new ApiResponseHandler.RequestFailListener() {
            @Override
            public void requestFaild(JSONObject response) {
                Message message = handler.obtainMessage();
                message.what = FAIL;
                handler.sendMessage(message);
            }

            @Override
            public void loginFaild() {
                Message message = handler.obtainMessage();
                message.what = NEED_LOGIN;
                handler.sendMessage(message);
            }
        });
        ApiClient.getAsync(AppConfig.addToFavoriteWatchLaterUrl, params, responseHandler);
    }

    /**
     * Removal counterpart of addToFavoriteWatchLater. This endpoint takes the uid under the plural
     * key videoUids. Failures that arrive with a string body are only logged by the overload
     * below, so they show no FAIL toast.
     */
    public void removeFromFavoriteWatchLater(final int videoUid, final int type) {
        Log.i(TAG, "removeFromFavoriteWatchLater,请求" + AppConfig.removeFromFavoriteWatchLaterUrl + "?videoUid=" + videoUid + "&type=" + type);
        RequestParams params = new RequestParams();
        params.put("videoUids", "" + videoUid);
        params.put("type", "" + type);

        ApiResponseHandler responseHandler = new ApiResponseHandler(AppConfig.removeFromFavoriteWatchLaterUrl, params) {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                Log.i(TAG, "onFailure,请求失败:response=" + responseBody + "," + error.toString());
                Log.i(TAG, "statusCode=" + statusCode);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (mShoulContinue) {
                    Log.i(TAG, "REMOVE_FROMFAVORITE_WATCHLATER,请求成功:" + response);
                    Message message = handler.obtainMessage();
                    if (FavoriteListType.Favorite.getValue() == type) {
                        TCAgent.onEvent(mActivity, "AddFavoriteSuccess");
                        message.what = REMOVE_FAVORITE;
                        UserInfo.getFavoriteList(handler, message);
                    } else if (FavoriteListType.WatchLater.getValue() == type) {
                        TCAgent.onEvent(mActivity, "AddWatchLaterSuccess");
                        message.what = REMOVE_WATCHLATER;
                        UserInfo.getWatchLaterList(handler, message);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.i(TAG, "REMOVE_FROMFAVORITE_WATCHLATER,请求失败:");
                handler.sendEmptyMessage(FAIL);
            }
        };
        responseHandler.showLoadingView(mActivity.getLoadingView(), mActivity);
        responseHandler.setFailInterface(new ApiResponseHandler.RequestFailListener() {
            @Override
            public void requestFaild(JSONObject response) {
                Message message = handler.obtainMessage();
                message.what = FAIL;
                handler.sendMessage(message);
            }

            @Override
            public void loginFaild() {
                Message message = handler.obtainMessage();
                message.what = NEED_LOGIN;
                handler.sendMessage(message);
            }
        });
        ApiClient.getAsync(AppConfig.removeFromFavoriteWatchLaterUrl, params, responseHandler);
    }

    /**
     * Follows the uploader. bokeUid must be a decimal number string, because Long.parseLong throws
     * NumberFormatException otherwise; the click handler builds it from the numeric bokeUid. On
     * success, ADD_ATTENTION goes to UserInfo.getFollowedList with the handler. When the handler
     * receives it, the followed icon is shown.
     */
    public void addAttention(final String bokeUid) {
        RequestParams params = new RequestParams();
        params.put("bokeUid", Long.parseLong(bokeUid));
        ApiResponseHandler responseHandler = new ApiResponseHandler("http://api.videoportal.example/user/followedBoke", params) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (mShoulContinue) {
                    Log.i(TAG, "addAttention,请求成功:" + response);
                    Message message = handler.obtainMessage();
                    message.what = ADD_ATTENTION;
                    UserInfo.getFollowedList(handler, message);
                }
            }
        };
        responseHandler.showLoadingView(mActivity.getLoadingView(), mActivity);
        responseHandler.setFailInterface(new ApiResponseHandler.RequestFailListener() {
            @Override
            public void requestFaild(JSONObject response) {
                Message message = handler.obtainMessage();
                message.what = FAIL;
                handler.sendMessage(message);
            }

            @Override
            public void loginFaild() {
                Message message = handler.obtainMessage();
                message.what = NEED_LOGIN;
                handler.sendMessage(message);
            }
        });
        responseHandler.showLoadingView(mActivity.getLoadingView(), mActivity);
        ApiClient.getAsync("http://api.videoportal.example/user/followedBoke", params, responseHandler);
    }

    /**
     * Unfollows the uploader through the removeFollowed endpoint, which takes the id under
     * bokeUids; the same parse rule applies. Success hands REMOVE_ATTENTION to
     * UserInfo.getFollowedList. Failures post FAIL or NEED_LOGIN, as in addAttention.
     */
    public void removeAttention(final String bokeUid) {
        RequestParams params = new RequestParams();
        params.put("bokeUids", Long.parseLong(bokeUid));
        ApiResponseHandler responseHandler = new ApiResponseHandler("http://api.videoportal.example/user/removeFollowed", params) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (mShoulContinue) {
                    Log.i(TAG, "removeAttention,请求成功:" + response);
                    Message message = handler.obtainMessage();
                    message.what = REMOVE_ATTENTION;
                    UserInfo.getFollowedList(handler, message);
                }
            }
        };
        responseHandler.showLoadingView(mActivity.getLoadingView(), mActivity);
        responseHandler.setFailInterface(new ApiResponseHandler.RequestFailListener() {
            @Override
            public void requestFaild(JSONObject response) {
                Message message = handler.obtainMessage();
                message.what = FAIL;
                handler.sendMessage(message);
            }

            @Override
            public void loginFaild() {
                Message message = handler.obtainMessage();
                message.what = NEED_LOGIN;
                handler.sendMessage(message);
            }
        });
        responseHandler.showLoadingView(mActivity.getLoadingView(), mActivity);
        ApiClient.getAsync("http://api.videoportal.example/user/removeFollowed", params, responseHandler);
    }

    /**
     * Opens ReportVideoActivity for this video uid. The outcome comes back through callback under
     * request code 1006: result 1007 means reported and 1008 means cancelled.
     */
    public void reportVideo(int videoUid) {
        Logger.logInfoWithTag(TAG, "reportVideo");
        Intent intent = new Intent(mActivity, ReportVideoActivity.class);
        intent.putExtra("VideoUid", videoUid);
        // 1006: report video request
        mActivity.startActivityForResult(intent, 1006);
    }

    /**
     * Redraws the existing rows without loading new data. It needs the list to have been built by
     * loadComment; unlike refresh, it doesn't check the adapter for null.
     */
    public void refreshVideoComment() {
        mCommentListViewAdapter.notifyDataSetChanged();
    }

    /**
     * Load-more entry point used by CommentAdapter and scrollBottom. It runs only when no load is
     * in flight and the first page was full, so the index is above 0. Example: if the first page
     * returned 10 comments, the index is 1 and page 1 is requested. If it returned 7, the index
     * stays 0 and nothing is fetched.
     */
    @Override
    public void addVideoNewComments() {
        if (!mIsAddingNewComment && mNewComentPageIndex > 0) {
            mIsAddingNewComment = true;
            addVideoNewComments(mNewComentPageIndex);
        }
    }

    /**
     * Unlike the new-comment path, this requests the current hot page on every call, with no check
     * for a request already in flight.
     */
    @Override
    public void addVideoHotComments() {
        addVideoHotComments(mHotComentPageIndex);
    }

    /**
     * Receives activity results forwarded by the player. The first switch dispatches on the
     * request code. The second checks only the result code, so 1016 is handled whatever request
     * produced it. Every branch that reads data expects a non-null Intent.
     */
    @Override
    public void callback(int requestCode, int resultCode, Intent data) {
        Logger.logInfoWithTag(TAG, "callback() requestCode=" + requestCode + ",resultCode=" + resultCode);
        switch (requestCode) {
            // 1000 with result 1001 means a comment was posted. The returned entity's single
            // comment is inserted into the current list.
            case 1000:
                if (resultCode == 1001) {
                    Logger.logInfoWithTag(TAG, "responseCodeAddCommentSuccess");
                    VideoCommentEntity commentEntity = (VideoCommentEntity) data.getSerializableExtra("comment");
                    setAddNewComment(commentEntity.getComment());
                }
                break;
            // 1003 with result 1004 means a comment report finished, so the existing rows are
            // redrawn.
            case 1003:
                Logger.logInfoWithTag(TAG, "responseCodeReportCommentSuccess=1004,resultCode=" + resultCode);
                if (resultCode == 1004) {
                    Logger.logInfoWithTag(TAG, "responseCodeReportCommentSuccess=1004");
                    refreshVideoComment();
                }
                break;
            case 1006:
                Logger.logInfoWithTag(TAG, "requestCodeReportVideo=1006,resultCode=" + resultCode);
                if (resultCode == 1007) {
                    Logger.logInfoWithTag(TAG, "responseCodeReportVideoSuccess=1007");
                    // A successful report reloads the user's report info under
                    // GET_USERREPORTINFO_SUCCESS. This message's obj is null, so the handler
                    // redraws the report button without continuing the viewrefresh chain.
                    Message message = handler.obtainMessage();
                    message.what = GET_USERREPORTINFO_SUCCESS;
                    UserInfo.getUserReportInfo(handler, message);
                    Toast.makeText(mActivity, "举报成功", Toast.LENGTH_SHORT).show();
                } else if (resultCode == 1008) {
                    Toast.makeText(mActivity, "举报取消", Toast.LENGTH_SHORT).show();
                }
                // falls through: a login result is handled as for request 997
            case 997:
                if (resultCode == 999) {
                    Logger.logInfoWithTag(TAG, "responseCodeLoginSuccess");
                    viewrefresh();
                }
                break;
            default:
                break;
        }
        switch (resultCode) {
            // 1016 carries game recommendation data, which is stored directly on the game widget's
            // adVideoEntity field.
            case 1016:
                mGameRecommendWidget.adVideoEntity = (AdVideoEntity) data.getSerializableExtra("GameRecommendResultData");
                Logger.logInfoWithTag(TAG, "adVideoEntity.data.ads.size=" + mGameRecommendWidget.adVideoEntity.data.ads.size());
                break;
            default:
                break;
        }
    }

    /**
     * Shows watch-later as added if any entry in the cached list has this video's uid. A missing
     * entity, a null list or no match shows it as not added. The loop doesn't stop at the first
     * match, so duplicate entries just set the same state again.
     */
    public void setViewwatch() {
        Logger.logInfoWithTag(TAG, "setViewwatch()");
        if (UserInfo.watchLaterEntity != null) {
            if (UserInfo.watchLaterEntity.favoriteWatchLaterList != null) {
                boolean flag = false;
                for (int i = 0; i < UserInfo.watchLaterEntity.favoriteWatchLaterList.size(); i++) {
                    if (UserInfo.watchLaterEntity.favoriteWatchLaterList.get(i).video.uid == mVideoUid) {
                        flag = true;
                        setAddWatchlaterView();
                    }
                }
                if (!flag) {
                    setRemoveWatchlaterView();
                }
            } else {
                setRemoveWatchlaterView();
            }
        } else {
            setRemoveWatchlaterView();
        }
    }

    /**
     * Leaves the follow icon untouched on the user's own video. Otherwise it compares against the
     * followed uploader ids, which are held as strings, so the numeric bokeUid is turned into a
     * string first. A null id list shows not followed.
     */
    public void setViewAttention() {
        if (mVideoUrlEntity.getVideo().bokeUid == UserInfo.uid) {
            Logger.logInfoWithTag(TAG, "setViewAttention()  自己不能关注自己");
        } else {
            Logger.logInfoWithTag(TAG, "setAttention()");
            if (UserInfo.bokeIdList != null) {
                boolean flag = false;
                for (int i = 0; i < UserInfo.bokeIdList.size(); i++) {
                    if (UserInfo.bokeIdList.get(i).equals("" + mVideoUrlEntity.getVideo().bokeUid)) {
                        flag = true;
                        setAddAttentionView();
                    }
                }
                if (!flag) {
                    setRemoveAttentionView();
                }
            } else {
                setRemoveAttentionView();
            }
        }
    }

    /**
     * Repeats the own-video check so the icon on the user's own video never changes, even when the
     * handler calls this directly after a follow change.
     */
    public void setAddAttentionView() {
        Logger.logInfoWithTag(TAG, "setAttentionView 已关注");
        if (mVideoUrlEntity.getVideo().bokeUid == UserInfo.uid) {
            Logger.logInfoWithTag(TAG, "setAddAttentionView()  自己不能关注自己");
        } else {
            mBokeAttentionImageview.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.icon_attentioned));
        }
    }

    public void setRemoveAttentionView() {
        if (mVideoUrlEntity.getVideo().bokeUid == UserInfo.uid) {
            Logger.logInfoWithTag(TAG, "setRemoveAttentionView()  自己不能关注自己");
        } else {
            Logger.logInfoWithTag(TAG, "setRemoveAttentionView 取消关注");
            mBokeAttentionImageview.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.icon_attention));

        }
    }

    /**
     * Same scan as setViewwatch, run against the cached favorite list instead.
     */
    public void setViewFavorite() {
        Logger.logInfoWithTag(TAG, "setViewFavorite()");
        if (UserInfo.favoriteEntity != null) {
            if (UserInfo.favoriteEntity.favoriteWatchLaterList != null) {
                boolean flag = false;
                for (int i = 0; i < UserInfo.favoriteEntity.favoriteWatchLaterList.size(); i++) {
                    if (UserInfo.favoriteEntity.favoriteWatchLaterList.get(i).video.uid == mVideoUid) {
                        flag = true;
                        setAddFavoriteView();
                    }
                }
                if (!flag) {
                    setRemoveFavoriteView();
                }
            } else {
                setRemoveFavoriteView();
            }
        } else {
            setRemoveFavoriteView();
        }
    }

    /**
     * Same scan over the user's reported videos, matched by reportVideoUid. A match also removes
     * the report listener through setReportView, and no match restores it.
     */
    public void setViewReport() {
        Logger.logInfoWithTag(TAG, "setViewReport()");
        if (UserInfo.userReportInfoEntity != null) {
            if (UserInfo.userReportInfoEntity.viedeoReoprtList != null) {

                boolean flag = false;
                for (int i = 0; i < UserInfo.userReportInfoEntity.viedeoReoprtList.size(); i++) {

                    if (UserInfo.userReportInfoEntity.viedeoReoprtList.get(i).reportVideoUid == mVideoUid) {
                        flag = true;
                        setReportView();
                    }

                }
                if (!flag) {
                    setNoReportView();
                }
            } else {
                setNoReportView();
            }
        } else {
            setNoReportView();
        }
    }
    
    /**
     * Redraws favorite, watch-later and follow state from cached UserInfo data, without sending
     * any request.
     */
    public void setViewwatchLaterFavorite() {
        setViewFavorite();
        setViewwatch();
        setViewAttention();
    }

    /**
     * For a logged-in user, builds five steps that fetch favorites, thumbs info, report info,
     * watch-later and the followed list, and runs only the first. Each step hands UserInfo a
     * message whose obj is the list itself. When that message reaches the handler, its branch
     * redraws one part and runs the next step by index: 0, 1, 2, 3, then 4. Reordering the list
     * means changing those indices in the handler. When logged out, nothing is fetched and the
     * buttons keep their current state.
     */
    public void viewrefresh() {
        Logger.logInfoWithTag(TAG, "viewrefresh");
        if (UserInfo.isLogin) {
            final List<infoInterface> list = new ArrayList<infoInterface>();
            list.add(new infoInterface() {
                @Override
                public void getinfo() {
                    Message message = handler.obtainMessage();
                    message.what = GET_FAVORITELIST_SUCCESS;
                    message.obj = list;
                    UserInfo.getFavoriteList(handler, message);
                }
            });
            list.add(new infoInterface() {
                @Override
                public void getinfo() {
                    Message message = handler.obtainMessage();
                    message.what = GET_THUMBERINFO_SUCCESS;
                    message.obj = list;
                    UserInfo.getThumberInfo(handler, message);
                }
            });
            list.add(new infoInterface() {
                @Override
                public void getinfo() {
                    Message message = handler.obtainMessage();
                    message.what = GET_USERREPORTINFO_SUCCESS;
                    message.obj = list;
                    UserInfo.getUserReportInfo(handler, message);
                }
            });
            list.add(new infoInterface() {
                @Override
                public void getinfo() {
                    Message message = handler.obtainMessage();
                    message.what = GET_WATCHLATERLIST_SUCCESS;
                    message.obj = list;
                    UserInfo.getWatchLaterList(handler, message);
                }
            });
            list.add(new infoInterface() {
                @Override
                public void getinfo() {
                    Message message = handler.obtainMessage();
                    message.what = GET_ATTENTION_SUCCESS;
                    message.obj = list;
                    UserInfo.getFollowedList(handler, message);
                }
            });
            list.get(0).getinfo();
        } else {
            Logger.logInfoWithTag(TAG, " viewrefresh Login false");
        }
    }

    /**
     * Redraws every button state and the comment rows from cached data only.
     * refreshWidgetAfterBackFromWidget follows it with viewrefresh so the data is also refetched.
     */
    public void refresh() {
        setViewwatchLaterFavorite();
        setViewReport();
        if (mCommentListViewAdapter != null) {
            mCommentListViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View getView() {
        return mVideoCommentWidget;
    }

    @Override
    public void refreshWidgetAfterBackFromWidget(Map<String, Object> map) {
        Logger.logInfoWithTag(TAG, "refreshWidgetAfterBackFromWidget callBackFromWidget=" + map);
        if (map != null) {
            Logger.logInfoWithTag(TAG, "refreshWidgetAfterBackFromWidget op=" + map.get("op"));
        }
        Logger.logInfoWithTag(TAG, "refreshWidgetAfterBackFromWidget");
        refresh();
        viewrefresh();
    }

    /**
     * One click listener serves both the panel and the share popup entries, switching on view id.
     * Its flag field tracks the summary: true means it is collapsed to two lines.
     */
    ImageView.OnClickListener listener = new ImageView.OnClickListener() {
        Boolean flag = true;

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.boke_info_relativelayout:
                    mActivity.bokeInfo();
                    break;
                // Each share target passes the current VideoUrlEntity to the share implementation
                // and records in the static flags which kind of share was clicked.
                case R.id.sharetoweibo_linearlayout:
                    mShareInterface.shareToWeibo(mVideoUrlEntity, mActivity);
                    mSinaShare = true;
                    mIsShareClick = true;
                    break;
                case R.id.sharetowechat_linearlayout:
                    mShareInterface.shareToWeChat(mVideoUrlEntity, mActivity);
                    mIsShareClick = true;
                    mSinaShare = false;
                    break;
                case R.id.sharetofriendcircle_linearlayout:
                    mShareInterface.shareToMoments(mVideoUrlEntity, mActivity);
                    mIsShareClick = true;
                    mSinaShare = false;
                    break;
                case R.id.sharetoqq_linearlayout:
                    mShareInterface.shareToQq(mVideoUrlEntity, mActivity);
                    mIsShareClick = true;
                    mSinaShare = false;
                    break;
                case R.id.sharetoqzone_linearlayout:
                    mShareInterface.shareToQzone(mVideoUrlEntity, mActivity);
                    mIsShareClick = true;
                    mSinaShare = false;
                    break;
                // Toggles the summary. From collapsed, it drops the ellipsis and single-line mode
                // so the whole text shows. From expanded, it limits the text to two lines ending
                // in an ellipsis. The arrow icon follows the state.
                case R.id.videosumary_relativelayout:
                    if (flag) {
                        flag = false;
                        mVideosumaryTextview.setEllipsize(null);
                        mVideosumaryTextview.setSingleLine(flag);
                        mVideosumaryImageview.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.icon_opened));
                    } else {
                        flag = true;
                        mVideosumaryTextview.setLines(2);
                        mVideosumaryTextview.setEllipsize(TextUtils.TruncateAt.END);
                        mVideosumaryImageview.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.icon_open));
                    }
                    break;
                case R.id.later_time_look_linearlayout:
                    // Toggles watch-later: if the cached list holds this video it is removed,
                    // otherwise it is added. The local flag declared here shadows the listener's
                    // summary flag, so this branch never changes the summary state. A logged-in
                    // user whose list hasn't loaded is sent to the login screen, just like a
                    // logged-out user.
                    if (UserInfo.isLogin) {
                        if (UserInfo.watchLaterEntity != null && UserInfo.watchLaterEntity.favoriteWatchLaterList != null) {
                            boolean flag = false;
                            for (int i = 0; i < UserInfo.watchLaterEntity.favoriteWatchLaterList.size(); i++) {

                                if (UserInfo.watchLaterEntity.favoriteWatchLaterList.get(i).video.uid == mVideoUid) {
                                    removeFromFavoriteWatchLater(mVideoUid, FavoriteListType.WatchLater.getValue());
                                    flag = true;
                                }
                            }
                            if (!flag) {
                                addToFavoriteWatchLater(mVideoUid, FavoriteListType.WatchLater.getValue());
                            }
                        } else {
                            AppUtils.startActivityForResult(mActivity, LoginRegisterActivity.class);
                        }
                    } else {
                        AppUtils.startActivityForResult(mActivity, LoginRegisterActivity.class);
                    }
                    break;
                // Same toggle for favorites, checked against the cached favorite list, with the
                // same login rules.
                case R.id.add_collect_linearlayout:
                    if (UserInfo.isLogin) {
                        if (UserInfo.favoriteEntity != null && UserInfo.favoriteEntity.favoriteWatchLaterList != null) {
                            boolean flag = false;
                            for (int i = 0; i < UserInfo.favoriteEntity.favoriteWatchLaterList.size(); i++) {
                                if (UserInfo.favoriteEntity.favoriteWatchLaterList.get(i).video.uid == mVideoUid) {
                                    removeFromFavoriteWatchLater(mVideoUid, FavoriteListType.Favorite.getValue());
                                    flag = true;
                                }
                            }
                            if (!flag) {
                                addToFavoriteWatchLater(mVideoUid, FavoriteListType.Favorite.getValue());
                            }
                        } else {
                            AppUtils.startActivityForResult(mActivity, LoginRegisterActivity.class);
                        }
                    } else {
                        AppUtils.startActivityForResult(mActivity, LoginRegisterActivity.class);
                    }
                    break;
                // Reporting requires login; otherwise the login screen opens.
                case R.id.report_video_linearlayout:
                    if (UserInfo.isLogin) {
                        reportVideo(mVideoUid);
                    } else {
                        AppUtils.startActivityForResult(mActivity, LoginRegisterActivity.class);
                    }
                    break;
                // A new popup is built on every tap and shown at the bottom of the panel.
                case R.id.video_share_linearlayout:
                    mSharePopWindow = new SharePopWindow(mActivity);
                    mSharePopWindow.showPopupWindow(mVideoCommentWidget, 0, 0);
                    break;
                case R.id.selections_arrowtoalbum_relativelayout:
                    mActivity.selectionsArrowtoalbum();
                    break;
                case R.id.selections_arrowtoalbum_imageview:
                    mActivity.selectionsArrowtoalbum();
                    break;
                // On the user's own video, the follow icon opens the uploader info instead.
                // Otherwise follow state is toggled against the cached followed ids, with the same
                // login rules as watch-later.
                case R.id.boke_attention:
                    if (mVideoUrlEntity.getVideo().bokeUid == UserInfo.uid) {
                        mActivity.bokeInfo();
                    } else {
                        if (UserInfo.isLogin) {
                            if (UserInfo.bokeIdList != null) {
                                boolean flag = false;
                                for (int i = 0; i < UserInfo.bokeIdList.size(); i++) {
                                    if (UserInfo.bokeIdList.get(i).equals("" + mVideoUrlEntity.getVideo().bokeUid)) {
                                        removeAttention("" + mVideoUrlEntity.getVideo().bokeUid);
                                        flag = true;
                                    }
                                }
                                if (!flag) {
                                    addAttention("" + mVideoUrlEntity.getVideo().bokeUid);
                                }
                            } else {
                                AppUtils.startActivityForResult(mActivity, LoginRegisterActivity.class);
                            }
                        } else {
                            AppUtils.startActivityForResult(mActivity, LoginRegisterActivity.class);
                        }
                    }
                    break;
                case R.id.ad_game_linearlayout:
                    mActivity.gameArrowtoalbum();
                    break;
                case R.id.game_arrowtoalbum_imageview:
                    mActivity.gameArrowtoalbum();
                    break;
                case R.id.add_comment_textview:
                    mActivity.addComment(mVideoUid);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Built with the no-argument constructor, so it runs on the Looper of the thread that
     * constructs the widget. Every network callback posts here, and all view updates happen in
     * handleMessage.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // The hot page has arrived. It is stored, and the hot index advances if the page
                // is non-empty. If the new page arrived earlier, the list is built now; otherwise
                // the GET_NEW_COMMENTS branch builds it.
                case GET_HOT_COMMENTS:
                    mGetHotComments = true;
                    mHotVideoCommentEntity = ((VideoCommentEntity) msg.obj);
                    if (mHotVideoCommentEntity != null && mHotVideoCommentEntity.getCommentList() != null && mHotVideoCommentEntity.getCommentList().size() > 0) {
                        mHotComentPageIndex++;
                    }
                    if (mGetNewComments && mGetHotComments) {
                        loadComment(mHotVideoCommentEntity, mNewVideoCommentEntity);
                    }
                    break;
                // The new page has arrived. Exactly 10 comments advances the index, because
                // another page may exist; fewer comments, or none, marks the end. Example: 10
                // comments move the index from 0 to 1 and leave the end flag false. 4 comments
                // leave the index at 0 and set the end flag to true.
                case GET_NEW_COMMENTS:
                    mGetNewComments = true;
                    mNewVideoCommentEntity = ((VideoCommentEntity) msg.obj);
                    if (mNewVideoCommentEntity != null && mNewVideoCommentEntity.getCommentList() != null && mNewVideoCommentEntity.getCommentList().size() == 10) {
                        mNewComentPageIndex++;
                    }

                    if (mNewVideoCommentEntity == null || mNewVideoCommentEntity.getCommentList() == null || mNewVideoCommentEntity.getCommentList().size() < 10) {
                        mIsnewComentPageIndexEnd = true;
                    }
                    if (mGetNewComments && mGetHotComments) {
                        loadComment(mHotVideoCommentEntity, mNewVideoCommentEntity);
                    }
                    break;
                case NEED_LOGIN:
                    AppUtils.startActivityForResult(mActivity, LoginRegisterActivity.class);
                    break;
                // Appends a further page to the existing adapter; these branches expect
                // loadComment to have built it already. Any non-empty page advances the index. An
                // empty page leaves it where it was, so the next bottom scroll asks for the same
                // page again.
                case ADD_NEW_COMMENTS:
                    mCommentListViewAdapter.addNewComments((VideoCommentEntity) msg.obj);
                    mNewVideoCommentEntity = ((VideoCommentEntity) msg.obj);
                    if (mNewVideoCommentEntity != null && mNewVideoCommentEntity.getCommentList() != null && mNewVideoCommentEntity.getCommentList().size() > 0) {
                        mNewComentPageIndex++;
                    }
                    Logger.logInfoWithTag(TAG, "mNewVideoCommentEntity.getCommentList().size()=" + ((mNewVideoCommentEntity != null && mNewVideoCommentEntity.getCommentList() != null) ? mNewVideoCommentEntity.getCommentList().size() : 0) + ",mNewComentPageIndex=" + mNewComentPageIndex);
                    break;
                case ADD_HOT_COMMENTS:
                    mCommentListViewAdapter.addHotComments((VideoCommentEntity) msg.obj);
                    mHotVideoCommentEntity = ((VideoCommentEntity) msg.obj);
                    if (mHotVideoCommentEntity != null && mHotVideoCommentEntity.getCommentList() != null && mHotVideoCommentEntity.getCommentList().size() > 0) {
                        mHotComentPageIndex++;
                    }
                    break;
                // Chain step 3 is done: redraw watch-later, then run step 4, the followed list.
                // obj is a List only when the message came from viewrefresh.
                case GET_WATCHLATERLIST_SUCCESS:
                    Logger.logInfoWithTag(TAG, "GET_WATCHLATERLIST_SUCCESS");
                    setViewwatch();
                    if (msg.obj != null && msg.obj instanceof List) {
                        ((infoInterface) ((List) msg.obj).get(4)).getinfo();
                    }
                    break;
                // Chain step 0 is done: redraw favorites, then run step 1, the thumbs info.
                case GET_FAVORITELIST_SUCCESS:
                    Logger.logInfoWithTag(TAG, "GET_FAVORITELIST_SUCCESS");
                    setViewFavorite();
                    if (msg.obj != null && msg.obj instanceof List) {
                        ((infoInterface) ((List) msg.obj).get(1)).getinfo();
                    }
                    break;
                // Chain step 2 is done: redraw the report state, then run step 3, watch-later. The
                // reload after a successful report carries no list, so it stops here.
                case GET_USERREPORTINFO_SUCCESS:
                    setViewReport();
                    if (msg.obj != null && msg.obj instanceof List) {
                        ((infoInterface) ((List) msg.obj).get(3)).getinfo();
                    }
                    break;
                // Chain step 1 is done: redraw the comment rows if the list has been built, then
                // run step 2, the report info.
                case GET_THUMBERINFO_SUCCESS:
                    if (mCommentListViewAdapter != null) {
                        mCommentListViewAdapter.notifyDataSetChanged();
                    }
                    if (msg.obj != null && msg.obj instanceof List) {
                        ((infoInterface) ((List) msg.obj).get(2)).getinfo();
                    }
                    break;
                // Add and remove results set the button state directly; they don't rescan
                // UserInfo's lists.
                case ADD_FAVORITE:
                    Logger.logInfoWithTag(TAG, "ADD_FAVORITE");
                    setAddFavoriteView();
                    break;
                case REMOVE_FAVORITE:
                    Logger.logInfoWithTag(TAG, "REMOVE_FAVORITE");
                    setRemoveFavoriteView();
                    break;
                case ADD_WATCHLATER:
                    Logger.logInfoWithTag(TAG, "ADD_WATCHLATER");
                    setAddWatchlaterView();
                    break;
                case REMOVE_WATCHLATER:
                    Logger.logInfoWithTag(TAG, "REMOVE_WATCHLATER");
                    setRemoveWatchlaterView();
                    break;
                case REMOVE_ATTENTION:
                    Logger.logInfoWithTag(TAG, "REMOVE_ATTENTION");
                    setRemoveAttentionView();
                    break;
                case ADD_ATTENTION:
                    Logger.logInfoWithTag(TAG, "ADD_ATTENTION");
                    setAddAttentionView();
                    break;
                // Last step of the chain: redraw the follow state. No further step runs after
                // this.
                case GET_ATTENTION_SUCCESS:
                    Logger.logInfoWithTag(TAG, "GET_ATTENTION_SUCCESS");
                    setViewAttention();
                    break;
                case FAIL:
                    Toast.makeText(mActivity, "请求失败", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * One deferred fetch in the viewrefresh chain; its reply, handled in the handler, runs the
     * next entry.
     */
    interface infoInterface {
        void getinfo();
    }

    /**
     * Actions the panel forwards to its host; the click listener calls selectionsArrowtoalbum,
     * bokeInfo, addComment and gameArrowtoalbum on the player activity.
     */
    public interface VideoCommentInterface {
        public void selectionsArrowtoalbum();

        public void addCollect();

        public void laterTimeLook();

        public void bokeInfo();

        public void addComment(int videoUid);

        public void gameArrowtoalbum();
    }

    /**
     * Full-width share sheet whose target rows reuse the outer listener, so all share handling
     * stays in one switch. Only the cancel button has its own listener, which just dismisses the
     * sheet.
     */
    public class SharePopWindow extends PopupWindow {

        private LinearLayout conentView;

        public SharePopWindow(Context context) {

            super(context);

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            Logger.logInfoWithTag(TAG, "show AdPopWindow");
            conentView = (LinearLayout) inflater.inflate(R.layout.popupwindow_share, null);

            LinearLayout mSharetowechatLinearlayout;
            LinearLayout mSharetoweiboLinearlayout;
            LinearLayout mSharetofriendcircleLinearlayout;
            LinearLayout mSharetoqqLinearlayout;
            LinearLayout mSharetoqzoneLinearlayout;
            Button mCancelButton;

            mSharetoweiboLinearlayout = (LinearLayout) conentView.findViewById(R.id.sharetoweibo_linearlayout);
            mSharetofriendcircleLinearlayout = (LinearLayout) conentView.findViewById(R.id.sharetofriendcircle_linearlayout);
            mSharetoqqLinearlayout = (LinearLayout) conentView.findViewById(R.id.sharetoqq_linearlayout);
            mSharetoqzoneLinearlayout = (LinearLayout) conentView.findViewById(R.id.sharetoqzone_linearlayout);
            mSharetowechatLinearlayout = (LinearLayout) conentView.findViewById(R.id.sharetowechat_linearlayout);
            mCancelButton = (Button) conentView.findViewById(R.id.share_popwindow_cancel_button);

            mCancelButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            mSharetoweiboLinearlayout.setOnClickListener(listener);
            mSharetofriendcircleLinearlayout.setOnClickListener(listener);
            mSharetoqqLinearlayout.setOnClickListener(listener);
            mSharetowechatLinearlayout.setOnClickListener(listener);
            mSharetoqzoneLinearlayout.setOnClickListener(listener);
            setContentView(conentView);
            this.setWidth(ConnectivityUtils.getScreenWidth(mActivity));
            this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            // Focusable together with outside-touchable means a tap outside the sheet or the back
            // key dismisses it.
            this.setFocusable(true);
            this.setOutsideTouchable(true);
            this.update();
            this.setAnimationStyle(R.style.AnimationPreview);

            this.setTouchable(true);

        }

        /**
         * Works as a toggle: it shows the sheet anchored to the bottom-left of parent's window, or
         * dismisses it if it is already showing. Despite their names, the two int parameters are x
         * and y offsets, not sizes.
         */
        public void showPopupWindow(View parent, int parentWidth, int parentHeight) {
            if (!this.isShowing()) {
                Logger.logInfoWithTag(TAG, "showPopupWindow height=" + this.getHeight() + ",width" + this.getWidth());
                this.showAtLocation(parent, Gravity.BOTTOM | Gravity.LEFT, parentWidth, parentHeight);
            } else {
                this.dismiss();
            }
        }
    }

    /**
     * Pull-to-refresh restarts both comment lists from page 0 and reloads the user's lists. The
     * refresh indicator closes after a fixed 1000 ms, whether or not the requests have finished.
     * onLoadMore only logs; further new comments arrive through scrollBottom.
     */
    public class MyListener implements PullToRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
            Logger.logInfoWithTag(TAG, "PullToRefresh");
            mHotComentPageIndex = 0;
            mNewComentPageIndex = 0;
            getVideoHotComments(mHotComentPageIndex);
            getVideoNewComments(mNewComentPageIndex);
            viewrefresh();

            new Handler() {
                @Override
                public void handleMessage(android.os.Message msg) {
                    // 告诉控件刷新完毕
                    pullToRefreshLayout.refreshFinish(0);
                }
            }.sendEmptyMessageDelayed(0, 1000);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            Logger.logInfoWithTag(TAG, "addVideoNewComments");


        }

    }

    /**
     * Called by PullableScrollView when the content reaches its bottom. It asks for more new
     * comments unless the first page already marked the end.
     */
    @Override
    public void scrollBottom() {
        if (!mIsnewComentPageIndexEnd) {
            addVideoNewComments();
        }
    }
}
