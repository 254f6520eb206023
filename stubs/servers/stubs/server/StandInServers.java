// Stand-in for the three servers the app talks to: its REST API (ApiServer), its socket.io chat
// server (ChatServer) and the radio stations' streams with the podcast audio (StreamServer),
// all on 127.0.0.1 and sharing one in-memory Store seeded from stubs/data/seed.json.
package stubs.server;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URI;
import java.util.Properties;

/**
 * Starts and stops the three stand-in servers together.
 */
public class StandInServers {

    private final StreamServer streamServer;
    private final ChatServer chatServer;
    private final ApiServer apiServer;
    private final Store store;
    private final Crypto crypto;

    private StandInServers(int apiPort, int chatPort, int streamPort, File keystore) throws Exception {
        File root = keystore.getAbsoluteFile().getParentFile();
        Properties settings = settings(root);
        crypto = new Crypto(keystore, settings);
        streamServer = new StreamServer(streamPort);
        try {
            store = new Store(new File(root, "stubs/data/seed.json"),
                    "http://127.0.0.1:" + streamServer.getPort());
            streamServer.setStore(store);
            chatServer = new ChatServer(chatPort, store, crypto);
        } catch (Exception e) {
            streamServer.stop();
            throw e;
        }
        try {
            String path = URI.create(settings.getProperty("api.url", "http://127.0.0.1/api/v2/")).getPath();
            apiServer = new ApiServer(apiPort, path.endsWith("/") ? path : path + "/", store, crypto);
        } catch (Exception e) {
            chatServer.stop();
            streamServer.stop();
            throw e;
        }
    }

    /**
     * Starts the API, chat and stream servers on these ports (0 = a free port), with the payload
     * key of the keystore's certificate and the seed stubs/data/seed.json beside the keystore.
     */
    public static StandInServers start(int apiPort, int chatPort, int streamPort, File keystore) throws Exception {
        return new StandInServers(apiPort, chatPort, streamPort, keystore);
    }

    /** The API's port; its base URL is http://127.0.0.1:port/api/v2/. */
    public int getApiPort() {
        return apiServer.getPort();
    }

    /** The chat server's port. */
    public int getChatPort() {
        return chatServer.getPort();
    }

    /** The state the servers share, to read or change between requests. */
    public Store getStore() {
        return store;
    }

    /** The payload cipher the servers use (the app's SecurityHelper scheme). */
    public Crypto getCrypto() {
        return crypto;
    }

    /** The chat server, e.g. for the number of connections in a room. */
    public ChatServer getChatServer() {
        return chatServer;
    }

    /** Stops the three servers; open streams end. */
    public void stop() {
        apiServer.stop();
        chatServer.stop();
        streamServer.stop();
    }

    private static Properties settings(File root) throws Exception {
        Properties settings = new Properties();
        File file = new File(root, "config/app.settings");
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                settings.load(in);
            }
        }
        return settings;
    }
}
