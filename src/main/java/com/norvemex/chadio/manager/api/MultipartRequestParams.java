/*
 * Gathers the parts of a multipart HTTP body and turns them into one cached HttpEntity. The
 * constructor reads the request object's own declared fields by reflection. File values are opened
 * as streams into fileParams, and other non-null values become text in urlParams. The put
 * overloads can add more parts later, and getEntity writes all text parts before all file parts.
 * Because getEntity builds the entity once and then keeps returning it, every put must come before
 * its first call.
 */
package com.norvemex.chadio.manager.api;

import com.norvemex.chadio.model.request.BaseRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.HttpEntity;

public class MultipartRequestParams {

    /**
     * Keyed by part name. ConcurrentHashMap rejects null keys and values, which is why the put
     * methods drop nulls. Its iteration order, and so the part order in the body, does not follow
     * field declaration order.
     */
    protected ConcurrentHashMap<String, String> urlParams;
    protected ConcurrentHashMap<String, FileParam> fileParams;
    private HttpEntity entity;

    @SuppressWarnings("rawtypes")
    public MultipartRequestParams(BaseRequest request) {
        this.urlParams = new ConcurrentHashMap<>();
        this.fileParams = new ConcurrentHashMap<>();
        populateParams(request);
    }

    /**
     * A file field whose file can't be opened throws IllegalArgumentException, so the request
     * fails instead of going out without that part.
     */
    @SuppressWarnings("rawtypes")
    private void populateParams(BaseRequest request) {
        // Only fields declared by the concrete request class are read, not inherited ones.
        // Transient fields are not filtered out here.
        Field[] fields = request.getClass().getDeclaredFields();
        try {
            for (Field field : fields) {
                field.setAccessible(true);
                String name = field.getName();
                Object value = field.get(request);
                if (!name.equals("serialVersionUID")) {
                    if (value instanceof File) {
                        File file = (File) value;
                        try {
                            FileInputStream fileStream = new FileInputStream(file);
                            // The content type stays null, so getEntity uses the addPart overload
                            // that takes none.
                            FileParam fileParam = new FileParam(fileStream, file.getName(), null);
                            fileParams.put(name, fileParam);
                        } catch (FileNotFoundException e) {
                            throw new IllegalArgumentException(e);
                        }
                    } else {
                        if (value != null) {
                            urlParams.put(name, value.toString());
                        }
                    }
                }
            }
        } catch (IllegalAccessException e) {
            // An access failure ends the loop, leaving only the parts gathered before it.
            e.printStackTrace();
        }
    }

    public HttpEntity getEntity() {
        if (this.entity != null) {
            return this.entity;
        }
        MultipartEntity entity = new MultipartEntity();
        // Example: two text parts and one file give lastOne 1 here, yet both text parts get isLast
        // false because a file follows. The file loop then resets lastOne to 0 and marks the
        // single file last. With no text parts, lastOne is -1 and never matches.
        int lastOne = this.urlParams.entrySet().size() - 1;
        int pos = 0;
        for (Map.Entry<String, String> entry : this.urlParams.entrySet()) {
            boolean isLast = pos == lastOne;
            if (!this.fileParams.isEmpty()) {
                isLast = false;
            }
            entity.addPart(entry.getKey(), entry.getValue(), isLast);
            pos += 1;
        }
        if (!this.fileParams.isEmpty()) {
            lastOne = this.fileParams.entrySet().size() - 1;
            pos = 0;
            for (Map.Entry<String, FileParam> entry : this.fileParams.entrySet()) {
                FileParam file = entry.getValue();
                if (file.stream != null) {
                    boolean isLast = pos == lastOne;
                    if (file.contentType != null) {
                        entity.addPart(entry.getKey(), file.getFileName(), file.stream, file.contentType, isLast);
                    } else {
                        entity.addPart(entry.getKey(), file.getFileName(), file.stream, isLast);
                    }
                }
                pos += 1;
            }
        }
        // Cached, so parts added with put after this point are not included.
        this.entity = entity;
        return this.entity;
    }

    public void put(String key, String value) {
        if (key != null && value != null) {
            urlParams.put(key, value);
        }
    }

    /**
     * Throws IllegalArgumentException when the file can't be opened.
     */
    public void put(String key, File file) {
        try {
            // The part's file name is the File's last path segment.
            put(key, new FileInputStream(file), file.getName());
        } catch (FileNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void put(String key, InputStream stream, String name) {
        put(key, stream, name, null);
    }

    public void put(String key, InputStream stream, String name, String contentType) {
        // A null name is accepted and becomes "nofilename" through getFileName. A null key or
        // stream drops the part without notice.
        if (key != null && stream != null) {
            fileParams.put(key, new FileParam(stream, name, contentType));
        }
    }

    private static class FileParam {
        public final InputStream stream;
        public final String fileName;
        public final String contentType;

        public FileParam(InputStream stream, String name, String contentType) {
            this.stream = stream;
            this.fileName = name;
            this.contentType = contentType;
        }

        public String getFileName() {
            if (fileName != null) {
                return fileName;
            } else {
                return "nofilename";
            }
        }
    }
}
