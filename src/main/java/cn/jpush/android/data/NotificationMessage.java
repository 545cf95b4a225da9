package cn.jpush.android.data;

import org.json.JSONObject;

/** A notification that came through a device maker's channel. */
public class NotificationMessage extends PushMessage {
    private static final long serialVersionUID = 1L;

    public String summary;
    public int messageType;
    /** -1 for a message without extras, which is broadcast instead of opening the app. */
    public int notificationType;
    public int source;
    public boolean viaChannel;

    public void parseExtras(JSONObject extrasJson) {
        // Replaces any earlier extras; a null object throws NullPointerException.
        extras = extrasJson.toString();
    }
}
