package com.norvemex.chadio.manager.api;

import android.content.Context;

import com.norvemex.chadio.constant.ApiMethod;
import com.norvemex.chadio.constant.ProjectSettings;
import com.norvemex.chadio.helper.SecurityHelper;
import com.norvemex.chadio.model.request.BaseRequest;
import com.norvemex.chadio.model.response.BaseResponse;
import com.norvemex.chadio.utility.L;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * Custom volley request that sends the request object as a JSON body, encrypted while
 * API_ENCRYPTION_ENABLED is set.
 *
 * @param <T> response type
 */
public class BodyRequest<T> extends Request<T> {

    private Response.Listener listener;
    private Map<String, String> headers;
    private Class<T> responseClass;
    private ResponseFormat responseFormat;
    protected Gson gson;
    protected SecurityHelper securityHelper;
    protected ApiMethod apiMethod;
    protected BaseRequest baseRequest;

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
    @SuppressWarnings({"rawtypes", "unchecked"})
    public BodyRequest(Context context, ApiMethod api, BaseRequest baseRequest, Map<String, String> headers,
                       Response.Listener listener, Response.ErrorListener errorListener) {
        // Method type and URL come from the api method; failures go to errorListener.
        super(api.getMethodType(), api.getUrl(), errorListener);
        this.responseClass = (Class<T>) api.getResponseClass();
        this.responseFormat = api.getResponseFormat();
        this.apiMethod = api;
        this.baseRequest = baseRequest;
        // Copied, so the Content-Type put in getHeaders never changes the caller's map.
        this.headers = headers != null ? new HashMap<>(headers) : new HashMap<String, String>();
        this.listener = listener;
        this.gson = new GsonBuilder().disableHtmlEscaping().create();
        this.securityHelper = SecurityHelper.getInstance(context);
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
    public byte[] getBody() {
        String json = gson.toJson(baseRequest);
        // While encryption is on, the encrypted text, not the JSON, is what is sent.
        String body = ProjectSettings.API_ENCRYPTION_ENABLED ? securityHelper.encrypt(json) : json;

        // Charset.forName throws if API_DEFAULT_CHARSET names an unknown charset.
        return body.getBytes(Charset.forName(ProjectSettings.API_DEFAULT_CHARSET));
    }

    /**
     * Read on the network thread, so a body that can't be built fails the request there.
     */
    @Override
    public Map<String, String> getHeaders() {
        // Overwrites any Content-Type passed in through headers.
        headers.put("Content-Type", getBodyContentType());
        return headers;
    }

    /**
     * Parse network response into desired data type: a JSON answer is decrypted while
     * API_ENCRYPTION_ENABLED is set, any other format is handed on as bytes.
     *
     * @param response network response
     * @return response of required type
     */
    @Override
    @SuppressWarnings("unchecked")
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            T object;
            if (responseFormat == ResponseFormat.JSON) {
                // Only JSON answers are read as text, and the bytes are decoded as UTF-8.
                String responseString = new String(response.data, "UTF-8");
                String json = ProjectSettings.API_ENCRYPTION_ENABLED ? securityHelper.decrypt(responseString) : responseString;
                L.e("API response received: " + apiMethod + " " + json);
                object = gson.fromJson(json, responseClass);
            } else {
                // Other formats skip decryption and Gson; the raw bytes travel in a BaseResponse,
                // so the response class must accept one.
                BaseResponse byteResponse = new BaseResponse();
                byteResponse.setByteData(response.data);
                object = (T) byteResponse;
            }
            return Response.success(object, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            // Any failure in decoding, decryption or JSON parsing reaches errorListener as a
            // ParseError.
            return Response.error(new ParseError(e));
        }
    }
}
