package cn.jiguang.pagestat;

/** A page shown and for how many seconds. */
final class PageRecord {
    final String name;
    /**
     * In seconds. The name is kept exactly as given.
     */
    final long duration;

    PageRecord(String name, long duration) {
        this.name = name;
        this.duration = duration;
    }
}
