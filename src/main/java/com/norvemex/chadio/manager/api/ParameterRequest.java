/*
 * Sends a request object as a url-encoded form. getParams collects the object's own fields by
 * reflection, once, into an ordered map, and getBody joins them as key=value pairs separated by
 * '&', with each side encoded in API_DEFAULT_CHARSET. Because the map is cached, fields changed
 * after the first getParams call are not sent. The form content type declared here replaces the
 * parent's JSON type.
 */
package com.norvemex.chadio.manager.api;

import android.content.Context;

import com.norvemex.chadio.constant.ApiMethod;
import com.norvemex.chadio.constant.ProjectSettings;
import com.norvemex.chadio.model.request.BaseRequest;
import com.android.volley.Response;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Custom volley request that sends the request object's fields as form parameters in the body.
 *
 * @param <T> response type
 */
public class ParameterRequest<T> extends BodyRequest<T> {

    private Map<String, String> params;

    @SuppressWarnings("rawtypes")
    public ParameterRequest(Context context, ApiMethod api, BaseRequest baseRequest, Map<String, String> headers,
                            Response.Listener listener, Response.ErrorListener errorListener) {
        super(context, api, baseRequest, headers, listener, errorListener);
    }

    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=" + ProjectSettings.API_DEFAULT_CHARSET;
    }

    /**
     * The declared, non-transient, non-null fields of the request, by name, as QueryStringRequest
     * collects them.
     */
    @Override
    protected Map<String, String> getParams() {
        if (params == null) {
            params = new LinkedHashMap<>();
            try {
                // getDeclaredFields returns only the fields declared by the request's own class,
                // not those inherited from BaseRequest. Java does not fix their order, but the
                // LinkedHashMap keeps whatever order it gives.
                for (Field field : baseRequest.getClass().getDeclaredFields()) {
                    field.setAccessible(true);
                    Object value = field.get(baseRequest);
                    // Transient fields, the serialVersionUID constant and null values are left
                    // out, so a null field sends no key at all, while a primitive int left at 0
                    // sends "0".
                    if (!Modifier.isTransient(field.getModifiers()) && !field.getName().equals("serialVersionUID") && value != null) {
                        params.put(field.getName(), value.toString());
                    }
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return params;
    }

    @Override
    public byte[] getBody() {
        StringBuilder body = new StringBuilder();
        try {
            // For example, fields username "a b" and password "x&y", in that order, give the body
            // "username=a+b&password=x%26y".
            for (Map.Entry<String, String> entry : getParams().entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(entry.getKey(), ProjectSettings.API_DEFAULT_CHARSET))
                        .append('=')
                        .append(URLEncoder.encode(entry.getValue(), ProjectSettings.API_DEFAULT_CHARSET));
            }
            return body.toString().getBytes(ProjectSettings.API_DEFAULT_CHARSET);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
