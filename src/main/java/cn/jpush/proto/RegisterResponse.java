package cn.jpush.proto;

import cn.jiguang.api.JResponse;

import java.nio.ByteBuffer;

/**
 * A message pushed over the connection (command 3): its type (0 and 2 messages, 20 the result of
 * an alias and tags request, others control messages), its id and its text.
 */
public class RegisterResponse extends JResponse {
    private int type;
    private long messageId;
    private String content;

    public RegisterResponse(Object head, ByteBuffer body) {
        super(head, body);
    }

    @Override
    protected void parseBody(ByteBuffer body) {
        // The base class reads its part first, so the fields below start where it leaves the
        // buffer.
        super.parseBody(body);
        // Masked to read the byte as unsigned, 0 to 255; a byte of 200 would otherwise give -56.
        type = body.get() & 0xff;
        messageId = body.getLong();
        content = readString(body);
    }

    public int getType() {
        return type;
    }

    public long getMessageId() {
        return messageId;
    }

    public String getContent() {
        // Never null, so callers can use the text without a check.
        return content == null ? "" : content;
    }

    @Override
    public String toString() {
        return "RegisterResponse{rid=" + getRid() + ", type=" + type + ", messageId=" + messageId + "}";
    }
}
