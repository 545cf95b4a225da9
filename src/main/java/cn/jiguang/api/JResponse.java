package cn.jiguang.api;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

/**
 * A packet received from the push server: the 24-byte head (length, version, command, request id,
 * session id, user id) and the body, which starts with the response code. Subclasses read the
 * rest of the body in {@link #parseBody()} and declare their fields without initialisers, since
 * the body is read while this constructor runs.
 */
public abstract class JResponse {
    public static final int HEAD_LENGTH = 24;
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public int code;
    protected final Head head;
    private final byte[] bodyBytes;

    public JResponse(Object head, ByteBuffer body) {
        // Any head that is not a Head is replaced by one with every field 0, so getCommand and
        // getRid return 0 instead of failing.
        this.head = head instanceof Head ? (Head) head : new Head(0, 0, 0, 0L, 0, 0L);
        if (body == null) {
            this.bodyBytes = new byte[0];
        } else {
            // duplicate() is read instead of the buffer, so the caller's position stays put. The
            // bytes copied run from that position to the limit.
            ByteBuffer copy = body.duplicate();
            this.bodyBytes = new byte[copy.remaining()];
            copy.get(this.bodyBytes);
        }
        try {
            // This runs the subclass's parseBody before the subclass's field initialisers. A
            // subclass field with an initialiser would overwrite the parsed value.
            parseBody(ByteBuffer.wrap(this.bodyBytes));
        } catch (BufferUnderflowException e) {
            // a short body leaves the remaining fields at their defaults
        }
    }

    /** Reads the response code; subclasses read their fields after it. */
    protected void parseBody(ByteBuffer body) {
        // A body shorter than two bytes leaves code at 0.
        if (body.remaining() >= 2) {
            // getShort is signed, so a code of 0xffff reads as -1.
            code = body.getShort();
        }
    }

    protected static String readString(ByteBuffer body) {
        // The length prefix is unsigned: 0x8001 gives 32769 bytes, not a negative size. A length
        // past the end throws BufferUnderflowException, which the constructor catches.
        int length = body.getShort() & 0xffff;
        byte[] bytes = new byte[length];
        body.get(bytes);
        return new String(bytes, UTF8);
    }

    public Head getHead() {
        return head;
    }

    public int getCommand() {
        return head.command;
    }

    public long getRid() {
        return head.rid;
    }

    /** The body as received, from its first byte. */
    public ByteBuffer getBody() {
        // Each call returns a fresh copy, so callers cannot change the stored bytes or each
        // other's position.
        return ByteBuffer.wrap(bodyBytes.clone());
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{command=" + head.command + ", rid=" + head.rid + ", code=" + code + "}";
    }

    /** The packet head. */
    public static final class Head {
        public final int length;
        public final int version;
        public final int command;
        public long rid;
        public final int sid;
        public final long juid;

        public Head(int length, int version, int command, long rid, int sid, long juid) {
            this.length = length;
            this.version = version;
            this.command = command;
            this.rid = rid;
            this.sid = sid;
            this.juid = juid;
        }

        public void setRid(Long rid) {
            // A null rid becomes 0.
            this.rid = rid == null ? 0L : rid;
        }
    }
}
