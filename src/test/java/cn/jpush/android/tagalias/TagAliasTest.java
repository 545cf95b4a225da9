package cn.jpush.android.tagalias;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import cn.jiguang.core.config.ClockUtil;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.service.PushService;
import com.dalritra.app.push.Push;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** TagAliasHelper checks an alias and tags request, has the push service send it and tells the callback. */
@RunWith(RobolectricTestRunner.class)
public class TagAliasTest {
  /**
   * Codes the callback received. Empty means it was never called.
   */
  private final List<Integer> codes = new ArrayList<>();

  // The request goes to the push service as an action and reaches handleTagAliasRequest there. Its
  // keys for alias, tags and request id are one hidden (empty) string, so only the id arrives: it
  // answers "empty alias and tags", and as its result's code and id share that key too, the
  // result broadcast carries only the id, and the callback hears nothing.
  @Test
  public void requestReachesTheServiceWithOnlyItsId() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    Push.runNextStartedService();
    TagAliasHelper.setTagAlias(app, "reader_1", new HashSet<>(Arrays.asList("news")), (code, alias, tags) -> codes.add(code));
    // setTagAlias only queues the action; peek leaves it to run next.
    Intent run = shadowOf(app).peekNextStartedService();
    assertEquals(PushService.ACTION_RUN, run.getAction());
    long rid = run.getLongExtra("", 0L);
    // Runs the action in the push service, which answers off the test thread.
    Push.runNextStartedService();
    Push.await(() -> !shadowOf(app).getBroadcastIntents().isEmpty());
    Intent result = shadowOf(app).getBroadcastIntents().get(0);
    assertTrue(result.hasCategory(app.getPackageName()));
    assertEquals(rid, result.getLongExtra("", 0L));
    assertEquals(1, result.getExtras().size());
    // Runs the main looper first, so a callback that was due would have fired before the check.
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(codes.isEmpty());
  }

  // A request while push is stopped is answered at once; tags that are empty or not of letters,
  // digits and _!@#$&*+=.| are dropped, and the rest are joined (with the hidden, empty separator).
  @Test
  public void stoppedPushAndInvalidTags() {
    Application app = RuntimeEnvironment.getApplication();
    ClockUtil.setStopped(true);
    try {
      // While stopped, the answer comes inside this call, before the flag is cleared.
      TagAliasHelper.setTagAlias(app, "reader_1", null, (code, alias, tags) -> codes.add(code));
    } finally {
      ClockUtil.setStopped(false);
    }
    assertEquals(Arrays.asList(JPushInterface.ErrorCode.PUSH_STOPPED), codes);
    // A LinkedHashSet keeps insertion order, so the joined string below is fixed.
    LinkedHashSet<String> tags = new LinkedHashSet<>(Arrays.asList("news", "", "no spaces", "sport_1"));
    // "" is empty and "no spaces" holds a space, so both are dropped.
    assertEquals(new LinkedHashSet<>(Arrays.asList("news", "sport_1")), TagAliasHelper.filterValidTags(tags));
    // joinTags drops the same invalid tags before joining.
    assertEquals("newssport_1", TagAliasHelper.joinTags(tags));
  }
}
