/*
 * Drives SplashActivity through its version check and routing, and SetupActivity through the
 * first-run choice of interface, as Robolectric activities against ScreenTest's shared server.
 * Tests steer the check through server.data.appVersion: at code 3 an update dialog appears, at
 * code 2 none does, and null leaves the check without an answer. restoreVersion puts code 3 back,
 * unforced, after each test. The next screen is read from nextStarted, which gives null while
 * nothing has been started.
 */
package com.pellanor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Issue 8: the launcher's update check, countdown and route, and the first-run choice of interface. */
public class StartTest extends ScreenTest {

    /**
     * This writes fields of the current version object, so a test that sets appVersion to null
     * must put the object back first or this would throw.
     */
    @After
    public void restoreVersion() {
        server.data.appVersion.versionCode = 3;
        server.data.appVersion.forceUpdate = false;
    }

    /**
     * Polls until some dialog shows and returns it; callers rely on the code 3 left by
     * restoreVersion to make it the update offer.
     */
    private static AlertDialog updateDialog() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(settleUntil(() -> ShadowDialog.getLatestDialog() != null));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void j129_updateOfferedThenRefused_countsDownToSetupOnFirstRun() {
        AlertDialog dialog = updateDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Refusing starts nothing at once; the route waits out a countdown, and Setup follows it
        // because no interface has been chosen yet.
        assertNull(nextStarted());
        settle(3500);
        assertEquals(SetupActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void j129_forcedUpdate_offersNoWayPast_andDownloadsTheApkToInstall() {
        server.data.appVersion.forceUpdate = true;
        AlertDialog dialog = updateDialog();
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        // With no refuse button there is no countdown either: 5000 ms pass and nothing starts.
        settle(5000);
        assertNull(nextStarted());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent[] started = new Intent[1];
        assertTrue(settleUntil(() -> (started[0] = nextStarted()) != null));
        Intent install = started[0];
        // Accepting fetches the APK and opens it with ACTION_VIEW and the package-archive MIME
        // type, which hands it to the installer.
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("GET updates.example /apk/")));
        settle(5000);
        assertNull("a forced update never goes on to the next screen", nextStarted());
    }

    @Test
    public void j129_failedUpdateCheckStillCountsDown() {
        standin.Data.Version version = server.data.appVersion;
        // With no version there is no dialog, yet the countdown still reaches Setup; the finally
        // restores the object that restoreVersion writes to.
        server.data.appVersion = null;
        try {
            Robolectric.buildActivity(SplashActivity.class).setup();
            Intent[] next = new Intent[1];
            assertTrue(settleUntil(() -> (next[0] = nextStarted()) != null));
            assertNull(ShadowDialog.getLatestDialog());
            assertEquals(SetupActivity.class.getName(), next[0].getComponent().getClassName());
        } finally {
            server.data.appVersion = version;
        }
    }

    @Test
    public void j130_firstRunChoosesPhone_thenLogin() {
        SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
        setup.findViewById(R.id.optionPhone).performClick();
        setup.findViewById(R.id.btnContinue).performClick();
        assertEquals("phone", prefs().getString("device_mode", null));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(setup.isFinishing());
    }

    @Test
    public void storedTokenSkipsLogin_toTheProfilePicker() {
        // Code 2 gives no dialog and the stored "tv" mode skips Setup, so the sign-in alone picks
        // the route.
        server.data.appVersion.versionCode = 2;
        prefs().edit().putString("device_mode", "tv").apply();
        signIn("ana");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView status = splash.findViewById(R.id.splashStatus);
        assertTrue(settleUntil(() -> status.getText().toString().startsWith("Iniciando")));
        settle(3500);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(ProfileSelectorActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void noTokenGoesToLogin() {
        server.data.appVersion.versionCode = 2;
        prefs().edit().putString("device_mode", "tv").apply();
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent[] started = new Intent[1];
        assertTrue(settleUntil(() -> (started[0] = nextStarted()) != null));
        Intent next = started[0];
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Without a sign-in the route is Login and no jwt key is stored.
        assertFalse(prefs().contains("jwt"));
    }
}
