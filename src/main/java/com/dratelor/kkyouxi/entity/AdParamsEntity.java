/*
 * Parses a JSON response with Gson into an opState flag and nested ad settings: max_time,
 * tdActiveCallback and an integer price. On malformed JSON the stack trace is printed and null is
 * returned, so callers must check.
 */
package com.dratelor.kkyouxi.entity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class AdParamsEntity {

    public boolean opState;

    public Ad ad;

    public class Ad {

        public int max_time;

        public String tdActiveCallback;

        public int price;
    }

    public static AdParamsEntity constructFromJson(String result) {
        AdParamsEntity entity = null;
        Gson gson = new Gson();
        try {
            entity = gson.fromJson(result, AdParamsEntity.class);
        } catch (JsonSyntaxException ex) {
            ex.printStackTrace();
        }
        return entity;
    }
}
