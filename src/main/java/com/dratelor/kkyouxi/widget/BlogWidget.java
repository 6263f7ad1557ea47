/*
 * Builds and drives a blogger's profile page inside a given RelativeLayout. The constructor
 * inflates the layout, wires the views, sets up a WebView and picks the follow icon from
 * UserInfo.bokeIdList. It then fires three asynchronous requests: profile info, newest videos and
 * video groups. The profile response fills the header and starts a background thread that probes
 * the page URL; the handler then loads either that page or a default index page into the WebView.
 * Clicks either swap another widget into parentView, when isVideoPlayerActivitySkip is true, or
 * start an activity.
 */
package com.dratelor.kkyouxi.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratelor.kkyouxi.BaseActivity;
import com.dratelor.kkyouxi.BlogAnthologyActivicy;
import com.dratelor.kkyouxi.LoginRegisterActivity;
import com.dratelor.kkyouxi.R;
import com.dratelor.kkyouxi.adapter.HourHotAdapter;
import com.dratelor.kkyouxi.adapter.HourHotSwitchGalleryAdapter;
import com.dratelor.kkyouxi.adapter.OnPageChangeListenerAdapter;
import com.dratelor.kkyouxi.adapter.VideoGroupAdapter;
import com.dratelor.kkyouxi.entity.BlogEntity;
import com.dratelor.kkyouxi.entity.UserInfo;
import com.dratelor.kkyouxi.entity.Video;
import com.dratelor.kkyouxi.entity.VideoEntity;
import com.dratelor.kkyouxi.utils.ApiClient;
import com.dratelor.kkyouxi.utils.ApiResponseHandler;
import com.dratelor.kkyouxi.utils.AppConfig;
import com.dratelor.kkyouxi.utils.AppUtils;
import com.dratelor.kkyouxi.utils.BokeIdListLoader;
import com.dratelor.kkyouxi.utils.DateUtils;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import org.apache.http.Header;
import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A VideoWidget page for one blogger, and also the click listener for its title buttons and two
 * section headers. Most fields are views and adapters looked up once in initView; the rest is
 * blogger state filled in by the network callbacks.
 */
public class BlogWidget extends VideoWidget implements View.OnClickListener {
    RelativeLayout parentView;
    LoadingView mLoadingView;
    private String blogUid;

    View widget_blog;
    BaseActivity activity;


    private Button btn_title_left;
    Button btn_title_right;
    TextView tv_title;
    private TextView noticeTv;

    public RelativeLayout blogTitleLlt;
    TextView tv_blog_title;
    TextView tv_bokeName;
    TextView tv_fansNumber;
    TextView tv_videoPlayNumber;

    ImageView img_bg;
    ImageView img_head;


    GridView grid_collection;
    GameKindsWidgetNoImage widget_collection;

    VideoGroupAdapter collectionAdapter;


    GameKindsWidgetNoImage widget_video;
    public HorizontalScrollView blog_video_hs;
    GridView grid_blog_video;
    HourHotAdapter videoGridAdapter;
    ViewPager video_switchgallery;

    /**
     * Backing list handed to HourHotAdapter at construction; nothing in this class adds to it,
     * since later videos reach the grid through videoGridAdapter.setVideos.
     */
    private ArrayList<Video> videoList = new ArrayList<Video>();
    /**
     * Collects every video group received by getBlogCollection. OnGridViewItemClickLsr indexes
     * into it by grid position, so its order must match what collectionAdapter shows.
     */
    ArrayList<Video> videoGroupsArrayLst = new ArrayList<>();


    /**
     * Optional listener, set through setBlogActivityTitle(...). getBlogInfo calls it with the
     * blogger name only outside the video-player flow, and skips it while it is null.
     */
    BlogActivicyTitleLsr setBlogActivityTitle;
    /**
     * Holds the "follow succeeded" notice so the handler can close it when DissmissFollowedDialog
     * arrives one second later.
     */
    NoticeInfoDialog infoDialog;
    WebView webView = null;
    /**
     * Blogger name from the profile response. It is null until that response arrives and is passed
     * on by the collection clicks.
     */
    String bokeName;

