/*
 * Maps five video quality keys, such as "normal" or "real", to display labels and back.
 * getLabelByKey and getKeyByLabel compare the argument with each constant in declaration order and
 * return the first match.
 */
package com.dratelor.kkyouxi.utils;

/**************
*
* @Description: 视频质量（枚举类）
***********/
public enum VideoQuality {
    VIDEO_TYPE_NORMAL("normal", "普清"), //普清
    VIDEO_TYPE_HIGH("high", "高清"),	 //高清
    VIDEO_TYPE_SUPER("super", "超清"),   //超清
    VIDEO_TYPE_SUPER2("super2", "720P"),  //720P
    VIDEO_TYPE_REAL("real", "1080P");  //1080P

    private String label;			//标签
    private String key;				//键值
    VideoQuality(String key, String label) {
        this.label = label;
        this.key = key;
    }
    public String getKey() {
        return key;
    }
    public void setKey(String key) {
        this.key = key;
    }

    public String getLabel() {
        return label;
    }
    public void setLabel(String label) {
        this.label = label;
    }

    public static String getLabelByKey(String key) {
        // An unknown key yields an empty result, and a null key throws NullPointerException
        // because equals is called on the argument; e.g. "super2" gives "720P".
        return key.equals(VIDEO_TYPE_NORMAL.getKey())? VIDEO_TYPE_NORMAL.getLabel():
                key.equals(VIDEO_TYPE_HIGH.getKey())? VIDEO_TYPE_HIGH.getLabel():
                        key.equals(VIDEO_TYPE_SUPER.getKey())? VIDEO_TYPE_SUPER.getLabel():
                            key.equals(VIDEO_TYPE_SUPER2.getKey())? VIDEO_TYPE_SUPER2.getLabel():
                                    key.equals(VIDEO_TYPE_REAL.getKey())? VIDEO_TYPE_REAL.getLabel(): "";
    }

    public static String getKeyByLabel(String label) {
        // Matching is exact and case-sensitive, so "720p" finds nothing; the labels are the
        // Chinese or resolution strings, not the enum names.
        return label.equals(VIDEO_TYPE_NORMAL.getLabel())? VIDEO_TYPE_NORMAL.getKey():
                label.equals(VIDEO_TYPE_HIGH.getLabel())? VIDEO_TYPE_HIGH.getKey():
                        label.equals(VIDEO_TYPE_SUPER.getLabel())? VIDEO_TYPE_SUPER.getKey():
                            label.equals(VIDEO_TYPE_SUPER2.getLabel())? VIDEO_TYPE_SUPER2.getKey():
                                    label.equals(VIDEO_TYPE_REAL.getLabel())? VIDEO_TYPE_REAL.getKey(): "";
    }
}
