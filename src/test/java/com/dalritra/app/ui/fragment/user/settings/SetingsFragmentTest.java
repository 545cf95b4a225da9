/*
 * Walks the settings screen while signed in. The about page shows the package's version name, and
 * the contact page shows its contact lines and saves its code image. Logging out both clears the
 * user and ends the session on the server. answersAsLoggedIn posts to the backend's login check
 * with a given cookie and looks for 已登录 in the answer.
 */
package com.dalritra.app.ui.fragment.user.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.dalritra.app.AppContext;
import com.dalritra.app.R;
import com.dalritra.app.RunningApp;
import com.dalritra.app.utils.PreferenceUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SetingsFragmentTest extends RunningApp {

    @Test
    public void settingsLeadToAboutAndContactUsThenSignOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        signIn("secret1");
        View user = openUserMenu("设置").getView();
        View settings = awaitScreen(SetingsFragment.class).getView();

        tap(settings, "关于");
        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        // The version is read from the package manager, so the expected label follows whatever
        // versionName the build has.
        awaitText(awaitScreen(AppinfoFragment.class).getView(), "版本号： V" + version);
        controller.get().onBackPressed();

        tap(settings, "联系我们");
        View contact = awaitScreen(ContactUsFragment.class).getView();
        awaitText(contact, "huahuo_kefu");
        awaitText(contact, "100200300(点击加入)");
        awaitText(contact, "800100200(点击添加)");
        // Its WeChat code is saved as a picture for the gallery
        click(contact.findViewById(R.id.wechat_ercode_img));
        // getBroadcastIntents gives the intents the app has broadcast so far; the wait reads the
        // last one until it is a media-scan request.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        await("the picture saved", () -> !sent.isEmpty()
                && Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(sent.get(sent.size() - 1).getAction()));
        // The saved file's path comes from the broadcast's data URI and is compared byte for byte
        // with what the backend serves.
        File saved = new File(sent.get(sent.size() - 1).getData().getPath());
        try (InputStream served = new URL(backend().url() + "/media/ercode.png").openStream()) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(saved.toPath()));
        }
        controller.get().onBackPressed();

        // The cookie is read before logging out so that it can be sent to the server afterwards.
        String cookie = PreferenceUtils.getPrefString(app, "ftt_u_cookie", null);
        tap(settings, "退出登录");
        awaitText(user, "请登录");
        assertNull(AppContext.user);
        // The logout went with the session's cookie: the server has ended that session
        await("the session ended", () -> !answersAsLoggedIn(cookie));
    }

    /** Whether the server's login check answers 已登录 to a request with that cookie. */
    private static boolean answersAsLoggedIn(String cookie) {
        try {
            HttpURLConnection check = (HttpURLConnection) new URL(backend().url() + "/api/user/check").openConnection();
            // An empty POST: setDoOutput and closing the output stream send the request with no
            // body.
            check.setRequestMethod("POST");
            check.setRequestProperty("Cookie", cookie);
            check.setDoOutput(true);
            check.getOutputStream().close();
            try (InputStream answer = check.getInputStream()) {
                // The answer is decoded as UTF-8. Any IOException, including the one
                // getInputStream throws on an error status, is rethrown unchecked and fails the
                // wait.
                return new String(answer.readAllBytes(), StandardCharsets.UTF_8).contains("已登录");
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
