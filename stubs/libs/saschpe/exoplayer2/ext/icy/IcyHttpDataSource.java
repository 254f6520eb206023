// Stand-in for saschpe's exoplayer2-ext-icy IcyHttpDataSource, its listener interfaces and the
// IcyHeaders / IcyMetadata it reports. A real HTTP data source (HttpURLConnection): it asks for
// ICY metadata ("Icy-MetaData: 1"), reports the icy-* response headers, and takes the metadata
// block out of the stream every icy-metaint bytes, reporting its StreamTitle and StreamUrl,
// while the reader gets only the audio bytes.
package saschpe.exoplayer2.ext.icy;

import android.os.Handler;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Reads an HTTP audio stream and reports its ICY (SHOUTcast/Icecast) headers and metadata.
 */
public class IcyHttpDataSource implements DataSource {

    /**
     * Told the ICY headers of each stream opened.
     */
    public interface IcyHeadersListener {

        /**
         * @param icyHeaders The stream's icy-* response headers.
         */
        void onIcyHeaders(IcyHeaders icyHeaders);
    }

    /**
     * Told each ICY metadata block read from a stream.
     */
    public interface IcyMetadataListener {

        /**
         * @param icyMetadata The block's fields.
         */
        void onIcyMetaData(IcyMetadata icyMetadata);
    }

    /**
     * The icy-* response headers of a stream.
     */
    public static final class IcyHeaders {

        private final String name;
        private final String genre;
        private final String url;
        private final int bitRate;
        private final int metadataInterval;

        IcyHeaders(String name, String genre, String url, int bitRate, int metadataInterval) {
            this.name = name;
            this.genre = genre;
            this.url = url;
            this.bitRate = bitRate;
            this.metadataInterval = metadataInterval;
        }

        @Override
        public String toString() {
            return "IcyHeaders{name='" + name + "', genre='" + genre + "', url='" + url
                    + "', bitRate=" + bitRate + ", metadataInterval=" + metadataInterval + "}";
        }
    }

    /**
     * The fields of one ICY metadata block.
     */
    public static final class IcyMetadata {

        private final String streamTitle;
        private final String streamUrl;

        IcyMetadata(String streamTitle, String streamUrl) {
            this.streamTitle = streamTitle;
            this.streamUrl = streamUrl;
        }

        /**
         * @return The StreamTitle (usually "Artist - Song"), or "" if the block has none.
         */
        public String getStreamTitle() {
            return streamTitle;
        }

        @Override
        public String toString() {
            return "IcyMetadata{streamTitle='" + streamTitle + "', streamUrl='" + streamUrl + "'}";
        }
    }

    private static final int CONNECT_TIMEOUT_MS = 8000;
    private static final int READ_TIMEOUT_MS = 8000;
    private static final Charset METADATA_CHARSET = Charset.forName("UTF-8");

    private final String userAgent;
    private final IcyHeadersListener icyHeadersListener;
    private final IcyMetadataListener icyMetadataListener;
    private final Handler listenerHandler;

    private volatile HttpURLConnection connection;
    private volatile InputStream inputStream;
    private int metadataInterval;
    private int bytesUntilMetadata;

    IcyHttpDataSource(String userAgent, IcyHeadersListener icyHeadersListener,
                      IcyMetadataListener icyMetadataListener, Handler listenerHandler) {
        this.userAgent = userAgent;
        this.icyHeadersListener = icyHeadersListener;
        this.icyMetadataListener = icyMetadataListener;
        this.listenerHandler = listenerHandler;
    }

    /**
     * Requests the stream with {@code Icy-MetaData: 1} and reports its icy-* headers.
     *
     * @param dataSpec What to read.
     * @return The content length, or {@code C.LENGTH_UNSET} (usual for a live stream).
     * @throws IOException If the request fails or the response is not 2xx.
     */
    @Override
    public long open(DataSpec dataSpec) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(dataSpec.uri.toString()).openConnection();
        connection = c;
        c.setConnectTimeout(CONNECT_TIMEOUT_MS);
        c.setReadTimeout(READ_TIMEOUT_MS);
        c.setInstanceFollowRedirects(true);
        c.setRequestProperty("User-Agent", userAgent);
        c.setRequestProperty("Icy-MetaData", "1");
        c.setRequestProperty("Accept-Encoding", "identity");

