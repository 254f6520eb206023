/*
 * Builds a Volley request that carries its parameters only in the URL query string and parses the
 * reply into the API method's response class. The constructor takes the method, URL, content type,
 * response class and format from the ApiMethod and copies the headers. It then reads the request
 * object's non-transient fields by reflection and appends them URL-encoded to the base URL. Volley
 * gets that URL through getUrl and no form parameters from getParams. parseNetworkResponse
 * decrypts and deserializes JSON or wraps raw bytes, and deliverResponse hands the result to the
 * listener.
 */
package com.norvemex.chadio.manager.api;

import android.content.Context;

import com.norvemex.chadio.constant.ApiMethod;
import com.norvemex.chadio.helper.SecurityHelper;
import com.norvemex.chadio.model.request.BaseRequest;
import com.norvemex.chadio.model.response.BaseResponse;
import com.norvemex.chadio.utility.L;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Custom volley request that sends the request parameters in the query string.
 *
 * @param <T> response type
 */
public class QueryStringRequest<T> extends Request<T> {

    private Response.Listener listener;
    private Map<String, String> headers;
    private Map<String, String> params;
    private Gson gson;
    private Class<T> responseClass;
    /**
     * Holds the base URL plus query string. It replaces the URL given to the superclass because
     * getUrl returns this field.
     */
    private String url;
    private ResponseFormat responseFormat;
    private SecurityHelper securityHelper;
    private ApiMethod apiMethod;

    /**
     * Constructor with parameters.
     *
     * @param context       application context
     * @param api           API method
     * @param baseRequest   request object
     * @param headers       headers which we have to pass with request
     * @param listener      listener on which response should be deliver
     * @param errorListener error listener
     */
    @SuppressWarnings("rawtypes")
    public QueryStringRequest(Context context, ApiMethod api, BaseRequest baseRequest, Map<String, String> headers,
                              Response.Listener listener, Response.ErrorListener errorListener) {
        super(api.getMethodType(), api.getUrl(), errorListener);
        this.responseClass = (Class<T>) api.getResponseClass();
        this.responseFormat = api.getResponseFormat();
        this.apiMethod = api;
        if (headers != null) {
            // The caller's map is copied so that adding Content-Type below leaves it unchanged.
            this.headers = new HashMap<>(headers);
        } else {
            this.headers = new HashMap<>();
        }
        this.headers.put("Content-Type", api.getContentType().getTypeName());
        this.listener = listener;
        this.gson = new GsonBuilder().disableHtmlEscaping().create();
        // params must exist before collectParams fills it and buildUrl reads it. Swapping those
        // two calls would give a URL with no query string.
        params = new HashMap<>();
        this.securityHelper = SecurityHelper.getInstance(context);

        // collect parameters from request
        collectParams(baseRequest);

        // build query string for URL
        url = buildUrl(api.getUrl());
    }

    /**
     * Build URL from query string parameters.
     *
     * @param baseUrl base url for request
     * @return URL which contains query string
     */
    private String buildUrl(String baseUrl) {
        if (params != null) {
            int count = params.size();
            @SuppressWarnings("unchecked")
            Map.Entry<String, String>[] entries = params.entrySet().toArray(new Map.Entry[count]);
            for (int i = 0; i < count; i++) {
                Map.Entry<String, String> entry = entries[i];
                String key = null;
                String value = null;
                try {
                    key = URLEncoder.encode(entry.getKey(), "utf-8");
                    value = URLEncoder.encode(entry.getValue(), "utf-8");
                    if (i == 0) {
                        baseUrl += "?";
                    } else {
                        baseUrl += "&";
                    }
                    baseUrl += key + "=" + value;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        return baseUrl;
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }

    @Override
    public String getBodyContentType() {
        return apiMethod.getContentType().getTypeName();
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Returning null means Volley sends no form-encoded body, since every parameter is already
        // in the URL.
        return null;
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public String getUrl() {
        return url;
    }

    /**
     * Parse network response into desired data type.
     *
     * @param response network response
     * @return response of required type
     */
    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            T object;
            if (responseFormat == ResponseFormat.JSON) {
                String responseString = new String(response.data, "UTF-8");
                // The reply is decrypted before Gson sees it. Any exception from decrypting or
                // parsing becomes a ParseError for the error listener.
                String jsonPlainString = securityHelper.decrypt(responseString);
                L.e("API response received: " + apiMethod + " " + jsonPlainString);
                object = gson.fromJson(jsonPlainString, responseClass);
            } else {
                // XML and BYTE both take this path and skip decryption. The raw bytes are wrapped
                // unparsed in a BaseResponse.
                BaseResponse byteResponse = new BaseResponse();
                byteResponse.setByteData(response.data);
                object = (T) byteResponse;
            }
            return Response.success(object, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    /**
     * Collect parameter for passing in query string from request object using reflection.
     *
     * @param baseRequest request
     */
    @SuppressWarnings("rawtypes")
    private void collectParams(BaseRequest baseRequest) {
        // Only fields of the concrete request class are read. Transient fields, serialVersionUID
        // and null values are skipped, and other values become strings through toString.
        Field[] fields = baseRequest.getClass().getDeclaredFields();
        try {
            for (Field field : fields) {
                field.setAccessible(true);
                if (!Modifier.isTransient(field.getModifiers())) {
                    String name = field.getName();
                    Object value = field.get(baseRequest);
                    if (!name.equals("serialVersionUID")) {
                        if (value != null) {
                            params.put(name, value.toString());
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A reflection failure ends the loop, so the URL carries only the parameters collected
            // before it.
            e.printStackTrace();
        }
    }
}
