/*
 * Logs a tagged message and, only when the NGLog.conf debug file exists, also shows it as a short
 * toast.
 */
package cn.alletia.adsdkdemo;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * toast
 */
public class ToastUtil {

    static private Handler sMainHandler = new Handler(Looper.getMainLooper());

    public static void show(String tag, final String message) {
        Logger.i(String.format("Tag:%s ;; Message:%s", tag, message));
        if (AdQuickHelper.isDebugMode()) {
            // Posting to the main-looper handler lets show be called from any thread.
            sMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(AdQuickHelper.getApplication(), message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
