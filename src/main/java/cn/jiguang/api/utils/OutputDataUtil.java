package cn.jiguang.api.utils;

import java.nio.ByteBuffer;
import java.util.Arrays;

/** Writes a packet in network byte order into a buffer of fixed capacity. */
public class OutputDataUtil {
    private final ByteBuffer buffer;

    public OutputDataUtil(int capacity) {
        // The capacity is fixed: a write past it throws BufferOverflowException, so callers size
        // the buffer for the whole packet first.
        buffer = ByteBuffer.allocate(capacity);
    }

    public void writeU8(int value) {
        buffer.put((byte) value);
    }

    public void writeU16(int value) {
        // Only the low 16 bits are kept, so 70000 is written as 4464.
        buffer.putShort((short) value);
    }

    public void writeU32(long value) {
        buffer.putInt((int) value);
    }

    public void writeU64(long value) {
        buffer.putLong(value);
    }

    /** Writes the length as U16, then the bytes. */
    public void writeByteArrayincludeLength(byte[] data) {
        // The data must be at most 65535 bytes for the prefix to match its length.
        writeU16(data.length);
        buffer.put(data);
    }

    /** Overwrites two bytes at an earlier position, e.g. the length placeholder at 0. */
    public void writeU16At(int value, int position) {
        // This is an absolute put, so the position does not move and later writes continue after
        // the last byte written.
        buffer.putShort(position, (short) value);
    }

    public int current() {
        return buffer.position();
    }

    public byte[] toByteArray() {
        // Only the bytes written so far are returned; unused capacity is left out.
        return Arrays.copyOf(buffer.array(), buffer.position());
    }
}
