package stubs.start;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalritra.app.ui.activity.MainActivity;
import com.dalritra.app.ui.activity.SplashActivity;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubs.backend.Backend;

/**
 * The start (not a test): runs the backend replacement on loopback, points the app at it with the
 * setting dalritra.server, and hosts the app in Robolectric from its launcher, SplashActivity, until
 * MainActivity shows the main screen; prints the screen's visible texts, saves it as
 * target/main-screen.png, and stops.
 */
public final class Start {

    public static void main(String[] args) throws Exception {
        Backend backend = Backend.start(0);
        System.setProperty("dalritra.server", backend.url());
        Result result = new JUnitCore().run(Host.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        backend.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Robolectric's part as the app's host. */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Host {

        @Test
        public void run() throws Exception {
            Robolectric.buildActivity(SplashActivity.class).setup();
            Intent main = null;
            for (int i = 0; i < 500 && main == null; i++) {
                step();
                main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            View screen = Robolectric.buildActivity(MainActivity.class, main).setup().get()
                    .getWindow().getDecorView();
            for (int i = 0; i < 100; i++) {
                step();
            }
            print(screen, "");
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (FileOutputStream png = new FileOutputStream("target/main-screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            }
            System.out.println("saved target/main-screen.png");
        }

        private static void step() throws InterruptedException {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }

        private static void print(View view, String indent) {
            if (!view.isShown()) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println(indent + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    print(((ViewGroup) view).getChildAt(i), indent + " ");
                }
            }
        }
    }
}
