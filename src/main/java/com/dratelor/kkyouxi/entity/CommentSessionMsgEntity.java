/*
 * Parses a JSON list of entries with Gson, each bundling a commentSession, a comment and a video
 * record. Inside this class the nested Video shadows the package's own Video entity, so every
 * Video here means the nested one, with integer uids. Malformed JSON gives null after the stack
 * trace is printed.
 */
package com.dratelor.kkyouxi.entity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.Serializable;
import java.util.List;

public class CommentSessionMsgEntity implements Serializable {
    /**
     * Fixed serial version ids keep serialized instances readable across builds only while the
     * field layouts stay compatible.
     */
    private static final long serialVersionUID = 2L;

    public List<CommentSessions> list;

    public boolean opState;

    public class CommentSessions implements Serializable {
        private static final long serialVersionUID = 1L;
        public CommentSession commentSession;
        public Comment comment;
        public Video video;
    }

    public class CommentSession implements Serializable {
        private static final long serialVersionUID = 4L;
        public int userType;
        public String userName;
        public String context;
        public String createTime;
    }

    public class Comment implements Serializable {
        private static final long serialVersionUID = 3L;
        /**
         * uid, userUid, floor and thumbNumber are ints, so Gson rejects non-numeric JSON values
         * for them and the parse as a whole returns null.
         */
        public int uid;
        public int floor;
        public int userType;
        public int userUid;
        public String userName;
        public String context;
        public String createTime;
        public String userCreateTime;
        public int thumbNumber;
    }

    public class Video implements Serializable {
        private static final long serialVersionUID = 5L;
        public int bokeUid;
        public int videoUid;
        public String bokeName;
        public String bokeCreateTime;
        public String videoTitle;
        public int playNumber;
    }

    public static CommentSessionMsgEntity constructFromJson(String result) {
        CommentSessionMsgEntity entity = null;
        Gson gson = new Gson();
        try {
            entity = gson.fromJson(result, CommentSessionMsgEntity.class);
        } catch (JsonSyntaxException ex) {
            ex.printStackTrace();
        }
        return entity;
    }
}
