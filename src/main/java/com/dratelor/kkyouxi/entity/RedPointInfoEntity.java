/*
 * Holds an opState flag and a redDot block of seven integer counters, parsed from or written to
 * JSON with Gson. Counters missing from the JSON default to zero.
 */
package com.dratelor.kkyouxi.entity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class RedPointInfoEntity {

    public boolean opState;

    public RedPoint redDot;

    /**
     * Gson binds by field name, so the counter names, including the Numer spelling, must match the
     * JSON keys exactly.
     */
    public class RedPoint {
        public int sysMsgNumber;

        public int commentSessionReportNumer;

        public int videoReportNumer;

        public int followedNumber;

        public int commentNumber;

        public int commentReportNumer;

        public int commentSessionNumber;
    }

    /**
     * Returns null after printing the stack trace on malformed JSON.
     */
    public static RedPointInfoEntity constructFromJson(String result) {
        RedPointInfoEntity entity = null;
        Gson gson = new Gson();
        try {
            entity = gson.fromJson(result, RedPointInfoEntity.class);
        } catch (JsonSyntaxException ex) {
            ex.printStackTrace();
        }
        return entity;
    }

    /**
     * This overload serializes the entity back to a JSON string despite sharing the parser's name.
     */
    public static String constructFromJson(RedPointInfoEntity userTaskEntity) {
        String resule = null;
        Gson gson = new Gson();
        try {
            resule = gson.toJson(userTaskEntity);
        } catch (JsonSyntaxException ex) {
            ex.printStackTrace();
        }
        return resule;
    }
}
