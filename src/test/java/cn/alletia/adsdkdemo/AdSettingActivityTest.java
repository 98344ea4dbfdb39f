/*
 * Robolectric tests of the settings screen and its property store. Settings live in adsdkdemo.conf
 * in external storage as a java.util.Properties file, and the tests read or write that file
 * directly to check what AdSettingActivity saved or to seed what it loads. The save test turns
 * System.exit into an exception with a SecurityManager, then checks the AdConfig fields, the file
 * and the restart alarm.
 */
package cn.alletia.adsdkdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.os.Environment;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.security.Permission;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class AdSettingActivityTest {

    private static File conf() {
        return new File(Environment.getExternalStorageDirectory(), "adsdkdemo.conf");
    }

    /**
     * Loads the whole conf file, so assertions see what is on disk rather than the activity's
     * in-memory copy.
     */
    private static Properties readConf() throws IOException {
        Properties saved = new Properties();
        try (InputStream in = new FileInputStream(conf())) {
            saved.load(in);
        }
        return saved;
    }

    private static String text(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void fieldsShowAdConfigAndSaveStoresThemAndRestarts() throws Exception {
        // Loading the saved file first means the assignments below come last, so the fields must
        // show exactly these values.
        AdSettingActivity.initProperties();
        AdConfig.appId = "app";
        AdConfig.bannerPosId = "banner";
        AdConfig.insertPosId = "insert";
        AdConfig.videoPosId = "video";
        AdConfig.welcomeId = "welcome";
        // setup() runs create, start and resume, so the fields are already filled from AdConfig.
        Activity settings = Robolectric.buildActivity(AdSettingActivity.class).setup().get();
        assertEquals("app", text(settings, R.id.adp_et_appid));
        assertEquals("banner", text(settings, R.id.adp_et_bannerid));
        assertEquals("insert", text(settings, R.id.adp_et_insertid));
        assertEquals("video", text(settings, R.id.adp_et_videoid));
        assertEquals("welcome", text(settings, R.id.adp_et_splashid));

        ((EditText) settings.findViewById(R.id.adp_et_appid)).setText("app2");
        ((EditText) settings.findViewById(R.id.adp_et_splashid)).setText("");
        // Save ends in System.exit; checkExit turns that into a SecurityException so the test
        // survives, and checkPermission allows everything else, including removing this manager
        // afterwards.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            assertThrows(SecurityException.class,
                    () -> settings.findViewById(R.id.adp_btn_ad_config_save).performClick());
        } finally {
            // Cleared in finally so the exit block cannot leak into later tests even if the
            // assertion fails.
            System.setSecurityManager(null);
        }

        // Edited fields reach AdConfig, the emptied splash ID included, while untouched ones keep
        // their values.
        assertEquals("app2", AdConfig.appId);
        assertEquals("", AdConfig.welcomeId);
        assertEquals("banner", AdConfig.bannerPosId);
        Properties saved = readConf();
        assertEquals("app2", saved.getProperty(AdSettingActivity.AD_SDK_APP_ID));
        assertEquals("", saved.getProperty(AdSettingActivity.AD_SDK_WELCOME_ID));
        // The video ID was never edited yet is in the file, so save stores every field, not only
        // changed ones.
        assertEquals("video", saved.getProperty(AdSettingActivity.AD_SDK_VIDEO_POS_ID));
        // The restart is an alarm whose pending intent opens WelcomeActivity.
        AlarmManager alarms = (AlarmManager) settings.getSystemService(Context.ALARM_SERVICE);
        assertEquals(WelcomeActivity.class.getName(), shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation)
                .getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void setPropertyKeepsTheValueThroughTheFile() throws IOException {
        // No save step runs, so setProperty writes through to the file at once.
        AdSettingActivity.setProperty("key", "value");
        assertEquals("value", AdSettingActivity.getProperty("key", null));
        assertEquals("value", readConf().getProperty("key"));
    }

    @Test
    public void initPropertiesLaysTheSavedFileOverAdConfig() throws Exception {
        // A fresh process starts with nothing in memory.
        Field properties = AdSettingActivity.class.getDeclaredField("properties");
        // Reflection is needed because the cache field is private.
        properties.setAccessible(true);
        ((Properties) properties.get(null)).clear();
        Properties saved = new Properties();
        saved.setProperty(AdSettingActivity.AD_SDK_APP_ID, "saved");
        // Only the app ID is saved, so the test can see which AdConfig fields the file overrides.
        try (OutputStream out = new FileOutputStream(conf())) {
            saved.store(out, null);
        }
        AdConfig.videoPosId = "video";

        // The saved app ID replaces AdConfig.appId, while videoPosId, absent from the file, keeps
        // its value.
        AdSettingActivity.initProperties();
        assertEquals("saved", AdConfig.appId);
        assertEquals("video", AdConfig.videoPosId);
    }
}
