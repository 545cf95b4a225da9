/*
 * Tests the update check that advancing the timers six seconds after launch lets run. When the
 * test's own backend publishes a newer release, a dialog offers it. The positive button must then
 * download the package and hand it to the installer as an ACTION_VIEW with the APK type. When no
 * newer release exists, no dialog may appear.
 */
package com.dalritra.app.ui.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalritra.app.AppContext;
import com.dalritra.app.RunningApp;
import com.dalritra.app.ui.activity.MainActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import stubs.backend.Backend;

public class MainFragmentUpdateTest extends RunningApp {

    @Test
    public void newerVersionIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        Backend own = ownBackend();
        byte[] apk = new byte[50000];
        // A fixed seed gives 50000 reproducible bytes, so the downloaded file can be compared byte
        // for byte.
        new Random(5).nextBytes(apk);
        own.release(5, "1.0.5：更快的阅读", apk);
        MainActivity activity = launch();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.clearNextStartedActivities();
        timers.advanceTimeBy(6, TimeUnit.SECONDS);
        await("the offer", () -> dialog(activity, MaterialDialog.class) != null);
        MaterialDialog offer = dialog(activity, MaterialDialog.class);
        awaitText(offer.getWindow().getDecorView(), "发现新版本");
        awaitText(offer.getWindow().getDecorView(), "1.0.5：更快的阅读");
        click(offer.getActionButton(DialogAction.POSITIVE));
        Intent[] install = new Intent[1];
        // The one-element array lets the lambda keep the intent it polled; a lambda cannot assign
        // a local variable.
        await("the installer", () -> (install[0] = app.getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        File file = new File(install[0].getData().getPath());
        // The package must be written as ftt-app.apk directly under the app's base path.
        assertEquals(new File(AppContext.getBasePath() + "ftt-app.apk"), file);
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void theInstalledVersionIsNotOffered() throws Exception {
        MainActivity activity = launch();
        timers.advanceTimeBy(6, TimeUnit.SECONDS);
        // With nothing to wait for, 25 rounds of idling and 20 ms sleeps give the check about half
        // a second to show a dialog it must not show.
        for (int i = 0; i < 25; i++) {
            idle();
            Thread.sleep(20);
        }
        assertNull(dialog(activity, Dialog.class));
    }
}
