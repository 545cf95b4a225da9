/*
 * Builds the byte packet of an alias and tags request. The constructor fixes the request id, app
 * key and JSON text, and toPacket writes a header with the command and UserConfig's session and
 * user ids, then both strings with their lengths.
 */
package cn.jpush.protocol;

import cn.jiguang.api.utils.OutputDataUtil;
import cn.jiguang.core.config.UserConfig;

import java.nio.charset.Charset;

/** An alias and tags request (command 10): the app key and the JSON of the alias and tags. */
public final class SequenceRequest {
    public static final int COMMAND = 10;
    private final long rid;
    private final String appKey;
    private final String content;

    public SequenceRequest(long rid, String appKey, String content) {
        this.rid = rid;
        this.appKey = appKey == null ? "" : appKey;
        this.content = content;
    }

    public long getRid() {
        return rid;
    }

    public byte[] toPacket() {
        Charset utf8 = Charset.forName("UTF-8");
        byte[] key = appKey.getBytes(utf8);
        byte[] json = content.getBytes(utf8);
        // Initial size is 24 header bytes (2+1+1+8+4+8) plus 4, plus the bytes of both arrays.
        OutputDataUtil out = new OutputDataUtil(28 + key.length + json.length);
        out.writeU16(0);
        out.writeU8(1);
        out.writeU8(COMMAND);
        out.writeU64(rid);
        out.writeU32(UserConfig.getSid());
        out.writeU64(UserConfig.getUid());
        out.writeByteArrayincludeLength(key);
        out.writeByteArrayincludeLength(json);
        // Writes the count of bytes written so far into the first two bytes, replacing the zero
        // reserved at the start.
        out.writeU16At(out.current(), 0);
        return out.toByteArray();
    }
}
