/*
 * Parses client configuration JSON with Gson. The field and type names cross over: clientCfg holds
 * an UpdateDialog, which wraps two Dialog records and an adClose flag, while updateCfg holds a
 * bare Dialog. Each Dialog carries a version, download URL, title, text, forceUpdate flag and a
 * long hideTime. Malformed JSON returns null after the stack trace is printed.
 */
package com.dratelor.kkyouxi.entity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.Serializable;

public class DialogEntity implements Serializable {

    private static final long serialVersionUID = 240024038459276255L;

    public UpdateDialog clientCfg;

    public Dialog updateCfg;

    public boolean opState;

    public class Dialog implements Serializable {
        public String version;

        public String downloadUrl;

        public String title;

        public String context;

        public boolean forceUpdate;

        public long hideTime;
    }

    public class UpdateDialog implements Serializable {
        public Dialog androidUpdateCfgBean;

        public Dialog publicNotice;

        public boolean adClose;
    }

    public static DialogEntity constructFromJson(String result) {
        DialogEntity entity = null;
        Gson gson = new Gson();
        try {
            entity = gson.fromJson(result, DialogEntity.class);
        } catch (JsonSyntaxException ex) {
            ex.printStackTrace();
        }
        return entity;
    }
}
