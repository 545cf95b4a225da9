package com.dalritra.app.push;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import cn.jpush.android.service.PushService;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the push tests share: starting the push service as the system would, and waiting. */
public final class Push {
  private Push() {
  }

  /** Runs the oldest service start that the app asked for (App.onCreate's first, then a module's actions). */
  public static PushService runNextStartedService() {
    Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    // Flags 0 and start id 1 stand for a first start; create() then startCommand() runs onCreate
    // and onStartCommand in the order the system uses.
    return Robolectric.buildService(PushService.class, start).create().startCommand(0, 1).get();
  }

  /** Polls the condition for up to ten seconds. */
  public static void await(BooleanSupplier condition) throws InterruptedException {
    long end = System.currentTimeMillis() + 10000L;
    while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
      Thread.sleep(20L);
    }
    // Checked once more after the loop, so a timeout fails here instead of returning as if the
    // condition held.
    assertTrue(condition.getAsBoolean());
  }
}
