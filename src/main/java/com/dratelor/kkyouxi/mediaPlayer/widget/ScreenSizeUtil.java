/*
 * Reports the display's full pixel size as a (width, height) pair. On API 17 and later it reads
 * Display.getRealMetrics. Earlier versions call the hidden getRawWidth and getRawHeight by
 * reflection, falling back to the resource display metrics if that fails.
 */
package com.dratelor.kkyouxi.mediaPlayer.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class ScreenSizeUtil {

    /**
     * 获得屏幕高度和宽度
     */
    public static Pair<Integer, Integer> getScreenSize(Context context) {
        // 17 is JELLY_BEAN_MR1, the level where getRealMetrics exists, matching the @TargetApi on
        // getRealScreenSize.
        if (Build.VERSION.SDK_INT >= 17) {
            return getRealScreenSize(context);
        } else {
            return getRawScreenSize(context);
        }
    }

    /**
     * 得到屏幕物理分辨率
     */
    private static Pair<Integer, Integer> getRawScreenSize(Context context) {
        Pair<Integer, Integer> screenSize;

        try {
            Display display = ((WindowManager) context.getSystemService(context.WINDOW_SERVICE)).getDefaultDisplay();
            // Looked up by name because these methods are not part of the public Display API.
            Method mGetRawWidth = Display.class.getMethod("getRawWidth");
            Method mGetRawHeight = Display.class.getMethod("getRawHeight");

            Integer realWidth = (Integer) mGetRawWidth.invoke(display);
            Integer realHeight = (Integer) mGetRawHeight.invoke(display);

            screenSize = new Pair<Integer, Integer>(realWidth,
                    realHeight);
        } catch (Exception e) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            screenSize = new Pair<Integer, Integer>(dm.widthPixels, dm.heightPixels);
        }

        return screenSize;
    }


    /**
     * 获取到屏幕的realSize
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private static Pair<Integer, Integer> getRealScreenSize(Context context) {

        int realWidth = 0, realHeight = 0;
        Display display = ((WindowManager) context.getSystemService(context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getRealMetrics(metrics);
        realWidth = metrics.widthPixels;
        realHeight = metrics.heightPixels;

        return new Pair<Integer, Integer>(realWidth,
                realHeight);
    }
}
