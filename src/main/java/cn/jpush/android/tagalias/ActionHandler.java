/*
 * Routes inbound traffic for the push service through the JAction callbacks, by command code,
 * intent action or event number. dispatchMessage parses response bytes for commands 3, 10 and 27
 * and hands each response to ResponseSender or MessageStore, while dispatchTimeOutMessage sends
 * expired requests to TagAliasSender or MessageStore. handleMessage takes Bundles or Intents and
 * sends intents to PushDispatcher, PushServiceHelper, a package-scoped broadcast or
 * PushMessageHelper. Most paths first check PushConfig.isEnabled. Every log tag, message, action
 * and extra key is read by index from one static table that is built once when the class loads.
 */
package cn.jpush.android.tagalias;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import cn.jiguang.api.JAction;
import cn.jiguang.api.JResponse;
import cn.jpush.proto.NotificationResponse;
import cn.jpush.proto.RegisterResponse;
import cn.jpush.proto.ReportResponse;
import cn.jpush.android.PushConfig;
import cn.jpush.android.data.ConnectionMessage;
import cn.jpush.android.dispatch.MessageStore;
import cn.jpush.android.dispatch.PushDispatcher;
import cn.jpush.android.service.PushServiceHelper;
import cn.jpush.android.service.ServiceController;
import cn.jpush.android.service.ServiceInterface;
import cn.jpush.android.util.JPushLog;

import java.nio.ByteBuffer;

public class ActionHandler implements JAction {
  /**
   * Indexed lookup table with 53 entries, so every index used in this class must stay between 0
   * and 52.
   */
  private static final String[] strings;

  static {
    String[] encoded = {
        "", "", "", "", "",
        "", "", "", "", "",
        "", "", "", "", "",
        "", "", "", "", "",
        "", "", "", "", "",
        "", "", "", "", "",
        "", "", "", "", "",
        "", "", "", "", "",
        "", "", "", "", "",
        "", "", "", "", "",
        "", "", ""
    };
    String[] decoded = new String[encoded.length];
    // Each entry is decoded in place of its slot, so decoded[i] always corresponds to encoded[i]
    // and the fixed indexes used below stay valid.
    for (int index = 0; index < encoded.length; index++) {
      decoded[index] = decode(encoded[index]);
    }
    strings = decoded;
  }

  // Reverses the XOR cipher of the string table; the key repeats every five characters.
  private static String decode(String encoded) {
    char[] chars = encoded.toCharArray();
    int pos = 0;
    while (pos < chars.length) {
      int key;
      // The key is chosen by position modulo five; for example, position 7 gives 7 % 5 = 2 and so
      // key 60.
      switch (pos % 5) {
        case 0:
          key = 59;
          break;
        case 1:
          key = 54;
          break;
        case 2:
          key = 60;
          break;
        case 3:
          key = 120;
          break;
        default:
          key = 91;
          break;
      }
      chars[pos] = (char)(key ^ chars[pos]);
      pos++;
    }
    // Interning makes equal decoded strings share one canonical instance.
    return new String(chars).intern();
  }

  public ActionHandler() {
  }

  public boolean isSupportedCMD(int msgType) {
    // These are the same three codes that dispatchMessage turns into response objects.
    return msgType == 3 || msgType == 10 || msgType == 27;
  }

