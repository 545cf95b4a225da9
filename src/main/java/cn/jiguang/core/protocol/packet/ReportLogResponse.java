package cn.jiguang.core.protocol.packet;

import cn.jiguang.base.protocol.packet.StatusResponse;
import cn.jiguang.core.config.ClockUtil;

import java.nio.ByteBuffer;

/**
 * The answer to the login report (command 1): on code 0 the session id, the heartbeat interval in
 * seconds and the server's time in seconds, which sets the clock offset.
 */
public class ReportLogResponse extends StatusResponse {
    private int sid;
    private int interval;

    public ReportLogResponse(Object head, ByteBuffer body) {
        super(head, body);
    }

    @Override
    protected void parseBody(ByteBuffer body) {
        super.parseBody(body);
        if (code == 0) {
            sid = body.getInt();
            // The interval is an unsigned U16, so the mask keeps values above 32767. For example,
            // 0xFFFF reads as 65535, not -1.
            interval = body.getShort() & 0xffff;
            // The server time is optional. A body that ends after the interval does not reach
            // setServerTime.
            if (body.remaining() >= 8) {
                ClockUtil.setServerTime(body.getLong());
            }
        }
    }

    public int getSid() {
        return sid;
    }

    public int getInterval() {
        return interval;
    }

    @Override
    public String toString() {
        return "ReportLogResponse{code=" + code + ", sid=" + sid + ", interval=" + interval + "}";
    }
}