    /**
     * Joins mVideoWidgetList when one is given, so the list is shared with the widgets it opens
     * later. It replaces everything in pv with this widget's view. The order matters: widget_blog
     * must be inflated before getView() is added. initView must also run before the follow-icon
     * check and the requests, because they use btn_title_right and mLoadingView, which it assigns.
     */
    public BlogWidget(RelativeLayout pv, BaseActivity ativity, String blogUid, boolean isVideoPlayerActivitySkip, List<VideoWidget> mVideoWidgetList) {
        if (mVideoWidgetList != null) {
            mVideoWidgetList.add(this);
            this.mVideoWidgetList = mVideoWidgetList;
        }
        this.isVideoPlayerActivitySkip = isVideoPlayerActivitySkip;
        this.activity = ativity;
        this.parentView = pv;
        this.blogUid = blogUid;
        LayoutInflater inflater = (LayoutInflater) ativity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with no parent, so the XML root's layout params are not applied; the view is
        // attached to pv just below.
        widget_blog = (LinearLayout) inflater.inflate(R.layout.view_blog, null);

        pv.removeAllViews();
        pv.addView(getView());

        // Replaces the activity-wide image options with ones that cache neither in memory nor on
        // disk and decode to RGB_565, two bytes per pixel. Every later displayImage call that
        // reads activity.defaultImageOptions is affected, not only this widget's.
        activity.defaultImageOptions = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(false)
                .cacheInMemory(false)
                .cacheOnDisk(false)
                .considerExifParams(false)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        initView();
        initWebView(widget_blog);

        // The orange icon marks a blogger the user already follows. bokeIdList may still be null,
        // and then the white, not-followed icon is shown.
        if (UserInfo.bokeIdList != null && UserInfo.bokeIdList.contains(blogUid)) {
            Log.e(TAG, "blogUid:" + blogUid + ",UserInfo.bokeIdList:" + UserInfo.bokeIdList.toString());
            btn_title_right.setBackgroundResource(R.mipmap.icon_followorange2x);
        } else {
            btn_title_right.setBackgroundResource(R.mipmap.icon_followwhite2x);
        }

        // The three requests run concurrently. The videos and collection requests each show
        // mLoadingView, and each dismisses it on its own response.
        getBlogInfo(blogUid);
        geBlogVideos(0, blogUid, 0);
        getBlogCollection(0, blogUid, 0);
    }

    /**
     * Same as the main constructor, but the widget joins no shared list, so mVideoWidgetList keeps
     * whatever the superclass holds.
     */
    public BlogWidget(RelativeLayout pv, BaseActivity ativity, String blogUid, boolean isVideoPlayerActivitySkip) {
        this(pv, ativity, blogUid, isVideoPlayerActivitySkip, null);
    }


