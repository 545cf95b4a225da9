package cn.jiguang.core.connect;

/** Told how a report went: 0 when it was sent. */
public interface ReportCallback {
    /**
     * Any code other than 0 means the report was not sent.
     */
    void onResult(int errorCode);
}
