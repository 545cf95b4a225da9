package cn.jpush.android.data;

/** A message that came over the push connection, with how it is to be shown. */
public class ConnectionMessage extends PushMessage {
    /**
     * Changing it makes earlier serialized instances unreadable.
     */
    private static final long serialVersionUID = 1L;

    public boolean fromIntent;
    public boolean showNotification;
    /** 4 for a notification that is also broadcast as a message. */
    public int displayType;
    /** Set once the message is to be shown as a notification now. */
    public boolean notifyNow;
}
