/*
 * Turns objects into JSON and back with a new Gson instance on each call, and returns null instead
 * of throwing when Gson reports a JsonSyntaxException.
 */
package com.dratelor.kkyouxi.utils;

import java.util.Objects;

public class JsonUtils {
    public  static String toJson(Objects event)
    {
        com.google.gson.Gson gson = new com.google.gson.Gson();

        String jsonStr = null;
        try {
            jsonStr = gson.toJson(event);
        } catch (com.google.gson.JsonSyntaxException exception){
            exception.printStackTrace();
        }

        return jsonStr;
    }

    public  static Objects fromJson(String jsonStr, Objects target)
    {
        com.google.gson.Gson gson = new com.google.gson.Gson();
        Objects obj = null;
    		try {
            // The target serves only to supply its runtime class, which Gson instantiates and
            // fills. A null target throws NullPointerException, which this catch does not handle.
            obj = gson.fromJson(jsonStr, target.getClass());
        } catch (com.google.gson.JsonSyntaxException exception){
            exception.printStackTrace();
        }
        return obj;
    }
}
