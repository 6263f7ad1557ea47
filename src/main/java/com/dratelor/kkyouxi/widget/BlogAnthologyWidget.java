/*
 * Shows one of three paged lists inside a host RelativeLayout, chosen by titleName: a blogger's
 * videos ("播客视频列表"), a blogger's collections ("播客选集列表"), or, for any other title, the videos of
 * one collection under a header with its summary. The constructor inflates the view, swaps it into
 * parentView and calls initView. initView binds the views, starts the first page request and wires
 * scroll and click handling. Each successful request appends to singleCollectionList and pushes
 * the whole list into the adapter, and scrollBottomLsr asks for the next page. mPageIndex and
 * isRequestEnd are shared by all request paths and together gate paging.
 */
package com.dratelor.kkyouxi.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratelor.kkyouxi.BaseActivity;
import com.dratelor.kkyouxi.BlogAnthologyActivicy;
import com.dratelor.kkyouxi.R;
import com.dratelor.kkyouxi.VideoPlayerActivity;
import com.dratelor.kkyouxi.adapter.SMenuVideoAdapter;
import com.dratelor.kkyouxi.entity.Video;
import com.dratelor.kkyouxi.entity.VideoEntity;
import com.dratelor.kkyouxi.pullableview.PullableScrollView;
import com.dratelor.kkyouxi.utils.ApiClient;
import com.dratelor.kkyouxi.utils.ApiResponseHandler;
import com.dratelor.kkyouxi.utils.AppConfig;
import com.dratelor.kkyouxi.utils.Logger;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BlogAnthologyWidget extends VideoWidget implements View.OnClickListener {

	private View widget_video_detail_list;
	/**
	 * When true, item taps and the back button act inside the hosting VideoPlayerActivity; when
	 * false, they start or finish activities.
	 */
	public boolean isVideoPlayerActivitySkip;
	BaseActivity activity;
	TextView tv_title;
	private Button btn_title_left;
	private PullableScrollView vScrollView;
	RelativeLayout parentView;
	TextView tv_detail_title;

	private ImageView img_arrow;

	ImageView img_detail_head;
	private ListViewForScrollView lv_detail_list;
	String titleName;
	/**
	 * Cleared when a page request starts and set again when it ends, so a scroll to the bottom
	 * cannot start a second request while one is in flight.
	 */
	boolean isRequestEnd = true;
	SMenuVideoAdapter videoListAdapter;
	/**
	 * Every item loaded so far across all pages, in load order; item taps index it by list
	 * position, so it must match what the adapter shows.
	 */
	ArrayList<Video> singleCollectionList = new ArrayList<Video>();
	private String blogUid;
	String bokeName;
	/**
	 * Last requested page. It is set to -5 when a page comes back empty, which ends paging because
	 * scrollBottom requires a non-negative index.
	 */
	int mPageIndex = 0;
	/**
	 * True while the summary is collapsed; the arrow click flips it.
	 */
	private boolean arrowFlag = true;
	
	/**
	 * Message 4 copies group's summary and name into the header, so group must be assigned before
	 * the message is sent, as getSingleCollectionInfo does.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 4:
				tv_detail_title.setText(group.summary);

				tv_title.setText(group.name);
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Adds itself to the shared widget list when one is given and keeps that list, so nested
	 * widgets created from item taps join the same list. The layout must be inflated before
	 * getView is used below.
	 */
	public BlogAnthologyWidget(RelativeLayout parentView,
			BaseActivity activity, String blogUid,boolean mIsVideoPlayerActivitySkip ,  String titleName2, String bokeName, List<VideoWidget> mVideoWidgetList) {

		if(mVideoWidgetList !=null){
			mVideoWidgetList.add(this);
			this.mVideoWidgetList = mVideoWidgetList;
		} 
		this.bokeName = bokeName;
		this.isVideoPlayerActivitySkip = mIsVideoPlayerActivitySkip;
		this.activity = activity;
		this.parentView = parentView;

		this.blogUid = blogUid;
		this.titleName = titleName2;

		LayoutInflater vi = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		widget_video_detail_list = (LinearLayout) vi.inflate(R.layout.view_video_detail_list, null);

		// The previous content of parentView is dropped, so opening a nested widget from a tap
		// replaces the current one in place.
		parentView.removeAllViews();
		parentView.addView(getView());

		// Overwrites the options field on the activity with caching turned off and 16-bit bitmaps;
		// later loads that read this field, including the header image here, use these settings.
		activity.defaultImageOptions = new DisplayImageOptions.Builder()
				.resetViewBeforeLoading(false).cacheInMemory(false)
				.cacheOnDisk(false).considerExifParams(false)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		initView();
	}

	/**
	 * Same as the main constructor, with no shared widget list.
	 */
	public BlogAnthologyWidget(RelativeLayout parentView,
			BaseActivity activity, String blogUid,boolean mIsVideoPlayerActivitySkip ,  String titleName2, String bokeName) {
		this(parentView, activity, blogUid, mIsVideoPlayerActivitySkip, titleName2, bokeName, null);
	}

	/**
	 * Must run after the layout is inflated. The branch on titleName at the end chooses which
	 * endpoint fills the list and whether the header row with the head image and arrow is shown.
	 * The detail branch issues two requests, one for the header and one for page 0.
	 */
	public void initView() {
		btn_title_left = (Button) widget_video_detail_list.findViewById(R.id.btn_title_left);
		btn_title_left.setOnClickListener(this);

		vScrollView = (PullableScrollView) widget_video_detail_list.findViewById(R.id.index_scrollView);
		vScrollView.setScrollBottomListener(new scrollBottomLsr());
		
		lv_detail_list = (ListViewForScrollView) widget_video_detail_list.findViewById(R.id.lv_video);
		
		img_arrow = (ImageView) widget_video_detail_list.findViewById(R.id.img_arrow);
		img_arrow.setOnClickListener(this);
		
		tv_detail_title = (TextView) widget_video_detail_list.findViewById(R.id.tv_name);
		img_detail_head = (ImageView) widget_video_detail_list.findViewById(R.id.img_head);
		img_detail_head.setScaleType(ImageView.ScaleType.FIT_XY);
		nameArrowRlt = (RelativeLayout) widget_video_detail_list.findViewById(R.id.name_arrow_rlt);
		
		// The adapter starts empty; each successful page hands it the full accumulated list.
		videoListAdapter = new SMenuVideoAdapter(activity, new ArrayList<Video>());
		lv_detail_list.setFocusable(false);
		lv_detail_list.setAdapter(videoListAdapter);
		
		lv_detail_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				try {
					// position is used directly as an index into singleCollectionList.
					if (singleCollectionList != null
							&& singleCollectionList.size() != 0) {
						// This branch casts activity to VideoPlayerActivity, so the embedded mode
						// needs that host.
						if (isVideoPlayerActivitySkip) {
							Log.e("", "mIsVideoPlayerActivitySkip:"
									+ isVideoPlayerActivitySkip + ",titlename:"
									+ titleName);
							if (titleName.equals("播客视频列表")) {
								((VideoPlayerActivity) activity)
										.loadVideo(singleCollectionList.get(
												position).videoUid);
							} else if (titleName.equals("播客选集列表")) {
								// Builds a new widget with an empty title, which makes it take the
								// detail branch of initView. It replaces this view in parentView
								// and joins the same widget list. The concatenation turns the
								// group uid into a String.
								new BlogAnthologyWidget(parentView, activity,
										singleCollectionList.get(position).videoGroupUid
												+ "", true, "", "", mVideoWidgetList);
							}else {
								((VideoPlayerActivity) activity)
										.loadVideo(singleCollectionList.get(
												position).videoUid);
							}
						} else {
							// Outside the player, a collection tap opens BlogAnthologyActivicy
							// with the collection's name as both title and bokeName. Any other tap
							// opens the player with the video's uid and its blogger uid.
							if (titleName.equals("播客选集列表")) {
								Intent intent = new Intent();
								intent.setClass(activity,
										BlogAnthologyActivicy.class);
								intent.putExtra("TitleName",
										singleCollectionList.get(position).name);
								intent.putExtra("blogUid",
										singleCollectionList.get(position).videoGroupUid);
								intent.putExtra("bokeName",
										singleCollectionList.get(position).name);
								activity.startActivity(intent);
								activity.overridePendingTransition(
										R.anim.right_in, R.anim.left_out);
							} else {
								Intent intent = new Intent();
								intent.setClass(activity,
										VideoPlayerActivity.class);
								intent.putExtra("videoUid", singleCollectionList
										.get(position).videoUid);
								
								intent.putExtra("bokeUid", singleCollectionList
										.get(position).bokeUid);
								activity.startActivity(intent);
								activity.overridePendingTransition(
										R.anim.right_in, R.anim.left_out);
							}
						}
					}
				} catch (Exception e) {
					// Any exception thrown while handling the tap is printed, and the tap does
					// nothing further.
					e.printStackTrace();
				}

			}
		});
		tv_title = (TextView) widget_video_detail_list.findViewById(R.id.tv_title);
		
		// These comparisons call equals on titleName, so it must not be null.
		if (titleName.equals("播客视频列表")) {
			img_detail_head.setVisibility(View.GONE);
			nameArrowRlt.setVisibility(View.GONE);
			tv_title.setText("播客视频列表");
			geBlogVideos(0, blogUid);
		} else if (titleName.equals("播客选集列表")) {
			img_detail_head.setVisibility(View.GONE);
			nameArrowRlt.setVisibility(View.GONE);
			tv_title.setText("播客选集列表");
			getBlogCollection(0, blogUid);
		} else {
			img_detail_head.setVisibility(View.VISIBLE);
			nameArrowRlt.setVisibility(View.VISIBLE);
			Log.e("", "blogUid:" + blogUid);
			getSingleCollectionInfo();
			getSingleCollectionList(0);
		}
	}

	/**
	 * Hides the included title bar that holds the back button.
	 */
	public void hideBackBar() {
		widget_video_detail_list.findViewById(R.id.blog_anthology_include).setVisibility(View.GONE);
	}
	
	@Override
	public void callback(int resultCode, int requestCode, Intent data) {
		
	}

	/**
	 * Called by the scroll view when it reaches the bottom. Example: after page 0 loads, the first
	 * bottom scroll sets mPageIndex to 1 and isRequestEnd to false and requests page 1. Further
	 * scrolls are ignored until that request finishes.
	 */
	private class scrollBottomLsr implements PullableScrollView.ScrollBottomListener {

		@Override
		public void scrollBottom() {

			if (mPageIndex >= 0 && isRequestEnd) {

				Log.e("", "ontouchdd---");
				isRequestEnd = false;
				mPageIndex++;
				if (titleName.equals("播客视频列表")) {
					geBlogVideos(mPageIndex, blogUid);
				} else if (titleName.equals("播客选集列表")) {
					getBlogCollection(mPageIndex, blogUid);
				} else {
					getSingleCollectionList(mPageIndex);
				}
			}
		}

	}

	/**
	 * Requests one page of a blogger's videos; the loading view is shown here and dismissed in
	 * either callback.
	 */
	private void geBlogVideos(int page, String blogUid) {
		RequestParams ajaxParamsVideo = new RequestParams();

		ajaxParamsVideo.put("pageIndex", page);
		ajaxParamsVideo.put("pageKey", "countPerPage12");
		ajaxParamsVideo.put("bokeUid", blogUid);
		activity.getLoadingView().show();
		ApiClient.getAsync("http://app.videosite.example/user/getBokeNewVideos", ajaxParamsVideo,
				new ApiResponseHandler("http://app.videosite.example/user/getBokeNewVideos", ajaxParamsVideo) {
					@Override
					public void onSuccess(int statusCode,
							org.apache.http.Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						// Handling runs only when the base handler's mShoulContinue flag is set;
						// otherwise the loading view and paging flags are left as they are.
						if (this.mShoulContinue) {
							isRequestEnd = true;
							Log.e("", "geBlogVideos,请求成功:" + response);
							activity.getLoadingView().dismiss();
							VideoEntity videoEntity = VideoEntity
									.constructFromJson(response.toString());

							// Only a response with opState set changes the list. A non-empty page
							// is appended and the whole list goes to the adapter with mode 0,
							// while an empty page sets mPageIndex to -5 to stop further paging.
							if (videoEntity.opState) {
								if (videoEntity.videoList != null
										&& videoEntity.videoList.size() != 0) {
									singleCollectionList
											.addAll(videoEntity.videoList);
									videoListAdapter.updateVideos(
											singleCollectionList, 0,
											"");
									isRequestEnd = true;
								} else {
									mPageIndex = -5;
								}
							}
						}

					}

					@Override
					public void onFailure(int statusCode,
							org.apache.http.Header[] headers, Throwable error,
							JSONObject errorResponse) {
						activity.getLoadingView().dismiss();
						super.onFailure(statusCode, headers, error,
								errorResponse);
						Log.e("", "geBlogVideos,请求失败:" + errorResponse);
						// Re-opens paging after a failure. The page index is stepped back, so the
						// next scroll asks for the failed page again.
						if (mPageIndex > 0) {
							mPageIndex--;
						}
						isRequestEnd = true;
					}
				});

	}
	
	/**
	 * Requests one page of a blogger's collections, with the same paging and loading-view handling
	 * as geBlogVideos.
	 */
	private void getBlogCollection(int pageIndex, String bokeUid) {
		RequestParams ajaxParams = new RequestParams();

		ajaxParams.put("pageIndex", pageIndex);
		ajaxParams.put("pageKey", "countPerPage12");
		ajaxParams.put("bokeUid", bokeUid);
		activity.getLoadingView().show();

		ApiClient.getAsync("http://app.videosite.example/user/getBokeNewVideoGroups", ajaxParams,
				new ApiResponseHandler("http://app.videosite.example/user/getBokeNewVideoGroups", ajaxParams) {
					@Override
					public void onSuccess(int statusCode,
							org.apache.http.Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						if (this.mShoulContinue) {
							isRequestEnd = true;
							activity.getLoadingView().dismiss();
							Log.e("", "getCollection,请求成功:" + response);
							VideoEntity videoEntity = VideoEntity
									.constructFromJson(response.toString());

							if (videoEntity.opState) {
								if (videoEntity.videoGroups != null
										&& videoEntity.videoGroups.size() != 0) {
									// Copies the blogger uid and register time from the response's
									// boke onto every group before the groups are appended.
									for (int i = 0; i < videoEntity.videoGroups
											.size(); i++) {
										videoEntity.videoGroups.get(i).bokeUid = videoEntity.boke.uid;
										videoEntity.videoGroups.get(i).bokeCreateTime = videoEntity.boke.register_time;
									}

									singleCollectionList
											.addAll(videoEntity.videoGroups);
									// Uses mode 1 and passes bokeName, unlike the other two lists.
									videoListAdapter.updateVideos(
											singleCollectionList, 1, bokeName);
								} else {
									mPageIndex = -5;
								}
							}

						}
					}

					@Override
					public void onFailure(int statusCode,
							org.apache.http.Header[] headers, Throwable error,
							JSONObject errorResponse) {
						activity.getLoadingView().dismiss();
						super.onFailure(statusCode, headers, error,
								errorResponse);
						// Same rollback as in geBlogVideos: the failed page is requested again on
						// the next scroll.
						if (mPageIndex > 0) {
							mPageIndex--;
						}
						isRequestEnd = true;
					}

				});
	}

	/**
	 * Header data of the open collection, set by getSingleCollectionInfo and read by handler
	 * message 4.
	 */
	public VideoEntity.Group group;
	private RelativeLayout nameArrowRlt;
	/**
	 * Loads the header for detail mode, using blogUid as the group uid. On success it sets the
	 * title, stores group and asks handler to fill the summary and name. It then loads the big
	 * collection icon built from the blogger's register time and uid and the group uid. A failure
	 * only dismisses the loading view and leaves paging state alone.
	 */
	private void getSingleCollectionInfo() {
		RequestParams ajaxParams = new RequestParams();
		ajaxParams.put("groupUid", blogUid);
		activity.getLoadingView().show();
		ApiClient.getAsync("http://app.videosite.example/user/getGroupInfo", ajaxParams,
				new ApiResponseHandler("http://app.videosite.example/user/getGroupInfo", ajaxParams) {

					@Override
					public void onSuccess(int statusCode,
										  org.apache.http.Header[] headers, JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						if (this.mShoulContinue) {
							// Any exception while reading the response is printed, and the header
							// stays as it was.
							try {
								activity.getLoadingView().dismiss();
								Log.e("", "getSingleCollectionInfo,请求成功:" + response);
								VideoEntity videoEntity = VideoEntity
										.constructFromJson(response.toString());
								tv_title.setText(videoEntity.group.name);
								if (videoEntity.opState) {
									group = videoEntity.group;

									handler.sendEmptyMessage(4);
									String url = AppConfig.buildIconUrlWithTag(
											videoEntity.boke.register_time,
											videoEntity.boke.uid, AppConfig.IconType.VIDEO_GROUP_ICON_BIG,
											videoEntity.group.videoGroupUid);
									activity.imageLoader.displayImage(url, img_detail_head,
											activity.defaultImageOptions);

								}
							} catch (Exception e) {
								e.printStackTrace();
							}

						}

					}

					@Override
					public void onFailure(int statusCode,
							org.apache.http.Header[] headers, Throwable error,
							JSONObject errorResponse) {
						activity.getLoadingView().dismiss();
						super.onFailure(statusCode, headers, error,
								errorResponse);
					}

				});
	}
