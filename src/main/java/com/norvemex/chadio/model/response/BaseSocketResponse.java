/*
 * Base of socket payloads, holding an int type code that is mapped to SocketDataType on request
 * and serialized to JSON through one Gson instance shared by all subclasses.
 */
package com.norvemex.chadio.model.response;

import com.norvemex.chadio.constant.SocketDataType;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class BaseSocketResponse implements Serializable {

    private int type;
    /**
     * Static, so Gson leaves it out of the JSON; it is built on the first toJson call.
     */
    private static Gson sGson;

    public SocketDataType getDataType() {
        return SocketDataType.valueof(type);
    }

    public String toJson() {
        if (sGson == null) {
            // HTML escaping is turned off, so characters such as < and & appear as-is in the
            // output.
            sGson = new GsonBuilder()
                    .disableHtmlEscaping()
                    .create();
        }

        return sGson.toJson(this);
    }
}
