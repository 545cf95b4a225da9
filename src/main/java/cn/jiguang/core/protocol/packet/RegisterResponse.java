/*
 * Parses the answer to a registration. After super.parseBody has set code, a code of 0 means the
 * body goes on with a 64-bit user id and then three strings: the token, the registration id and
 * the device id. Any other code leaves the fields at 0 and null.
 */
package cn.jiguang.core.protocol.packet;

import cn.jiguang.base.protocol.packet.StatusResponse;

import java.nio.ByteBuffer;

/** The answer to a registration (command 0): on code 0 the user id, token, registration id and device id. */
public class RegisterResponse extends StatusResponse {
    private long juid;
    private String token;
    private String registrationId;
    private String deviceId;

    public RegisterResponse(Object head, ByteBuffer body) {
        super(head, body);
    }

    @Override
    protected void parseBody(ByteBuffer body) {
        super.parseBody(body);
        // The reads must follow the wire order exactly, because each one starts where the previous
        // one stopped. A non-zero code leaves the rest of the body unread.
        if (code == 0) {
            juid = body.getLong();
            token = readString(body);
            registrationId = readString(body);
            deviceId = readString(body);
        }
    }

    public long getJuid() {
        return juid;
    }

    public String getToken() {
        return token;
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    @Override
    public String toString() {
        return "RegisterResponse{code=" + code + ", juid=" + juid + ", registrationId=" + registrationId + "}";
    }
}
