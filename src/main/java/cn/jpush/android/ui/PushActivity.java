package cn.jpush.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import cn.jpush.android.data.PushMessage;
import cn.jpush.android.util.PushUtils;

/** Shows a rich message: a page at the message's address, or its text as a page. */
public class PushActivity extends Activity {
    private WebView webView;

    /** The message that the intent carries, whatever its extra is called. */
    static PushMessage messageOf(Bundle extras) {
        if (extras != null) {
            // Returns the first PushMessage found while walking the key set, whatever key it sits
            // under.
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof PushMessage) {
                    return (PushMessage) value;
                }
            }
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushMessage message = messageOf(getIntent().getExtras());
        if (message == null) {
            finish();
            return;
        }
        webView = new WebView(this);
        PushUtils.configureWebSettings(webView.getSettings());
        PushUtils.removeJavascriptInterfaces(webView);
        setContentView(webView);
        if (!TextUtils.isEmpty(message.title)) {
            setTitle(message.title);
        }
        String content = !TextUtils.isEmpty(message.content) ? message.content : message.message;
        if (content != null && (content.startsWith("http://") || content.startsWith("https://"))) {
            webView.loadUrl(content);
        } else {
            // A null content loads as an empty page.
            webView.loadDataWithBaseURL(null, content == null ? "" : content, "text/html", "utf-8", null);
        }
    }

    @Override
    protected void onDestroy() {
        // webView is still null when onCreate finished early for lack of a message.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
