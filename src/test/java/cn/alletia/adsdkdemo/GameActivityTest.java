/*
 * Robolectric tests of GameActivity's start-up permission request and its two navigation controls.
 * Permissions are granted through the shadow application before the activity is set up, and the
 * tests read back from the activity's shadow what it requested or started.
 */
package cn.alletia.adsdkdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    /**
     * The seven permissions the game screen asks for, in request order; the tests compare lists,
     * so order counts.
     */
    private static final String[] PERMISSIONS = {"android.permission.READ_PHONE_STATE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.INTERNET",
            "android.permission.ACCESS_NETWORK_STATE",
            "android.permission.ACCESS_WIFI_STATE",
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION"};

    @Test
    public void oneMissingPermissionRequestsAllSeven() {
        Application app = RuntimeEnvironment.getApplication();
        // copyOf with 6 grants all but the last entry, fine location.
        shadowOf(app).grantPermissions(Arrays.copyOf(PERMISSIONS, 6));
        Activity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(game).getLastRequestedPermission();
        // One missing permission makes the screen request the whole list, granted ones included.
        assertEquals(Arrays.asList(PERMISSIONS), Arrays.asList(request.requestedPermissions));
    }

    @Test
    public void allGrantedRequestsNone() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        Activity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // With every permission granted, no request is made at all.
        assertNull(shadowOf(game).getLastRequestedPermission());
    }

    @Test
    public void welcomeButtonAndSettingsMenuOpenTheirScreens() {
        Activity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // The welcome button starts WelcomeActivity on top of the game screen, the case in which
        // its next() only finishes.
        game.findViewById(R.id.adp_welcome).performClick();
        assertEquals(WelcomeActivity.class.getName(),
                shadowOf(game).getNextStartedActivity().getComponent().getClassName());

        // The settings entry is reached through the options menu item.
        shadowOf(game).clickMenuItem(R.id.adp_action_settings);
        assertEquals(AdSettingActivity.class.getName(),
                shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }
}
