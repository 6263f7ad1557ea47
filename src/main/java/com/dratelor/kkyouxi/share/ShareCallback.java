/*
 * A single callback that receives a Handler, a share type code and a JSON result.
 */
package com.dratelor.kkyouxi.share;

import android.os.Handler;

import org.json.JSONObject;

public interface ShareCallback {
	
	void handleResult(Handler hd, int shareType, JSONObject jobj);

}
