/*
 * Maintains one encrypted socket.io chat connection for an activity and relays its events to
 * registered callbacks on the UI thread. connect() builds a fresh socket whose query carries the
 * chat token and the room set by setRoom, and tracks progress in connectionState so overlapping
 * connects are ignored. Incoming payloads are decrypted and parsed once to read their data type,
 * and only chat-message responses are parsed again and delivered. Outgoing chat text is wrapped in
 * a request with the current room type, encrypted, and sent only while a socket exists. A failed
 * connect or reconnect, or a disconnect, tears the socket down through disconnect().
 */
package com.norvemex.chadio.manager;

import android.app.Activity;

import com.norvemex.chadio.App;
import com.norvemex.chadio.constant.ChatRoomType;
import com.norvemex.chadio.constant.ProjectSettings;
import com.norvemex.chadio.constant.SocketDataType;
import com.norvemex.chadio.controller.base.BaseActivity;
import com.norvemex.chadio.helper.SecurityHelper;
import com.norvemex.chadio.model.entity.ChatMessage;
import com.norvemex.chadio.model.request.BaseSocketRequest;
import com.norvemex.chadio.model.request.ChatMessageRequest;
import com.norvemex.chadio.model.response.BaseSocketResponse;
import com.norvemex.chadio.model.response.ChatMessageResponse;
import com.norvemex.chadio.utility.L;
import com.google.gson.Gson;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.util.ArrayList;
import java.util.List;

public class SocketManager {

    /**
     * Resolved once, when the class is first loaded, and shared by every instance.
     */
    private static final String serverUrl = ProjectSettings.getChatServerUrl();

    private Socket socket;
    private BaseActivity activity;
    private List<Callback> callbacks;
    private IO.Options options;
    private SecurityHelper securityHelper;
    private Gson gson;

    private String roomId;
    private ChatRoomType roomType;

    /**
     * Moves DISCONNECTED to CONNECTING in connect(), to CONNECTED in connectListener, and back to
     * DISCONNECTED in disconnect(); connect() reads it to ignore repeated calls.
     */
    private ConnectionState connectionState;

