package cn.brivovia.library.e.a;

import android.util.Log;

/**
 * Logs info lines under the name it is made with, the class name of its user.
 */
public final class a {

    private final String name;

    public a(String name) {
        this.name = name;
    }

    public void a(String msg) {
        Log.i(name, msg);
    }
}
