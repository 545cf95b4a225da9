package cn.jiguang.device;

import android.content.Context;
import android.widget.Toast;

/** Shows a message as a toast, where no notification receiver is declared to show it. */
final class MessageRunnable implements Runnable {
    private final Context context;
    private final String text;

    MessageRunnable(Context context, String text) {
        this.context = context;
        this.text = text;
    }

    @Override
    public void run() {
        // Toast.makeText needs a thread with a Looper, so this must run on one, such as the main
        // thread.
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
