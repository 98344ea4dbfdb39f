/*
 * Plain stand-in for the ad SDK's NGASDK (an ad service, not rebuilt here): it keeps the debug
 * flag, answers init from the app ID and shows a placeholder splash ad.
 */
package cn.alletia.nga;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public final class NGASDK {

    public interface InitCallback {
        void success();

        void fail(Throwable e);
    }

    public interface SplashAdListener {
        void onShow();

        void onClose();

        void onError(Throwable e);
    }

    private static final long SPLASH_AD_TIME = 3000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean debugMode;

    NGASDK() {
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    /**
     * Answers later on the main looper, as the real service does over the network.
     */
    public void init(Application application, final String appId, final InitCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (appId == null || appId.isEmpty()) {
                    callback.fail(new IllegalArgumentException("appId is empty"));
                } else {
                    callback.success();
                }
            }
        });
    }

    /**
     * Puts a placeholder ad into the container and takes it out again after SPLASH_AD_TIME ms.
     */
    public void loadSplashAd(Activity activity, final ViewGroup container, String posId,
                             final SplashAdListener listener) {
        if (posId == null || posId.isEmpty()) {
            listener.onError(new IllegalArgumentException("posId is empty"));
            return;
        }
        final TextView ad = new TextView(activity);
        ad.setText("广告 " + posId);
        ad.setTextSize(36);
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(Color.rgb(0xFF, 0x98, 0x00));
        ad.setTextColor(Color.BLACK);
        container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onShow();
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                container.removeView(ad);
                listener.onClose();
            }
        }, SPLASH_AD_TIME);
    }
}
