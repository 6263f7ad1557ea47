/*
 * Exposes a static handleEmpty hook that, as written, does nothing with its arguments.
 */
package com.dratelor.kkyouxi.utils;

import android.os.Handler;

import org.json.JSONObject;

public class EmptyResponseHelper {

    public static void handleEmpty(JSONObject obj, Handler handler) {
    }

}
