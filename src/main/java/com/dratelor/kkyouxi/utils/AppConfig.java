/*
 * Holds app-wide static settings: server endpoint URLs built by joining paths onto baseUrl,
 * ad-bidding URLs built on rtbBaseUrl, bare path fragments that callers must prefix with a host,
 * JSON key names, display labels and numeric defaults. It also keeps mutable global state that
 * other classes read and write, such as screen metrics, selection positions and the flag that
 * stops a second maintenance dialog. Small builders form upload URLs for icons and files, and a
 * static list tracks open activities so they can all be finished together.
 */
package com.dratelor.kkyouxi.utils;

import android.app.Activity;
import android.view.View;

import com.dratelor.kkyouxi.widget.MySlidingMenu;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

//配置文件类
public class AppConfig {
    /**
     * Every URL field below is computed from this value once, when the class loads. Because
     * baseUrl is final, those concatenations never change at runtime.
     */
    public static final String baseUrl = "http://app.streamhub.example";
    /**
     * Unlike most of its neighbours, this field is not final, so other code can replace the whole
     * URL at runtime.
     */
    public static String hotVideosUrl = baseUrl + "/user/getHotVideos";
    public static final String hotGameListUrl = baseUrl + "/user/getHotGameList";
    public static final String hotVideosByGameUidUrl = baseUrl
            + "/user/getHotVideosByGameUid";
    public static final String newVideosByGameUidUrl = baseUrl
            + "/user/getNewVideosByGameUid";

    public static final String tagsUrl = baseUrl + "/user/getTags";

    public static final String registerUrl = baseUrl + "/user/register";
    public static final String loginUrl = baseUrl + "/user/login";
    public static final String userInfoUrl = baseUrl + "/user/getUserInfo";

    public static final String findPasswordStep1Url = baseUrl
            + "/user/find_password_step1";
    public static final String resendVerifyCodeUrl = baseUrl
            + "/user/reSendVerifyCode";
    public static final String findPasswordStep2Url = baseUrl
            + "/user/find_password_step2";
    public static final String changePasswordUrl = baseUrl
            + "/user/change_password";

    public static final String favoritesWatchLaterUrl = baseUrl
            + "/user/getFavoritesWatchLater";

    // 获取已关注博客的视频列表
    public static final String followedBokeVideoListUrl = baseUrl + "/user/getFollowedBokeVideoList";
    // 获取博客首页信息
    public static final String frontPageBokeInfoUrl = baseUrl + "/user/getFrontPageBokeInfo";
    // 获取博客的新视频分组列表
    public static final String bokeNewVideoGroupsUrl = baseUrl + "/user/getBokeNewVideoGroups";
    // 获取博客的新视频
    public static final String bokeNewVideosUrl = baseUrl + "/user/getBokeNewVideos";
    //上传修改名称的url
    public static final String changeNameUrl = baseUrl + "/user/change_name";

    // 获取视频分组信息
    public static final String groupInfoUrl = baseUrl + "/user/getGroupInfo";
    // 获取分组中的视频
    public static final String videosInGroupUrl = baseUrl + "/user/getVideosInGroup";

    //改变用户头像
    public static final String changeHeadIconUrl = baseUrl + "/user/changeHeadIcon";
    //取消关注博客
    public static final String removeFollowedUrl = baseUrl + "/user/removeFollowed";
    //关注博客
    public static final String followedBokeUrl = baseUrl + "/user/followedBoke";
    //已关注的博客id列表
    public static final String followedBokeIdListUrl = baseUrl + "/user/getFollowedBokeIdList";
    //获取消息红点信息
    public static final String redDotUrl = baseUrl + "/user/getRedDot";
    //删除评论消息红点
    public static final String cancelCommentRedDotUrl = baseUrl + "/user/cancelCommentRedDot";
    //删除回复消息红点
    public static final String cancelCommentSessionRedDotUrl = baseUrl + "/user/cancelCommentSessionRedDot";
    public static final String cancelFollowedRedDotUrl = baseUrl + "/user/cancelFollowedRedDot";

