package com.dalritra.app.ui.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dalritra.app.R;
import com.dalritra.app.utils.ViewUtil;

/**
 * 评论输入框: a dialog at the bottom of the screen with a text field (showing the hint) and a send
 * button, which hands the text to the listener (a blank one only gets a tip); the listener's screen
 * dismisses the dialog.
 */
public class KeyMapDailog extends DialogFragment {
    private String hintText;
    private SendBackListener sendBackListener;

    public KeyMapDailog() {
    }

    /**
     * hintText may be null; the field then shows no hint. A null listener makes the send button do
     * nothing.
     */
    public KeyMapDailog(String hintText, SendBackListener sendBackListener) {
        this.hintText = hintText;
        this.sendBackListener = sendBackListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 8 dp in pixels, e.g. 16 px at density 2.0.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundResource(R.color.white);
        final EditText input = new EditText(getActivity());
        input.setHint(hintText);
        // Width 0 with weight 1 lets the field take all the width the button leaves.
        layout.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(getActivity());
        send.setText("发送");
        send.setOnClickListener(v -> {
            // Only the trimmed text is checked, so text of spaces alone counts as empty, but the
            // text is sent untrimmed.
            if (TextUtils.isEmpty(input.getText().toString().trim())) {
                ViewUtil.showMessage(R.drawable.tips_warning, "内容不能为空");
            } else if (sendBackListener != null) {
                sendBackListener.sendBack(input.getText().toString());
            }
        });
        layout.addView(send, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        // Set after setContentView: the dialog sits at the bottom at full screen width.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Opens the keyboard as soon as the dialog shows.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        return dialog;
    }

    public interface SendBackListener {
        void sendBack(String inputText);
    }
}
