/*
 * Robolectric tests of AdQuickHelper's init state and its debug-mode switch. Each test resets the
 * helper's static status to 0 and saves an app ID before calling initSdk. The stub SDK answers
 * init through the main looper, so the tests idle that looper to deliver the result. Callback
 * records how often success arrived and the last failure, so each test can tell which callback was
 * answered and how many times.
 */
package cn.alletia.adsdkdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;

import cn.alletia.nga.NGASDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class AdQuickHelperTest {

    /**
     * Only counts answers; a callback answered twice would show successes of 2.
     */
    static class Callback implements NGASDK.InitCallback {
        int successes;
        Throwable failure;

        @Override
        public void success() {
            successes++;
        }

        @Override
        public void fail(Throwable e) {
            failure = e;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void idleSdk() {
        // Static status survives between tests, so it is put back to 0 here to keep an inited or
        // initializing helper from changing this test's path.
        AdQuickHelper.sSdkInitStatus = 0;
        // A non-empty app ID makes the stub SDK's init succeed; an empty one makes it fail.
        AdSettingActivity.setProperty(AdSettingActivity.AD_SDK_APP_ID, "app");
    }

    /**
     * Runs the tasks posted to the main looper, which is where the stub SDK delivers its init
     * answers.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void initSucceedsOnceAndAnInitedSdkAnswersAtOnce() {
        Callback first = new Callback();
        AdQuickHelper.initSdk(app, first);
        // The answer has only been posted so far, so the helper reports itself as initializing.
        assertTrue(AdQuickHelper.isInitializing());
        idle();
        assertTrue(AdQuickHelper.isInited());
        assertEquals(1, first.successes);

        Callback again = new Callback();
        AdQuickHelper.initSdk(app, again);
        // An already inited helper answers success at once, before any idling.
        assertEquals(1, again.successes);
        idle();
        // A second idle delivers nothing more, so neither callback is answered twice.
        assertEquals(1, first.successes);
        assertEquals(1, again.successes);
    }

    @Test
    public void aCallDuringInitReplacesTheCallback() {
        Callback first = new Callback();
        Callback latest = new Callback();
        AdQuickHelper.initSdk(app, first);
        // A call made while init is running replaces the pending callback, so first never hears
        // success and latest does.
        AdQuickHelper.initSdk(app, latest);
        idle();
        assertEquals(0, first.successes);
        assertEquals(1, latest.successes);
    }

    @Test
    public void failedInitReturnsToIdleAndTheNextCallTriesAgain() {
        // The empty app ID makes the stub fail with IllegalArgumentException.
        AdSettingActivity.setProperty(AdSettingActivity.AD_SDK_APP_ID, "");
        Callback failed = new Callback();
        AdQuickHelper.initSdk(app, failed);
        idle();
        assertTrue(failed.failure instanceof IllegalArgumentException);
        // After the failure, status is neither initializing nor inited, so the next call starts a
        // fresh init.
        assertFalse(AdQuickHelper.isInitializing() || AdQuickHelper.isInited());

        AdSettingActivity.setProperty(AdSettingActivity.AD_SDK_APP_ID, "app");
        Callback retry = new Callback();
        AdQuickHelper.initSdk(app, retry);
        idle();
        assertEquals(1, retry.successes);
    }

    @Test
    public void debugModeFollowsNGLogConfAndOnlyThenToasts() throws IOException {
        AdQuickHelper.initSdk(app, null);
        File conf = new File(Environment.getExternalStorageDirectory(), "NGLog.conf");
        // Debug mode follows whether NGLog.conf exists in external storage, so the file is removed
        // first.
        conf.delete();
        assertFalse(AdQuickHelper.isDebugMode());
        ToastUtil.show("tag", "quiet");
        idle();
        // Outside debug mode ToastUtil shows nothing.
        assertEquals(0, ShadowToast.shownToastCount());

        // Creating the file turns debug mode on without another initSdk call, so the file is
        // checked when isDebugMode is called.
        assertTrue(conf.createNewFile());
        assertTrue(AdQuickHelper.isDebugMode());
        ToastUtil.show("tag", "shown");
        idle();
        assertEquals("shown", ShadowToast.getTextOfLatestToast());
    }
}
