/*
 * Checks that the launch entry shows the mock splash text and, only after 1500 ms, starts the game
 * screen and finishes itself.
 */
package cn.alletia.adsdkdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    @Test
    public void launcherShowsSplashThenOpensGameAfter1500ms() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The manifest's launch entry must be LauncherActivity, not the welcome screen.
        assertEquals(LauncherActivity.class.getName(), launch.getComponent().getClassName());

        Activity splash = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        ViewGroup content = splash.findViewById(android.R.id.content);
        // The splash is a single text view placed directly in the content frame.
        assertEquals("我是模拟闪屏", ((TextView) content.getChildAt(0)).getText().toString());

        // Nothing has started before the looper advances, so the move to the game is delayed, not
        // done in onCreate.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // Advancing exactly 1500 ms is enough to run the delayed start and finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(GameActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
