package com.norvemex.chadio.manager.api;

/**
 * Content types of request bodies
 */
public enum ContentType {

    /**
     * BodyRequest sends the name alone as Content-Type; MultipartEntity appends the boundary to
     * MULTIPART_FORM_DATA.
     */
    APPLICATION_JSON("application/json"),

    TEXT_PLAIN("text/plain"),

    MULTIPART_FORM_DATA("multipart/form-data");

    private final String typeName;

    ContentType(String typeName) {
        this.typeName = typeName;
    }

    /**
     * @return the MIME type, as sent in the Content-Type header
     */
    public String getTypeName() {
        return typeName;
    }
}