    //获取分享url
    public static final String sharePageUrl = baseUrl + "/user/getSharePageURL";
    //获取客户端配置信息
    public static final String clientCfgUrl = baseUrl + "/user/getClientCfg";

    //广告
    //取广告参数
    public static String adArgsUrl = baseUrl + "/ad/getAdArgu";

    //检查更新
    public static final String checkUpdateUrl = baseUrl + "/user/checkUpdate";
    //取随机数
    public static final String randomStrUrl = baseUrl + "/user/getRandomStr";
    //注册推送消息
    public final static String registerPushMsgUrl = baseUrl + "/user/registerPushMsg";
    //请求应用市场推广页
    public final static String androidMarketPageUrl = baseUrl + "/market/getAndroidMarketPage?adUid=";


    /**
     * Screen size and density start at 0 and hold real values only after other code assigns them,
     * so reading them earlier yields 0.
     */
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    public static int counterN = 0;
    public static int counterO = 0;
    public static float density = 0;
    // 侧滑菜单选中行
    public static int menuSelectedPosition = 0;
    public static int itemSelectedPosition = 0;

    /**
     * Type codes 1 and 2 tell the favourite list apart from the watch-later list, so the two
     * values must stay distinct.
     */
    public static int favoriteListType = 1;
    public static int watchLaterListType = 2;

    // requestCode
    public static final int requestCodeFirst = 1001;
    /**
     * Each request code must stay unique among the results an activity receives, so that every
     * result can be matched to the request that produced it.
     */
    public static final int requestCodeSecond = 1002;
    public static final int requestCodeThird = 1003;
    public static final int requestCodeFourth = 1004;
    public static final int requestCodeSixth = 1006;

    public static final int unsetValue = -1;

    public static String newVideosUrl = baseUrl + "/user/getNewVideos";
    public static String frontPageRecommendUrl = baseUrl
            + "/user/getFrontPageRecommend";

    public static String currentPageName = "";
    public static String appVersionName = "";
    // 选中项的颜色（橙色）：侧滑菜单选中行的标题、选中的标签和格子的背景
    public static int highlightColor = 0xFFFF7600;
    public static View currentView = null;

    public static MySlidingMenu.ViewHolder slidingMenuHolder;

    public static float densityScale = 0;

    public static boolean flagAa = false;
    public static boolean callSystemProgram = false;
    public static boolean shareResumeFlag = false;
    public static boolean justLoggedIn = false;
    public static boolean loginClosed = false;
    /**
     * rtbBaseUrl is not final, but bidUrl, impUrl and clickUrl copy its value when the class
     * loads. Reassigning rtbBaseUrl later therefore does not change those three URLs.
     */
    public static String rtbBaseUrl = "http://rtb.streamhub.example";
    /**
     * Fields ending in Path hold only a path with no host, so code that uses them must prepend
     * baseUrl or another host itself.
     */
    public static String iosVideoInfoPath = "/user/getIOSVideoInfo";
    //退出账号 URL
    public static String logoutUrl = baseUrl + "/user/logout";
    //弹幕
    public static String danmakusPath = "/user/getDanmakus";
    public static String addDanmakuPath = "/user/addDanamaku";
    public static String hotVideoCommentsPath = "/user/getHotVideoComments";
    public static String newVideoCommentPath = "/user/getNewVideoComment";
    //评论url
    public static String commentSessionsUrl = baseUrl + "/user/getCommentSessions";
    /**
     * These dotted names follow the same pattern as the user.email and user.password parameter
     * names sent at login.
     */
    public static String danmakuContentKey = "videoDanmaku.content";
    public static String danmakuCurrentTimeKey = "videoDanmaku.currentVideoTime";
    public static String userReportInfoPath = "/user/getUserReportInfo";
    public static String thumberInfoPath = "/user/getThumberInfo";
    public static String favoriteWatchLaterListUrl = baseUrl + "/user/getFavoriteWatchLaterList";
    //评论点赞url
    public static String addCommentThumbUrl = baseUrl + "/user/addCommentThumbNumber";
    //举报评论url
    public static String reportCommentUrl = baseUrl + "/user/reportComment";
    //举报回复url
    public static String reportCommentSessionUrl = baseUrl + "/user/reportCommentSession";
    //举报视频url
    public static String reportVideoUrl = baseUrl + "/user/reportVideo";
    //取消赞url
    public static String reduceCommentThumbUrl = baseUrl + "/user/reduceCommentThumbNumber";
    public static String addToFavoriteWatchLaterUrl = baseUrl + "/user/addToFavoriteWatchLater";
    public static String removeFromFavoriteWatchLaterUrl = baseUrl + "/user/removeFromFavoriteWatchLater";

