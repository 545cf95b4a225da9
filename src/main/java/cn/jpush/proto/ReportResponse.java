package cn.jpush.proto;

import cn.jiguang.api.JResponse;

import java.nio.ByteBuffer;

/** The server's receipt of an alias and tags request (command 10); the result follows as a message. */
public class ReportResponse extends JResponse {
    /**
     * Carries nothing beyond the fields JResponse gives it.
     */
    public ReportResponse(Object head, ByteBuffer body) {
        super(head, body);
    }
}
