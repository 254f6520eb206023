/*
 * An overlay with a retry button and progress spinner that follows a SocketManager connection.
 * Once setSocketManager registers the callback, connecting shows the spinner and a successful
 * connect hides the whole overlay. A connect error or a disconnect shows the overlay again with
 * the retry button. Retry asks the same manager to connect, so setSocketManager must run before
 * the button is tapped.
 */
package com.norvemex.chadio.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvemex.chadio.R;
import com.norvemex.chadio.manager.SocketManager;
import com.norvemex.chadio.model.entity.ChatMessage;
import com.github.ybq.android.spinkit.SpinKitView;

public class ChatFragmentConnectionErrorLayout extends FrameLayout implements View.OnClickListener {

    @BindView(R.id.btnRetry)
    Button btnRetry;

    @BindView(R.id.skvProgress)
    SpinKitView skvProgress;

    public SocketManager mSocketManager;

    /**
     * Each event switches between the spinner and the retry button, or shows or hides the overlay;
     * incoming chat messages are ignored.
     */
    private SocketManager.Callback socketCallback = new SocketManager.Callback() {
        @Override
        public void onConnecting() {
            skvProgress.setVisibility(VISIBLE);
            // INVISIBLE keeps the button's space so the overlay does not shift while the spinner
            // runs.
            btnRetry.setVisibility(INVISIBLE);
        }

        @Override
        public void onConnect() {
            ChatFragmentConnectionErrorLayout.this.setVisibility(GONE);
        }

        @Override
        public void onConnectError() {
            skvProgress.setVisibility(GONE);
            btnRetry.setVisibility(VISIBLE);
            ChatFragmentConnectionErrorLayout.this.setVisibility(VISIBLE);
        }

        @Override
        public void onDisconnect() {
            skvProgress.setVisibility(GONE);
            btnRetry.setVisibility(VISIBLE);
            ChatFragmentConnectionErrorLayout.this.setVisibility(VISIBLE);
        }

        @Override
        public void onMessageReceive(ChatMessage chatMessage) {

        }
    };

    public ChatFragmentConnectionErrorLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.layout_chat_fragment_connection_error, this, true);
        ButterKnife.bind(this);
        btnRetry.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v == btnRetry) {
            mSocketManager.connect();
        }
    }

    public void setSocketManager(SocketManager mSocketManager) {
        this.mSocketManager = mSocketManager;
        this.mSocketManager.addCallback(socketCallback);
    }
}
