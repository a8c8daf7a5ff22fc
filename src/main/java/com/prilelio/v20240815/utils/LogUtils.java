/*
 * Sends info messages to android.util.Log at INFO level under the given tag.
 */
package com.prilelio.v20240815.utils;

import android.util.Log;

public class LogUtils {
    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
