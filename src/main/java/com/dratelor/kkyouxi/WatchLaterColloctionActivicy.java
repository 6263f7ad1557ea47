/*
 * One activity shows one of four lists, chosen by the "type" intent extra: 2 is watch-later
 * videos, 1 is favourite videos, 11 is followed uploaders and 12 is push-reminder switches for
 * followed uploaders. onCreate wires the list view and adapter, reads type, and then
 * initImageLoader sets the title bar and requests page 0. Requests go through ApiClient with
 * handler objects that are given this activity. videoList backs every row and selectedList holds
 * rows picked in edit mode, which the title-bar buttons switch on and off. Deleting joins the
 * selected ids into one comma-separated parameter. Reaching the list bottom calls a(), which
 * requests the next page.
 */
package com.dratelor.kkyouxi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.jingchen.autoload.PullableListView;
import com.dratelor.kkyouxi.entity.Video;
import com.dratelor.kkyouxi.utils.ApiClient;
import com.dratelor.kkyouxi.utils.ApiResponseHandler;
import com.dratelor.kkyouxi.utils.AppConfig;
import com.dratelor.kkyouxi.utils.DateUtils;
import com.dratelor.kkyouxi.widget.MySlidingMenu;
import com.dratelor.kkyouxi.widget.NoticeInfoDialog;
import com.dratelor.kkyouxi.widget.PullToRefreshView;
import com.dratelor.kkyouxi.widget.RoundImageView;
import com.dratelor.kkyouxi.widget.SMenuVideoInfo;
import com.loopj.android.http.RequestParams;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;

/**
 * 稍后再看页面 收藏页面 关注人页面
 */
public class WatchLaterColloctionActivicy extends BaseActivity implements View.OnClickListener, PullableListView.a_2 {
	private static final String TAG = "WatchLaterColActivicy";
	private LayoutInflater inflater;

	VideoCollectionAdapter adapter;
	boolean editMode = false; // 编辑模式，默认false
	PullToRefreshView refreshView;

	/**
	 * Set by ScrollListener when the list view holds exactly videoList.size() rows, and cleared
	 * once the last row is visible.
	 */
	private boolean canLoadMore;
	boolean loadingNextPage = false;
	/**
	 * Zero-based page sent as "pageIndex"; a() increments it before each next-page request.
	 */
	int pageIndex = 0;
	/**
	 * Overwritten in onCreate by the intent extra, which falls back to 0; with 0, no branch of
	 * initImageLoader sends a request, but getView still draws video rows.
	 */
	int type = 2;
	private LayoutInflater layoutInflater;
	/**
	 * Rows for every mode; for types 11 and 12 each entry carries uploader fields (bokeUid,
	 * bokeName, fansNumber, isReceivePushMsg) rather than video fields.
	 */
	ArrayList<Video> videoList = new ArrayList<>();
	/**
	 * Matched with contains, remove and indexOf, so selection follows Video.equals rather than
	 * list position.
	 */
	ArrayList<Video> selectedList = new ArrayList<>();
	boolean loadFinished;
	NoticeInfoDialog deleteSuccessDialog;
	PullableListView listView;
	/**
	 * onCheckedChanged sends a request only while this is true; onCreate sets it true.
	 */
	boolean checkListenerEnabled;
	Handler handler = new WatchLaterHandler(this);

	@SuppressWarnings("unused")
	private void onPageChanged(final int position) {
	}