    //请求评论参数
    public static String addCommentUrl = baseUrl + "/user/addComment";
    public static String addCommentSessionUrl = baseUrl + "/user/addCommentSession";
    public static String commentMsgUrl = baseUrl + "/user/getCommentMsg";
    public static String commentSessionMsgUrl = baseUrl + "/user/getCommentSessionMsg";

    public static String reparseIosVideoSourceUrl = baseUrl + "/user/reParserIOSVideoSource";
    public static String addVideoPlayerNumberUrl = baseUrl + "/user/addVideoPlayerNumber";

    // RTB URL
    public static String bidUrl = rtbBaseUrl + "/bid";
    public static String impUrl = rtbBaseUrl + "/imp";
    public static String clickUrl = rtbBaseUrl + "/clk";

    public static boolean isPaused = false;

    // 视频标识
    public static String videoUidKey = "videoUid";
    // 视频来源
    public static String customSourceType = "CUSTOM";
    public static String directSourceType = "DIRECT";
    public static String letvSourceName = "乐视网";
    public static boolean isEnabledFlag = true;

    public static String pptvSourceName = "PPTV";
    public static String iqiyiSourceName = "爱奇艺";
    public static String qqSourceName = "QQ";
    public static String sbKeyPrefix = "$sb_";
    public static String seKeySuffix = "_se$";
    public static String typeCodeC = "c";
    public static String typeCodeS = "s";

    /**
     * 画质
     */
    public static String qualityLow = "普清";
    public static String qualityHigh = "高清";

    public static int thresholdPercent = 80;

    public static String unlimitedLabel = "无限制";
    public static float defaultDanmakuShowTime = 10F;
    public static int defaultMaxDanmakuNumber = 100;
    public static int defaultDanmakuTextMaxLength = 200;

    public static String unitCountLabel = "条";
    public static String unitSecondLabel = "秒";
    public static String percentSign = "%";
    /**
     * Converts seconds to milliseconds; for example, 10 seconds times 1000 gives 10000.
     */
    public static long millisPerSecond = 1000;
    /**
     * The 16:9 ratio lets a height be derived from a width: a width of 1080 gives 1080 * 9 / 16 =
     * 607 under integer division.
     */
    public static int aspectHeight = 9;
    public static int aspectWidth = 16;

    /**
     * These key names match strings that HttpResponseHandler checks, but that class uses its own
     * string literals, so editing a value here does not change how replies are parsed.
     */
    public static String opStateKey = "opState";
    public static String failKey = "fail";
    public static String fieldErrorsKey = "fieldErrors";
    // 搜索、游戏列表接口成功标志（1为成功）
    public static String RETURN_SUCC_KEY = "success";

    /**
     * In HttpResponseHandler, needLogin is matched as a value of the fail key, not as a key of its
     * own.
     */
    public static String needLoginKey = "needLogin";
    public static String statusKey = "status";
    public static String loginPromptText = "请先登录";
    public static int guestUserId = -1;

    // 获取渠道号
    public static String wandoujiaChannel = "wandoujia";
    public static int pendingIndex = 0;
    public static int lastIndex = 0;

    // 列表
    private static final List<Activity> activityStack = new LinkedList<Activity>();

    // 服务器维护弹窗是否已显示
    public static boolean maintenanceDialogShown = false;

