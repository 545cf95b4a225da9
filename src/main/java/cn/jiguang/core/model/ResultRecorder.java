package cn.jiguang.core.model;

import cn.jiguang.core.GlobalState;

/** Keeps the last codes that the server answered to register and to the login report. */
public final class ResultRecorder {
    private static final ResultRecorder instance = new ResultRecorder();

    private ResultRecorder() {
    }

    public static ResultRecorder getInstance() {
        return instance;
    }

    public void recordRegisterCode(int code) {
        // Kept in GlobalState, not in fields, so the singleton holds no state of its own.
        GlobalState.putInt("last_register_code", code);
    }

    public void recordReportCode(int code) {
        GlobalState.putInt("last_report_code", code);
    }

    public int getRegisterCode() {
        // -1 when no code has been recorded. The same holds for the report code.
        return GlobalState.getInt("last_register_code", -1);
    }

    public int getReportCode() {
        return GlobalState.getInt("last_report_code", -1);
    }
}
