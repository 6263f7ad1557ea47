/*
 * Converts objects to and from JSON with Gson, building a new Gson per call; a JsonSyntaxException
 * is printed and the method returns null rather than throwing.
 */
package com.dratelor.kkyouxi.utils;

public class JsonUtils {
    public  static String toJson(Object event)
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

    public  static Object fromJson(String jsonStr, Object target)
    {
        com.google.gson.Gson gson = new com.google.gson.Gson();
        Object obj = null;
    		try {
            // Only the target's runtime class is used, so a null target throws
            // NullPointerException before any parsing.
            obj = gson.fromJson(jsonStr, target.getClass());
        } catch (com.google.gson.JsonSyntaxException exception){
            exception.printStackTrace();
        }
        return obj;
    }
}
