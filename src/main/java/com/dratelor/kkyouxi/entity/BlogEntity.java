/*
 * Describes a boke lookup result parsed from JSON with Gson: an opState flag, a fail message, a
 * list of boke id strings and a nested BokeInfo block. In that block even fansNumber and
 * videoPlayNumber arrive as strings. Malformed JSON yields null after the stack trace is printed.
 */
package com.dratelor.kkyouxi.entity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.Serializable;
import java.util.ArrayList;

public class BlogEntity implements Serializable {

    private static final long serialVersionUID = 240024038459276255L;

    public BokeInfo bokeInfo;

    public ArrayList<String> bokeIdList;

    public boolean opState;

    public String fail;

    public class BokeInfo implements Serializable {
        public String bokeUid;

        public String bokeName;

        public String bokeResume;

        public String bokeCreateTime;

        public String fansNumber;

        public String videoPlayNumber;
    }

    public static BlogEntity constructFromJson(String result) {
        BlogEntity entity = null;
        Gson gson = new Gson();
        try {
            entity = gson.fromJson(result, BlogEntity.class);
        } catch (JsonSyntaxException ex) {
            ex.printStackTrace();
        }
        return entity;
    }
}
