/*
 * Checks that the invite screen's code picture opens in ImagePreviewActivity, is displayed, and
 * can be saved with the download button. The saved copy must land in the app's base folder with
 * the same bytes that the picture URL serves. The test signs in and launches the main activity,
 * then redirects to the invite screen through EventBus. It takes the activity start intent from
 * the Robolectric shadow application and builds the preview from it, so the preview gets exactly
 * the extras the app put there.
 */
package com.dalritra.app.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.dalritra.app.AppContext;
import com.dalritra.app.R;
import com.dalritra.app.RunningApp;
import com.dalritra.app.ui.event.RedirectFragmentEvent;
import com.dalritra.app.ui.fragment.user.invite.InviteMainFragment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import okio.Okio;

public class ImagePreviewActivityTest extends RunningApp {

    @Test
    public void previewShowsThePictureAndSavesItToTheAppFolder() throws Exception {
        signIn("secret1");
        MainActivity activity = launch();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Clearing earlier starts makes getNextStartedActivity below return the intent from the
        // click on the code item, not one queued during launch.
        app.clearNextStartedActivities();
        // the invite screen shows the user's code picture, as the user tab opens it
        EventBus.getDefault().post(new RedirectFragmentEvent(InviteMainFragment.newInstance()));
        InviteMainFragment invite = awaitScreen(InviteMainFragment.class);
        awaitText(invite.getView(), "F1");
        click(invite, R.id.ercode_item);
        Intent open = app.getNextStartedActivity();
        ActivityController<ImagePreviewActivity> preview = Robolectric.buildActivity(ImagePreviewActivity.class, open).setup();
        try {
            ImageView photo = (ImageView) preview.get().findViewById(R.id.photo_view);
            await("the picture", () -> photo.getDrawable() != null);
            click(preview.get().findViewById(R.id.down_btn));
            awaitTip("图片已保存到相册");
            // The last broadcast is taken because the scan request follows the save; its data URI
            // carries the saved file's path.
            Intent scan = app.getBroadcastIntents().get(app.getBroadcastIntents().size() - 1);
            assertEquals("android.intent.action.MEDIA_SCANNER_SCAN_FILE", scan.getAction());
            File saved = new File(scan.getData().getPath());
            assertEquals(new File(AppContext.getBasePath()), saved.getParentFile());
            // Downloading again from the EXTRA_IMAGE URL gives the reference bytes, so the saved
            // file must match the served picture byte for byte.
            try (InputStream served = new URL(open.getStringExtra("EXTRA_IMAGE")).openStream()) {
                assertArrayEquals(Okio.buffer(Okio.source(served)).readByteArray(), Files.readAllBytes(saved.toPath()));
            }
        } finally {
            // Done in finally so the preview activity is torn down even when an assertion above
            // fails.
            preview.pause().stop().destroy();
        }
    }
}
