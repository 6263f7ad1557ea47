/*
 * Starts an asynchronous request for the followed blog ids, which BlogRequestHandler stores in
 * UserInfo.
 */
package com.dratelor.kkyouxi.utils;

public class BokeIdListLoader {
    public static void loadBokeIdList() {
        ApiClient.getAsync("http://app.gamevideo.example/user/getFollowedBokeIdList", null, new BlogRequestHandler());
    }
}
