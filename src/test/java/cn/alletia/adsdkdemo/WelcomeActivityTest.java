/*
 * Robolectric tests of WelcomeActivity's splash flow against the stub ad SDK. Each test resets the
 * init status and saves an app ID and welcome ID. start() then sets whether the screen is the task
 * root, sets it up, and idles the looper once so init answers and the ad is placed. Advancing 3000
 * ms lets the stub's timer close the ad, after which the tests check what next() started and that
 * the screen finished.
 */
package cn.alletia.adsdkdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Before
    public void idleSdk() {
        AdQuickHelper.sSdkInitStatus = 0;
        AdSettingActivity.setProperty(AdSettingActivity.AD_SDK_APP_ID, "app");
        AdSettingActivity.setProperty(AdSettingActivity.AD_SDK_WELCOME_ID, "pos");
    }

    private static Activity start(boolean taskRoot) {
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class);
        // The flag is set on the shadow before setup, so next() sees it whichever callback calls
        // it.
        shadowOf(controller.get()).setIsTaskRoot(taskRoot);
        Activity welcome = controller.setup().get();
        // One idle delivers the init answer; the ad is then added at once, and only its close is
        // left pending.
        shadowOf(Looper.getMainLooper()).idle();
        return welcome;
    }

    private static void assertOpensGame(Activity welcome) {
        assertEquals(GameActivity.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void showsTheAdAndOpensGameAsTaskRootWhenItCloses() {
        Activity welcome = start(true);
        ViewGroup container = welcome.findViewById(R.id.adp_splash_container);
        // The container holds one child, the stub's placeholder ad.
        assertEquals(1, container.getChildCount());
        assertNull(shadowOf(welcome).getNextStartedActivity());

        // 3000 ms is the stub's splash time, after which it removes the ad and calls onClose.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(0, container.getChildCount());
        assertOpensGame(welcome);
    }

    @Test
    public void overTheGameScreenItOnlyFinishes() {
        Activity welcome = start(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        // When not task root, next() only finishes, leaving the game screen below in place.
        assertNull(shadowOf(welcome).getNextStartedActivity());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void initFailureAndAdErrorAreToastedInDebugModeAndGoOn() throws IOException {
        // NGLog.conf turns debug mode on, so each error shows a toast that can be counted.
        new File(Environment.getExternalStorageDirectory(), "NGLog.conf").createNewFile();
        // With an empty app ID, init fails; fail() toasts and still opens the game without the
        // 3000 ms wait.
        AdSettingActivity.setProperty(AdSettingActivity.AD_SDK_APP_ID, "");
        assertOpensGame(start(true));
        assertEquals(1, ShadowToast.shownToastCount());

        AdSettingActivity.setProperty(AdSettingActivity.AD_SDK_APP_ID, "app");
        // Init now succeeds, but an empty welcome ID makes loadSplashAd call onError at once,
        // giving the second toast.
        AdSettingActivity.setProperty(AdSettingActivity.AD_SDK_WELCOME_ID, "");
        assertOpensGame(start(true));
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