//选集详情

	private void getSingleCollectionList(int pageIndex) {
		// Requests one page of videos in the collection blogUid, with its own page-size key, and
		// appends them with adapter mode 2. Empty pages and failures are handled as in the other
		// lists.
		RequestParams ajaxParams = new RequestParams();

		ajaxParams.put("pageIndex", pageIndex);
		ajaxParams.put("pageKey", "countPerPage10");
		ajaxParams.put("groupUid", blogUid);
		Logger.logInfoWithTag("", "getSingleCollectionList,请求的url:" + pageIndex + ",:" + blogUid);
		activity.getLoadingView().show();
		ApiClient.getAsync("http://app.videosite.example/user/getVideosInGroup", ajaxParams,
				new ApiResponseHandler("http://app.videosite.example/user/getVideosInGroup", ajaxParams) {
					
					
					@Override
					public void onSuccess(int statusCode,
							org.apache.http.Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						if (this.mShoulContinue) {
							isRequestEnd = true;
							activity.getLoadingView().dismiss();
							Log.e("", "getSingleCollectionList,请求成功:" + response);
							VideoEntity videoEntity = VideoEntity
									.constructFromJson(response.toString());

							if (videoEntity.opState) {
								if (videoEntity.videoList != null
										&& videoEntity.videoList.size() != 0) {
									singleCollectionList
											.addAll(videoEntity.videoList);
									videoListAdapter.updateVideos(
											singleCollectionList, 2,
											"");
								} else {
									mPageIndex = -5;
								}
							}

						}

					}

					@Override
					public void onFailure(int statusCode,
							org.apache.http.Header[] headers, Throwable error,
							JSONObject errorResponse) {
						activity.getLoadingView().dismiss();
						super.onFailure(statusCode, headers, error,
								errorResponse);
						if (mPageIndex > 0) {
							mPageIndex--;
						}
						isRequestEnd = true;
					}
				});
	}

	/**
	 * Returns the inflated layout that the constructor adds to parentView.
	 */
	@Override
	public View getView() {
		return widget_video_detail_list;
	}

	@Override
	public void refreshWidgetAfterBackFromWidget(Map<String, Object> queryMap) {
		
	}

	/**
	 * Back calls back(parentView) when embedded and finishes the activity otherwise. The arrow
	 * flips the summary between unlimited lines and two lines ending in an ellipsis.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_left:
			if (isVideoPlayerActivitySkip) {//Activity/Widget跳转
				back(parentView);

			} else {
				activity.finish();
			}
			break;
		case R.id.img_arrow:
			if(arrowFlag){
				arrowFlag = false;
				tv_detail_title.setEllipsize(null);
				tv_detail_title.setSingleLine(false);
				Logger.logInfoWithTag("mm","anthology--true---" );
			}else{
				arrowFlag = true;
				tv_detail_title.setLines(2);
				tv_detail_title.setEllipsize(TextUtils.TruncateAt.END);
				Logger.logInfoWithTag("mm","anthology--false---" );
				
			}
			break;
		default:
			break;
		}
	}
}
