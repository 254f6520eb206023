/*
 * Builds a multipart/form-data body in memory. Each addPart call appends a boundary line, the
 * part's headers, a blank line, the content and a CRLF to one byte buffer, and the part flagged as
 * last also writes the closing boundary. The HttpEntity methods only read that buffer, so every
 * part must be added before the length, content type or body is taken. The boundary is random for
 * each entity and goes out in the Content-Type header.
 */
package com.norvemex.chadio.manager.api;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.message.BasicHeader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.UUID;

/**
 * A multipart/form-data body, built part by part. The part flagged last closes the body.
 */
public class MultipartEntity implements HttpEntity {

    private static final Charset CHARSET = Charset.forName("UTF-8");

    /**
     * The 36-character UUID string loses its four dashes, so the boundary is four dashes followed
     * by 32 hex digits, 36 characters in all.
     */
    private final String boundary = "----" + UUID.randomUUID().toString().replace("-", "");

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    /**
     * Adds a text part.
     */
    public void addPart(String key, String value, boolean isLast) {
        writePart("Content-Disposition: form-data; name=\"" + key + "\"\r\n", value.getBytes(CHARSET), isLast);
    }

    /**
     * Adds a file part, reading the whole stream.
     */
    public void addPart(String key, String fileName, InputStream fin, String contentType, boolean isLast) {
        try {
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int length;
            // The stream is read to its end in chunks of up to 4096 bytes; for example, a
            // 10000-byte file takes reads of 4096, 4096 and 1808 bytes before read returns -1.
            while ((length = fin.read(buffer)) != -1) {
                content.write(buffer, 0, length);
            }
            // The stream is closed here once it has been read, so the caller must not use it
            // afterwards.
            fin.close();
            writePart("Content-Disposition: form-data; name=\"" + key + "\"; filename=\"" + fileName + "\"\r\n"
                    + "Content-Type: " + contentType + "\r\n"
                    + "Content-Transfer-Encoding: binary\r\n", content.toByteArray(), isLast);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a file part of type application/octet-stream.
     */
    public void addPart(String key, String fileName, InputStream fin, boolean isLast) {
        addPart(key, fileName, fin, "application/octet-stream", isLast);
    }

    private void writePart(String headers, byte[] content, boolean isLast) {
        try {
            out.write(("--" + boundary + "\r\n" + headers + "\r\n").getBytes(CHARSET));
            out.write(content);
            out.write("\r\n".getBytes(CHARSET));
            if (isLast) {
                out.write(("--" + boundary + "--\r\n").getBytes(CHARSET));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isRepeatable() {
        return true;
    }

    @Override
    public boolean isChunked() {
        return false;
    }

    @Override
    public long getContentLength() {
        // This is the number of bytes written so far, so it matches the body only after the last
        // part.
        return out.size();
    }

    @Override
    public Header getContentType() {
        return new BasicHeader("Content-Type", ContentType.MULTIPART_FORM_DATA.getTypeName() + "; boundary=" + boundary);
    }

    @Override
    public Header getContentEncoding() {
        return null;
    }

    @Override
    public InputStream getContent() {
        return new ByteArrayInputStream(out.toByteArray());
    }

    @Override
    public void writeTo(OutputStream outStream) throws IOException {
        outStream.write(out.toByteArray());
    }

    @Override
    public boolean isStreaming() {
        return false;
    }

    @Override
    @Deprecated
    public void consumeContent() {
    }
}