  /**
   * Returns the rid of the parsed response, the value from ResponseSender for command 3, or -1
   * when push is disabled or a stopped service rejects the response.
   */
  public long dispatchMessage(Context context, long sequence, int msgType, Object head, ByteBuffer buffer) {
    JResponse response = null;
    JPushLog.debug(strings[0], strings[8]);
    if (PushConfig.isEnabled(context)) {
      switch (msgType) {
        case 3:
          response = new RegisterResponse(head, buffer);
          break;
        case 10:
          response = new ReportResponse(head, buffer);
          break;
        case 27:
          response = new NotificationResponse(head, buffer);
          break;
        default:
          JPushLog.warn(strings[1], strings[6]);
      }

      // While push is stopped, a register response continues only when its type is 20, and any
      // other register type returns -1. Other response kinds are not affected by this check.
      if (ServiceInterface.isPushStopped(context)) {
        JPushLog.debug(strings[0], strings[7]);
        if (response != null && response instanceof RegisterResponse) {
          RegisterResponse registerResponse = (RegisterResponse)response;
          if (registerResponse.getType() != 20) {
            return -1L;
          }
        }
      }

      if (response != null) {
        JPushLog.info(strings[0], strings[3] + response.toString());
        // Branches on the command carried by the response object itself, not on the incoming
        // msgType.
        switch (response.getCommand()) {
          case 3:
            // Uses the stored application context from PushConfig rather than the context passed
            // in.
            return ResponseSender.handlePushResponse(PushConfig.appContext, sequence, response);
          case 10:
            JPushLog.warn(strings[0], strings[2]);
            break;
          case 27:
            // A nonzero result code is reported to MessageStore as a failure along with that code,
            // and zero is reported as a success; both are keyed by rid.
            if (response.code != 0) {
              MessageStore.getInstance().onFailure(context, response.getRid(), response.code);
            } else {
              MessageStore.getInstance().onSuccess(context, response.getRid());
            }
            break;
          default:
            JPushLog.warn(strings[0], strings[5] + response.getCommand());
        }
      }

      return response.getRid();
    } else {
      JPushLog.warn(strings[0], strings[4]);
      return -1L;
    }
  }

  public void dispatchTimeOutMessage(Context context, long sequence, long rid, int cmd) {
    TagAliasSender tagAliasSender;
    // Only commands 10 and 27 have timeout handling, so command 3 and any other code are just
    // logged.
    switch (cmd) {
      case 10:
        tagAliasSender = TagAliasSender.getInstance(context);
        tagAliasSender.onTimeout(rid);
        break;
      case 27:
        MessageStore.getInstance().onTimeout(context, rid);
        break;
      default:
        JPushLog.debug(strings[0], strings[49]);
    }

  }

  /**
   * No binder is offered for any type.
   */
  public IBinder getBinderByType(String type) {
    return null;
  }

  public String getSdkVersion() {
    return strings[51];
  }

