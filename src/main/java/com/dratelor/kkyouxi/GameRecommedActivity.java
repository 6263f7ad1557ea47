/*
 * Shows a download screen with three parts: an auto-advancing banner pager filled from a network
 * request, up to three highlighted ads taken from the AdVideoEntity passed in the intent, and a
 * grid of the remaining ads. onCreate finds the views first, then builds the banner pages,
 * requests banner data and binds the ads, because each later step uses the found views. Ad clicks
 * open GameDownloadActivicy when ad_type is 2 and report each ad's click at most once. Scrolling
 * reports exposures using the shared AppConfig.pendingIndex counter. Leaving through
 * finishWithResult puts the taken ads back and returns the entity to the caller.
 */
package com.dratelor.kkyouxi;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dratelor.kkyouxi.adapter.AdAdapter;
import com.dratelor.kkyouxi.adapter.MBlogSwitchGalleryAdapter;
import com.dratelor.kkyouxi.entity.AdVideoEntity;
import com.dratelor.kkyouxi.entity.Video;
import com.dratelor.kkyouxi.utils.AdHelper;
import com.dratelor.kkyouxi.utils.AdPosition;
import com.dratelor.kkyouxi.utils.ApiClient;
import com.dratelor.kkyouxi.utils.AppConfig;
import com.dratelor.kkyouxi.utils.Logger;
import com.dratelor.kkyouxi.utils.PricingModel;
import com.dratelor.kkyouxi.widget.GameRecommendThree;
import com.dratelor.kkyouxi.widget.MVerticalScrollView;
import com.dratelor.kkyouxi.widget.SwitchIndicator;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

