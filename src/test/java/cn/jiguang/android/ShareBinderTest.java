package cn.jiguang.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.IBinder;
import java.util.Arrays;
import java.util.HashSet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ShareProxy's calls cross the binder to a ShareStub, the values typed by ValueType. */
@RunWith(RobolectricTestRunner.class)
public class ShareBinderTest {
  // Each call goes across as written (the interface descriptor is a hidden, empty string) and its
  // answer comes back: values of every type, the flags and a binder. An unknown type code is refused.
  @Test
  public void valuesCrossTheBinder() throws Exception {
    ShareValues sent = new ShareValues();
    sent.put("s", "text");
    sent.put("i", 7);
    sent.put("b", true);
    sent.put("l", 8L);
    sent.put("f", 1.5f);
    sent.put("set", new HashSet<>(Arrays.asList("a", "b")));
    String[] calls = new String[3];
    // Each override records what reached it, so the last assert can check that the arguments
    // crossed the binder unchanged.
    ShareStub stub = new ShareStub() {
      @Override
      public IBinder fetchBinder(String packageName, String serviceName) {
        calls[0] = packageName + "/" + serviceName;
        return this;
      }

      @Override
      public ShareValues queryValues(String packageName, ShareValues values, int operator) {
        calls[1] = packageName + "/" + operator;
        return values;
      }

      @Override
      public boolean isReady() {
        return true;
      }

      @Override
      public boolean updateValues(String packageName, ShareValues values, boolean isCreate, int operator) {
        calls[2] = packageName + "/" + values.get("s") + "/" + operator;
        return isCreate;
      }
    };
    // Given the stub itself, asInterface returns it, so in-process callers skip the proxy.
    assertSame(stub, ShareStub.asInterface(stub));
    // The proxy wraps the stub directly, so each call is packed, unpacked, answered and packed
    // back.
    IShareService proxy = new ShareProxy(stub);
    // Comparing the maps checks that every value type came back, the string set included.
    assertEquals(sent.getValues(), proxy.queryValues("com.dalritra.app", sent, 3).getValues());
    // updateValues answers isCreate, so true here and false below prove the boolean returns as
    // sent.
    assertTrue(proxy.updateValues("com.dalritra.app", sent, true, 4));
    assertFalse(proxy.updateValues("com.dalritra.app", sent, false, 5));
    assertTrue(proxy.isReady());
    assertSame(stub, proxy.fetchBinder("com.dalritra.app", "push"));
    // calls[2] is overwritten by each update, so it ends with the second one's operator, 5, and
    // not 4.
    assertEquals(Arrays.asList("com.dalritra.app/push", "com.dalritra.app/3", "com.dalritra.app/text/5"), Arrays.asList(calls));
    try {
      ValueType.fromCode(9);
      fail();
    } catch (IllegalArgumentException expected) {
      // the codes are 0 to 6
    }
  }
}
