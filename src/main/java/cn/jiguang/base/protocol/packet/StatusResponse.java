package cn.jiguang.base.protocol.packet;

import cn.jiguang.api.JResponse;

import java.nio.ByteBuffer;

/** A packet of the push core itself (heartbeat answers and the like). */
public class StatusResponse extends JResponse {
    public StatusResponse(Object head, ByteBuffer body) {
        super(head, body);
    }

    /** The command that the packet answers. */
    public int getCode() {
        // This returns the head's command, not the response code from the body, which stays in the
        // code field.
        return getCommand();
    }
}
