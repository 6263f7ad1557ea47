/*
 * Shows a horizontally scrolling strip of game ads and reports their displays and clicks.
 * getAdArgu starts the chain by requesting position parameters; mhandler receives them, requests a
 * batch of 50 ads priced from them, then sizes the grid and hands the batch to AdAdapter. While
 * the strip scrolls, the listener queues one display report per ad entering view, tracked by the
 * shared static AppConfig.pendingIndex. A tap opens a download page for app-type ads and reports
 * the first click on each ad.
 */
package com.dratelor.kkyouxi.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.dratelor.kkyouxi.GameDownloadActivicy;
import com.dratelor.kkyouxi.R;
import com.dratelor.kkyouxi.adapter.AdAdapter;
import com.dratelor.kkyouxi.entity.AdParamsEntity;
import com.dratelor.kkyouxi.entity.AdVideoEntity;
import com.dratelor.kkyouxi.utils.AdHelper;
import com.dratelor.kkyouxi.utils.AdPosition;
import com.dratelor.kkyouxi.utils.AppConfig;
import com.dratelor.kkyouxi.utils.Logger;
import com.dratelor.kkyouxi.utils.PlayState;
import com.dratelor.kkyouxi.utils.PricingModel;

import java.util.ArrayList;
import java.util.List;

public class GameRecommendWidget extends LinearLayout {
    private static final String TAG = "GameRecommendWidget";
    public static final int FAIL = -1;
    /**
     * 处理获取批量广告请求
     */
    private static final int GET_IMAGE_AD_SUCCESS = 100;
    /**
     * 处理获取广告请求参数请求
     */
    private static final int GET_AdArgu_SUCCESS = 110;
    /**
     * 处理点击广告请求
     */
    private static final int GET_CLICK_SUCCESS = 120;
    /**
     * 处理展示广告请求
     */
    private static final int DISPLAY_IMAGE_AD = 130;
    
    /**
     * 处理展示广告请求成功
     */
    private static final int DISPLAY_IMAGE_AD_SUCCESS = 140;
    
     
    /**
     * Set by getAdArgu and passed to every display and click report and to the adapter.
     */
    int videoUid;

	private MHorizontalScrollView hscrollview_game_recommed;
	GridView gridView_game_recommed;
	int itemcount;  
    
    public List<AdVideoEntity.Ad> videoList = new ArrayList<>();
    public AdAdapter gameRecommedAdapter;
    /**
	 * 获取广告请求参数的实体类
	 */
	public AdParamsEntity adParamsEntity;
    /**
	 * 获取批量广告的实体类
	 */
	public AdVideoEntity adVideoEntity;
 
	public GameRecommendWidget(Context context) {
		super(context);
	}
  
