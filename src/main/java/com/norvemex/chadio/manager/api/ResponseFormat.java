package com.norvemex.chadio.manager.api;

/**
 * Supported response formats
 */
public enum ResponseFormat {

    /**
     * XML format.
     */
    XML,

    /**
     * JSON format.
     */
    JSON,

    /**
     * Byte array.
     */
    BYTE

}
