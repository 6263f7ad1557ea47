/*
 * Parses a JSON list of favoriteWatchLater entries with Gson. Each entry keeps only a createTime
 * and a video reduced to its integer uid. Malformed JSON prints the stack trace and returns null.
 */
package com.dratelor.kkyouxi.entity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.List;

public class FavoriteWatchLaterEntity {
    public boolean opState;

    public List<favoriteWatchLater> favoriteWatchLaterList;

    public class favoriteWatchLater {
        public Video video;
        public String createTime;
    }

    public class Video {
        public int uid;
    }

    public static FavoriteWatchLaterEntity constructFromJson(String result) {
        FavoriteWatchLaterEntity entity = null;
        Gson gson = new Gson();
        try {
            entity = gson.fromJson(result, FavoriteWatchLaterEntity.class);
        } catch (JsonSyntaxException ex) {
            ex.printStackTrace();
        }
        return entity;
    }
}
