/*
 * Chat input bar with a text field and a send button. When the user is logged in, a tap passes
 * trimmed, non-empty text to a SocketManager; otherwise it offers a login prompt. The hosting
 * screen must call setSocketManager before any send, and the context must be a BaseActivity
 * because the constructor casts it. Login state is cached in a field, so onClick branches on the
 * cached value rather than asking App on every tap.
 */
package com.norvemex.chadio.view.layout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvemex.chadio.App;
import com.norvemex.chadio.R;
import com.norvemex.chadio.controller.activity.LoginActivity;
import com.norvemex.chadio.controller.base.BaseActivity;
import com.norvemex.chadio.controller.dialog.AlertDialog;
import com.norvemex.chadio.manager.SocketManager;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class SendMessageLayout extends LinearLayout implements View.OnClickListener {
    @BindView(R.id.etMessage)
    EditText etMessage;
    @BindView(R.id.fabSend)
    FloatingActionButton fabSend;
    /**
     * Cached login flag that onClick branches on.
     */
    private boolean loggedIn = App.getInstance().isLoggedIn();
    private SocketManager socketManager;
    private BaseActivity activity;

    public SendMessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_send_message, this, true);
        // Binding must follow inflation, since the annotated views exist only once the layout has
        // been inflated into this.
        ButterKnife.bind(this);
        fabSend.setOnClickListener(this);
        // Throws ClassCastException for any context that is not a BaseActivity; the activity is
        // used later to show the dialog and start LoginActivity.
        activity = (BaseActivity) context;
    }

    @Override
    public void onClick(View v) {
        if (v == fabSend) {
            if (loggedIn) {
                // Trimming means whitespace-only input such as "   " counts as empty and is
                // neither sent nor cleared.
                String message = etMessage.getText().toString().trim();
                if (!TextUtils.isEmpty(message)) {
                    // The field is cleared before the send call, so the typed text is gone
                    // whatever the send does.
                    etMessage.setText("");
                    socketManager.sendChatMessage(message);
                }
            } else {
                showLoginAlert();
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Login state is read when the layout is made and again on each focus gain, for example
        // after returning from LoginActivity.
        if (hasWindowFocus) {
            loggedIn = App.getInstance().isLoggedIn();
        }
    }

    public void setSocketManager(SocketManager socketManager) {
        this.socketManager = socketManager;
    }

    /**
     * Builds a two-button dialog on the host activity; only the positive button acts, opening
     * LoginActivity, while the negative callback is empty.
     */
    private void showLoginAlert() {
        AlertDialog alertDialog = new AlertDialog();
        alertDialog.setMessage(activity.getString(R.string.chat_fragment_login_alert_message));
        alertDialog.setPositiveButtonText(activity.getString(R.string.chat_fragment_login_alert_positive_button));
        alertDialog.setNegativeButtonText(activity.getString(R.string.button_cancel));
        alertDialog.setCallback(new AlertDialog.Callback() {
            @Override
            public void onPositiveButtonClick() {
                LoginActivity.start(activity);
            }

            @Override
            public void onNegativeButtonClick() {
            }
        });
        alertDialog.show(activity);
    }
}
