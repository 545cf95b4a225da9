/*
 * Checks the web page opened from the user menu: the URL loaded, the user-agent suffix and the
 * session cookie. It then calls the WebViewClient's callbacks by hand to see which of the loading
 * view, the page and the error view is shown.
 */
package com.dalritra.app.ui.fragment.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalritra.app.R;
import com.dalritra.app.RunningApp;

import org.junit.Test;

public class WebViewFragmentTest extends RunningApp {

    @Test
    public void menuPageLoadsWithTheAppsAgentAndSession() {
        signIn("secret1");
        openUserMenu("赚钱攻略");
        View screen = awaitScreen(WebViewFragment.class).getView();
        WebView web = (WebView) screen.findViewById(R.id.webView);
        String url = backend().url() + "/common/help/make_money";
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getUserAgentString().endsWith(" ftt-app-android-v1.0.4"));
        // The cookie for that URL carries the session, so the page opens signed in.
        assertTrue(CookieManager.getInstance().getCookie(url).contains("_ftt_u="));
        awaitText(screen, "赚钱攻略");

        // The loading view stands in for the page until it has loaded
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The callbacks are called directly on the shadow's client. idle is called before each
        // check so that work posted by the callbacks has run.
        client.onPageStarted(web, url, null);
        idle();
        assertTrue(screen.findViewById(R.id.loading_msg).isShown());
        assertFalse(web.isShown());
        client.onPageFinished(web, url);
        idle();
        assertTrue(web.isShown());

        // A page that fails shows the error view, and keeps it when the load finishes
        client.onPageStarted(web, url, null);
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "unreachable", url);
        // onPageFinished after an error must not bring the page back: the error view stays and the
        // WebView stays hidden.
        client.onPageFinished(web, url);
        idle();
        assertTrue(findTexts(screen, screen.getResources().getString(R.string.comm_error_msg)).get(0).isShown());
        assertFalse(web.isShown());
    }
}