	public GameRecommendWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflater = (LayoutInflater) context  
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);   
		View parent = View.inflate(context, R.layout.widget_game_recommed, this);
		hscrollview_game_recommed=(MHorizontalScrollView) parent.findViewById(R.id.hscrollview_game_recommed);
		hscrollview_game_recommed.setScrollListener(new MHorizontalScrollView.ScrollListener() {
			
			@Override
			public void scroll(int scrollx) { 
				// Fires when the next unreported ad's left edge comes within the visible width: at
				// density 2 the step is 132 px, so with screenWidth 413 and pendingIndex 4, ad 4
				// starts at 528 and a scrollx above 528 - 400 = 128 queues it. Only one ad
				// advances per scroll callback.
				if(AppConfig.pendingIndex<adVideoEntity.data.ads.size() && AppConfig.pendingIndex*((int) (60*AppConfig.density)+(int) (6*AppConfig.density))-(AppConfig.screenWidth-13) < scrollx ){
					try{
						AdVideoEntity.Ad mAd =adVideoEntity.data.ads.get(AppConfig.pendingIndex);
						// isExhibition keeps an ad from being reported twice; when it is already
						// set, pendingIndex does not advance.
						if(!mAd.isExhibition){
							adVideoEntity.data.ads.get(AppConfig.pendingIndex).isExhibition =true;
							Message	msg = new Message();
					    	msg.obj = mAd;
							msg.what =DISPLAY_IMAGE_AD;
							mhandler.sendMessage(msg);
							AppConfig.pendingIndex++ ;
						}
					
				}catch(Exception e ){ e.printStackTrace();}
				

				}
			}
		});
		
		gridView_game_recommed=(GridView) parent.findViewById(R.id.gridView_game_recommed);
		// Built over videoList; the loaded batch reaches the adapter later through setAdData in
		// the handler.
		gameRecommedAdapter = new AdAdapter((Activity)context, videoList, false);
		gridView_game_recommed.setAdapter(gameRecommedAdapter);
		gridView_game_recommed.setOnItemClickListener(new AdapterView.OnItemClickListener() {
           
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
			// Grid positions index straight into the loaded ad list, since the grid has one column
			// per ad.
			AdVideoEntity.Ad mAd =  adVideoEntity.data.ads.get(position);
			
			Logger.logInfoWithTag(TAG, "adVideoEntity.data.ads.size="+adVideoEntity.data.ads.size());
			//应用跳转
			if(adVideoEntity.data.ad_type==2){
				// Only ad_type 2 opens the download page, with a tracking URL built from
				// tdActiveCallback, the bid price, CPC pricing, pv_id and the ad id.
				Intent intent = new Intent();
				intent.putExtra("TitleName", mAd.name);
				Log.i("mm","广告返回的下载页面url = "+mAd.click_url);
				String url = AdHelper.buildTdUrl(mAd.click_url, adParamsEntity.ad.tdActiveCallback, mAd.bid_price, PricingModel.CPC, adVideoEntity.data.pv_id,mAd.ad_id);
				Log.i("mm","点击推荐广告图标跳转的url = "+url);
				intent.putExtra("URL", url);
				// activity is set only by getAdArgu, so clicks need that call to have run first.
				intent.setClass(activity, GameDownloadActivicy.class);
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
			}
				// isCLicked limits the click report to the first tap on each ad; later taps still
				// open the page.
				if(!mAd.isCLicked){
				Message	msg = new Message();
				msg.what =GET_CLICK_SUCCESS;
				adVideoEntity.data.ads.get(position).isCLicked=true;
				Log.i("mm","向RTb发送点击name"+mAd.name+",ad_id:"+mAd.ad_id+",bid_price:"+mAd.bid_price+",pv_id:"+adVideoEntity.data.pv_id+",ref:"+
				mAd.ref+",videoUid:"+videoUid);
				AdHelper.reportAdDeal(mAd.ad_id, AdPosition.AD_POS_GAME_IMAGE,
						mAd.bid_price, mAd.payment_type, adVideoEntity.data.pv_id, mAd.ref, videoUid, mhandler, msg);
				
				}
				
			}
		}); 
	

		
	}
	
    /**
     * 请求广告参数
     */
	public void getAdArgu(Activity activity ,int uid){
		// Starts the load chain: the prepared message carries uid in arg1 and the
		// GET_AdArgu_SUCCESS tag the handler branches on; videoUid and activity are kept for later
		// reports and clicks.
		Message msg = new Message();
		msg.what =GET_AdArgu_SUCCESS;
		msg.arg1 =uid;
		AdHelper.requestVideoAdPos(uid, AdPosition.AD_POS_GAME_IMAGE,
				mhandler, msg);
		this.videoUid = uid;
		this.activity= activity;
		
	} 
	
	
	private LayoutInflater inflater;
	Activity activity;
	/**
	 * Runs on the thread that built the widget and moves the request chain forward by message tag.
	 */
	Handler mhandler= new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case GET_IMAGE_AD_SUCCESS:
				adVideoEntity =(AdVideoEntity) msg.obj;
	      		Log.e(TAG, "请求GET_IMAGE_AD_SUCCESS-++++++++++"+adVideoEntity.data);
	      		// Sizes the grid to one column per ad and resets pendingIndex to the first
	      		// off-screen ad before the adapter is filled.
	      		setGridLayoutParams(gridView_game_recommed,adVideoEntity.data.ads.size());
	      		gameRecommedAdapter.setAdData(adVideoEntity, videoUid);
	      		
				break;
			case GET_AdArgu_SUCCESS:
				adParamsEntity = (AdParamsEntity) msg.obj;
				int video_uid = msg.arg1;
				Log.e(TAG, "GET_AdArgu_SUCCESS-------------"+adParamsEntity+"video_uid = "+video_uid);
				Message getmsg = new Message();
	    		getmsg.what =GET_IMAGE_AD_SUCCESS;
	    		// Second request: count 50 and the parameters' price as a string, for the uid
	    		// carried through arg1.
	    		AdHelper.requestVideoAd(AdPosition.AD_POS_GAME_IMAGE, 50, adParamsEntity.ad.price+"", video_uid, mhandler, getmsg);
	    		
				break;
			case GET_CLICK_SUCCESS:
				Log.e(TAG, "请求mhandlerGET_CLICK_SUCCESS------");
				break;
			case DISPLAY_IMAGE_AD:
				AdVideoEntity.Ad thisAd =(AdVideoEntity.Ad) msg.obj;
				Message aMsg = new Message();
				aMsg.what =DISPLAY_IMAGE_AD_SUCCESS;
				Log.i("mm", "发送展示数据，展示的广告是："+thisAd.name+"ad_id = "+thisAd.ad_id+",bid_price = "+thisAd.bid_price+",isExhibition:"+thisAd.isExhibition+",payment_type = "+thisAd.payment_type+",pv_id = "+adVideoEntity.data.pv_id);
				// Reports the display with PlayState.end; the DISPLAY_IMAGE_AD_SUCCESS reply is
				// only logged.
				AdHelper.displayGameAd(thisAd.ad_id,AdPosition.AD_POS_GAME_IMAGE,thisAd.bid_price,thisAd.payment_type,
						adVideoEntity.data.pv_id,thisAd.ref,PlayState.end,videoUid,mhandler,aMsg);

				break;
			case DISPLAY_IMAGE_AD_SUCCESS:
				Log.e(TAG, "DISPLAY_IMAGE_AD_SUCCESS------------");
				break;
			// Failures are only logged, and nothing further is requested.
			case FAIL:
				Log.e(TAG, "请求失败-----FAIL-");
				break;
			}
		}
	};
	/**
	 * 动态设置gridView 属性
	 * @param mGrid  gridView
	 * @param listSize items
	 */
	final void setGridLayoutParams(GridView mGrid,int listSize) {
	    // An empty batch leaves the grid and pendingIndex unchanged.
	    if (listSize==0) return;
	    int width=(int) (60*AppConfig.density);
		int hight=(int) (80*AppConfig.density);
		// Total width is 66 dp per ad, the 60 dp column plus 6 dp spacing; 10 ads at density 2
		// give 1320 px.
		int itemW=(int) (66*listSize*AppConfig.density);
	    mGrid.setLayoutParams(new LinearLayout.LayoutParams(itemW, hight));
	    // Rounds (screenWidth - 13) up to whole column steps. With density 2, screenWidth 413 gives
	    // 400/132 = 3 with a remainder, so 4.
	    AppConfig.pendingIndex=(AppConfig.screenWidth-13)/(width+(int) (6*AppConfig.density));
	    if(AppConfig.screenWidth-13>AppConfig.pendingIndex*(width+(int) (6*AppConfig.density))){
	    	AppConfig.pendingIndex++;
	    }
	    itemcount=AppConfig.pendingIndex;
	    Log.e(TAG, "density:"+AppConfig.density+",Global.itemCount:"+AppConfig.pendingIndex);
	    mGrid.setColumnWidth(width);
	    mGrid.setHorizontalSpacing((int) (6*AppConfig.density));
	   	// One column per ad keeps all ads in a single row, which the horizontal scroll view pans.
	   	mGrid.setNumColumns(listSize);
	    mGrid.setStretchMode(GridView.NO_STRETCH);
	   
	}
}