	private static final int REQUEST_CODE_FIRST = 100;
	private static final int REQUEST_CODE_SECOND = 101;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_smenu_attention);
		inflater = LayoutInflater.from(this);
		// The adapter and listeners are attached before initImageLoader sends the first request,
		// so rows can be drawn whenever data arrives.
		listView = ((PullableListView) findViewById(R.id.attention_listview));
		adapter = new VideoCollectionAdapter();
		// Registers this activity as the a_2 callback; its a() method is the bottom-of-list page
		// loader below.
		listView.a(this);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new WatchLaterScrollListener(this));
		listView.setOnItemClickListener(new ItemClickListener());
		listView.c(false);

		Intent intent = getIntent();
		// Must be read before initImageLoader, which picks the title and the request by this
		// value.
		type = intent.getIntExtra("type", 0);
		initImageLoader();
		layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		deleteSuccessDialog = new NoticeInfoDialog(this, "删除成功");
		loadFinished = false;
		checkListenerEnabled = true;
	}

	/**
	 * Sets the title bar for the current type and requests page pageIndex, which is 0 on the first
	 * call; types 11 and 12 load uploaders, 1 and 2 load videos. Type 12 sets no right-hand text.
	 */
	private void initImageLoader() {
		if (type == 2) {// 稍后再看
			setLeftIcon(R.mipmap.togglemenu_home);
			setMiddleTitle("稍后再看", 0);
			setRightText("编辑", 0);
			loadVideoList(pageIndex, type);
			showLineImage();
		} else if (type == 1) {// 收藏
			setLeftSecondIcon(R.mipmap.icon_back);
			setMiddleTitle("我的收藏", -12566464);
			setRightText("编辑", 0);
			loadVideoList(pageIndex, type);
		} else if (type == 11) {// 关注人
			setLeftSecondIcon(R.mipmap.icon_back);
			setMiddleTitle("关注的人", -12566464);
			setRightText("编辑", 0);
			loadFollowedBlogs(pageIndex);
		} else if (type == 12) {// 推送管理
			setLeftSecondIcon(R.mipmap.icon_back);
			setMiddleTitle("推送管理", -12566464);
			loadFollowedBlogs(pageIndex);
		}

		refreshView = ((PullToRefreshView) findViewById(R.id.smenugame_pullRefreshView));
		// Pull-down refresh is off only for push management; pull-up load stays off in every mode
		// because paging runs through the list view's bottom callback.
		if (type == 12) {
			refreshView.setPullRefreshEnable(false);
		}else {
			refreshView.setPullRefreshEnable(true);
		}
		refreshView.setPullLoadEnable(false);
		refreshView.setOnHeaderRefreshListener(new WatchLaterRefreshListener(this));
	}

	/**
	 * Puts the titles back when edit mode ends, since edit mode replaces them with "已选择" and "删除";
	 * it sends no request. The home icon is set first for every type, and types 1 and 11 then also
	 * set the back icon.
	 */
	final void restoreTitleBar() {
		setLeftIcon(R.mipmap.togglemenu_home);
		if (type == 2) { // 稍后再看
			setMiddleTitle("稍后再看", 0);
			setRightText("编辑", 0);
		} else if (type == 1) { // 收藏
			setLeftSecondIcon(R.mipmap.icon_back);
			setMiddleTitle("我的收藏", -12566464);
			setRightText("编辑", 0);
		} else if (type == 11) { // 关注
			setLeftSecondIcon(R.mipmap.icon_back);
			setMiddleTitle("关注的人", -12566464);
			setRightText("编辑", 0);
		}
	}

	/**
	 * Row views of the person layout, kept in the row's tag so a recycled row skips findViewById.
	 */
	private static class ViewHolder {
		RoundImageView avatar;
		ImageView editCheckIcon;
		TextView nameText;
		TextView fansText;
		CompoundButton switchButton;
	}

	/**
	 * The row count comes from videoList; getItem returns the position itself rather than the
	 * entry. The row kind depends on type.
	 */
	class VideoCollectionAdapter extends BaseAdapter implements
			View.OnClickListener, CompoundButton.OnCheckedChangeListener {

		/**
		 * Each newly inflated person row is added here; its size is only logged in
		 * onCheckedChanged.
		 */
		private ArrayList<View> cachedViews = new ArrayList<View>();

		private VideoCollectionAdapter() {
		}

		@Override
		public int getCount() {
			return videoList.size();
		}

		public int getCachedViewCount() {
			return cachedViews.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (type != 11 && type != 12) { // type=1收藏 type=2稍后再看
				SMenuVideoInfo info;
				// SMenuVideoInfo builds the video row and is stored as the tag. The collection
				// icon is set only when a row is created, which holds because type does not change
				// during the activity.
				if (convertView == null) {
					info = new SMenuVideoInfo(WatchLaterColloctionActivicy.this,
							parent);
					convertView = info.getView();
					convertView.setTag(info);
					if (1 == type) {
						info.setColloctionIcon(true);
					}

				} else {
					info = (SMenuVideoInfo) convertView.getTag();
				}
				if (position < videoList.size()) {
					String url = AppConfig.buildIconUrlWithSuffix(
							videoList.get(position).bokeCreateTime,
							videoList.get(position).bokeUid,
							AppConfig.IconType.VIDEO_FRONT_PAGE_ICON_SMALL,
							videoList.get(position).videoUid);
					Log.e(TAG, "Ho--url:" + url + ",size:" + videoList.size());
					imageLoader.displayImage(url, info.getBigImage(),defaultImageOptions);
					info.setTitle(videoList.get(position).videoTitle);
					info.setBokeName(videoList.get(position).bokeName);
					// The second text shows the favourite count for type 1 and the time since the
					// entry was added for type 2.
					if (1 == type) {
						info.setPlayCount(DateUtils.formatPlayCount(videoList
								.get(position).allFavoritesNumber));
					} else if (2 == type) {
						// Any exception from reading or formatting the timestamp is printed, and
						// the row is still returned.
						try {
							if (!videoList.get(position).vodepFavriteCreateTime.isEmpty()) {
								info.setPlayCount(DateUtils.getTimeAgoSafe(videoList
										.get(position).vodepFavriteCreateTime));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				// A row counts as selected when some selected entry's indexOf in videoList equals
				// its position; for example, if the entry at index 3 is selected, only position 3
				// gets true.
				if (selectedList.size() == 0) {
					info.setCollocteEditSelect(false);
				} else {
					boolean flag = false;
					for (int i = 0; i < selectedList.size(); i++) {
						if (position == videoList.indexOf(selectedList.get(i))) {
							flag = true;
						}
					}
					if (flag) {
						info.setCollocteEditSelect(true);
					} else {
						info.setCollocteEditSelect(false);
					}
				}
				info.setCollocteEditVisible(editMode);

			} else { // type=11 关注  type=12 推送管理
				ViewHolder viewHolder;
				if (convertView == null) {
					viewHolder = new ViewHolder();
					convertView = layoutInflater.inflate(R.layout.activity_attenteperson, parent, false);
					viewHolder.avatar=(RoundImageView) convertView.findViewById(R.id.atten_boke_imageview);
					viewHolder.editCheckIcon = (ImageView) convertView.findViewById(R.id.atten_colloction_edit_img);
					viewHolder.nameText = (TextView) convertView.findViewById(R.id.atten_bokeName_tv);
					viewHolder.fansText = (TextView) convertView.findViewById(R.id.atten_fansNumber_tv);
					viewHolder.switchButton = (CompoundButton) convertView.findViewById(R.id.switch_btn);
					convertView.setTag(viewHolder);
					cachedViews.add(convertView);
				} else {
					viewHolder = (ViewHolder) convertView.getTag();
				}

				// The position is kept on the switch so that onCheckedChanged can find the entry
				// to update.
				viewHolder.switchButton.setTag(position);

				String url = AppConfig.buildIconUrl(
						videoList.get(position).bokeCreateTime,
						videoList.get(position).bokeUid,
						AppConfig.IconType.HEAD_ICON_MIDDLE);
				imageLoader.displayImage(url, viewHolder.avatar,defaultImageOptions);
				viewHolder.nameText.setText(videoList.get(position).bokeName);

				String fans = DateUtils.formatPlayCount(videoList.get(position).fansNumber);
				viewHolder.fansText.setText("关注：" + fans);

				if (type == 11) {// 关注
					viewHolder.switchButton.setVisibility(View.INVISIBLE);
					if (selectedList.size() == 0) {
						viewHolder.editCheckIcon.setImageResource(R.mipmap.icon_editcheckbox);
					} else {
						boolean flag = false;
						for (int i = 0; i < selectedList.size(); i++) {
							if (position == videoList.indexOf(selectedList
									.get(i))) {
								flag = true;
							}
						}

						if (flag == true) {
							viewHolder.editCheckIcon.setImageResource(R.mipmap.icon_editchosen);
						} else {
							viewHolder.editCheckIcon.setImageResource(R.mipmap.icon_editcheckbox);
						}
					}

					if (editMode) {
						viewHolder.editCheckIcon.setVisibility(View.VISIBLE);
					} else {
						viewHolder.editCheckIcon.setVisibility(View.GONE);
					}
				} else { // 推送管理
					viewHolder.editCheckIcon.setVisibility(View.GONE);
					viewHolder.switchButton.setVisibility(View.VISIBLE);
					viewHolder.switchButton.setOnCheckedChangeListener(null);
					// isReceivePushMsg 1 switches the row off; any other value switches it on.
					if (videoList.get(position).isReceivePushMsg == 1) {// 不提醒
						viewHolder.switchButton.setChecked(false);
					} else {                                            // 提醒
						viewHolder.switchButton.setChecked(true);
					}
					// The listener is attached after setChecked, so binding a row sends no request.
					viewHolder.switchButton.setOnCheckedChangeListener(this);
				}
			}

			return convertView;
		}

		@Override
		public void onClick(View v) {}

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (checkListenerEnabled) {
				// The view and entry counts are only logged.
				int index = getCachedViewCount();
				int length = videoList.size();
				if (index < length) {
					Log.i("mm", "Item 数量 = " + index + ";videoList 数量 = " + length);
				}
				int position = (int) buttonView.getTag();
				Log.i("mm", "点击的位置 = " + position + "当前状态 = " + isChecked);

				int isReceivePushMsg = 0;
				if (isChecked) {
					isReceivePushMsg = 0;
				} else {
					isReceivePushMsg = 1;
				}
				RequestParams params = new RequestParams();
				params.put("bokeUid", videoList.get(position).bokeUid);
				params.put("isReceivePushMsg", isReceivePushMsg);
				ApiResponseHandler responseHandler = new WatchLaterCheckHandler(
						this, "http://api.example/user/editPushMsg", params, position, isChecked);
				responseHandler.showLoadingView(null, WatchLaterColloctionActivicy.this);
				ApiClient.getAsync("http://api.example/user/editPushMsg", params, responseHandler);
			}
		}

		public void setReceivePushMsg(int position, boolean checked) {
			if (checked) {
				videoList.get(position).isReceivePushMsg = 0;
			} else {
				videoList.get(position).isReceivePushMsg = 1;
			}
		}

	}

	/**
	 * After the list holds every entry of videoList, reaching the last visible row clears
	 * canLoadMore; no request is sent from here.
	 */
	class ScrollListener implements AbsListView.OnScrollListener {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (view.getCount() == videoList.size()) {
				canLoadMore = true;
			}
			if (view.getLastVisiblePosition() == view.getCount() - 1
					&& canLoadMore) {
				if (pageIndex >= 0) {
					canLoadMore = false;
				}
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
		}

	}

	/**
	 * Page size is fixed by the "countPerPage10" key, and type (1 or 2) tells the server which
	 * video list to return.
	 */
	void loadVideoList(int pageNumber, int type) {
		RequestParams params = new RequestParams();
		params.put("pageIndex", pageNumber);
		params.put("pageKey", "countPerPage10");
		params.put("type", type);
		ApiResponseHandler responseHandler = new WatchLaterDataHandler(this, "http://api.example/user/getFavoritesWatchLater", params);
		ApiClient.getAsync("http://api.example/user/getFavoritesWatchLater", params, responseHandler);
	}

	/**
	 * The same paging without a type parameter; types 11 and 12 both read the followed-uploader
	 * list.
	 */
	final void loadFollowedBlogs(int pageNumber) {
		RequestParams params = new RequestParams();
		params.put("pageIndex", pageNumber);
		params.put("pageKey", "countPerPage10");
		Log.i("mm", "请求第" + pageNumber + "页数据");
		ApiResponseHandler responseHandler = new WatchLaterAttentionHandler(this, "http://api.example/user/getFollowedBokeList", params);
		ApiClient.getAsync("http://api.example/user/getFollowedBokeList", params, responseHandler);
	}

	final void onLoadComplete() {
		listView.b(false);
		loadFinished = true;
		Log.i("mm", "加载完数据了");
	}

	/**
	 * Type 11 sends uploader ids as bokeUids; the video lists send videoUids plus type so the
	 * server knows which list to remove from. A fail interface is set on the handler.
	 */
	private void deleteItems(String ids, int type) {
		RequestParams params = new RequestParams();
		Log.e(TAG, "deleteData,删除:" + ids);
		
		String url = "";
		if (type == 11) { // 关注
			params.put("bokeUids", ids);
			url = "http://api.example/user/removeFollowed";
		} else { // 稍后再看和收藏
			params.put("videoUids", ids);
			params.put("type", type);
			url = "http://api.example/user/removeFromFavoriteWatchLater";
		}
		
		ApiResponseHandler responseHandler = new WatchLaterDeleteHandler(this, url, params);
		responseHandler.setFailInterface(new WatchLaterDeleteCallback(this));
		ApiClient.getAsync(url, params, responseHandler);
	}

	/**
	 * pageIndex is incremented before the request, so the first time the bottom is reached, page 1
	 * is requested after the initial page 0.
	 */
	@Override
	public void a(PullableListView view) {// 滑到底部，开始加载下一页数据
		Log.i("mm",
				"滑动到底部，开始加载下一页数据分页页数为：" + pageIndex);
		this.pageIndex++;
		loadingNextPage = false;
		if (type == 11 || type == 12) {
			loadFollowedBlogs(pageIndex);// 从网络加载数据
		} else {
			loadVideoList(pageIndex, type);// 从网络加载数据
		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.title_right_tv:
				Log.e(TAG, "已选择 isDelete:" + editMode + ",arrayList.size():" + selectedList.size() + ",videoList:" + videoList.size());
				if (editMode) {
					if (selectedList.size() == 0) {
					} else {
						getLoadingView().show();
						String ids = "";
						// Uploader ids are used for type 11 and video ids otherwise; the trailing
						// comma is cut, so ids a and b become "a,b," and then "a,b".
						for (int i = 0; i < selectedList.size(); i++) {
							if (type == 11) {
								ids += selectedList.get(i).bokeUid + ",";
							} else {
								ids += selectedList.get(i).videoUid + ",";
							}
						}
		
						deleteItems(ids.substring(0, ids.lastIndexOf(",")), type);
					}
				} else { // 没有点击编辑
					editMode = true;
					setMiddleTitle("已选择：0", -12566464);
					setRightText("删除", 0);
					setLeftSecondText("完成");
					setLeftSecondTextColor(-12566464);
		
					adapter.notifyDataSetChanged();// 刷新数据
				}
				break;
			case R.id.left_second_btn: // 完成
				// Leaving edit mode drops the selection so that rows redraw unchecked.
				if (editMode) {
					restoreTitleBar();
					selectedList.clear();
					editMode = false;
					adapter.notifyDataSetChanged();
				} else {
					finish();
					overridePendingTransition(R.anim.left_in, R.anim.right_out);
				}
				break;
		}
	}

	/**
	 * The tag is read as a ViewHolder for type 11 and as SMenuVideoInfo for the video lists. In
	 * edit mode, a tap toggles the entry in selectedList, updates that row directly and shows the
	 * new count in the title. Otherwise it opens the uploader page for type 11 or the player for
	 * types 1 and 2; type 12 rows open nothing.
	 */
	private class ItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, final View view,
				final int position, long id) {

			SMenuVideoInfo info = null;
			ViewHolder viewHolder = null;
			if (type == 11) { // 关注
				viewHolder = (ViewHolder) view.getTag();
			} else if (type == 12) { // 推送管理
			} else {
				info = (SMenuVideoInfo) view.getTag();
			}
			Log.e(TAG, "已选择 isDelete:" + editMode + ",position:" + position);
			if (editMode) {// 编辑模式
				if (selectedList.contains(videoList.get(position))) {
					selectedList.remove(videoList.get(position));
					if (type == 11) { // 关注
						viewHolder.editCheckIcon.setImageResource(R.mipmap.icon_editcheckbox);
					} else {
						info.setCollocteEditSelect(false);
					}
				} else {
					selectedList.add(videoList.get(position));
					if (type == 11) { // 关注
						viewHolder.editCheckIcon.setImageResource(R.mipmap.icon_editchosen);
					} else {
						info.setCollocteEditSelect(true);
					}
				}
				// Type 2 keeps colour 0, which matches its initial title; the other types use the
				// colour their titles were set with.
				if (type == 2) { // 稍后再看
					setMiddleTitle("已选择：" + selectedList.size(), 0);
				} else {
					setMiddleTitle("已选择：" + selectedList.size(), -12566464);
				}
			} else if (type != 12) {
				Intent intent = new Intent();
				if (type == 11) {
					intent.setClass(WatchLaterColloctionActivicy.this, BlogActivicy.class);
					intent.putExtra("blogUid", videoList.get(position).bokeUid);
					intent.putExtra("bokeName", videoList.get(position).bokeName);
				} else {
					intent.setClass(WatchLaterColloctionActivicy.this, VideoPlayerActivity.class);
					intent.putExtra("videoUid", videoList.get(position).videoUid);
					intent.putExtra("bokeUid", videoList.get(position).bokeUid);
				}
				startActivity(intent);
				overridePendingTransition(R.anim.right_in, R.anim.left_out);
			}
		}
	}

	
	@Override
    protected void onResume() {
        super.onResume();
        TCAgent.onResume(this);
        
        // Any existing sliding menu is closed, and then a new one is built on each resume.
        if (slidingMenu!=null) {
        	slidingMenu.closeMenu();
		}
        slidingMenu = new MySlidingMenu(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPause(this);
    }

}