        int responseCode = c.getResponseCode();
        if (responseCode < 200 || responseCode > 299) {
            close();
            throw new IOException("Response code " + responseCode + " for " + dataSpec.uri);
        }

        Map<String, String> icy = new HashMap<>();
        for (Map.Entry<String, List<String>> header : c.getHeaderFields().entrySet()) {
            String key = header.getKey();
            List<String> values = header.getValue();
            if (key != null && values != null && !values.isEmpty()
                    && key.toLowerCase(Locale.US).startsWith("icy-")) {
                icy.put(key.toLowerCase(Locale.US), values.get(values.size() - 1));
            }
        }
        metadataInterval = parseInt(icy.get("icy-metaint"));
        bytesUntilMetadata = metadataInterval;
        inputStream = c.getInputStream();

        if (!icy.isEmpty() && icyHeadersListener != null) {
            final IcyHeaders headers = new IcyHeaders(icy.get("icy-name"), icy.get("icy-genre"),
                    icy.get("icy-url"), parseInt(icy.get("icy-br")), metadataInterval);
            listenerHandler.post(new Runnable() {
                @Override
                public void run() {
                    icyHeadersListener.onIcyHeaders(headers);
                }
            });
        }

        long length = c.getContentLengthLong();
        return length >= 0 ? length : C.LENGTH_UNSET;
    }

    /**
     * Reads audio bytes. When a metadata block is due it is read first, taken out of the stream
     * and reported, so the caller never sees it.
     */
    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        if (readLength == 0) {
            return 0;
        }
        InputStream in = inputStream;
        if (in == null) {
            throw new IOException("Data source is not open");
        }
        if (metadataInterval > 0) {
            if (bytesUntilMetadata == 0) {
                if (!readMetadataBlock(in)) {
                    return C.RESULT_END_OF_INPUT;
                }
                bytesUntilMetadata = metadataInterval;
            }
            readLength = Math.min(readLength, bytesUntilMetadata);
        }
        int read = in.read(buffer, offset, readLength);
        if (read == -1) {
            return C.RESULT_END_OF_INPUT;
        }
        if (metadataInterval > 0) {
            bytesUntilMetadata -= read;
        }
        return read;
    }

    /**
     * Disconnects; a read blocked on another thread then fails.
     */
    @Override
    public void close() throws IOException {
        HttpURLConnection c = connection;
        connection = null;
        inputStream = null;
        if (c != null) {
            c.disconnect();
        }
    }

    /**
     * Reads one block: a length byte (times 16 bytes), then text such as
     * {@code StreamTitle='Artist - Song';StreamUrl='...';} padded with NULs. An empty block
     * (length 0) means nothing changed and is not reported.
     *
     * @return False if the stream ended inside the block.
     */
    private boolean readMetadataBlock(InputStream in) throws IOException {
        int lengthByte = in.read();
        if (lengthByte == -1) {
            return false;
        }
        int length = lengthByte * 16;
        byte[] block = new byte[length];
        int filled = 0;
        while (filled < length) {
            int read = in.read(block, filled, length - filled);
            if (read == -1) {
                return false;
            }
            filled += read;
        }
        if (length == 0) {
            return true;
        }
        int end = length;
        while (end > 0 && block[end - 1] == 0) {
            end--;
        }
        String text = new String(block, 0, end, METADATA_CHARSET);
        String title = field(text, "StreamTitle");
        final IcyMetadata metadata = new IcyMetadata(title != null ? title : "", field(text, "StreamUrl"));
        if (icyMetadataListener != null) {
            listenerHandler.post(new Runnable() {
                @Override
                public void run() {
                    icyMetadataListener.onIcyMetaData(metadata);
                }
            });
        }
        return true;
    }

    /**
     * @return The value of {@code key='value';} in {@code text}, or null. The value ends at the
     * first {@code ';} so it may itself hold apostrophes.
     */
    private static String field(String text, String key) {
        String prefix = key + "='";
        int from = text.indexOf(prefix);
        if (from < 0) {
            return null;
        }
        from += prefix.length();
        int to = text.indexOf("';", from);
        if (to < 0) {
            to = text.lastIndexOf('\'');
        }
        return to >= from ? text.substring(from, to) : text.substring(from);
    }

    private static int parseInt(String value) {
        if (value == null) {
            return -1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
