/*
 * Identifies a received message by its id alone: equal ids make equal entities, including across
 * subclasses, whatever else they carry.
 */
package cn.jpush.android.data;

import java.io.Serializable;

/** What MessageCache keeps of a received message to know it again: its id. */
public class MessageEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    public final String msgId;

    public MessageEntity(String msgId) {
        this.msgId = msgId;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof MessageEntity)) {
            return false;
        }
        String otherId = ((MessageEntity) other).msgId;
        // Two null ids count as equal. A null id also hashes to 0, which keeps hashCode consistent
        // with equals.
        return msgId == null ? otherId == null : msgId.equals(otherId);
    }

    @Override
    public int hashCode() {
        return msgId == null ? 0 : msgId.hashCode();
    }

    @Override
    public String toString() {
        return "MessageEntity{" + msgId + "}";
    }
}
