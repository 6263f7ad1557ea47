/*
 * Turns a JSON array of danmaku entries into a danmaku collection for the flame danmaku library.
 * b() delegates to parse2, which reads the array from the source b_3 when that source is of type
 * e. parseArray walks the entries and passes each object to parseItem. parseItem splits the "c"
 * string into attributes, which lie between "$sb_" and "_se$", and text, which follows "_se$". It
 * pairs these with the "t" time to build one danmaku, which it adds to the shared collection.
 * Entries whose JSON or numbers fail to parse are logged and skipped.
 */
package com.dratelor.kkyouxi.mediaPlayer.widget;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析json格式的弹幕
 */
public class DanmakuJsonParser extends master.flame.danmaku.b.c.a_2 {

    String tag = DanmakuJsonParser.class.toString();

    @Override
    public master.flame.danmaku.b.b.k b() {

        return parse2();
    }

    public master.flame.danmaku.b.b.a.d parse2() {
        Log.i(tag, "parse() ");
        // Any other source type, or no source, gives an empty collection rather than null.
        if (b_3 != null && b_3 instanceof master.flame.danmaku.b.c.a.e) {
            JSONArray jsonArray = ((master.flame.danmaku.b.c.a.e) b_3).c();
            return parseArray(jsonArray);
        }
        return new master.flame.danmaku.b.b.a.d();
    }

    private master.flame.danmaku.b.b.a.d parseArray(JSONArray danmakuListData) {
        Log.i(tag, "doParse() danmakuListData=" + danmakuListData.length());
        master.flame.danmaku.b.b.a.d danmakus = new master.flame.danmaku.b.b.a.d();
        if (danmakuListData == null || danmakuListData.length() == 0) {
            return danmakus;
        }
        // The same collection is passed into each parseItem call and returned from it, so items
        // accumulate in order. An entry that is not an object is caught here and skipped.
        for (int i = 0; i < danmakuListData.length(); i++) {
            try {
                JSONObject jsonObject = danmakuListData.getJSONObject(i);
                if (jsonObject != null) {
                    danmakus = parseItem(jsonObject, danmakus);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return danmakus;
    }

    /**
     * 解析单个弹幕{"t":"1","c":"$sb_0_12_fff_ffff00_0_null_null_0_0_0_0_12_null_宁_se$"}
     */
    private master.flame.danmaku.b.b.a.d parseItem(JSONObject jsonObject, master.flame.danmaku.b.b.a.d danmakus) {
        Log.i(tag, "_parse() danmakus=" + danmakus.a());
        if (danmakus == null) {
            danmakus = new master.flame.danmaku.b.b.a.d();
        }
        if (jsonObject != null && jsonObject.length() != 0) {
            try {
                String danmakuText = jsonObject.getString("c");// 弹幕内容
                String timeStamp = jsonObject.getString("t");// 发送时间

                // Example: for "$sb_0_25_x_ff0000_se$hello", text is "hello" and textAttr is
                // "0_25_x_ff0000".
                String text = danmakuText.substring(
                        danmakuText.indexOf("_se$") + "_se$".length(), danmakuText.length());
                // 去掉前后两个字符串只取中间的字符串
                String textAttr = danmakuText.substring("$sb_".length(), danmakuText.indexOf("_se$"));
                Log.i(tag, "text=" + text + ",textAttr=" + textAttr);
                // Field 1 is the size, parsed as decimal, and field 3 the color, parsed as hex. A field
                // that does not parse throws NumberFormatException and drops the whole item.
                String[] textAttrs = textAttr.split("_");
                // These defaults stay in effect when textAttr has fewer than four fields.
                int color = 16005555;// 弹幕字体颜色
                float textSize = 25;// 弹幕字体大小
                if (textAttrs != null && textAttrs.length > 3) {
                    // For the example, field 3 "ff0000" parses to 16711680 and field 1 "25" to 25;
                    // each then passes through the library conversion.
                    int realColor = Integer.parseInt(textAttrs[3], 16);
                    color = master.flame.danmaku.b.c.a.d.c(realColor);
                    int realSize = Integer.parseInt(textAttrs[1]);
                    textSize = master.flame.danmaku.b.c.a.f.c(realSize);
                }

                // "t" is scaled by 1000, so "12" becomes 12000. A non-numeric value throws
                // NumberFormatException, and the item is dropped.
                long playTime = Long.parseLong(timeStamp) * 1000;// 播放时间
                master.flame.danmaku.b.b.c danmaku = master.flame.danmaku.b.c.b.a(1, h);
                if (danmaku != null) {
                    danmaku.j = playTime;// 该条弹幕出现的时间点
                    // The size is multiplied by (f_3 - 0.6), so it shrinks when f_3 is below 1.6
                    // and grows when f_3 is above it.
                    danmaku.s = textSize * (f_3 - 0.6f);// 弹幕字体大小
                    danmaku.n = color;// 设置弹幕颜色
                    // The comparison is on signed ints, with -1 being Color.WHITE and -16777216
                    // Color.BLACK. Opaque black, and colors with alpha from 0x80 to 0xFE, get a
                    // white outline; all others get black.
                    danmaku.q = danmaku.n <= -16777216 ? -1 : -16777216;// 阴影或描边颜色
                    danmaku.k = text;// 弹幕文本
                    danmaku.a(c_3);// 设置弹幕类型
                    danmakus.a(danmaku);// 向容器添加弹幕
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NumberFormatException e1) {
                e1.printStackTrace();
            }
        } else {
            return danmakus;
        }
        return danmakus;
    }
}