    // 头像url生成
    public static String buildIconUrlWithSuffix(String folder, String objectId, IconType type, String suffix) {
        // The icon file name is the enum ordinal followed by the suffix. For example, folder
        // "user", objectId "42", HEAD_ICON_MIDDLE and suffix "s" give baseUrl +
        // "/upload/user/42/icon/1_s.jpg".
        return baseUrl + "/upload/" + folder + "/" + objectId + "/icon/" + type.ordinal() + "_" + suffix + ".jpg";
    }

    public static String buildIconUrl(String folder, String objectId, IconType type) {
        // Without a suffix the file name is just the ordinal, so HEAD_ICON_SMALL gives
        // .../icon/2.jpg.
        return baseUrl + "/upload/" + folder + "/" + objectId + "/icon/" + type.ordinal() + ".jpg";
    }

    public static String buildIconUrlWithTag(String folder, String objectId, IconType type, String tag) {
        // Produces exactly the same pattern as buildIconUrlWithSuffix, with the tag placed after
        // the underscore.
        return baseUrl + "/upload/" + folder + "/" + objectId + "/icon/" + type.ordinal() + "_" + tag + ".jpg";
    }

    /**
     * 返回文件夹内html
     */
    public static String buildFileHtmlUrl(String folder, String objectId) {
        // Always points at index 0 in the object's file folder, as 0.html.
        return baseUrl + "/upload/" + folder + "/" + objectId + "/file/0.html";
    }

    // 博客首页html
    public static String bokeIndexPageUrl() {
        return baseUrl + "/upload/boke/boke_index_page.html";
    }

    // 生成正常文件下载URL
    public static String buildFileUrl(String folder, String objectId, int index, String prefix, String extension) {
        // Joins the three values as index_prefix.extension: index 3, prefix "v" and extension
        // "mp4" give .../file/3_v.mp4. The extension must therefore be passed without its dot.
        return baseUrl + "/upload/" + folder + "/" + objectId + "/file/" + index + "_" + prefix + "." + extension;
    }

    // 存入Activity
    public static void registerActivity(Activity activity) {
        // Drops activities that are already finishing before adding the new one. The iterator's
        // own remove is used so the list can change while it is being walked without a
        // ConcurrentModificationException.
        for (Iterator<Activity> it = activityStack.iterator(); it.hasNext(); ) {
            if (it.next().isFinishing()) {
                it.remove();
            }
        }
        // There is no duplicate check: registering the same activity twice stores it twice, and
        // finishAllActivities would then call finish on it twice.
        activityStack.add(activity);
    }

    // 结束Activity
    public static void finishAllActivities() {
        // Calls finish on each stored activity, then empties the list, so activities that register
        // afterwards start a fresh list.
        for (Activity activity : activityStack) {
            activity.finish();
        }
        activityStack.clear();
    }

    /**
     * 头像K/V值示例 <br>
     * HEAD_ICON_BIG = 0; <br>
     * HEAD_ICON_MIDDLE = 1; <br>
     * HEAD_ICON_SMALL = 2; <br>
     * VIDEO_FRONT_PAGE_ICON_BIG = 3; <br>
     * VIDEO_FRONT_PAGE_ICON_MIDDLE = 4; <br>
     * VIDEO_FRONT_PAGE_ICON_SMALL = 5; <br>
     * ...
     */
    public static enum IconType {
        /**
         * Only the ordinal reaches the server, through the builders above. The position of each
         * constant is therefore part of the URL format, and reordering these constants changes
         * every generated icon URL.
         */
        HEAD_ICON_BIG,
        HEAD_ICON_MIDDLE,
        HEAD_ICON_SMALL,
        VIDEO_FRONT_PAGE_ICON_BIG,
        VIDEO_FRONT_PAGE_ICON_MIDDLE,
        VIDEO_FRONT_PAGE_ICON_SMALL,
        VIDEO_GROUP_ICON_BIG,
        VIDEO_GROUP_ICON_MIDDLE,
        VIDEO_GROUP_ICON_SMALL,
        BOKE_INDEX_PAGE_BG
    }
}
