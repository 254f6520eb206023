package com.norvemex.chadio.manager.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;

/**
 * Base entity that should be parent of any serialized object (both request and response)
 */
public abstract class ApiEntity implements Serializable{

    /**
     * One Gson instance is created lazily and shared by all subclasses. HTML escaping is disabled,
     * so characters like < and = appear literally in the JSON.
     */
    private static Gson sGson;

    /** This is automatically used for making object string-type.
     * It also serializes JSON
     * @return JSON string of the object
     */
    @Override
    public String toString()
    {
        if(sGson == null)
            sGson = new GsonBuilder().disableHtmlEscaping().create();

        return sGson.toJson(this);
    }

}
