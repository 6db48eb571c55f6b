/*
 * Shows a full-width input window anchored to the bottom of the screen. The owner sets an
 * OnSendListener before show(). A tap on send trims the text, then either ignores it or passes it
 * on and dismisses the dialog.
 */
package com.mivovio.mivovio.activity.live;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.mivovio.mivovio.R;

/**
 * Input bar at the bottom of the live room for one chat message; send hands the text to the
 * listener and closes the dialog.
 */
public class MessageInputDialog extends Dialog {

    public interface OnSendListener {
        void onSend(String message);
    }

    /**
     * May be null; send then still closes the dialog, but the text goes nowhere.
     */
    private OnSendListener sendListener;

    public MessageInputDialog(Context context) {
        super(context);
    }

    public void setOnSendListener(OnSendListener listener) {
        this.sendListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android refuses window features once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.message_input_dialog);

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The keyboard opens with the dialog, so the message can be typed at once.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }

        EditText messageEdit = findViewById(R.id.message_input_edit);
        findViewById(R.id.message_input_send).setOnClickListener(v -> {
            // Trimmed first, so text made only of spaces counts as empty below.
            String message = messageEdit.getText().toString().trim();
            // An empty message is not sent and the dialog stays open.
            if (TextUtils.isEmpty(message)) {
                return;
            }
            if (sendListener != null) {
                sendListener.onSend(message);
            }
            dismiss();
        });
    }
}
