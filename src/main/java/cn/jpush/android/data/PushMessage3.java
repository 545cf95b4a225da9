package cn.jpush.android.data;

/** The cache entry of a message that came over the push connection. */
public class PushMessage3 extends MessageEntity {
    private static final long serialVersionUID = 1L;

    public PushMessage3(ConnectionMessage message) {
        // Keyed by messageId, so it equals any MessageEntity with the same id.
        super(message.messageId);
    }
}
