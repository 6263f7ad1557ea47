/*
 * Parses a JSON thumb record with Gson into an opState flag and a list of comment uids held as
 * Integer objects. Malformed JSON prints the stack trace and returns null.
 */
package com.dratelor.kkyouxi.entity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.List;

public class ThumberInfoEntity {

    public boolean opState;

    public UserThumbRecord userThumbRecord;

    public class UserThumbRecord {
        public List<Integer> commentUidRecords;
    }

    public static ThumberInfoEntity constructFromJson(String result) {
        ThumberInfoEntity entity = null;
        Gson gson = new Gson();
        try {
            entity = gson.fromJson(result, ThumberInfoEntity.class);
        } catch (JsonSyntaxException ex) {
            ex.printStackTrace();
        }
        return entity;
    }
}
