// Stand-in for the radio stations' stream servers (ICY/Shoutcast-style HTTP audio with
// StreamTitle metadata), the podcast hosts' episode audio files, and the image hosts of the
// seed's logos and photos.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import stubs.server.Store.Episode;
import stubs.server.Store.RadioStream;

/**
 * Serves, on one JDK HttpServer:
 * <ul>
 * <li>/stream/&lt;streamId&gt;: endless generated audio bytes at the stream's bitrate; with the
 * request header "Icy-MetaData: 1" the answer has "icy-metaint: 8192" and after every 8192 audio
 * bytes a metadata block, which names the song now playing (StreamTitle='Artist - Title';) when it
 * changes and is empty otherwise. A stream flagged "fail" in the seed answers 404.</li>
 * <li>/episode/&lt;episodeId&gt;.wav: a finite WAV (8 kHz, 8-bit mono tone) as long as the
 * episode, with byte ranges.</li>
 * <li>/image/&lt;name&gt;: an uploaded photo, or a generated PNG.</li>
 * </ul>
 */
public class StreamServer {

    /** Audio bytes between two ICY metadata blocks. */
    public static final int META_INTERVAL = 8192;
    private static final int SAMPLE_RATE = 8000;

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private volatile Store store;
    private volatile boolean running = true;

    /** Starts the server on 127.0.0.1:port (0 = a free port); the store is set once it exists. */
    public StreamServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        server.createContext("/stream/", this::stream);
        server.createContext("/episode/", this::episode);
        server.createContext("/image/", this::image);
        server.setExecutor(executor);
        server.start();
    }

    /** Sets the store whose stations, episodes and images this server serves. */
    public void setStore(Store store) {
        this.store = store;
    }

    /** The port the server listens on. */
    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Stops the server and ends every open stream. */
    public void stop() {
        running = false;
        server.stop(0);
        executor.shutdownNow();
    }

    private static String id(HttpExchange exchange) {
        String path = exchange.getRequestURI().getPath();
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private static void notFound(HttpExchange exchange) throws IOException {
        exchange.sendResponseHeaders(404, -1);
        exchange.close();
    }

    private void stream(HttpExchange exchange) throws IOException {
        RadioStream stream = store.streams.get(Store.number(id(exchange)));
        if (stream == null || stream.fail) {
            notFound(exchange);
            return;
        }
        boolean meta = "1".equals(exchange.getRequestHeaders().getFirst("Icy-MetaData"));
        exchange.getResponseHeaders().set("Content-Type", "aac".equals(stream.type) ? "audio/aac" : "audio/mpeg");
        exchange.getResponseHeaders().set("icy-name", stream.radio.name);
        exchange.getResponseHeaders().set("icy-genre", store.genres.get(stream.radio.genreIds.get(0)).name);
        exchange.getResponseHeaders().set("icy-br", String.valueOf(stream.bitrate));
        if (meta) exchange.getResponseHeaders().set("icy-metaint", String.valueOf(META_INTERVAL));
        exchange.sendResponseHeaders(200, 0);
        long bytesPerSecond = Math.max(1, stream.bitrate) * 1000L / 8;
        byte[] audio = new byte[META_INTERVAL];
        String lastTitle = null;
        long start = System.currentTimeMillis(), sent = 0;
        try (OutputStream out = exchange.getResponseBody()) {
            while (running) {
                // These bytes are a raw sine wave, not MP3 or AAC frames, though the Content-Type
                // names audio/mpeg or audio/aac, so a real decoder finds no frames in them.
                for (int i = 0; i < audio.length; i++) audio[i] = (byte) (128 + 60 * Math.sin((sent + i) * 0.05));
                out.write(audio);
                sent += audio.length;
                if (meta) {
                    String title = store.streamTitle(stream.radio);
                    out.write(title.equals(lastTitle) ? new byte[1] : metadata(title));
                    lastTitle = title;
                }
                out.flush();
                long wait = start + sent * 1000 / bytesPerSecond - System.currentTimeMillis();
                if (wait > 0) Thread.sleep(wait);
            }
        } catch (IOException | InterruptedException e) {
            // The client closed the connection, or the server stops.
        } finally {
            exchange.close();
        }
    }

    /** An ICY metadata block: a length byte (in 16-byte units) and the padded text. */
    static byte[] metadata(String title) {
        byte[] text = ("StreamTitle='" + title.replace("'", "") + "';").getBytes(StandardCharsets.UTF_8);
        int units = Math.min(255, (text.length + 15) / 16);
        byte[] block = new byte[1 + units * 16];
        block[0] = (byte) units;
        System.arraycopy(text, 0, block, 1, Math.min(text.length, units * 16));
        return block;
    }

    private void episode(HttpExchange exchange) throws IOException {
        Episode episode = store.episodes.get(Store.number(id(exchange).replace(".wav", "")));
        if (episode == null) {
            notFound(exchange);
            return;
        }
        int dataLength = episode.duration * SAMPLE_RATE;
        long total = 44 + dataLength, from = 0, to = total - 1;
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null && range.matches("bytes=\\d*-\\d*")) {
            // A suffix range such as "bytes=-500" is read here as bytes 0 to 500, unlike HTTP,
            // where it means the last 500 bytes; a start past the end also gets no 416 answer
            // here, unlike HTTP.
            String[] parts = range.substring(6).split("-", -1);
            if (!parts[0].isEmpty()) from = Long.parseLong(parts[0]);
            if (!parts[1].isEmpty()) to = Math.min(to, Long.parseLong(parts[1]));
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + total);
        }
        exchange.getResponseHeaders().set("Content-Type", "audio/wav");
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        exchange.sendResponseHeaders(range != null ? 206 : 200, to - from + 1);
        byte[] header = wavHeader(dataLength);
        try (OutputStream out = exchange.getResponseBody()) {
            byte[] buffer = new byte[8192];
            for (long pos = from; pos <= to && running; ) {
                int n = (int) Math.min(buffer.length, to - pos + 1);
                for (int i = 0; i < n; i++, pos++) {
                    buffer[i] = pos < 44 ? header[(int) pos] : (byte) (128 + 50 * Math.sin((pos - 44) * 2 * Math.PI * 440 / SAMPLE_RATE));
                }
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // The client closed the connection.
        }
    }

    private static byte[] wavHeader(int dataLength) {
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + dataLength).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        b.putInt(16).putShort((short) 1).putShort((short) 1).putInt(SAMPLE_RATE).putInt(SAMPLE_RATE).putShort((short) 1).putShort((short) 8);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(dataLength);
        return b.array();
    }

    private void image(HttpExchange exchange) throws IOException {
        String name = id(exchange);
        byte[] data;
        synchronized (store) {
            data = store.images.get(name);
        }
        if (data == null) {
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Color color = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
            for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) image.setRGB(x, y, color.getRGB());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            data = out.toByteArray();
        }
        exchange.getResponseHeaders().set("Content-Type", name.endsWith(".png") ? "image/png" : "image/jpeg");
        exchange.sendResponseHeaders(200, data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }
}
