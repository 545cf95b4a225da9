package cn.jpush.android.data;

import java.io.Serializable;

/** A message pushed to the app: what it says and whom it is for. */
public class PushMessage implements Serializable {
    /**
     * Changing it makes earlier serialized instances unreadable.
     */
    private static final long serialVersionUID = 1L;

    /** Id of a message that came through a device maker's channel. */
    public String msgId;
    /** Id of a message that came over the push connection. */
    public String messageId;
    public String appKey;
    /** Package the message is for, as the channel names it. */
    public String appPackage;
    /** Package the message's broadcast goes to. */
    public String packageName;
    public String title;
    public String message;
    public String content;
    public String contentType;
    /** Extra values, as JSON text. */
    public String extras;
    public String optionalData;

    public boolean hasOptionalData() {
        // Null and empty both count as no optional data.
        return optionalData != null && optionalData.length() > 0;
    }

    @Override
    public String toString() {
        // Includes the message text; appKey, the packages and optionalData are left out.
        return getClass().getSimpleName() + "{msgId=" + msgId + ", messageId=" + messageId + ", title=" + title
                + ", message=" + message + ", content=" + content + ", extras=" + extras + "}";
    }
}
