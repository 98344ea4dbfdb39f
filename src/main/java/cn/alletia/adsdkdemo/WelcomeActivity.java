/*
 * Shows the splash ad before moving on. onCreate asks AdQuickHelper to initialize the ad SDK, and
 * only on success asks the shared NGASDK to fill the splash container with the ad for
 * AdConfig.welcomeId. Control then comes back through callbacks: next() runs from the ad's close
 * or error answer, or from an init failure, so every outcome except onShow leaves this screen.
 */
package cn.alletia.adsdkdemo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import cn.alletia.nga.NGASDK;
import cn.alletia.nga.NGASDKFactory;

/**
 * 开屏广告界面
 */
public class WelcomeActivity extends Activity {

    private final static String TAG = "WelcomeActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.i(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adp_activity_splash);
        // Final so the anonymous init callback can hand this container to loadSplashAd once init
        // has answered.
        final ViewGroup container = findViewById(R.id.adp_splash_container);
        AdQuickHelper.initSdk(getApplication(), new NGASDK.InitCallback() {
            @Override
            public void success() {
                // The ad is requested inside success, so no load is attempted on an SDK that has
                // not finished initializing.
                NGASDKFactory.getNGASDK().loadSplashAd(WelcomeActivity.this, container,
                        AdConfig.welcomeId, new NGASDK.SplashAdListener() {
                            @Override
                            public void onShow() {
                                Logger.i(TAG, "onShow");
                            }

                            @Override
                            public void onClose() {
                                next();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // The error is reported and the flow still continues, so a failed
                                // ad never leaves the user on an empty splash.
                                ToastUtil.show(TAG, e.getMessage());
                                next();
                            }
                        });
            }

            @Override
            public void fail(Throwable e) {
                // An init failure skips the ad entirely and goes straight on, as an ad error does.
                ToastUtil.show(TAG, e.getMessage());
                next();
            }
        });
    }

    /**
     * After the relaunch from the settings screen this is the task's root, so the game screen is
     * started first. From the welcome button the game screen is still below.
     */
    private void next() {
        if (isTaskRoot()) {
            startActivity(new Intent(this, GameActivity.class));
        }
        finish();
    }
}
