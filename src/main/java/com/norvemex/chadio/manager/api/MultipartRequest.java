package com.norvemex.chadio.manager.api;

import android.content.Context;

import com.norvemex.chadio.constant.ApiMethod;
import com.norvemex.chadio.model.request.BaseRequest;
import com.android.volley.Response;

import org.apache.http.HttpEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

/**
 * Custom volley request that sends the request object as multipart form data: File fields as
 * file parts, the other fields as text parts (see {@link MultipartRequestParams}).
 *
 * @param <T> response type
 */
public class MultipartRequest<T> extends BodyRequest<T> {

    private HttpEntity entity;

    @SuppressWarnings("rawtypes")
    public MultipartRequest(Context context, ApiMethod api, BaseRequest baseRequest, Map<String, String> headers,
                            Response.Listener listener, Response.ErrorListener errorListener) {
        super(context, api, baseRequest, headers, listener, errorListener);
    }

    /**
     * Built once: a second build would draw a new boundary, and the Content-Type header and the
     * body would no longer agree.
     */
    private HttpEntity getEntity() {
        if (entity == null) {
            entity = new MultipartRequestParams(baseRequest).getEntity();
        }
        return entity;
    }

    /**
     * The multipart type with the boundary that separates the parts.
     */
    @Override
    public String getBodyContentType() {
        // For example multipart/form-data; boundary=---- followed by 32 hex digits.
        return getEntity().getContentType().getValue();
    }

    @Override
    public byte[] getBody() {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            getEntity().writeTo(stream);
        } catch (IOException e) {
            // getBody cannot throw IOException, so it is rethrown unchecked.
            throw new IllegalStateException(e);
        }
        return stream.toByteArray();
    }
}
