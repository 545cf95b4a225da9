package cn.jpush.proto;

import cn.jiguang.api.JResponse;

import java.nio.ByteBuffer;

/** The server's answer to a message status report (command 27). */
public class NotificationResponse extends JResponse {
    /**
     * Adds no fields; the body is handled by JResponse as it stands.
     */
    public NotificationResponse(Object head, ByteBuffer body) {
        super(head, body);
    }
}
