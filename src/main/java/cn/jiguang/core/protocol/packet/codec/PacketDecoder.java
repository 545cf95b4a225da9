package cn.jiguang.core.protocol.packet.codec;

import cn.jiguang.api.JResponse;
import cn.jiguang.base.protocol.packet.StatusResponse;
import cn.jiguang.core.protocol.packet.RegisterResponse;
import cn.jiguang.core.protocol.packet.ReportLogResponse;
import cn.jiguang.thread.crypto.CipherUtil;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Reads a received packet: the U16 length (its top bit marks an encrypted body), version,
 * command, U64 request id, U32 session id and U64 user id, then the body, which an encrypted
 * packet carries under the key of the last packet sent.
 */
public final class PacketDecoder {
    private PacketDecoder() {
    }

    /** The response of the packet at the start of data, or null when it is not a whole packet. */
    public static JResponse decode(byte[] data) {
        // Anything shorter than the head cannot be read at all, so it is treated like an
        // incomplete packet.
        if (data == null || data.length < JResponse.HEAD_LENGTH) {
            return null;
        }
        ByteBuffer buffer = ByteBuffer.wrap(data);
        int rawLength = buffer.getShort() & 0xffff;
        // The low 15 bits give the whole packet's length, head included. The top bit only flags
        // encryption, so 0x8030 is an encrypted packet of 48 bytes.
        int length = rawLength & 0x7fff;
        // A length beyond the bytes received means the packet has not fully arrived. Bytes past
        // the length are left for the next packet.
        if (length < JResponse.HEAD_LENGTH || length > data.length) {
            return null;
        }
        int version = buffer.get() & 0xff;
        int command = buffer.get() & 0xff;
        long rid = buffer.getLong();
        int sid = buffer.getInt();
        long juid = buffer.getLong();
        JResponse.Head head = new JResponse.Head(length, version, command, rid, sid, juid);
        byte[] body = Arrays.copyOfRange(data, JResponse.HEAD_LENGTH, length);
        if ((rawLength & 0x8000) != 0) {
            // When decryption returns null, the packet is dropped the same way as an incomplete
            // one.
            body = CipherUtil.decryptBytes(CipherUtil.getCurrentCode(), body);
            if (body == null) {
                return null;
            }
        }
        // Commands without a class of their own still have their status code read.
        switch (command) {
            case 0:
                return new RegisterResponse(head, ByteBuffer.wrap(body));
            case 1:
                return new ReportLogResponse(head, ByteBuffer.wrap(body));
            default:
                return new StatusResponse(head, ByteBuffer.wrap(body));
        }
    }
}
