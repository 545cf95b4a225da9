/*
 * Builds a small vertical layout in code from the message the intent carries. It shows the title
 * at 18 sp and the content, or the message text when the content is empty. A tap anywhere on the
 * layout launches the app and closes this window. Without a message, the activity finishes at
 * once.
 */
package cn.jpush.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.data.PushMessage;
import cn.jpush.android.util.PushUtils;

/** Shows a message in a small window; a tap opens the app. */
public class PopWinActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushMessage message = PushActivity.messageOf(getIntent().getExtras());
        if (message == null) {
            finish();
            // Needed because finish only schedules the close, and the code below would read a null
            // message.
            return;
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 dp to pixels, so at density 2.0 the padding is 32 px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(this);
        title.setText(message.title);
        title.setTextSize(18);
        TextView text = new TextView(this);
        text.setText(!TextUtils.isEmpty(message.content) ? message.content : message.message);
        layout.addView(title);
        layout.addView(text);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PushUtils.launchApp(PopWinActivity.this);
                finish();
            }
        });
        setContentView(layout);
    }
}
