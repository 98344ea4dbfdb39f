package cn.brivovia.library.e.a;

import android.util.Log;

/**
 * Logs info lines under the name it is made with, the class name of its user.
 */
public final class Logger {

    private final String name;

    private Logger(String name) {
        this.name = name;
    }

    public static Logger getLogger(String name) {
        return new Logger(name);
    }

    public void i(String msg) {
        Log.i(name, msg);
    }
}
