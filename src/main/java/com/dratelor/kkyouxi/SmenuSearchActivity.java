/*
 * Search screen for videos. Typing fetches keyword suggestions from the server into the keyword
 * list, and submitting a keyword shows paged results with four tabs that choose the sort endpoint.
 * Recent keywords persist in preferences as one string joined by "=,=", newest first, at most
 * five. The static keyWordMode, resultType, searchUrl and editDataFlag carry state between the
 * text watcher, the click handlers and the request callbacks. Later result pages come through this
 * activity's a method, which increments pageIndex and reuses the current searchUrl.
 */
package com.dratelor.kkyouxi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jingchen.autoload.PullableListView;
import com.dratelor.kkyouxi.adapter.SearchKeywordAdapter;
import com.dratelor.kkyouxi.adapter.VideoCardAdapter;
import com.dratelor.kkyouxi.entity.SearchEntity;
import com.dratelor.kkyouxi.entity.Video;
import com.dratelor.kkyouxi.utils.ApiClient;
import com.dratelor.kkyouxi.utils.AppConfig;
import com.dratelor.kkyouxi.utils.AppUtils;
import com.dratelor.kkyouxi.utils.JsonUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tendcloud.tenddata.TCAgent;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class SmenuSearchActivity extends BaseActivity implements View.OnClickListener,PullableListView.a_2{
	private static final String TAG = "SmenuSearchActivity";
	private LinearLayout conditionLayout;//搜索条件选项
	EditText keyEdit;
	InputMethodManager inputMethodManager;
	private TextView closeView;
	private TextView allHotView;
	private TextView hourHotView;
	private TextView timeView;
	private TextView collectionTextView;
	private TextView clearHistoryView;
	private View selectedTab;
	private ListView recentListView;//搜索页面上最近使用过的关键词listview
	PullableListView resultListView;
	SearchKeywordAdapter recentAdapter;
	VideoCardAdapter resultAdapter;
	/**
	 * Set true by the text watcher when the trimmed text is empty, false otherwise.
	 */
	boolean keywordEmpty;//是否为空
	private boolean canLoadMore;//是否可以加载更多的
	
	private static final String RECENT_TAG="SearchRecent",RESULT_TAG="SearchResult";
	/**
	 * The stored value holds the keywords joined with "=,=", newest first, e.g. "b=,=a" for recent
	 * keywords b then a.
	 */
	private static final String SEARCHED_KEY_PREF = "searchedkey";//用sharedPreference来保存关键词
	
	/**
	 * "localKeyWord" means the keyword list shows recentKeywords; "requestKeyWord" means it shows
	 * server suggestions in requestKeywords. KeywordItemClickListener uses it to pick the list,
	 * and performSearch saves history only in request mode. Being static, it outlives this
	 * instance, which is why closeSearch resets it.
	 */
	static String keyWordMode = "localKeyWord";//关键词
	/**
	 * Set to "SetEditData" just before performSearch writes the text, so the text watcher skips
	 * one suggestion request and clears the flag.
	 */
	private static String editDataFlag ="";
	/**
	 * Endpoint of the selected tab; a() reuses it when loading the next page.
	 */
	private static String searchUrl = "http://app.gamevideo.example/user/searchVideoByDefault";
	
	/**
	 * Passed to VideoCardAdapter with the results: "TimeSearchRes" for the time tab,
	 * "ColloctionIcon" for the collection tab, empty for the rest.
	 */
	static String resultType = "";//搜索结果
	private ArrayList<String> recentKeywords = new ArrayList<String>();
	ArrayList<String> requestKeywords = new ArrayList<String>();
	ArrayList<Video> results = new ArrayList<Video>();
	/**
	 * Scratch list for rebuilding the recent keywords with the newest one first.
	 */
	ArrayList<String> tempKeywords = new ArrayList<String>();
	/**
	 * Result page last requested; 0 restarts the list, and a reply without success lowers it by
	 * one.
	 */
	int pageIndex = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_smenu_search);
		initViews();
		String keyWord = prefs.getString(SEARCHED_KEY_PREF, "");//读取SharePreference数据
		Log.e(TAG, "keyWord:"+keyWord+",screenheight:"+AppConfig.screenHeight);
		if(!keyWord.equals("")){
			// Example: a stored "b=,=a" splits into b and a, shown in that order.
			String[] words = keyWord.split("=,=");
			for(int i=0;i<words.length;i++){
				recentKeywords.add(words[i]);
			}
			showRecentKeywords(recentKeywords);
		}
		inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
    }
	
	/**
	 * 初始化视图组件
	 */
	private void initViews(){
		hideTitleBar();
		conditionLayout = (LinearLayout)findViewById(R.id.search_condition_llt);
		keyEdit = (EditText)findViewById(R.id.search_key_edit);
		keyEdit.addTextChangedListener(new SearchTextWatcher());
		keyEdit.setOnClickListener(this);
		keyEdit.setOnKeyListener(new SearchKeyListener(this));
		closeView = (TextView)findViewById(R.id.search_CloseTView);
		closeView.setOnClickListener(this);
		allHotView = (TextView)findViewById(R.id.search_allhot_tv);
		allHotView.setOnClickListener(this);
		selectedTab = allHotView;
		hourHotView = (TextView)findViewById(R.id.search_hourshot_tv);
		hourHotView.setOnClickListener(this);
		timeView = (TextView)findViewById(R.id.search_time_tv);
		timeView.setOnClickListener(this);
		collectionTextView = (TextView)findViewById(R.id.search_colloction_tv);
		collectionTextView.setOnClickListener(this);
		clearHistoryView = (TextView) findViewById(R.id.search_clearhistory_tv);
		clearHistoryView.setOnClickListener(this);
		recentListView = (ListView)findViewById(R.id.search_keyword_listview);
		recentAdapter = new SearchKeywordAdapter(this,recentKeywords,"");
		recentListView.setAdapter(recentAdapter);
		recentListView.setOnItemClickListener(new KeywordItemClickListener());
		resultListView = (PullableListView)findViewById(R.id.search_result_listview);
		// This activity is passed to the list, and its own a method loads the next result page.
		resultListView.a(this);
		resultListView.c(false);
		resultAdapter = new VideoCardAdapter(this, results, "");
		resultListView.setAdapter(resultAdapter);
		resultListView.setOnScrollListener(new SearchResultScrollListener());
		resultListView.setOnItemClickListener(new VideoItemClickListener());
	}
	
	@Override
	public void onClick(View view) {
		super.onClick(view);
		// pageIndex is reset to 0 for every click, including the close and clear-history buttons.
		pageIndex = 0;
		switch(view.getId()){
		case R.id.search_key_edit:
			// Tapping the input goes back to keyword mode: results are emptied, the tabs and
			// results are hidden, and the saved history is shown again.
			results.clear();
			resultAdapter.notifyDataSetChanged();
			conditionLayout.setVisibility(View.GONE);
			resultListView.setVisibility(View.GONE);
			clearHistoryView.setVisibility(View.VISIBLE);
			recentListView.setVisibility(View.VISIBLE);
			keyEdit.setCursorVisible(true);
			keyWordMode = "localKeyWord";
			resultType ="";
			showRecentKeywords(recentKeywords);
			break;
		case R.id.search_CloseTView:
			closeSearch();
			break;
		case R.id.search_allhot_tv:
			// Each of the four tab cases empties the results, sets resultType and searchUrl,
			// requests page 0 with the current untrimmed text, and moves the orange highlight from
			// the previous tab to this one; only the endpoint and resultType differ.
			results.clear();
			resultAdapter.notifyDataSetChanged();
			resultType ="";
			searchUrl = "http://app.gamevideo.example/user/searchVideoByDefault";
			
			getLoadingView().show();
			resultListView.c(false);
			requestResultPage(searchUrl, 0,keyEdit.getText().toString());
			
			if(selectedTab!=null){
				selectedTab.setBackgroundResource(R.drawable.bg_textsizeselect_rectangle_black);
			}
			selectedTab = view;
			view.setBackgroundColor(0xFFFF6100);
			break;
		case R.id.search_hourshot_tv:
			results.clear();
			resultAdapter.notifyDataSetChanged();
			resultType ="";
			searchUrl = "http://app.gamevideo.example/user/searchVideoByHotValue";
			
			getLoadingView().show();
			resultListView.c(false);
			requestResultPage(searchUrl, 0,keyEdit.getText().toString());
			
			if(selectedTab!=null){
				selectedTab.setBackgroundResource(R.drawable.bg_textsizeselect_rectangle_black);
			}
			selectedTab = view;
			view.setBackgroundColor(0xFFFF6100);
			break;
		case R.id.search_time_tv:
			results.clear();
			resultAdapter.notifyDataSetChanged();
			resultType ="TimeSearchRes";
			searchUrl = "http://app.gamevideo.example/user/searchVideoByCreateTime";
			
			getLoadingView().show();
			resultListView.c(false);
			requestResultPage(searchUrl, 0,keyEdit.getText().toString());
			
			if(selectedTab!=null){
				selectedTab.setBackgroundResource(R.drawable.bg_textsizeselect_rectangle_black);
			}
			selectedTab = view;
			view.setBackgroundColor(0xFFFF6100);
			break;
		case R.id.search_colloction_tv:
			results.clear();
			resultAdapter.notifyDataSetChanged();
			
			resultType = "ColloctionIcon";
			searchUrl = "http://app.gamevideo.example/user/searchVideoByFavorite";
			
			getLoadingView().show();
			resultListView.c(false);
			requestResultPage(searchUrl, 0,keyEdit.getText().toString());
			
			if(selectedTab!=null){
				selectedTab.setBackgroundResource(R.drawable.bg_textsizeselect_rectangle_black);
			}
			selectedTab = view;
			view.setBackgroundColor(0xFFFF6100);
			break;
		case R.id.search_clearhistory_tv:
			// The history is cleared in memory, in the list and in preferences, so it does not
			// come back on the next launch.
			recentKeywords.clear();
			recentAdapter.updateKeywords(recentKeywords, "SearchRecent");
			recentListView.setVisibility(View.GONE);
			clearHistoryView.setVisibility(View.GONE);
			prefs.remove(SEARCHED_KEY_PREF);
			break;
		default:
			break;
		}
	}
	
	View.OnKeyListener keyListener = new View.OnKeyListener(){
		@Override
		public boolean onKey(View view, int KeyCode, KeyEvent keyEvent) {
			if ((keyEvent.getAction() == KeyEvent.ACTION_DOWN)&& (KeyCode == KeyEvent.KEYCODE_ENTER)) {
				performSearch(keyEdit.getText().toString());
			}
			return false;
		}
	};
	
	/**
	 * 搜索的时候执行的
	 * @param key
	 */
	public void performSearch(String key){
		// Runs a new search on key: results are emptied, the result view replaces the keyword
		// list, the all-hot tab and default endpoint are selected, key may be saved to history,
		// and page 0 is requested.
		getLoadingView().show();
		results.clear();
		resultAdapter.notifyDataSetChanged();
		keyEdit.setCursorVisible(false);//输入框的光标消失
		clearHistoryView.setVisibility(View.GONE);//清空历史记录按钮消失
		recentListView.setVisibility(View.GONE);
		conditionLayout.setVisibility(View.VISIBLE);
		resultListView.setVisibility(View.VISIBLE);
		// Any other highlighted tab gets its plain background back before all-hot is highlighted.
		if(selectedTab!=allHotView){
			selectedTab.setBackgroundResource(R.drawable.bg_textsizeselect_rectangle_black);
			selectedTab = allHotView;
		}
		allHotView.setBackgroundColor(0xFFFF6100);
		searchUrl = "http://app.gamevideo.example/user/searchVideoByDefault";
		Log.d("SmenuSearchActivity", "contain==========mPrefLst:"+recentKeywords.toString()+",ClickTag:"+keyWordMode);
		try {
			// History is updated only when key came from typing (request mode); a keyword picked
			// from the recent list is neither re-saved nor moved to the front.
			if (keyWordMode .equals("requestKeyWord")) {
				// The first keyword is stored alone, with no separator.
				if (recentKeywords.size() == 0) {
					recentKeywords.add(key);
					prefs.putString(SEARCHED_KEY_PREF, key);
				} else if (!recentKeywords.contains(key)) {
					tempKeywords.clear();
					tempKeywords.add(key);
					String keyWord = key;
					for (int i = 0; i < recentKeywords.size(); i++) {
						if (i <= 3) {// 连同新关键词最多保留5个
							tempKeywords.add(recentKeywords.get(i));
							keyWord = keyWord + "=,="+ recentKeywords.get(i);
						}
					}
					recentKeywords.clear();
					recentKeywords.addAll(tempKeywords);
					prefs.putString(SEARCHED_KEY_PREF, keyWord);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Setting the flag before setText means the onTextChanged that setText triggers does not
		// send a suggestion request for the submitted key.
		editDataFlag = "SetEditData";
		keyEdit.setText(key);
		pageIndex = 0;
		requestResultPage(searchUrl, 0,key);
	}
	
	private class SearchTextWatcher implements TextWatcher{	
		@Override
		public void beforeTextChanged(CharSequence charSeq, int start, int count, int after) {
			
		}
		@Override
		public void onTextChanged(CharSequence charSeq, int start, int before, int count) {
			// Empty or whitespace-only text brings back the saved history and local mode.
			if(("").equals(charSeq.toString().trim())){//如果搜索框没有内容
				showRecentKeywords(recentKeywords);
				keywordEmpty =true;
				keyWordMode = "localKeyWord";
			}else{
				keywordEmpty =false;
				if("SetEditData".equals(editDataFlag)){
					editDataFlag = "";
				}else{
					recentListView.setVisibility(View.VISIBLE);
					clearHistoryView.setVisibility(View.GONE);
					// Each edit the user makes, as opposed to performSearch's setText, sends one
					// suggestion request and switches to request mode, so a later tap on the list
					// reads requestKeywords.
					searchByKeyword(charSeq.toString());
					keyWordMode = "requestKeyWord";
				}
			}
		}
		@Override
		public void afterTextChanged(Editable editable) {
			
		}
	}
		
	/**
	 * 根据关键词搜索主题
	 * @param keyWord
	 */
	private void searchByKeyword(String keyWord){
		// Asks the default endpoint with isContentVideoList 0 and turns each entry's displayName
		// into a suggestion; requestKeywords is replaced and shown in the same list that shows
		// history.
		RequestParams params = new RequestParams();
		String url = "http://app.gamevideo.example/user/searchVideoByDefault";
		params.put("pageKey", "countPerPage10");
		params.put("keyWord", keyWord);
		params.put("isContentVideoList", 0);
		ApiClient.getAsync(url, params, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
				try {
					int success=0;
					JSONObject response = new JSONObject(new String(responseBody));
					if(response.has(AppConfig.RETURN_SUCC_KEY)){
						success = response.getInt(AppConfig.RETURN_SUCC_KEY);
					}
					if(success==1){//成功获取到 数据
						JSONArray array = response.getJSONArray("game_video_set");
						requestKeywords.clear();//清空原有数据
						for(int i=0;i<array.length();i++){
							String name = array.getJSONObject(i).getString("displayName");
							requestKeywords.add(name);
						}
						showRecentKeywords(requestKeywords);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
				Log.e(TAG, "request keywords failed:"+error);
			}
		});
	};
	
	/*** 根据搜索结果请求视频列表的* * @param url* @param index* @param defaultKey*/
	private void requestResultPage(String url, int index, final String defaultKey)
	{
		
		// Asks for one result page with isContentVideoList 1; on success each entry of
		// game_video_set becomes a Video appended to results.
		RequestParams params = new RequestParams();
		params.put("pageKey", "countPerPage10");
		params.put("keyWord", defaultKey);
		params.put("isContentVideoList", 1);
		params.put("pageIndex", index);
		ApiClient.getAsync(url, params, new AsyncHttpResponseHandler()
                { public void onSuccess(int statusCode, Header[] headers,
                        byte[] responseBody)
                         {
                 try
                        { int success = 0;
                        JSONObject response = new JSONObject(
                        new String(responseBody));
                        if (response.has(AppConfig.RETURN_SUCC_KEY))
                        { success = response.getInt(AppConfig.RETURN_SUCC_KEY); 
                        }
                        if (success == 1)
                        {
                            // Results are cleared only for page 0, so later pages append to what
                            // is already shown.
                            if(pageIndex==0) results.clear();
                            JSONArray array = response.getJSONArray("game_video_set");
                            for(int i=0; i<array.length(); i++){//for循环解析json信息
                            	JSONObject obj = array.getJSONObject(i);
                            	Video video = new Video();
                                video.videoUid = obj.getString("uid");
                                video.type = obj.getInt("type");
                                video.userId = obj.getInt("userUid");
                                video.bokeUid = obj.getString("bokeUid");

                                video.videoTitle = obj.getString("title");
                                video.bokeName = obj.getString("userName");
                                video.gameBokeName = obj.getString("gameBokeName");
                                // The literal string "null" becomes empty; any other name is
                                // wrapped in brackets, e.g. Foo becomes "[Foo]".
                                video.gameBokeName = video.gameBokeName.equals("null") ? "" : "[" + video.gameBokeName + "]";
                                video.gameName = obj.getString("gameName");
                                String videoUrl = obj.getString("filePath");
                                String customImagePath = obj.getString("customImagePath");
                                // A slash is inserted before clipimages, and the cover URL gets
                                // the "@360w_240h.jpg" suffix after the site prefix.
                                customImagePath = customImagePath.replace("clipimages", "/clipimages");
                                video.gameCover = "http://app.gamevideo.example/" + customImagePath + "@360w_240h.jpg";
                                // The first character of filePath is dropped and the rest is
                                // appended to the site prefix.
                                video.videoUrl = "http://app.gamevideo.example" + videoUrl.substring(1, videoUrl.length());
                                video.commentNumber = obj.getString("commentsCount");
                                video.allFavoritesNumber = obj.getString("collectionsCount");
                                video.playNumber = obj.getString("playCount");
                                video.verifyPassTime = obj.getString("createTime");
                                video.shareNumber = obj.getString("shareCount");
                                List<SearchEntity.VideoDes> videoDes = JsonUtil.json2List(obj.getJSONArray("videoDescription").toString(), SearchEntity.VideoDes.class);
                                if(videoDes!=null && videoDes.size()>0){
                                	// Only the first description's text becomes the summary; an
                                	// empty or null list leaves summary unset.
                                	video.summary = videoDes.get(0).text;
                                }
                                video.gamePoster = "http://app.gamevideo.example/upload/game/"+video.gameName+".jpg";
                                results.add(video);
                            }
                        } 
                        else
                         { 
                        	 // Lowering pageIndex makes the next a() call ask for the same page
                        	 // again; after an unsuccessful page 0 it is -1, and the next a()
                        	 // brings it back to 0.
                        	 pageIndex--;
                             AppUtils.showToast(SmenuSearchActivity.this, "暂无结果", Toast.LENGTH_SHORT);
                         }
                     } 
                    catch (Exception e)
                    {
                    } 
                    // Runs after the try, so the list refresh, loading dismissal and the end of
                    // load-more happen even when parsing throws.
                    resultAdapter.updateVideos(results, resultType);
                    getLoadingView().dismiss();
                    resultListView.stopLoadMore();
                }
             public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
                 { getLoadingView().dismiss();
                 resultListView.stopLoadMore();
                }

                                           } );
                 }
	
	/**
	 * 显示最近搜索的关键词
	 * @param keywords
	 */
	private void showRecentKeywords(ArrayList<String> keywords){
		// Used both for history and for server suggestions; both pass RECENT_TAG, and an empty
		// list hides the list and the clear button.
		recentAdapter.updateKeywords(keywords, RECENT_TAG);
		
		if(keywords.isEmpty()){
			clearHistoryView.setVisibility(View.GONE);
			recentListView.setVisibility(View.GONE);
		}else{
			clearHistoryView.setVisibility(View.VISIBLE);
			recentListView.setVisibility(View.VISIBLE);
		}
	}
	
	 /****
	  * 点击关键词搜索 * **/
	 private class KeywordItemClickListener implements AdapterView.OnItemClickListener {
		 @Override
		 public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			 try { 
				 String trim = "";
				 // The list the user sees matches keyWordMode, so the position indexes
				 // recentKeywords in local mode and requestKeywords in request mode; any other
				 // mode leaves trim empty.
				 if (keyWordMode.equals("localKeyWord"))
				 { 
					 trim = recentKeywords.get(position).toString().trim(); 
				 }else if (keyWordMode .equals("requestKeyWord"))
				 { 
					 trim = requestKeywords.get(position).toString().trim(); 
				 }
				
				 if (inputMethodManager.isActive())
				 { 
					// toggleSoftInput flips the keyboard, so with it shown this hides it before
					// results load.
					inputMethodManager.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS); 
				 }
					
				performSearch(trim);
			 } 
			 catch (Exception e)
			 { 
				 e.printStackTrace(); 
			 } 
		  } 

	}

	private class SearchResultScrollListener implements AbsListView.OnScrollListener {
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Only the flag changes here; the next result page is requested from a().
			if (view.getCount() == results.size())
				canLoadMore = true;
			if (view.getLastVisiblePosition() == (view.getCount() - 1)
					&& canLoadMore && pageIndex >= 0) {
				canLoadMore = false;
				
			}
		}

	}

	/*****
	 * 点击视频列表跳转至视频播放页面 * **/
	private class VideoItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int postion,long id) {
			Intent intent = new Intent();
			intent.setClass(SmenuSearchActivity.this,
					VideoPlayerActivity.class);
			// The player gets the clicked video's videoUid and bokeUid.
			intent.putExtra("videoUid", results.get(postion).videoUid);
			intent.putExtra("bokeUid", results.get(postion).bokeUid);
			startActivity(intent);
			overridePendingTransition(R.anim.right_in, R.anim.left_out);
		}

	}

	@Override
	public void a(PullableListView listView) {
		// Loads the next page from the current tab's searchUrl with the trimmed input text;
		// results append because pageIndex is no longer 0.
		pageIndex++;
		Log.i("mm", "开始加载下一页结果");
		requestResultPage(searchUrl, pageIndex, keyEdit.getText().toString().trim());

	}

	/*** 退出搜索 ***/
	final void closeSearch() {
		// The static mode and resultType are reset so the next search screen starts in local mode;
		// searchUrl stays as it was until a tab or performSearch sets it again.
		keyWordMode = "localKeyWord";
		resultType = "";
		this.finish();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		TCAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Sets the shared paused flag, which SlidingMenuGameActivicy clears in its onResume.
		AppConfig.isPaused = true;
		TCAgent.onPause(this);
	}
}
