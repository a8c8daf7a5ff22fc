/*
 * A Handler that runs on whatever Looper it is given and adds no message handling.
 */
package com.prilelio.v20240815.handler;

import android.os.Handler;
import android.os.Looper;

public class MyHandler extends Handler {
    public MyHandler(Looper looper) {
        super(looper);
    }
}