// *游戏下载界面
public class GameRecommedActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Values for Message.what: click reports carry MSG_AD_CLICK, exposure messages carry
     * MSG_AD_EXPOSURE, and the timer task sends MSG_SWITCH_GALLERY to handler.
     */
    private static final int MSG_AD_CLICK = 120;
    private static final int MSG_SWITCH_GALLERY = 130;
    private static final int MSG_AD_EXPOSURE = 140;
    private static final int MSG_THIRD_CODE = 150;
    private static final int MSG_FOURTH_CODE = 160;
    /**
     * Number of placeholder banner pages created up front; resizeGallery's shrink loop counts down
     * from index 8, the last of these nine.
     */
    private static final int GALLERY_PAGE_COUNT = 9;
    ViewPager viewPager;
    SwitchIndicator switchIndicator;
    AdVideoEntity gameData;
    private static final String LOG_TAG = "GameRecommedActivity";
    private MVerticalScrollView scrollView;
    int videoUid;
    private MBlogSwitchGalleryAdapter galleryAdapter;
    private Timer timer;
    private GallerySwitchTask slideTask;
    private GridView gridView;
    ArrayList<Video> videos;
    private GameRecommendThree firstRecommend;
    private GameRecommendThree secondRecommend;
    private GameRecommendThree thirdRecommend;
    private LinearLayout recommendLayout;
    private AdVideoEntity.Ad firstAd;
    private AdVideoEntity.Ad secondAd;
    private AdVideoEntity.Ad thirdAd;
    private AdAdapter listAdapter;
    /**
     * Cleared the first time the scroll listener finds pendingIndex odd, so the one-step
     * correction there happens only once.
     */
    public boolean isFirstSwitch = true;     //是否第一次翻页
    /**
     * Set only when bindRecommendAds has removed the three highlighted ads, so finishWithResult
     * reinserts them only in that case.
     */
    private boolean adsExtracted = false;
    /**
     * Banner pages, shared with galleryAdapter; bindVideoGallery and resizeGallery change this
     * list in place.
     */
    private List<ImageView> imageViews = new ArrayList<ImageView>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gamerecommend);
        try {
            // A missing extra makes parseInt(null) throw NumberFormatException too, so videoUid
            // stays 0 when the extra is absent or not numeric.
            videoUid = Integer.parseInt(getIntent().getStringExtra("videoUid"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // 对广告标识进行处理
        AppConfig.pendingIndex -= 3;
        // Caches each image in memory and on disk, and decodes it as RGB_565, which uses 2 bytes
        // per pixel instead of ARGB_8888's 4.
        defaultImageOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(false)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(false)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // Must run before setupGallery and bindRecommendAds, which use viewPager, the recommend
        // views and gridView found here.
        initImageLoader();
        setupGallery();
        // Asynchronous; the response goes to a GameRecommedHandler, and the banner pages keep
        // their placeholder image until then.
        requestBanners(1);
        gameData = (AdVideoEntity) getIntent().getSerializableExtra("gameRecommendData");
        // 绑定推荐广告
        if (gameData == null || gameData.data.ads.size() == 0) {
            recommendLayout.setVisibility(View.INVISIBLE);
            firstRecommend.setVisibility(View.INVISIBLE);
            secondRecommend.setVisibility(View.INVISIBLE);
            thirdRecommend.setVisibility(View.INVISIBLE);
        } else {
            // The highlighted views stay visible here and bindRecommendAds hides the ones it has
            // no ad for.
            bindRecommendAds();
        }
    }

    /**
     * Created by a field initializer, so it already exists when the scroll and click listeners
     * post to it.
     */
    Handler handler = new GameRecommendHandler(this);

    /**
     * 初始化表头
     */
    private void initImageLoader() {
        setLeftSecondIcon(R.mipmap.icon_back);
        setMiddleTitle("应用下载", -12566464);

        viewPager = (ViewPager) findViewById(R.id.grecommend_switch_gallery);
        switchIndicator = (SwitchIndicator) findViewById(R.id.grecommend_switch_indicator);
        // 获取ScrollView
        scrollView = (MVerticalScrollView) findViewById(R.id.index_vertial_scrollView);
        // 为ScrollView设置监听器
        scrollView.setScrollListener(new VerticalScrollListener());
        // 设置头部游戏推荐
        recommendLayout = (LinearLayout) findViewById(R.id.llt_game_recommend);
        firstRecommend = (GameRecommendThree) findViewById(R.id.game_recommend_first);
        secondRecommend = (GameRecommendThree) findViewById(R.id.game_recommend_second);
        thirdRecommend = (GameRecommendThree) findViewById(R.id.game_recommend_three);
        firstRecommend.setOnClickListener(this);
        secondRecommend.setOnClickListener(this);
        thirdRecommend.setOnClickListener(this);
        // 应用下载列表
        gridView = (GridView) findViewById(R.id.game_recommend_gridview);
        gridView.setOnItemClickListener(new GridItemClickListener());
    }

    /**
     * 绑定重点推荐
     */
    private void bindRecommendAds() {
        // Read only on this path, so the URLs built for clicks get this value only when the intent
        // carries ads.
        tdActiveCallback = getIntent().getStringExtra("tdActiveCallback");
        try {
            firstAd = gameData.data.ads.get(0);
            firstRecommend.setTitle(firstAd.name);
            firstRecommend.setContext("简介：" + firstAd.summary);
            imageLoader.displayImage(firstAd.file_url, firstRecommend.getImage(), defaultImageOptions);
            // With one or two ads the method returns early, so no adapter is set on the grid and
            // adsExtracted stays false. Only three or more ads reach the removal below. For
            // example, five ads show a, b and c, and the grid gets d and e.
            if (gameData.data.ads.size() == 1) {
                secondRecommend.setVisibility(View.GONE);
                thirdRecommend.setVisibility(View.GONE);
                return;
            } else if (gameData.data.ads.size() == 2) {
                secondAd = gameData.data.ads.get(1);
                secondRecommend.setTitle(secondAd.name);
                secondRecommend.setContext("简介：" + secondAd.summary);
                imageLoader.displayImage(secondAd.file_url, secondRecommend.getImage(), defaultImageOptions);
                thirdRecommend.setVisibility(View.GONE);
                return;
            } else {
                secondAd = gameData.data.ads.get(1);
                secondRecommend.setTitle(secondAd.name);
                secondRecommend.setContext("简介：" + secondAd.summary);
                imageLoader.displayImage(secondAd.file_url, secondRecommend.getImage(), defaultImageOptions);
                thirdAd = gameData.data.ads.get(2);
                thirdRecommend.setTitle(thirdAd.name);
                thirdRecommend.setContext("简介：" + thirdAd.summary);
                imageLoader.displayImage(thirdAd.file_url, thirdRecommend.getImage(), defaultImageOptions);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Removes by object identity, so the list that the grid and the scroll listener index into
        // holds only the ads after the first three.
        gameData.data.ads.remove(firstAd);
        gameData.data.ads.remove(secondAd);
        gameData.data.ads.remove(thirdAd);
        // 标记前三个广告已从列表取出
        adsExtracted = true;
        // The adapter wraps the same list object, so a grid position is also an index into
        // gameData.data.ads.
        listAdapter = new AdAdapter(this, gameData.data.ads, true);
        listAdapter.setPvId(gameData.data.pv_id);
        gridView.setAdapter(listAdapter);
        // Keeps the grid from taking focus.
        gridView.setFocusable(false);
    }


    /**
     * 请求Banner数据
     *
     * @param bannerType banner数据类型
     */
    private void requestBanners(int bannerType) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("bannerType", bannerType);
        requestParams.put("deviceType", 3);
        // The reply is handled by GameRecommedHandler, which receives this activity.
        ApiClient.getAsync(AppConfig.frontPageRecommendUrl, requestParams, new GameRecommedHandler(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_second_btn:
                finishWithResult();
                break;
            case R.id.game_recommend_first:
                // handleAdClick returns the same object after setting its click flag, so each
                // field keeps its ad.
                firstAd = handleAdClick(firstAd);
                break;
            case R.id.game_recommend_second:
                secondAd = handleAdClick(secondAd);
                break;
            case R.id.game_recommend_three:
                thirdAd = handleAdClick(thirdAd);
                break;
        }
    }

    private String tdActiveCallback;

    /**
     * When ad_type is 2, opens the download page at a URL that AdHelper.buildTdUrl builds with the
     * CPC pricing model. Separately from that, the first click on each ad sets isCLicked and
     * reports the click with a message whose what is MSG_AD_CLICK. A second click on the same ad
     * only navigates.
     */
    private AdVideoEntity.Ad handleAdClick(AdVideoEntity.Ad ad) {
        if (gameData.data.ad_type == 2) {
            Intent intent = new Intent(GameRecommedActivity.this, GameDownloadActivicy.class);
            intent.putExtra("TitleName", ad.name);
            Log.i("mm", "广告返回的下载页面url = " + ad.click_url);
            String url = AdHelper.buildTdUrl(ad.click_url, tdActiveCallback, ad.bid_price, PricingModel.CPC, gameData.data.pv_id, ad.ad_id);
            Log.i("mm", "点击推荐广告图标跳转的url = " + url);
            intent.putExtra("URL", url);
            startActivity(intent);
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
        if (!ad.isCLicked) {
            ad.isCLicked = true;
            Message message = new Message();
            message.what = MSG_AD_CLICK;
            Log.i("mm", "向RTb发送点击name" + ad.name + ",ad_id:" + ad.ad_id + ",bid_price:" + ad.bid_price + ",pv_id:" + gameData.data.pv_id + ",ref:" + ad.ref + ",videoUid:" + videoUid);
            AdHelper.reportAdDeal(ad.ad_id, AdPosition.AD_POS_GAME_IMAGE, ad.bid_price, ad.payment_type, gameData.data.pv_id, ad.ref, videoUid, handler, message);
        }
        return ad;
    }


    /**
     * 设置Gallery
     */
    private void setupGallery() {
        // 初始化ImageView列表
        for (int i = 0; i < GALLERY_PAGE_COUNT; i++) {
            // Creates nine placeholder pages before any banner data arrives.
            addGalleryImage();
        }

        galleryAdapter = new MBlogSwitchGalleryAdapter(imageViews);

        // Height is 35/64 of screenWidth in integer math; screenWidth = 1080 gives 590.
        viewPager.getLayoutParams().height = AppConfig.screenWidth * 35 / 64;//设置ImageViewPager的高度
        viewPager.setAdapter(galleryAdapter);
        // Starts at item 2520 (9 × 280), a multiple of the page count that lies far from index 0.
        viewPager.setCurrentItem(GALLERY_PAGE_COUNT * 280);
        viewPager.setOnPageChangeListener(new GameRecommedPageChangeListener(this));
    }

    /**
     * 添加gallery ImageView
     */
    private void addGalleryImage() {
        // Each page shows the bundled ad_banner image until imageLoader replaces it.
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.mipmap.ad_banner);
        imageViews.add(imageView);
    }

    /**
     * 绑定视频Gallery
     *
     * @param videoList videoList视频列表
     */
    final void bindVideoGallery(ArrayList<Video> videoList) {
        //设置头部广告栏的图片数量为视频的数量
        switchIndicator.setTotal(videoList.size());
        // Branches on the video count: one video gives one page, two or three are repeated twice,
        // and four or more get one page each.
        switchIndicator.setCurrentIndex(0);
        try {
            // With one video this returns before the timer code, so a single banner is never
            // switched automatically.
            if (videoList.size() == 1) {
                //如果视频列表只有一个视频，则隐藏指示器，广告栏只保留一张图片
                String url = "http://app.media-host.example" + videoList.get(0).imgUrl.substring(0, videoList.get(0).imgUrl.lastIndexOf(".")) + "_iphone.jpg";
                imageLoader.displayImage(url, imageViews.get(0), defaultImageOptions);
                switchIndicator.setVisibility(View.GONE);
                bindItemClick(0, 0);
                viewPager.setOnTouchListener(new ConsumeTouchListener(this));
                resizeGallery(videoList.size());
                galleryAdapter.notifyDataSetChanged();
                return;
            } else if (videoList.size() == 2 || videoList.size() == 3) {
                //如果视频列表有两个或者三个视频，则将广告栏图片重复为两组
                for (int j = 0; j < videoList.size(); j++) {
                    String url = "http://app.media-host.example" + videoList.get(j).imgUrl.substring(0, videoList.get(j).imgUrl.lastIndexOf(".")) + "_iphone.jpg";
                    imageLoader.displayImage(url, imageViews.get(j), defaultImageOptions);
                    bindItemClick(j, j);
                }
                if (videoList.size() == 2) {
                    // From nine pages, shrinking to 4 removes indices 8 down to 4.
                    resizeGallery(4);
                } else {
                    resizeGallery(6);
                }
                for (int j = 0; j < videoList.size(); j++) {
                    String url = "http://app.media-host.example" + videoList.get(j).imgUrl.substring(0, videoList.get(j).imgUrl.lastIndexOf(".")) + "_iphone.jpg";
                    imageLoader.displayImage(url, imageViews.get(videoList.size() + j), defaultImageOptions);
                    bindItemClick(videoList.size() + j, j);
                }
            } else {
                // Grows or shrinks to one page per video; for example 12 videos add three
                // placeholders and 9 videos change nothing.
                resizeGallery(videoList.size());
                for (int j = 0; j < videoList.size(); j++) {
                    String url = "http://app.media-host.example" + videoList.get(j).imgUrl.substring(0, videoList.get(j).imgUrl.lastIndexOf(".")) + "_iphone.jpg";
                    imageLoader.displayImage(url, imageViews.get(j), defaultImageOptions);
                    bindItemClick(j, j);
                }
            }
            galleryAdapter.setImages(imageViews);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reuses one Timer and cancels the previous task, so repeated binding leaves only one
        // switching task running. Timer(true) runs on a daemon thread.
        if (timer != null) {
            if (slideTask != null) {
                slideTask.cancel();
            }
        } else {
            timer = new Timer(true);
        }

        slideTask = new GallerySwitchTask();
        // First switch after 6 s, then every 4 s. The task only posts to handler rather than
        // touching views from the timer thread.
        timer.schedule(slideTask, 6 * 1000, 4 * 1000);
    }

    /**
     * 设置gallery列表长度
     *
     * @param size 列表长度
     */
    private void resizeGallery(int size) {
        try {
            // Grows by appending placeholders. Shrinks by removing from index 8 down to size, for
            // example size 6 removes 8, 7 and 6, which expects the nine pages setupGallery made.
            if (imageViews.size() <= size) {
                for (int i = imageViews.size(); i < size; i++) {
                    addGalleryImage();
                }
            } else {
                for (int i = 8; i >= size; i--) {
                    imageViews.remove(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将Gallery 子item绑定到视频id
     *
     * @param galleryItemIndex 图片编号
     * @param videoListIndex   视频编号
     */
    private void bindItemClick(int galleryItemIndex, int videoListIndex) {
        // Several pages can share one video index when the list is repeated.
        imageViews.get(galleryItemIndex).setOnClickListener(new VideoItemClickListener(this, videoListIndex));
    }


    /**
     * 创建ScrollListener监听ScrollView的滚动事件
     */
    private class VerticalScrollListener implements MVerticalScrollView.ScrollListener {
        @Override
        public void scroll(int scrollY) {
            // 如果用户上拉时
            if (AppConfig.lastIndex < scrollY) {
                // Copied before the counter is advanced, so both lookups below use the index from
                // before the advance.
                int pendingIndex = AppConfig.pendingIndex;
                // Stops once the counter reaches the end of the remaining ads. A negative counter
                // makes get throw, and the catch below handles it.
                if (gameData == null || AppConfig.pendingIndex >= gameData.data.ads.size()) {
                    return;
                }
                try {
                    AdVideoEntity.Ad exhibitionAd = gameData.data.ads.get(pendingIndex);
                    AppConfig.pendingIndex += 2;
                    //曝光
                    if (!exhibitionAd.isExhibition) {
                        gameData.data.ads.get(pendingIndex).isExhibition = true;
                        Message msg = new Message();
                        msg.obj = exhibitionAd;
                        msg.what = MSG_AD_EXPOSURE;
                        handler.sendMessage(msg);
                    }
                    // With no second ad, the counter steps back one and ends just past the last
                    // ad; for example, size 5 and index 4 give 6, then 5.
                    if (pendingIndex + 1 < gameData.data.ads.size()) {//防止越界
                        // The first time the advanced counter is odd, it steps back one instead of
                        // reporting the next ad, for example 1 + 2 = 3 becomes 2.
                        if (isFirstSwitch && AppConfig.pendingIndex % 2 == 1) {
                            isFirstSwitch = false;
                            AppConfig.pendingIndex--;
                        } else {
                            AdVideoEntity.Ad exhibition2Ad = gameData.data.ads.get(pendingIndex + 1);
                            if (!exhibition2Ad.isExhibition) {
                                //曝光
                                Message exposureMsg = new Message();
                                exposureMsg.obj = exhibition2Ad;
                                exposureMsg.what = MSG_AD_EXPOSURE;
                                handler.sendMessage(exposureMsg);
                                gameData.data.ads.get(pendingIndex + 1).isExhibition = true;
                            }
                        }
                    } else {
                        AppConfig.pendingIndex--;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Only fires after bindRecommendAds has set the adapter, that is, with three or more ads. It
     * follows the same navigate-then-report-once flow as handleAdClick.
     */
    private class GridItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes the list left after the highlighted ads were removed.
            AdVideoEntity.Ad ad = gameData.data.ads.get(position);
            if (gameData.data.ad_type == 2) {
                Intent intent = new Intent();
                intent.putExtra("TitleName", ad.name);
                Log.i("mm", "广告返回的下载页面url = " + ad.click_url);
                String url = AdHelper.buildTdUrl(ad.click_url, tdActiveCallback, ad.bid_price, PricingModel.CPC, gameData.data.pv_id, ad.ad_id);
                Log.i("mm", "点击推荐广告图标跳转的url = " + url);
                intent.putExtra("URL", url);
                intent.setClass(GameRecommedActivity.this, GameDownloadActivicy.class);
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
            if (!ad.isCLicked) {
                gameData.data.ads.get(position).isCLicked = true;
                Message message = new Message();
                message.what = MSG_AD_CLICK;
                Log.i("mm", "向RTb发送点击name" + ad.name + ",ad_id:" + ad.ad_id + ",bid_price:" + ad.bid_price + ",pv_id:" + gameData.data.pv_id + ",ref:" + ad.ref + ",videoUid:" + videoUid);
                AdHelper.reportAdDeal(ad.ad_id, AdPosition.AD_POS_GAME_IMAGE, ad.bid_price, ad.payment_type, gameData.data.pv_id, ad.ref, videoUid, handler, message);
            }

        }
    }


    /**
     * 定时器
     */
    private class GallerySwitchTask extends TimerTask {
        @Override
        public void run() {
            handler.sendEmptyMessage(MSG_SWITCH_GALLERY);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reschedules only if bindVideoGallery has created the timer. A new task is needed because
        // a cancelled TimerTask cannot be scheduled again. The first switch comes after 4 s
        // instead of 6 s.
        if (timer != null) {
            Log.e("GameRecommedActivity", "onRestart------：");
            if (slideTask != null) {
                slideTask.cancel();
            }
            slideTask = new GallerySwitchTask();
            timer.schedule(slideTask, 4 * 1000, 4 * 1000);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling stops the banner from switching while the screen is hidden; onRestart starts
        // a new task.
        if (slideTask != null) {
            slideTask.cancel();
            slideTask = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the shared AppConfig.callSystemProgram flag when this screen is destroyed.
        AppConfig.callSystemProgram = false;
    }

    private void finishWithResult() {
        Logger.logInfoWithTag(LOG_TAG, "finishActivity() adVideoEntity=" + gameData);
        // Adds back the 3 that onCreate subtracted, so the shared counter ends where it started.
        AppConfig.pendingIndex += 3;
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // With no entity the activity finishes without setting a result.
        if (gameData == null) {
            finish();
        } else {
            if (adsExtracted) {
                // Inserting third, second, then first at index 0 restores the original order, for
                // example [d, e] becomes [a, b, c, d, e].
                gameData.data.ads.add(0, thirdAd);
                gameData.data.ads.add(0, secondAd);
                gameData.data.ads.add(0, firstAd);
            }
            bundle.putSerializable("GameRecommendResultData", gameData);
            intent.putExtras(bundle);
            setResult(1016, intent);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back-key press returns the entity through finishWithResult before normal key handling
        // runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finishWithResult();
        }
        return super.onKeyDown(keyCode, event);
    }
}
