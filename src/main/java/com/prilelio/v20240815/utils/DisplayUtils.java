/*
 * Reads the display size in pixels into two static fields through a lazily created singleton.
 */
package com.prilelio.v20240815.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸
 */
public class DisplayUtils {
    /**
     * Both fields are null until getLayoutParamsByScreenParams runs, and unboxing them into int
     * before then throws.
     */
    public static Integer screenWidth;
    public static Integer screenHeight;

    private static DisplayUtils instance;
    private Context context;

    /**
     * Each call replaces the stored context, so the metrics are read from the last caller's
     * resources.
     */
    public static DisplayUtils getInstance(Context context) {
        if (instance == null) {
            instance = new DisplayUtils();
        }
        instance.context = context;
        return instance;
    }

    /**
     * 按屏幕参数设置 screenWidth、screenHeight
     */
    public void getLayoutParamsByScreenParams() {
        // Sizes are raw pixels as the current display metrics report them.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }
}
