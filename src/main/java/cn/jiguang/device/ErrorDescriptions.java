package cn.jiguang.device;

/** Text for the codes the push server answers with. */
public final class ErrorDescriptions {
    private ErrorDescriptions() {
    }

    public static String getDescription(int code) {
        // 0 means success and has no text. Negative codes come from the connection and positive
        // ones from the server.
        if (code == 0) {
            return "";
        }
        if (code < 0) {
            return "connection error " + code;
        }
        return "server answered code " + code;
    }
}
