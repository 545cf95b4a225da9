package cn.jiguang.api;

/** The SDK modules that share the push core's connection. */
public enum SdkType {
    /**
     * ReportSender passes JCORE.name() to NetworkClient.sendData as the sending module.
     */
    JCORE, JPUSH, JMESSAGE, JANALYTICS, JSHARE
}