    private Emitter.Listener messageListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            final String encryptedData = args[0].toString();
            // A null result from decrypt skips the payload, so no callback fires for it.
            String data = securityHelper.decrypt(encryptedData);
            if (data != null) {
                // This first parse reads only the data type; handleMessage parses the same JSON
                // again into the concrete response class.
                BaseSocketResponse response = gson.fromJson(data, BaseSocketResponse.class);
                SocketDataType dataType = response.getDataType();

                handleMessage(dataType, data);
            }
        }
    };

    private Emitter.Listener connectListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            L.e("SocketManager", "onConnect");
            connectionState = ConnectionState.CONNECTED;
            // socket.io invokes listeners off the UI thread, so callbacks are posted to the
            // activity to keep them on the UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (Callback callback : callbacks) {
                         callback.onConnect();
                    }
                }
            });
        }
    };

    private Emitter.Listener connectErrorListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            L.e("SocketManager", "onConnectError");
            // Clearing the socket here sets the state back to DISCONNECTED, so a later connect()
            // builds a new socket instead of returning early.
            disconnect();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (Callback callback : callbacks) {
                        callback.onConnectError();
                    }
                }
            });
        }
    };

    private Emitter.Listener disconnectListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            L.e("SocketManager", "onDisconnect");
            disconnect();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (Callback callback : callbacks) {
                        callback.onDisconnect();
                    }
                }
            });
        }
    };

    public SocketManager(Activity activity, Callback callback) {

        // The cast throws ClassCastException unless the activity passed in extends BaseActivity.
        this.activity = (BaseActivity) activity;

        callbacks = new ArrayList<>();
        callbacks.add(callback);

        securityHelper = SecurityHelper.getInstance(activity);

        gson = new Gson();

        options = new IO.Options();
        // forceNew gives each connect() its own connection; after 3 failed reconnection attempts
        // EVENT_RECONNECT_FAILED fires, and each attempt times out after 5 * 1000 = 5000 ms.
        options.forceNew = true;
        options.reconnectionAttempts = 3;
        options.reconnection = true;
        options.timeout = 5 * 1000;

        connectionState = ConnectionState.DISCONNECTED;
    }

    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    public void connect() {

        // Returning here keeps a second call from creating another socket while one is pending or
        // open.
        if (connectionState == ConnectionState.CONNECTING ||
                connectionState == ConnectionState.CONNECTED) {
            return;
        }

        connectionState = ConnectionState.CONNECTING;

        L.e("SocketManager", "connect");

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (Callback callback : callbacks) {
                    callback.onConnecting();
                }
            }
        });

        try {
            String token = App.getInstance().getChatToken();
            // setRoom must run before connect(), because the room is only read here; with token
            // "abc" and room "42" the query is "token=abc&roomId=42", and an unset room is
            // concatenated as "roomId=null".
            options.query = "token=" + token + "&roomId=" + roomId;

            socket = IO.socket(serverUrl, options);
            socket.on(Socket.EVENT_CONNECT, connectListener);
            // Only reconnect failure is mapped to onConnectError, so single failed attempts stay
            // silent until the reconnection attempts run out.
            socket.on(Socket.EVENT_RECONNECT_FAILED, connectErrorListener);
            socket.on(Socket.EVENT_DISCONNECT, disconnectListener);
            socket.on(Socket.EVENT_MESSAGE, messageListener);
            socket.connect();
        } catch (Exception e) {
            e.printStackTrace();

            disconnect();

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (Callback callback : callbacks) {
                        callback.onConnectError();
                    }
                }
            });
        }
    }

    public void disconnect() {
        L.e("SocketManager", "disconnect");
        // Set before the socket call so any disconnect listener triggered by it sees the final
        // state.
        connectionState = ConnectionState.DISCONNECTED;
        if (socket != null) {
            socket.disconnect();
            // disconnecting may already have cleared the socket through the disconnect listener
            if (socket != null) {
                socket.off();
                socket = null;
            }
        }
    }

    public void sendChatMessage(String text) {
        ChatMessageRequest request = new ChatMessageRequest();
        request.setText(text);
        // Uses the room type from the last setRoom call, or null if none was made.
        request.setRoomType(roomType);
        sendRequest(request);
    }

    private void sendRequest(BaseSocketRequest request) {
        L.e("SocketManager", "sendRequest: " + request);
        String data = request.toString();

        String encryptedData = securityHelper.encrypt(data);
        // With no socket (never connected or already torn down) the encrypted request is not sent
        // and no error is reported.
        if (socket != null) {
            socket.send(encryptedData);
        }
    }

    private void notifyMessageReceived(ChatMessageResponse chatMessageResponse) {
        ChatMessage message = chatMessageResponse.getMessage();
        // Runs on the UI thread because handleMessage calls it from a posted Runnable.
        for (Callback callback : callbacks) {
            callback.onMessageReceive(message);
        }
    }

    private void handleMessage(final SocketDataType dataType, final String data) {

        L.e("SocketManager", "onMessage: " + dataType + " " + data);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any other data type is logged above but otherwise ignored.
                if (dataType == SocketDataType.CHAT_MESSAGE_RESPONSE) {
                    ChatMessageResponse response
                            = gson.fromJson(data,
                            ChatMessageResponse.class);
                    notifyMessageReceived(response);
                }
            }
        });
    }

    /**
     * Changing the room affects the next connect() query and the next sent message, not an already
     * open connection's query.
     */
    public void setRoom(String roomId, ChatRoomType chatRoomType) {
        this.roomId = roomId;
        this.roomType = chatRoomType;
    }

    public enum ConnectionState {
        DISCONNECTED,
        CONNECTING,
        CONNECTED
    }

    public interface Callback {
        void onConnecting();
        void onConnect();
        void onConnectError();
        void onDisconnect();
        void onMessageReceive(ChatMessage message);
    }
}
