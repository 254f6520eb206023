package com.norvemex.chadio.manager.api;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

/**
 * Why a request failed
 */
public enum ApiErrorType {

    /**
     * The server answered, but with an error or with nothing usable.
     */
    SERVER,

    /**
     * The connection broke while the request was under way.
     */
    NETWORK,

    /**
     * No connection to the server could be made.
     */
    NO_CONNECTION,

    /**
     * The server did not answer in time.
     */
    TIMEOUT;

    /**
     * Maps a Volley error to its type. A null error, which stands for an empty answer, is a
     * server error.
     *
     * @param error the error that Volley reported, or null
     * @return the type of the error
     */
    public static ApiErrorType valueof(VolleyError error) {
        if (error instanceof TimeoutError) {
            return TIMEOUT;
        } else if (error instanceof NoConnectionError) {
            return NO_CONNECTION;
        } else if (error instanceof NetworkError) {
            return NETWORK;
        }

        // Null and any other VolleyError, such as ServerError or ParseError, end here.
        return SERVER;
    }
}
