/*
 * Maps a JSON ad response onto serializable objects via Gson. The response is a status plus a data
 * block holding pv_id, ad_type and a list of ads with ids, URLs, text and payment fields.
 */
package com.dratelor.kkyouxi.entity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.Serializable;
import java.util.List;

public class AdVideoEntity implements Serializable {

    public int status;

    public AdData data;

    public class AdData implements Serializable {

        public String pv_id;

        public List<Ad> ads;

        public int ad_type;
    }

    public class Ad implements Serializable {

        public int ad_id;

        public String file_url;

        public String click_url;

        public String ad_text;

        public String summary;

        public String ref;

        public String name;

        public int payment_type;

        public String bid_price;

        /**
         * Filled only if the JSON carries a key with this exact spelling; otherwise it stays
         * false, like isExhibition.
         */
        public boolean isCLicked;

        public boolean isExhibition;
    }

    /**
     * Returns null after printing the stack trace when the text is not valid JSON for this shape;
     * keys absent from the JSON leave fields at their defaults.
     */
    public static AdVideoEntity constructFromJson(String result) {
        AdVideoEntity entity = null;
        Gson gson = new Gson();
        try {
            entity = gson.fromJson(result, AdVideoEntity.class);
        } catch (JsonSyntaxException ex) {
            ex.printStackTrace();
        }
        return entity;
    }
}
