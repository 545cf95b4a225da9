package cn.jiguang.device;

/** Where DeviceInfo found the unique id, counted from 1. */
final class IdSource {
    /**
     * These are fixed int values, so renumbering them changes what callers compare against.
     */
    static final int MEMORY = 1;
    static final int SETTINGS = 2;
    static final int FILE = 3;
    static final int GENERATED = 4;

    private IdSource() {
    }
}
