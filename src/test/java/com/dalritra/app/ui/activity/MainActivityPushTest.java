package com.dalritra.app.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.FragmentManager;

import com.dalritra.app.RunningApp;
import com.dalritra.app.ui.fragment.article.ArticleDetailFragment;
import com.dalritra.app.ui.fragment.article.PhotoViewFragment;
import com.dalritra.app.ui.fragment.user.WebViewFragment;
import com.dalritra.app.ui.fragment.user.feedback.FeedBackFragment;
import com.dalritra.app.ui.fragment.user.message.MessageFragment;
import com.dalritra.app.ui.fragment.video.VideoDetailFragment;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MainActivityPushTest extends RunningApp {

    /** The intent of a tapped push message: its type and extras. */
    static Intent push(String... typeAndExtras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("msgType", typeAndExtras[0]);
        for (int i = 1; i < typeAndExtras.length; i += 2) {
            intent.putExtra(typeAndExtras[i], typeAndExtras[i + 1]);
        }
        return intent;
    }

    /** The screens started over the main one, the top one last. */
    private String screens() {
        FragmentManager fm = controller.get().getSupportFragmentManager();
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
            String name = fm.getBackStackEntryAt(i).getName();
            names.append(name.substring(name.lastIndexOf('.') + 1)).append(' ');
        }
        return names.toString().trim();
    }

    private void tapPush(String... typeAndExtras) {
        controller.newIntent(push(typeAndExtras));
        idle();
    }

    @Test
    public void pushOpensTheScreenOfItsExtrasAndIgnoresOthers() {
        controller = Robolectric.buildActivity(MainActivity.class, push("post", "code", "p105", "postType", "albums")).setup();
        idle();
        assertEquals("", screens());
        timers.advanceTimeBy(1, TimeUnit.SECONDS);
        idle();
        assertEquals(PhotoViewFragment.class.getSimpleName(), screens());

        tapPush("post", "code", "p108", "postType", "video");
        tapPush("post", "code", "p103", "postType", "text_image");
        tapPush("msg");
        tapPush("web", "title", "用户协议", "url", backend().url() + "/common/protocol");
        tapPush("help");
        tapPush("coupon");
        tapPush("post", "code", "p103");
        assertEquals(String.join(" ", PhotoViewFragment.class.getSimpleName(), VideoDetailFragment.class.getSimpleName(),
                ArticleDetailFragment.class.getSimpleName(), MessageFragment.class.getSimpleName(),
                WebViewFragment.class.getSimpleName(), FeedBackFragment.class.getSimpleName()), screens());
    }
}
