// Stand-in for the app's socket.io chat server (manager/SocketManager): rooms radio_N, podcast_N
// and user_N on netty-socketio, with payloads encrypted as helper/SecurityHelper does.
package stubs.server;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOChannelInitializer;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.netty.channel.EventLoopGroup;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;

import stubs.server.Store.User;

import static stubs.server.Store.json;

/**
 * A connection's handshake query carries token (the chat token from AUTH, LOGIN and the other
 * session calls) and roomId; a bad token or a room the user may not join refuses the handshake.
 * Each "message" event is an encrypted JSON payload: type 0 (CHAT_MESSAGE_REQUEST) {text} is stored
 * and sent to the room as type 1 (CHAT_MESSAGE_RESPONSE) {message}, the only two types the app's
 * SocketDataType knows.
 */
public class ChatServer {

    /** Payload types: the app's SocketDataType values. */
    public static final int CHAT_MESSAGE_REQUEST = 0, CHAT_MESSAGE_RESPONSE = 1;

    private final SocketIOServer server;
    private final Store store;
    private final Crypto crypto;
    private final int port;

    /** Starts the chat server on 127.0.0.1:port (0 = a free port). */
    public ChatServer(int port, Store store, Crypto crypto) throws IOException {
        this.store = store;
        this.crypto = crypto;
        if (port == 0) {
            try (ServerSocket probe = new ServerSocket(0)) {
                port = probe.getLocalPort();
            }
        }
        this.port = port;
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        config.getSocketConfig().setReuseAddress(true);
        config.setAuthorizationListener(data -> store.canJoin(store.userByChatToken(data.getSingleUrlParam("token")),
                data.getSingleUrlParam("roomId")));
        server = new SocketIOServer(config);
        server.addConnectListener(client -> {
            synchronized (store) {
                store.online.merge(user(client).id, 1, Integer::sum);
            }
            client.joinRoom(room(client));
        });
        server.addDisconnectListener(client -> {
            synchronized (store) {
                store.online.merge(user(client).id, -1, Integer::sum);
            }
        });
        server.addEventListener("message", String.class, (client, data, ack) -> receive(client, data));
        server.start();
    }

    /** The port the chat server listens on. */
    public int getPort() {
        return port;
    }

    /**
     * Stops the chat server. netty-socketio's own stop() waits two quiet seconds for each of its
     * two event loop groups; this shuts them down at once, then stops the pipeline's timers.
     */
    public void stop() {
        try {
            for (String name : new String[] {"bossGroup", "workerGroup", "pipelineFactory"}) {
                Field field = SocketIOServer.class.getDeclaredField(name);
                field.setAccessible(true);
                Object value = field.get(server);
                if (value instanceof EventLoopGroup) {
                    ((EventLoopGroup) value).shutdownGracefully(0, 1, TimeUnit.SECONDS).syncUninterruptibly();
                } else {
                    ((SocketIOChannelInitializer) value).stop();
                }
            }
        } catch (ReflectiveOperationException e) {
            server.stop();
        }
    }

    /** Connections open in the room now. */
    public int userCount(String room) {
        return server.getRoomOperations(room).getClients().size();
    }

    /** Drops every connection open in the room, as a chat server that goes away does. */
    public void disconnectAll(String room) {
        server.getRoomOperations(room).getClients().forEach(SocketIOClient::disconnect);
    }

    private User user(SocketIOClient client) {
        return store.userByChatToken(client.getHandshakeData().getSingleUrlParam("token"));
    }

    private static String room(SocketIOClient client) {
        return client.getHandshakeData().getSingleUrlParam("roomId");
    }

    private void receive(SocketIOClient client, String data) {
        String json = data == null ? null : crypto.decrypt(data);
        if (json == null) return;
        JsonObject request = JsonParser.parseString(json).getAsJsonObject();
        String text = request.has("text") && !request.get("text").isJsonNull() ? request.get("text").getAsString().trim() : "";
        User user = user(client);
        if (request.get("type").getAsInt() != CHAT_MESSAGE_REQUEST || text.isEmpty() || user == null
                || user.username == null) {
            return;
        }
        JsonObject message;
        synchronized (store) {
            message = store.messageJson(store.addMessage(room(client), user, text));
        }
        send(room(client), json("type", CHAT_MESSAGE_RESPONSE, "message", message));
    }

    private void send(String room, JsonObject payload) {
        server.getRoomOperations(room).sendEvent("message", crypto.encrypt(payload.toString()));
    }
}
