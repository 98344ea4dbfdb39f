/*
 * Keeps the ad IDs in a static Properties that mirrors adsdkdemo.conf on external storage and lets
 * the user edit them. initProperties loads the file and copies its values into the AdConfig
 * fields; it runs when the class is first loaded and again from AdQuickHelper before SDK init. The
 * screen fills five text fields from AdConfig. Saving copies the fields back to AdConfig, rewrites
 * the file from AdConfig and restarts the process so the SDK starts with the new IDs.
 */
package cn.alletia.adsdkdemo;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * 广告设置界面
 */
public class AdSettingActivity extends BaseActivity {

    private static Properties properties = new Properties();

    private static final String AD_SDK_DEMO_CONF_FILE_NAME = "adsdkdemo.conf";

    public static final String AD_SDK_APP_ID = "ad_sdk_app_id";
    public static final String AD_SDK_VIDEO_POS_ID = "ad_sdk_video_pos_id";
    public static final String AD_SDK_BANNER_POS_ID = "ad_sdk_banner_pos_id";
    public static final String AD_SDK_INSERT_POS_ID = "ad_sdk_insert_pos_id";
    public static final String AD_SDK_WELCOME_ID = "ad_sdk_welcome_id";

    static {
        initProperties();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adp_activity_ad_setting);
        final EditText etAppId = findViewById(R.id.adp_et_appid);
        final EditText etBannerId = findViewById(R.id.adp_et_bannerid);
        final EditText etInsertId = findViewById(R.id.adp_et_insertid);
        final EditText etVideoId = findViewById(R.id.adp_et_videoid);
        final EditText etSplashId = findViewById(R.id.adp_et_splashid);
        etAppId.setText(AdConfig.appId);
        etBannerId.setText(AdConfig.bannerPosId);
        etInsertId.setText(AdConfig.insertPosId);
        etVideoId.setText(AdConfig.videoPosId);
        etSplashId.setText(AdConfig.welcomeId);
        findViewById(R.id.adp_btn_ad_config_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // AdConfig must be updated first, because writeAdProperties takes its values from
                // AdConfig and not from the text fields.
                AdConfig.appId = etAppId.getText().toString();
                AdConfig.bannerPosId = etBannerId.getText().toString();
                AdConfig.insertPosId = etInsertId.getText().toString();
                AdConfig.videoPosId = etVideoId.getText().toString();
                AdConfig.welcomeId = etSplashId.getText().toString();
                writeAdProperties();
                // A restart is needed because AdQuickHelper keeps its inited status for the life
                // of the process and would not start the SDK again with a new app ID.
                restartApp();
            }
        });
    }

    /**
     * Schedules WelcomeActivity through AlarmManager and then ends the process; the alarm is held
     * by the system, so it fires about 100 ms after the exit and brings the app back up in a new
     * process.
     */
    final void restartApp() {
        final Intent intent = new Intent(this, WelcomeActivity.class);
        final PendingIntent restartIntent = PendingIntent.getActivity(this, 147147,
                intent, Intent.FLAG_ACTIVITY_NEW_TASK);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, restartIntent); // 100ms后重启应用
        System.exit(0);
    }

    /**
     * Each field's current value is the default, so a key missing from the file leaves that field
     * as it was, as on a first run with an empty file.
     */
    private static void readAdProperties() {
        AdConfig.appId = properties.getProperty(AdSettingActivity.AD_SDK_APP_ID, AdConfig.appId);
        AdConfig.bannerPosId = properties.getProperty(AdSettingActivity.AD_SDK_BANNER_POS_ID, AdConfig.bannerPosId);
        AdConfig.insertPosId = properties.getProperty(AdSettingActivity.AD_SDK_INSERT_POS_ID, AdConfig.insertPosId);
        AdConfig.videoPosId = properties.getProperty(AdSettingActivity.AD_SDK_VIDEO_POS_ID, AdConfig.videoPosId);
        AdConfig.welcomeId = properties.getProperty(AdSettingActivity.AD_SDK_WELCOME_ID, AdConfig.welcomeId);
    }

    static void writeAdProperties() {
        properties.setProperty(AdSettingActivity.AD_SDK_APP_ID, AdConfig.appId);
        properties.setProperty(AdSettingActivity.AD_SDK_BANNER_POS_ID, AdConfig.bannerPosId);
        properties.setProperty(AdSettingActivity.AD_SDK_INSERT_POS_ID, AdConfig.insertPosId);
        properties.setProperty(AdSettingActivity.AD_SDK_VIDEO_POS_ID, AdConfig.videoPosId);
        properties.setProperty(AdSettingActivity.AD_SDK_WELCOME_ID, AdConfig.welcomeId);
        flushProperties();
    }

    public static String getProperty(String key, String defValue) {
        return properties.getProperty(key, defValue);
    }

    /**
     * Every call rewrites the whole file, so setting several keys costs one file write per key.
     */
    public static void setProperty(String key, String value) {
        properties.setProperty(key, value);
        flushProperties();
    }

    /**
     * Replaces the file with all current entries; Properties.store also writes the comment line
     * and a timestamp. A write error is only printed, leaving the in-memory values changed while
     * the file keeps its old contents.
     */
    private static void flushProperties() {
        try {
            File confFile = new File(Environment.getExternalStorageDirectory(), AD_SDK_DEMO_CONF_FILE_NAME);
            OutputStream os = new FileOutputStream(confFile);
            try {
                properties.store(os, "ngad-sdk-conf");
            } finally {
                os.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Creating a missing file first lets the first run load an empty set instead of failing; an
     * IOException before readAdProperties leaves every AdConfig field unchanged.
     */
    public static void initProperties() {
        InputStream is = null;
        try {
            File confFile = new File(Environment.getExternalStorageDirectory(), AD_SDK_DEMO_CONF_FILE_NAME);
            if (!confFile.exists()) {
                confFile.createNewFile();
            }
            is = new FileInputStream(confFile);
            properties.load(is);
            readAdProperties();
        } catch (IOException e) {
        } finally {
            if (is != null)
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
    }

}
