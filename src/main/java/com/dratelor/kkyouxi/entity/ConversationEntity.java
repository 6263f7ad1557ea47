/*
 * Parses a JSON conversation response with Gson into an opState flag and a list of session
 * messages. Each message holds integer uids, a user type, a user name, the text and timestamps.
 * Invalid JSON prints a stack trace and yields null.
 */
package com.dratelor.kkyouxi.entity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.List;

public class ConversationEntity {
    public boolean opState;

    public List<session> sessionList;

    public class session {
        public int uid;
        public int userUid;
        public int userType;
        public String userName;
        public String context;
        public String createTime;
        public String userCreateTime;
    }

    public static ConversationEntity constructFromJson(String result) {
        ConversationEntity entity = null;
        Gson gson = new Gson();
        try {
            entity = gson.fromJson(result, ConversationEntity.class);
        } catch (JsonSyntaxException ex) {
            ex.printStackTrace();
        }
        return entity;
    }
}
