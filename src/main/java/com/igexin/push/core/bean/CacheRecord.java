package com.igexin.push.core.bean;

/** A cached record: its id, its text, its type and when it was made. */
public class CacheRecord {
    /**
     * All four fields are final and set only here, so a record never changes once built. Nothing
     * checks data for null.
     */
    private final long id;
    private final String data;
    private final byte type;
    private final long time;

    public CacheRecord(long id, String data, byte type, long time) {
        this.id = id;
        this.data = data;
        this.type = type;
        this.time = time;
    }

    public long getId() {
        return id;
    }

    public String getData() {
        return data;
    }

    public byte getType() {
        return type;
    }

    public long getTime() {
        return time;
    }
}
