/*
 * Converts game-kind data between JSON and objects with Gson in both directions. The data holds
 * two lists of Game records, whose uid, name and useNumber are all strings, plus a type code and
 * an opState flag.
 */
package com.dratelor.kkyouxi.entity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.Serializable;
import java.util.ArrayList;

public class GameKindEntity {

    public ArrayList<Game> videoTagList;
    public ArrayList<Game> gameList;
    // 列表类型，0 为游戏列表
    public int type;
    public boolean opState;


    public class Game implements Serializable {
        public String uid;

        public String name;

        public String useNumber;
    }

    /**
     * Returns null after printing the stack trace when the text is malformed JSON.
     */
    public static GameKindEntity constructFromJson(String result) {
        GameKindEntity entity = null;
        Gson gson = new Gson();
        try {
            entity = gson.fromJson(result, GameKindEntity.class);
        } catch (JsonSyntaxException ex) {
            ex.printStackTrace();
        }
        return entity;
    }

    /**
     * Despite its name, this overload turns the entity back into a JSON string; Gson writes the
     * text null for a null entity.
     */
    public static String constructFromJson(GameKindEntity gameKindEntity) {
        String resule = null;
        Gson gson = new Gson();
        try {
            resule = gson.toJson(gameKindEntity);
        } catch (JsonSyntaxException ex) {
            ex.printStackTrace();
        }
        return resule;
    }
}
