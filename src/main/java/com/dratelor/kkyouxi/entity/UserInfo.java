package com.dratelor.kkyouxi.entity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dratelor.kkyouxi.MainActivity;
import com.dratelor.kkyouxi.utils.ApiClient;
import com.dratelor.kkyouxi.utils.ApiResponseHandler;
import com.dratelor.kkyouxi.utils.AppConfig;
import com.dratelor.kkyouxi.utils.Logger;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class UserInfo {

    static String TAG = UserInfo.class.toString();

    public static final int FAIL = 0x2710;

    public static boolean isLogin = false;
    public static String userName;
    public static String userHeadUrl;
    public static UserInfo.enumUserType type;//类型，用户还是博客
    public static String email;
    public static int uid= AppConfig.guestUserId;
    public static int olduid = AppConfig.guestUserId;
    public static String passWord;
    public static String registerTime;

    public static UserReportInfoEntity userReportInfoEntity; // 用户举报信息
    public static ThumberInfoEntity thumberInfoEntity; // 用户点赞信息
    public static FavoriteWatchLaterEntity favoriteEntity;//收藏列表
    public static FavoriteWatchLaterEntity watchLaterEntity;//稍后再看
    public static ArrayList<String> bokeIdList = new ArrayList<String>();//关注的博客id
    public static int newVideoNum;//新的更新视频内容
    public static int newCommontNum = 0; // 新的评论内容
    public static int newSessionNum = 0; // 新的会话列表

    public static Handler handler = null;

    private static Handler mWaitingHandler = null;
    private static Message mWaitingMsg = null;

    public static Handler mMainActivityHandle;//主界面的handle

    public static String bPushChannelId = "";//推送消息通道id

    public static boolean m_isDoingLogin = false;

    public enum enumUserType {
        normal(1), boker(2);
        int type;

        private enumUserType(int type) {
            this.type = type;
        }

        public int getType() {
            return this.type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    ;

    public static void loginSuccess(final Handler handler, final Message msg) {
        ApiClient
                .getAsync(
                        "http://app.videohub.example/user/getUserInfo",
                        null,
                        new ApiResponseHandler("http://app.videohub.example/user/getUserInfo",
                                null) {

                            @Override
                            public void onSuccess(int statusCode,
                                                  Header[] headers,
                                                  JSONObject response) {
                                super.onSuccess(statusCode, headers, response);

                                if (!mShoulContinue) {
                                    return;
                                }

                                Log.i("mm", "获取用户信息返回数据" + response.toString());
                                UserEntity userEntity = UserEntity.constructFromJson(response.toString());
                                if (userEntity != null && userEntity.userBean != null) {

                                    if (userEntity.userBean.type == 2) {
                                        UserInfo.type = UserInfo.enumUserType.boker;
                                        Log.i("mm", "这是一个播客");
                                    } else {
                                        UserInfo.type = UserInfo.enumUserType.normal;
                                        Log.i("mm", "这是一个普通用户");
                                    }
                                    UserInfo.uid = userEntity.userBean.uid;
                                    UserInfo.userName = userEntity.userBean.name;
                                    UserInfo.registerTime = userEntity.userBean.register_time;
                                    UserInfo.email = userEntity.userBean.email;

                                    String userUidStr = String.valueOf(UserInfo.uid);
                                    userHeadUrl = AppConfig.buildIconUrl(UserInfo.registerTime,
                                            userUidStr, AppConfig.IconType.HEAD_ICON_BIG);

                                    UserInfo.isLogin = true;

                                }
                                getUserReportInfo(null, null);
                                getThumberInfo(null, null);
                                getFavoriteList(null, null);
                                getWatchLaterList(null, null);
                                getFollowedList(null, null);
                                //登录成功，获取小红点信息
                                getRedPointInfo();
                                //注册推送
                                if (bPushChannelId.length() > 1)
                                    registPushMessage();

                                if (handler != null) {
                                    handler.sendMessage(msg);
                                }
                            }

                        });

    }

    //推送消息注册
    public static void registPushMessage() {
        RequestParams params = new RequestParams();
        params.put("userPushInfo.channelId", bPushChannelId);
        if (UserInfo.olduid == UserInfo.uid)
            params.put("oldUserUid", 0);
        else
            params.put("oldUserUid", UserInfo.olduid);

        params.put("userPushInfo.deviceType", 3);

        ApiClient.getWithParams("http://app.videohub.example/user/registerPushMsg", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                Log.i("mm", "注册推送成功");
                super.onSuccess(statusCode, headers, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.i("mm", "注册推送失败");
                super.onFailure(statusCode, headers, responseString, throwable);
            }
        });

    }

    public static void logOut() {
        UserInfo.isLogin = false;
        UserInfo.userName = "";
        UserInfo.email = "";
        UserInfo.olduid = UserInfo.uid;
        UserInfo.uid = AppConfig.guestUserId;
        thumberInfoEntity = null;
        userReportInfoEntity = null;
        favoriteEntity = null;
        watchLaterEntity = null;
        setNewVideoNum( 0);
        setNewCommontNum(0);
        setNewSessionNum(0);
    }

    // 获取用户举报信息
    public static void getUserReportInfo(final Handler handler, final Message msg) {

        ApiClient.get(
                "http://app.videohub.example"
                        + AppConfig.userReportInfoPath,
                new ApiResponseHandler(
                        "http://app.videohub.example"
                                + AppConfig.userReportInfoPath, null) {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        super.onSuccess(statusCode, headers, response);

                        if (!mShoulContinue) {
                            return;
                        }

                        Log.i("jd", "获取用户举报信息" + response.toString());
                        try {
                            if (response.getBoolean(AppConfig.opStateKey)) {
                                userReportInfoEntity = UserReportInfoEntity
                                        .constructFromJson(response.toString());
                                // 发送加载完成消息
                                if (handler != null) {
                                    handler.sendMessage(msg);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        Log.i("jd", "获取用户举报信息 失败");
                        super.onFailure(statusCode, headers, responseString,
                                throwable);
                        if (handler != null)
                            handler.sendEmptyMessage(FAIL);
                    }
                });
    }

    // 获取用户点赞信息
    public static void getThumberInfo(final Handler handler, final Message msg) {
        Logger.logInfoWithTag("jd", "获取用户点赞信息"
                + "http://app.videohub.example"
                + AppConfig.thumberInfoPath);
        ApiClient.getAsync(
                "http://app.videohub.example"
                        + AppConfig.thumberInfoPath,
                null,
                new ApiResponseHandler(
                        "http://app.videohub.example"
                                + AppConfig.thumberInfoPath, null) {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        super.onSuccess(statusCode, headers, response);

                        if (!mShoulContinue) {
                            return;
                        }

                        Logger.logInfoWithTag("jd", "获取用户点赞信息" + response.toString());
                        try {
                            if (response.toString().contains(AppConfig.opStateKey)
                                    && response.getBoolean(AppConfig.opStateKey)) {
                                thumberInfoEntity = ThumberInfoEntity.constructFromJson(response.toString());
                                if (handler != null) {
                                    handler.sendMessage(msg);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (handler != null)
                                handler.sendEmptyMessage(FAIL);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        Log.i("jd", "获取用户举报信息 失败");
                        super.onFailure(statusCode, headers, responseString,
                                throwable);
                        if (handler != null)
                            handler.sendEmptyMessage(FAIL);
                    }
                });
    }

    public static void getFavoriteList(final Handler handler, final Message msg) {
        Log.i("jd", "获取收藏视频列表" + "http://app.videohub.example"
                + AppConfig.thumberInfoPath);
        RequestParams params = new RequestParams();
        params.put("type",
                AppConfig.favoriteListType);
        ApiResponseHandler target = new ApiResponseHandler(AppConfig.favoriteWatchLaterListUrl, params) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (!mShoulContinue) {
                    return;
                }
                Log.i("jd", "获取收藏视频列表" + response.toString());
                Log.i("jd", "成功获取收藏视频列表" + response.toString());
                favoriteEntity = FavoriteWatchLaterEntity.constructFromJson(response.toString());
                if (handler != null)
                    handler.sendMessage(msg);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.i("jd", "获取用户举报信息 失败");
                super.onFailure(statusCode, headers, responseString,
                        throwable);
                if (handler != null)
                    handler.sendEmptyMessage(FAIL);
            }
        };

        target.setFailInterface(new ApiResponseHandler.RequestFailListener() {
            @Override
            public void loginFaild() {
                if (handler != null) {
                    msg.what = -1;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void requestFaild(JSONObject response) {
                if (handler != null) {
                    msg.what = -1;
                    handler.sendMessage(msg);
                }
            }
        });

        ApiClient.getAsync(
                AppConfig.favoriteWatchLaterListUrl,
                params,
                target);
    }

    public static void getWatchLaterList(final Handler handler, final Message msg) {
        Log.i("jd", "获取用户稍后再看视频列表" + "http://app.videohub.example"
                + AppConfig.thumberInfoPath);
        RequestParams params = new RequestParams();
        params.put("type",
                AppConfig.watchLaterListType);
        ApiResponseHandler target = new ApiResponseHandler(AppConfig.favoriteWatchLaterListUrl, params) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (!mShoulContinue) {
                    return;
                }
                Log.i("jd", "获取用户稍后再看视频列表" + response.toString());
                watchLaterEntity = FavoriteWatchLaterEntity.constructFromJson(response.toString());
                if (handler != null)
                    handler.sendMessage(msg);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.i("jd", "获取用户举报信息 失败");
                super.onFailure(statusCode, headers, responseString,
                        throwable);
                if (handler != null)
                    handler.sendEmptyMessage(FAIL);
            }
        };

        target.setFailInterface(new ApiResponseHandler.RequestFailListener() {
            @Override
            public void loginFaild() {
                if (handler != null) {
                    msg.what = -1;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void requestFaild(JSONObject response) {
                if (handler != null) {
                    msg.what = -1;
                    handler.sendMessage(msg);
                }
            }
        });

        ApiClient.getAsync(
                AppConfig.favoriteWatchLaterListUrl,
                params,
                target);
    }

    //获取小红点
    public static void getRedPointInfo() {
        ApiClient
                .getAsync(
                        "http://app.videohub.example/user/getRedDot",
                        null,
                        new ApiResponseHandler("http://app.videohub.example/user/getRedDot",
                                null) {

                            @Override
                            public void onSuccess(int statusCode,
                                                  Header[] headers,
                                                  JSONObject response) {
                                super.onSuccess(statusCode, headers, response);

                                if (!mShoulContinue) {
                                    return;
                                }

                                Log.i("mm", "获取红点信息返回数据：" + response.toString());
                                Log.i("mm", "红点信息字符串长度" + response.toString().length());
                                if (response.toString().length() > 16) {
                                    RedPointInfoEntity redDotEntity = RedPointInfoEntity.constructFromJson(response.toString());
                                    Log.i("mm", "解析到的红点数量：followedNumber = " + redDotEntity.redDot.followedNumber +
                                            ",commentNumber = " + redDotEntity.redDot.commentNumber + ",commentSessionNumber = " +
                                            redDotEntity.redDot.commentSessionNumber);
                                    UserInfo.setNewVideoNum(redDotEntity.redDot.followedNumber);
                                    UserInfo.setNewCommontNum(redDotEntity.redDot.commentNumber);
                                    UserInfo.setNewSessionNum(redDotEntity.redDot.commentSessionNumber);
                                }
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers,
                                                  String responseString, Throwable throwable) {
                                super.onFailure(statusCode, headers, responseString,
                                        throwable);
                            }
                        });

    }

    public static void getFollowedList(final Handler handler, final Message msg) {

        ApiResponseHandler target = new ApiResponseHandler("http://app.videohub.example/user/getFollowedBokeIdList", null) {

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                Log.i("jd", "getBlog,请求成功:" + response + ",this.mShoulContinue="
                        + this.mShoulContinue);
                if (!mShoulContinue) {
                    return;
                }

                Log.i("jd", "getBlog,请求成功3:" + response);
                bokeIdList = BlogEntity.constructFromJson(response.toString()).bokeIdList;
                Log.i("jd", "getBlog,请求成功2:" + response);
                if (handler != null) {
                    handler.sendMessage(msg);
                    Log.i("jd", "getBlog,请求成功:" + response + "msg.what=" + msg.what);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                if (handler != null)
                    handler.sendEmptyMessage(FAIL);
            }

        };

        target.setFailInterface(new ApiResponseHandler.RequestFailListener() {
            @Override
            public void loginFaild() {
                if (handler != null) {
                    msg.what = -1;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void requestFaild(JSONObject response) {
                if (handler != null) {
                    msg.what = -1;
                    handler.sendMessage(msg);
                }
            }
        });

        ApiClient.getAsync("http://app.videohub.example/user/getFollowedBokeIdList",
                null, target);
    }

    public static void setHandler(Handler thisHandler) {
        UserInfo.handler = thisHandler;
    }

    public static void setNewVideoNum(int newVideoNum){
        UserInfo.newVideoNum = newVideoNum;
        newVideoNumChanged();
    }

    public static void newVideoNumChanged(){
        Message msg = new Message();
        msg.what = 1;
        msg.obj = UserInfo.newVideoNum;
        if(handler != null){
            handler.sendMessage(msg);
        }
        changeRedPoint();
        Log.i("mm", "发送红点消息,新的视频更新");
    }

    public static void setNewCommontNum(int newCommontNum){
        UserInfo.newCommontNum = newCommontNum;
        newCommontNumChanged();
    }

    public static void newCommontNumChanged(){
        Message msg = new Message();
        msg.what = 2;
        msg.obj = UserInfo.newCommontNum;
        if(handler != null){
            handler.sendMessage(msg);
        }
        changeRedPoint();
        Log.i("mm", "发送红点消息，新的评论");
    }

    public static void setNewSessionNum(int newSessionNum){
        UserInfo.newSessionNum = newSessionNum;
        newSessionNumChanged();
    }

    public static void newSessionNumChanged(){
        Message msg = new Message();
        msg.what = 3;
        msg.obj = UserInfo.newSessionNum;
        if(handler != null){
            handler.sendMessage(msg);
        }
        changeRedPoint();
        Log.i("mm", "发送红点消息，新的会话");
    }

    public static void changeRedPoint(){
        Logger.logInfoWithTag(TAG, "UserInfo.newVideoNum + UserInfo.newCommontNum + UserInfo.newSessionNum  =" +
                UserInfo.newVideoNum + UserInfo.newCommontNum + UserInfo.newSessionNum );
        if(UserInfo.newVideoNum + UserInfo.newCommontNum + UserInfo.newSessionNum > 0){
            if(mMainActivityHandle != null && MainActivity.currentPage == 20){
                mMainActivityHandle.sendEmptyMessage(10);
            }
        }else{
            if(mMainActivityHandle != null && MainActivity.currentPage == 20){
                mMainActivityHandle.sendEmptyMessage(11);
                if(handler != null){
                    Message msg = handler.obtainMessage();
                    msg.what = 3;
                    msg.obj = UserInfo.newSessionNum;
                    handler.sendMessage(msg);
                }
            }
        }
    }

    public static void setmMainActivityHandle(Handler thisHandler){
        UserInfo.mMainActivityHandle = thisHandler;
    }
}