  /**
   * A Bundle is only logged, any other non-Intent object is logged and dropped, and an Intent is
   * dispatched by its action.
   */
  public void handleMessage(Context context, long sequence, Object object) {
    if (object != null) {
      if (object instanceof Bundle) {
        ServiceController.getInstance(context);
        Bundle bundle = (Bundle)object;
        if (bundle != null) {
          JPushLog.verbose(strings[29], strings[41] + bundle.toString());
          bundle.getInt(strings[34]);
          JPushLog.verbose(strings[29], strings[15] + bundle.toString());
        } else {
          JPushLog.verbose(strings[29], strings[46]);
        }
      } else if (!(object instanceof Intent)) {
        JPushLog.info(strings[0], strings[20]);
      } else {
        PushServiceHelper.prepare();
        Intent intent = (Intent)object;
        String action = null;
        if (intent == null) {
          JPushLog.error(strings[18], strings[32]);
        } else {
          // If reading the action throws a NullPointerException, the method logs it and returns
          // without doing anything else.
          try {
            action = intent.getAction();
            JPushLog.info(strings[18], strings[19] + action);
          } catch (NullPointerException e) {
            JPushLog.error(strings[18], strings[45]);
            return;
          }

          // When push is disabled or the action is null, the intent is ignored.
          if (PushConfig.isEnabled(context.getApplicationContext()) && action != null) {
            if (strings[33].equals(action)) {
              PushDispatcher.getInstance().refresh(context);
              return;
            } else if (!action.startsWith(strings[47])) {
              if (action.equals(strings[35])) {
                return;
              }

              if (action.equalsIgnoreCase(strings[25])) {
                NetworkInfo info = (NetworkInfo)intent.getParcelableExtra(strings[44]);
                if (info == null) {
                  JPushLog.warn(strings[18], strings[9]);
                } else {
                  JPushLog.debug(strings[18], strings[12] + info.toString());
                  // MMS and SUPL network types return here, before any state is examined.
                  if (ConnectivityManager.TYPE_MOBILE_MMS == info.getType() || ConnectivityManager.TYPE_MOBILE_SUPL == info.getType()) {
                    JPushLog.debug(strings[18], strings[37]);
                    return;
                  }

                  // When this boolean extra is true, the connection state is not examined.
                  // Otherwise connected, disconnected and other states are told apart, but each of
                  // them is only logged.
                  if (!intent.getBooleanExtra(strings[16], false)) {
                    if (NetworkInfo.State.CONNECTED != info.getState()) {
                      if (NetworkInfo.State.DISCONNECTED == info.getState()) {
                        JPushLog.debug(strings[18], strings[28]);
                      } else {
                        JPushLog.debug(strings[18], strings[39] + info.getState() + strings[22]);
                      }
                    } else {
                      JPushLog.debug(strings[18], strings[30]);
                    }
                  } else {
                    JPushLog.debug(strings[18], strings[10]);
                  }
                }

                // The connectivity branch returns in every case and never reaches the checks
                // below.
                return;
              }

              if (action.startsWith(strings[24])) {
                PushServiceHelper.handleAction(context, intent);
                return;
              }

              if (action.startsWith(strings[27])) {
                JPushLog.notice(strings[18], strings[43] + intent.getExtras().getString(strings[26]));

                try {
                  // The extras are rebroadcast under the app's package category, and the broadcast
                  // requires a permission named from the package name plus a suffix. Any failure
                  // is caught and logged.
                  Intent uiIntent = new Intent(strings[13]);
                  uiIntent.putExtras(intent.getExtras());
                  uiIntent.addCategory(context.getPackageName());
                  context.sendBroadcast(uiIntent, context.getPackageName() + strings[36]);
                } catch (Throwable t) {
                  JPushLog.error(strings[18], strings[14] + t.getMessage());
                }
                return;
              }

              // Actions that match none of the branches above are dropped.
              return;
            }

            try {
              if (ServiceInterface.isActionDisabled(context)) {
                JPushLog.warn(strings[18], strings[31]);
                return;
              }

              // The type defaults to 0 when the extra is absent and is only used for logging.
              int type = intent.getIntExtra(strings[17], 0);
              JPushLog.debug(strings[18], strings[11] + type);
              String connectionStr = intent.getStringExtra(strings[23]);
              // A null or empty connection string stops processing before parsing is attempted.
              if (TextUtils.isEmpty(connectionStr)) {
                JPushLog.error(strings[18], strings[40]);
                return;
              }

              String cause = intent.getStringExtra(strings[48]);
              String sequenceStr = intent.getStringExtra(strings[42]);
              String alias = intent.getStringExtra(strings[38]);
              // parseMessage can return null, and in that case nothing is processed; otherwise the
              // message is flagged as coming from an intent before processMessage runs.
              ConnectionMessage msg = PushMessageHelper.parseMessage(context, connectionStr, sequenceStr, cause, alias);
              if (msg != null) {
                msg.fromIntent = true;
                PushMessageHelper.processMessage(context, msg);
              } else {
                JPushLog.warn(strings[18], strings[21]);
              }
            } catch (Exception e) {
              // Any exception thrown during parsing or processing is printed and not rethrown, so
              // the caller always returns normally.
              e.printStackTrace();
            }
          }
        }
      }

    }
  }

  public void onEvent(Context context, long sequence, int event) {
    if (PushConfig.isEnabled(context)) {
      // Event 1 starts push and then broadcasts using the application context, and event 19 is
      // passed to ServiceController. Event 0 and every other code do nothing.
      switch (event) {
        case 0:
          break;
        case 1:
          PushDispatcher.getInstance().startPush(context);
          PushDispatcher.getInstance().sendPushBroadcast(context.getApplicationContext());
          break;
        case 19:
          ServiceController.getInstance(context).handleEvent();
      }
    } else {
      JPushLog.warn(strings[0], strings[52]);
    }

  }

  public void onActionRun(Context context, long sequence, Bundle data, Object extra) {
    JPushLog.info(strings[0], strings[50]);

    ServiceController serviceController = ServiceController.getInstance(context);
    // The extra argument must be a Handler; any other type makes this cast throw a
    // ClassCastException.
    serviceController.runAction(data, (Handler)extra);
  }
}
