/*
 * Writes info lines to the Android log, under the fixed tag AdSdkDemo unless a tag is given.
 */
package cn.alletia.adsdkdemo;

import android.util.Log;

/**
 * 日志
 */
public class Logger {

    private static final String TAG = "AdSdkDemo";

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
