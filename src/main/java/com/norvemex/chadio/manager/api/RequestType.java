package com.norvemex.chadio.manager.api;

/**
 * Parameter passing type
 */
public enum RequestType {

    BODY,

    PARAMETER,

    QUERY,

    MULTIPART

}
