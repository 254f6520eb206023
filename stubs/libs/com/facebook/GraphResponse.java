// Stand-in for the Facebook SDK's GraphResponse: the answer to a GraphRequest.
package com.facebook;

/**
 * A Graph API answer.
 */
public final class GraphResponse {

    /**
     * Holds nothing, unlike the SDK's GraphResponse, which carries the answer's error and JSON.
     */
    GraphResponse() {
    }
}