    /**
     * Looks up each view by id in widget_blog and attaches the listeners; widget_blog must already
     * be inflated.
     */
    public void initView() {
        tv_title = (TextView) widget_blog.findViewById(R.id.tv_title);
        btn_title_left = (Button) widget_blog.findViewById(R.id.btn_title_left);
        btn_title_left.setOnClickListener(this);

        btn_title_right = (Button) widget_blog.findViewById(R.id.btn_title_right);

        noticeTv = (TextView) widget_blog.findViewById(R.id.textView9);
        // The follow button and its label are hidden on the user's own page. "" + UserInfo.uid
        // gives the uid's string form, so a uid of 42 matches a blogUid of "42". The click
        // listener is attached only when the button is visible.
        if (blogUid.equals("" + UserInfo.uid)) {
            btn_title_right.setVisibility(View.INVISIBLE);
            noticeTv.setVisibility(View.INVISIBLE);
        } else {
            btn_title_right.setVisibility(View.VISIBLE);
            noticeTv.setVisibility(View.VISIBLE);
            btn_title_right.setOnClickListener(this);
        }

        blogTitleLlt = (RelativeLayout) widget_blog.findViewById(R.id.blog_title_llt);
        tv_blog_title = (TextView) widget_blog.findViewById(R.id.tv_blog_title);
        tv_bokeName = (TextView) widget_blog.findViewById(R.id.tv_0);
        tv_fansNumber = (TextView) widget_blog.findViewById(R.id.tv_1);
        tv_videoPlayNumber = (TextView) widget_blog.findViewById(R.id.tv_2);

        img_bg = (ImageView) widget_blog.findViewById(R.id.img_0);
        img_bg.setScaleType(ImageView.ScaleType.FIT_XY);
        img_head = (ImageView) widget_blog.findViewById(R.id.img_1);


        grid_collection = (GridView) widget_blog.findViewById(R.id.grid_collection);
        // Starts empty; getBlogCollection fills it through setVideos.
        collectionAdapter = new VideoGroupAdapter(activity, new ArrayList<Video>());

        grid_collection.setAdapter(collectionAdapter);
        grid_collection.setOnItemClickListener(new OnGridViewItemClickLsr());

        video_switchgallery = (ViewPager) widget_blog.findViewById(R.id.video_switchgallery);
        blog_video_hs = (HorizontalScrollView) widget_blog.findViewById(R.id.blog_video_hs);
        grid_blog_video = (GridView) widget_blog.findViewById(R.id.grid_blog_video);
        grid_blog_video.setOverScrollMode(2);
        videoGridAdapter = new HourHotAdapter(activity, videoList);
        grid_blog_video.setAdapter(videoGridAdapter);
        // Tapping a thumbnail moves the pager to the same index. The pager's listener then scrolls
        // to and highlights that thumbnail, so grid and pager stay in step.
        grid_blog_video.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
                video_switchgallery.setCurrentItem(position);
            }
        });


        // Section headers get plain labels now; the request callbacks replace them with the label
        // plus a count, e.g. 视频(12).
        widget_video = (GameKindsWidgetNoImage) widget_blog.findViewById(R.id.widget_video);
        (widget_video).setTextViewText("视频");
        (widget_video).setOnClickListener(this);

        widget_collection = (GameKindsWidgetNoImage) widget_blog.findViewById(R.id.widget_collection);
        widget_collection.setTextViewText("选集");
        widget_collection.setOnClickListener(this);
        // Created last, but before the constructor's requests call show() on it.
        mLoadingView = new LoadingView(activity);
    }

    /**
     * Creates the WebView in code and appends it to the ll_web container at full width and content
     * height. Wide viewport with overview mode scales a page to the screen width, and JavaScript
     * and pinch zoom are on. The cache is cleared first. No page is loaded here; the handler does
     * that once the probe thread reports.
     */
    private void initWebView(View mLayout) {
        webView = new WebView(activity);
        LinearLayout linearLayout = (LinearLayout) mLayout.findViewById(R.id.ll_web);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        webView.setLayoutParams(lp);
        linearLayout.addView(webView, lp);
        //清除缓存
        webView.clearCache(true);

        webView.setWebViewClient(new MyWebViewClient());
        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);//支持缩放
        settings.setSupportZoom(true);
    }


    /**
     * Lets the first navigation load inside the WebView, then asks before handing any later link
     * to another app.
     */
    class MyWebViewClient extends WebViewClient {

        private MyWebViewClient() {
        }

        /**
         * Returns false for the first URL this callback sees, so the WebView loads it itself, and
         * clears isFirst. For each later URL it shows a confirm dialog and returns true, so the
         * WebView does not navigate. On confirm, AppConfig.callSystemProgram is set and an
         * ACTION_VIEW intent opens the URL outside the app. Exceptions from parsing or starting
         * the intent are only printed.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            boolean isShow = false;
            if (isFirst) {
                isFirst = false;
            } else {
                final NoticeDialog dialog = new NoticeDialog(activity);
                dialog.setTitle("打开连接");
                dialog.setContent("是否使用浏览器打开连接");
                dialog.setBtn("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dialog.dismiss();
                    }
                }, "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        try {
                            dialog.dismiss();
                            AppConfig.callSystemProgram = true;
                            Uri uri = Uri.parse(url);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            activity.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                dialog.show();
                isShow = true;
            }
            return isShow;
        }
    }

    /**
     * Shared with MyWebViewClient; true until its first shouldOverrideUrlLoading call.
     */
    private boolean isFirst = true;

    /**
     * Probes blogUrl off the main thread, where Android forbids network I/O. Only HTTP 200 posts
     * Available; any other status posts NotAvailable. The field is read when the thread runs, so
     * getBlogInfo assigns blogUrl before start(). Java lets start() be called once per Thread
     * object.
     */
    Thread Tthread = new Thread() {
        @Override
        public void run() {
            super.run();
            try {
                URL url = new URL(blogUrl);
                final HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                Log.i(TAG, "MyWebViewClient===blogUrl=00:" + blogUrl);
                if (conn.getResponseCode() == 200) {

                    handler.sendEmptyMessage(Available);
                } else {

                    handler.sendEmptyMessage(NotAvailable);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    };


    /**
     * Message codes for handler; each code selects one case in handleMessage.
     */
    private static final int Available = 101;
    private static final int NotAvailable = 102;
    private static final int DissmissFollowedDialog = 103;
    private static final String TAG = "BlogWidget";

    /**
     * Created with the no-argument constructor, it binds to the looper of the thread that builds
     * the widget. That is the UI thread here, so the WebView and dialog calls in handleMessage run
     * where Android requires them.
     */
    Handler handler = new Handler() {

        // Available loads the probed blogger page; NotAvailable falls back to
        // AppConfig.bokeIndexPageUrl(); DissmissFollowedDialog closes the follow notice if one
        // exists.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case Available:
                    webView.loadUrl(blogUrl);
                    Log.i(TAG, "MyWebViewClient===blogUrl Available=:" + blogUrl);
                    break;
                case NotAvailable:
                    Log.i(TAG, "MyWebViewClient===blogUrl NotAvailable=:" + blogUrl);
                    webView.loadUrl(AppConfig.bokeIndexPageUrl());
                    break;
                case DissmissFollowedDialog:
                    if(infoDialog!=null){
                        infoDialog.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Page URL built in getBlogInfo, read by Tthread and the handler.
     */
    String blogUrl;

    /**
     * 获取针对性播客信息
     */
    private void getBlogInfo(final String blogUid) {
        // Fetches the profile for blogUid. All work after super.onSuccess is gated by
        // mShoulContinue. The title listener gets bokeName before opState is checked, so it can
        // receive null when bokeInfo is missing. Failures are only logged, and the header keeps
        // its layout defaults.
        RequestParams params = new RequestParams();
        params.put("bokeUid", blogUid);
        ApiClient.getAsync("http://app.vlogsite.example/user/getFrontPageBokeInfo", params, new ApiResponseHandler("http://app.vlogsite.example/user/getFrontPageBokeInfo", params) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (mShoulContinue) {
                    Log.e(TAG, "getBlogInfo,请求成功:" + response);
                    BlogEntity stackAddResult = BlogEntity.constructFromJson(response.toString());

                    if (stackAddResult.bokeInfo != null) {
                        bokeName = stackAddResult.bokeInfo.bokeName;
                    }
                    if (!isVideoPlayerActivitySkip) {
                        if (setBlogActivityTitle != null) {
                            setBlogActivityTitle.setTitle(bokeName);
                        }
                    }
                    if (stackAddResult.opState) {
                        if (stackAddResult.bokeInfo != null) {
                            // The page URL and both image URLs come from the creation time and
                            // uid. blogUrl must be set before Tthread starts because the thread
                            // reads the field.
                            blogUrl = AppConfig.buildFileHtmlUrl(stackAddResult.bokeInfo.bokeCreateTime, stackAddResult.bokeInfo.bokeUid);
                            Tthread.start();
                            tv_blog_title.setText(stackAddResult.bokeInfo.bokeName);
                            tv_title.setText(stackAddResult.bokeInfo.bokeName);
                            // tv_bokeName, id tv_0, shows the resume text, not the name.
                            tv_bokeName.setText(stackAddResult.bokeInfo.bokeResume);

                            // Raw counts go through DateUtils.formatPlayCount, and the returned
                            // string is shown as is.
                            String fansNumber = DateUtils.formatPlayCount((stackAddResult.bokeInfo.fansNumber));
                            tv_fansNumber.setText(fansNumber);

                            String video_PlayNumber = DateUtils.formatPlayCount((stackAddResult.bokeInfo.videoPlayNumber));
                            tv_videoPlayNumber.setText(video_PlayNumber);

                            String headIcon = AppConfig.buildIconUrl(stackAddResult.bokeInfo.bokeCreateTime, stackAddResult.bokeInfo.bokeUid, AppConfig.IconType.HEAD_ICON_BIG);
                            activity.imageLoader.displayImage(headIcon, img_head, activity.defaultImageOptions);

                            String bokeBg = AppConfig.buildIconUrl(stackAddResult.bokeInfo.bokeCreateTime, stackAddResult.bokeInfo.bokeUid, AppConfig.IconType.BOKE_INDEX_PAGE_BG);
                            activity.imageLoader.displayImage(bokeBg, img_bg, activity.defaultImageOptions);

                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Log.e(TAG, "getBlogInfo,请求失败:" + errorResponse);
            }
        });
    }

    /**
     * 获取该播客的视频
     */
    private void geBlogVideos(int pageIndex, String blogUid, final int up_down) {
        // Requests one page of the blogger's newest videos; the page size comes from the pageKey
        // value. With opState, the header shows the total videoNumber. A non-empty list sizes the
        // thumbnail grid to one column per video, feeds the grid adapter and builds the pager from
        // the same list, so grid index and page index name the same video. A null or empty list
        // leaves both as they were.
        RequestParams params = new RequestParams();
        params.put("pageIndex", pageIndex);
        params.put("pageKey", "countPerPage12");
        params.put("bokeUid", blogUid);
        mLoadingView.show();
        ApiClient.getAsync("http://app.vlogsite.example/user/getBokeNewVideos", params, new ApiResponseHandler("http://app.vlogsite.example/user/getBokeNewVideos", params) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (mShoulContinue) {
                    Log.e(TAG, "geBlogVideos,请求成功:" + response);
                    mLoadingView.dismiss();
                    VideoEntity stackAddResult = VideoEntity.constructFromJson(response.toString());
                    if (stackAddResult.opState) {
                        widget_video.setTextViewText("视频(" + stackAddResult.videoNumber + ")");
                        if (stackAddResult.videoList != null && stackAddResult.videoList.size() != 0) {

                            setHotGridLayoutParams(grid_blog_video, stackAddResult.videoList.size());
                            videoGridAdapter.setVideos(stackAddResult.videoList);

                            fillVideoData(stackAddResult.videoList);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                mLoadingView.dismiss();
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }
        });
    }

    /**
     * 获得该播客的合辑
     */
    private void getBlogCollection(int pageIndex, String blogUid, final int up_down) {
        // Requests the blogger's video groups. Each group is stamped with the blogger uid,
        // registration time and the current title, which the anthology screens use later. addAll
        // runs before the stamping loop, but the two lists share the same objects, so the stamped
        // values also show through videoGroupsArrayLst.
        RequestParams params = new RequestParams();
        params.put("pageIndex", pageIndex);
        params.put("pageKey", "countPerPage12");
        params.put("bokeUid", blogUid);
        mLoadingView.show();
        ApiClient.getAsync("http://app.vlogsite.example/user/getBokeNewVideoGroups", params, new ApiResponseHandler("http://app.vlogsite.example/user/getBokeNewVideoGroups", params) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (mShoulContinue) {
                    mLoadingView.dismiss();
                    Log.e(TAG, "getCollection,请求成功:" + response);
                    VideoEntity stackAddResult = VideoEntity.constructFromJson(response.toString());
                    if (stackAddResult.opState) {
                        widget_collection.setTextViewText("选集(" + stackAddResult.videoGroupNumber + ")");
                        if (stackAddResult.videoGroups != null) {
                            videoGroupsArrayLst.addAll(stackAddResult.videoGroups);
                            for (int i = 0; i < stackAddResult.videoGroups.size(); i++) {
                                stackAddResult.videoGroups.get(i).bokeUid = stackAddResult.boke.uid;
                                stackAddResult.videoGroups.get(i).bokeCreateTime = stackAddResult.boke.register_time;
                                // tv_title holds the blogger name only if the profile response has
                                // already arrived; otherwise it still holds the layout's text.
                                if (tv_title.getText() != null) {
                                    stackAddResult.videoGroups.get(i).bokeName = tv_title.getText().toString();
                                }
                            }
                            // Only up_down 0 sizes and fills the grid; any other value just
                            // appends to videoGroupsArrayLst.
                            if (up_down == 0) {
                                setGridLayoutParams(grid_collection, stackAddResult.videoGroups.size());
                                collectionAdapter.setVideos(stackAddResult.videoGroups);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                mLoadingView.dismiss();
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }
        });
    }

    /**
     * Builds the pager adapter from the list shown in the thumbnail grid, passing parentView and
     * the shared widget list on. On each page change, the thumbnail row scrolls so thumbnail p
     * sits at the left edge, using the 62 dp per item that setHotGridLayoutParams uses for width.
     * For example, p = 3 at density 2.0 scrolls to 372 px. The previous highlight is cleared and
     * child p is highlighted and remembered.
     */
    final void fillVideoData(ArrayList<Video> data) {
        HourHotSwitchGalleryAdapter ga = new HourHotSwitchGalleryAdapter(activity, data, isVideoPlayerActivitySkip, parentView, mVideoWidgetList);
        video_switchgallery.setAdapter(ga);
        video_switchgallery.setOnPageChangeListener(new OnPageChangeListenerAdapter() {
            @Override
            public void onPageSelected(int p) {
                blog_video_hs.smoothScrollTo((int) (62.0F * AppConfig.density * p), 0);

                if (gridLastItem != null) {
                    gridLastItem.setBackgroundColor(0);
                }
                // On the very first page change, child 0's background is also reset once, before
                // the new child is highlighted.
                if (firstPageSelect == true) {
                    grid_blog_video.getChildAt(0).setBackgroundColor(0);
                    firstPageSelect = false;
                }

                gridLastItem = grid_blog_video.getChildAt(p);
                // AppConfig.highlightColor is applied as a background colour here.
                gridLastItem.setBackgroundColor(AppConfig.highlightColor);
            }
        });
    }

    /**
     * True until the first page change.
     */
    boolean firstPageSelect = true;
    /**
     * Thumbnail currently highlighted; null before the first page change.
     */
    View gridLastItem;

    /**
     * Lays the video grid out as a single horizontal row.
     */
    final void setHotGridLayoutParams(GridView mGridView, int len) {

        // The width is len × 62 dp, so every column fits side by side inside the
        // HorizontalScrollView; 5 videos at density 3.0 give 930 px. Columns are 60 dp wide with 4
        // px spacing, and NO_STRETCH keeps that width. The height stays WRAP_CONTENT.
        int itemWidth = (int) (60 * AppConfig.density);
        int itemHeight = (int) (35 * AppConfig.density);
        int gridWidth = (int) ((len) * (60 + 2) * AppConfig.density);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        mGridView.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
        Log.e("", "density:" + AppConfig.density);
        mGridView.setColumnWidth(itemWidth); // 设置列表项宽
        mGridView.setHorizontalSpacing(4); // 设置列表项水平间距
        mGridView.setNumColumns(len); // 设置列数量=列表集合数
        mGridView.setStretchMode(GridView.NO_STRETCH);
    }

    /**
     * Sizes the collection grid as one row of 175 dp cards with 10 px spacing: width len × 181 dp,
     * height fixed at 100 dp. Four groups at density 2.0 give 1448 × 200 px. With zero groups it
     * returns early and keeps the previous layout.
     */
    final void setGridLayoutParams(GridView mGridView, int len) {
        if (len == 0) {
            return;
        }
        int itemWidth = (int) (175 * AppConfig.density);
        int itemHeight = (int) (100 * AppConfig.density);
        int gridWidth = (int) ((len) * (175 + 6) * AppConfig.density);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridWidth, itemHeight);
        mGridView.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
        Log.e("", "density:" + AppConfig.density);
        mGridView.setColumnWidth(itemWidth); // 设置列表项宽
        mGridView.setHorizontalSpacing(10); // 设置列表项水平间距
        mGridView.setNumColumns(len); // 设置列数量=列表集合数
        mGridView.setStretchMode(GridView.NO_STRETCH);

    }

    /**
     * Follows the blogger. onClick has already shown mLoadingView, and it is dismissed here on
     * failure and on a gated success. On success, BokeIdListLoader is asked to reload
     * UserInfo.bokeIdList, which the next follow click checks. The icon turns orange, and a notice
     * appears that the handler closes after 1000 ms. A "needLogin" failure opens the login screen
     * with type LOGIN.
     */
    private void setFollowed(long blogUid) {
        RequestParams params = new RequestParams();
        params.put("bokeUid", blogUid);
        ApiClient.getAsync("http://app.vlogsite.example/user/followedBoke", params, new ApiResponseHandler("http://app.vlogsite.example/user/followedBoke", params) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (mShoulContinue) {
                    Log.e(TAG, "setFollowed,请求成功:" + response);
                    BlogEntity stackAddResult = BlogEntity.constructFromJson(response.toString());
                    mLoadingView.dismiss();
                    if (stackAddResult.opState) {
                        BokeIdListLoader.loadBokeIdList();
                        btn_title_right.setBackgroundResource(R.mipmap.icon_followorange2x);
                        infoDialog = new NoticeInfoDialog(activity, "关注成功");
                        infoDialog.show();
                        handler.sendEmptyMessageDelayed(DissmissFollowedDialog,1000);
                    } else if (stackAddResult.fail != null) {
                        if (stackAddResult.fail.equals("needLogin")) {
                            AppUtils.startActivityWithExtra(activity, LoginRegisterActivity.class, "type", "LOGIN");
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                Log.e(TAG, "请求失败:");
                super.onFailure(statusCode, headers, throwable, errorResponse);
                mLoadingView.dismiss();
            }
        });
    }

    /**
     * Unfollows, sending the uid under the bokeUids key. mLoadingView is dismissed after the
     * mShoulContinue check, so any success callback closes it. On success the icon turns white and
     * the followed list is reloaded. On "needLogin" the login screen opens without the type extra
     * that setFollowed passes.
     */
    private void cancelFollowed(long blogUid) {
        RequestParams params = new RequestParams();
        params.put("bokeUids", blogUid);
        ApiClient.getAsync("http://app.vlogsite.example/user/removeFollowed", params, new ApiResponseHandler("http://app.vlogsite.example/user/removeFollowed", params) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (mShoulContinue) {
                    Log.e(TAG, "cancelFollowed,请求成功:" + response);
                    BlogEntity stackAddResult = BlogEntity.constructFromJson(response.toString());
                    if (stackAddResult.opState) {
                        btn_title_right.setBackgroundResource(R.mipmap.icon_followwhite2x);
                        BokeIdListLoader.loadBokeIdList();
                    } else if (stackAddResult.fail != null) {
                        if (stackAddResult.fail.equals("needLogin")) {
                            AppUtils.startActivity(activity, LoginRegisterActivity.class);
                        }
                    }
                }
                mLoadingView.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                Log.e(TAG, "请求失败:");
                super.onFailure(statusCode, headers, throwable, errorResponse);
                mLoadingView.dismiss();
            }
        });
    }


    /**
     * Returns the inflated root. The constructor calls it before initView, so it may rely only on
     * widget_blog.
     */
    @Override
    public View getView() {
        return widget_blog;
    }

    /**
     * No-op overrides of the VideoWidget hooks; this page uses neither action results nor return
     * data.
     */
    @Override
    public void callback(int actionId, int rtnCode, Intent data) {

    }

    @Override
    public void refreshWidgetAfterBackFromWidget(Map<String, Object> data) {

    }

    /**
     * Back calls the inherited back(parentView) in the player flow and otherwise finishes the
     * activity. The section headers open the anthology list, either as a BlogAnthologyWidget on
     * parentView or as BlogAnthologyActivicy with a slide-in transition.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                if (isVideoPlayerActivitySkip) {
                    back(parentView);
                } else {
                    activity.finish();
                }
                break;
            case R.id.btn_title_right:
                // Logged-in users get the loading view, then a follow or unfollow chosen by
                // bokeIdList membership. Long.parseLong requires blogUid to be numeric. Other
                // users are sent to login.
                if (UserInfo.isLogin) {
                    mLoadingView.show();
                    if (UserInfo.bokeIdList != null && UserInfo.bokeIdList.contains(blogUid)) {
                        cancelFollowed(Long.parseLong(blogUid));
                    } else {
                        setFollowed(Long.parseLong(blogUid));
                    }
                } else {
                    AppUtils.startActivityWithExtra(activity, LoginRegisterActivity.class, "type", "LOGIN");
                }

                break;

            case R.id.widget_video:
                if (isVideoPlayerActivitySkip) {
                    BlogAnthologyWidget blogAnthologyWidget = new BlogAnthologyWidget(parentView, activity, blogUid, true, "播客视频列表", "", mVideoWidgetList);
                } else {
                    Intent intent2 = new Intent();
                    intent2.setClass(activity, BlogAnthologyActivicy.class);
                    intent2.putExtra("TitleName", "播客视频列表");
                    intent2.putExtra("blogUid", blogUid);
                    activity.startActivity(intent2);
                    activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
                }
                break;

            case R.id.widget_collection:
                // Unlike the video list, the collection list also receives bokeName, which is null
                // if the profile response has not arrived yet.
                if (isVideoPlayerActivitySkip) {
                    BlogAnthologyWidget blogAnthologyWidget = new BlogAnthologyWidget(parentView, activity, blogUid, true, "播客选集列表", bokeName, mVideoWidgetList);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(activity, BlogAnthologyActivicy.class);
                    intent.putExtra("TitleName", "播客选集列表");
                    intent.putExtra("blogUid", blogUid);
                    intent.putExtra("bokeName", bokeName);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Stores the title listener and returns the same object.
     */
    public BlogActivicyTitleLsr setBlogActivityTitle(BlogActivicyTitleLsr setBlogActivityTitle) {
        this.setBlogActivityTitle = setBlogActivityTitle;
        return setBlogActivityTitle;
    }

    /**
     * Receives the blogger name from the profile response.
     */
    public interface BlogActivicyTitleLsr {
        void setTitle(String str);
    }

    /**
     * Opens the tapped video group, looked up by position in videoGroupsArrayLst. In the player
     * flow, the group uid goes where other calls pass blogUid, with an empty title. Otherwise the
     * activity gets the group's name as its title and the group uid under the blogUid key.
     */
    private class OnGridViewItemClickLsr implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> arg0, View v, int position,
                                long arg3) {

            if (isVideoPlayerActivitySkip) {
                BlogAnthologyWidget blogAnthologyWidget = new BlogAnthologyWidget(parentView, activity, videoGroupsArrayLst.get(position).videoGroupUid, true, "", videoGroupsArrayLst.get(position).bokeName, mVideoWidgetList);
            } else {
                Intent intent = new Intent();
                intent.setClass(activity, BlogAnthologyActivicy.class);
                intent.putExtra("TitleName", videoGroupsArrayLst.get(position).name);
                intent.putExtra("blogUid", videoGroupsArrayLst.get(position).videoGroupUid);
                intent.putExtra("bokeName", bokeName);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }


        }
    }

    /**
     * True inside the video-player flow. There, navigation swaps widgets within parentView instead
     * of starting activities, and the title listener is not called.
     */
    public boolean isVideoPlayerActivitySkip;
}
