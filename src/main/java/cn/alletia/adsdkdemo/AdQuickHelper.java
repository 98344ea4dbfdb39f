/*
 * Starts the ad SDK and reports the outcome to a caller-supplied callback. A static status goes
 * from idle to initializing when initSdk starts the SDK, then to inited on success or back to idle
 * on failure, so a failed init can be retried and a finished one is answered at once. The saved ID
 * settings are reloaded first so that AdConfig.appId holds the stored app ID.
 */
package cn.alletia.adsdkdemo;

import android.app.Application;
import android.os.Environment;

import cn.alletia.nga.NGASDK;
import cn.alletia.nga.NGASDKFactory;

import java.io.File;

public class AdQuickHelper {

    private static final int SDK_INIT_STATUS_IDLE = 0;
    private static final int SDK_INIT_STATUS_INITIALIZING = 1;
    private static final int SDK_INIT_STATUS_INITED = 2;
    static int sSdkInitStatus = SDK_INIT_STATUS_IDLE;
    private static final String AD_SDK_LOG_CONF_FILE_NAME = "NGLog.conf";
    private static Application sApplication = null;

    static NGASDK.InitCallback sInitCallback;

    public static Application getApplication() {
        return sApplication;
    }

    public static boolean isDebugMode() {
        return new File(Environment.getExternalStorageDirectory(), AD_SDK_LOG_CONF_FILE_NAME).exists();
    }

    public static boolean isInitializing() {
        return sSdkInitStatus == SDK_INIT_STATUS_INITIALIZING;
    }

    public static boolean isInited() {
        return sSdkInitStatus == SDK_INIT_STATUS_INITED;
    }

    public static void initSdk(final Application application, final NGASDK.InitCallback callback) {
        sApplication = application;
        // Each call replaces the stored callback, so while an init is running only the latest
        // caller hears the result.
        sInitCallback = callback;
        if (isInited()) {
            if (sInitCallback != null) {
                sInitCallback.success();
                sInitCallback = null;
            }
        } else if (!isInitializing()) {
            AdSettingActivity.initProperties();
            NGASDK adsdk = NGASDKFactory.getNGASDK();
            adsdk.setDebugMode(isDebugMode());
            // Set before init so that a success reported synchronously inside init is not
            // overwritten back to initializing.
            sSdkInitStatus = SDK_INIT_STATUS_INITIALIZING;
            adsdk.init(application, AdConfig.appId, new NGASDK.InitCallback() {
                @Override
                public void success() {
                    sSdkInitStatus = SDK_INIT_STATUS_INITED;
                    if (sInitCallback != null) {
                        sInitCallback.success();
                        // Cleared so that each callback fires at most once.
                        sInitCallback = null;
                    }
                }

                @Override
                public void fail(Throwable e) {
                    sSdkInitStatus = SDK_INIT_STATUS_IDLE;
                    if (sInitCallback != null) {
                        sInitCallback.fail(e);
                        sInitCallback = null;
                    }
                }
            });
        }
    }
}
