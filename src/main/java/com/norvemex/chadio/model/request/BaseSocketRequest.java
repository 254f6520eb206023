/*
 * Base for messages sent over the socket, each tagged with an integer type and rendered as JSON.
 * Subclasses pass a SocketDataType to the constructor, and toString serializes the whole object,
 * subclass fields included.
 */
package com.norvemex.chadio.model.request;

import androidx.annotation.NonNull;

import com.norvemex.chadio.constant.SocketDataType;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;

public abstract class BaseSocketRequest implements Serializable {

    /**
     * Shared by every instance and built on first use.
     */
    private static Gson sGson;

    private int type;

    public BaseSocketRequest(SocketDataType socketDataType) {
        type = socketDataType.getSocketValue();
    }

    @NonNull
    @Override
    public String toString() {
        if (sGson == null) {
            // With HTML escaping off, characters such as < and = stay as typed in the JSON.
            sGson = new GsonBuilder().disableHtmlEscaping().create();
        }
        return sGson.toJson(this);
    }

}
