package com.norvemex.chadio.manager.api;

import android.content.Context;

import com.norvemex.chadio.constant.ApiMethod;
import com.norvemex.chadio.constant.ProjectSettings;
import com.norvemex.chadio.model.request.BaseRequest;
import com.norvemex.chadio.model.response.BaseResponse;
import com.norvemex.chadio.utility.L;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This class builds Volley requests from BaseRequest entities and fans results out to every
 * ApiListener. After a network, no-connection or timeout failure, it retries each request class
 * once.
 */
public class ApiManager {

    private List<Object> retryList;

    private Map<String, String> headers;

    private List<ApiListener> listeners;

    private RequestQueue requestQueue;

    private Gson gson;

    private Context context;

    private static ApiManager instance;

    /**
     * Every request shares the same headers map. A header added later changes all requests built
     * afterwards, and Content-Type is always set to JSON first.
     */
    private ApiManager(Context context) {

        this.context = context;

        gson = new GsonBuilder().disableHtmlEscaping().create();

        requestQueue = VolleySingleton.getInstance(context).getRequestQueue();
        requestQueue.start();

        retryList = new ArrayList<>();
        listeners = new ArrayList<>();
        headers = new HashMap<>();

        headers.put("Content-Type", ContentType.APPLICATION_JSON.getTypeName());
    }

    /**
     * Creates a success listener that is used to get response from server, cast it and
     * pass it to calling views to be able to update them and do whatever you want with response.
     *
     * @param apiMethod {@link ApiMethod} is used in callback
     *
     * @param baseRequest {@link BaseRequest} is used in callback
     *
     * @param <T> instance of any class that is extended from {@link BaseResponse}
     *
     * @return a Response.Listener
     */
    private <T extends BaseResponse> Response.Listener<T> createSuccessListener(final ApiMethod apiMethod,
                                                                                final BaseRequest baseRequest) {
        return new Response.Listener<T>() {

            @Override
            public void onResponse(T response) {
                if(response != null){
                    handleResponse(apiMethod, baseRequest, response);
                }else{
                    handleError(apiMethod, baseRequest, null);
                }
            }
        };
    }

    /**
     * creates a ErrorListener to catch errors from volley, detects what types of error happened
     * and pass they to calling views to be able to update them and do whatever you want with errors.
     *
     * @param apiMethod {@link ApiMethod} is used in callback
     *
     * @param baseRequest {@link BaseRequest} is used in callback
     *
     * @return a ErrorListener
     */
    private Response.ErrorListener createErrorListener(final ApiMethod apiMethod,
                                                       final BaseRequest baseRequest){
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleError(apiMethod, baseRequest, error);
            }
        };
    }

    /**
     * creates a new MultipartRequest object that carries the request entity.
     *
     *
     * @param baseRequest {@link BaseRequest} the entity to be used in request
     *
     * @param <T> instance of any class that is extended from {@link BaseResponse}
     *
     * @return {@link MultipartRequest} that has multipart request
     *
     * @see BodyRequest
     * @see MultipartRequest
     * @see QueryStringRequest
     */
    private <T extends BaseResponse>MultipartRequest<T> createMultipartRequest(BaseRequest baseRequest){
        final ApiMethod apiMethod = baseRequest.getApiMethod();
        final Response.Listener<T> successListener = createSuccessListener(baseRequest.getApiMethod(), baseRequest);
        final Response.ErrorListener errorListener = createErrorListener(baseRequest.getApiMethod(), baseRequest);
        MultipartRequest<T> request
                = new MultipartRequest<>(context, apiMethod, baseRequest, headers, successListener, errorListener);
        request.setTag(baseRequest.getApiMethod());
        // Volley's own retries are off (0 retries, 30000 ms timeout). The only retry is the single
        // manual one in handleError.
        request.setRetryPolicy(new DefaultRetryPolicy(ProjectSettings.API_TIMEOUT_DURATION, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        return request;
    }

    /**
     * creates a new ParameterRequest object that contains all data that will be used in request.
     *
     * @param baseRequest {@link BaseRequest} the entity to be used in request
     *
     * @param <T> instance of any class that is extended from {@link BaseResponse}
     *
     * @return a {@link ParameterRequest} that is used by Volley
     *
     * @see ApiMethod
     * @see #createQueryStringRequest(BaseRequest)
     */
    private <T extends BaseResponse>ParameterRequest<T> createParameterRequest(BaseRequest baseRequest){
        final ApiMethod apiMethod = baseRequest.getApiMethod();
        final Response.Listener<T> successListener = createSuccessListener(baseRequest.getApiMethod(), baseRequest);
        final Response.ErrorListener errorListener = createErrorListener(baseRequest.getApiMethod(), baseRequest);
        ParameterRequest<T> parameterRequest
                = new ParameterRequest<>(context, apiMethod, baseRequest, headers, successListener, errorListener);
        parameterRequest.setTag(baseRequest.getApiMethod());
        parameterRequest.setRetryPolicy(new DefaultRetryPolicy(ProjectSettings.API_TIMEOUT_DURATION, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        return parameterRequest;
    }

    /**
     * creates a new QueryStringRequest object that contains all data that will be used in request.
     *
     * @param baseRequest {@link BaseRequest} the entity to be used in request
     *
     * @param <T> instance of any class that is extended from {@link BaseResponse}
     *
     * @return a {@link QueryStringRequest} that is used by Volley
     *
     * @see ApiMethod
     */
    private <T extends BaseResponse>QueryStringRequest<T> createQueryStringRequest(BaseRequest baseRequest){
        final Response.Listener<T> successListener = createSuccessListener(baseRequest.getApiMethod(), baseRequest);
        final Response.ErrorListener errorListener = createErrorListener(baseRequest.getApiMethod(), baseRequest);
        final ApiMethod apiMethod = baseRequest.getApiMethod();
        QueryStringRequest<T> queryRequest
                = new QueryStringRequest<>(context, apiMethod, baseRequest, headers, successListener, errorListener);
        queryRequest.setTag(baseRequest.getApiMethod());
        queryRequest.setRetryPolicy(new DefaultRetryPolicy(ProjectSettings.API_TIMEOUT_DURATION, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        return queryRequest;
    }

    /**
     * get singleton instance of the class, will create a new one if is not created before.
     *
     * @param context Context
     *
     * @return the only instance from {@link ApiManager} class
     **/
    public static ApiManager getInstance(Context context){
        // The first context passed in is kept for the life of the singleton, and later contexts
        // are ignored.
        if(instance == null)
            instance = new ApiManager(context);

        return instance;
    }

    /**
     * creates a new instance from {@link ApiManager} class
     *
     * @param context Context
     *
     * @return a new instance from {@link ApiManager} class
     **/
    public static ApiManager newInstance(Context context){
        // This bypasses the singleton and creates its own retry list, listeners and headers, but
        // shares the Volley queue.
        return new ApiManager(context);
    }

    /**
     * add a header to Api Manager, this header will be used in all requests
     *
     * @param key String
     *
     * @param value String
     *
     * @return void
     **/
    public void addHeader(String key, String value){
        headers.put(key, value);
    }

    /**
     * add a listener to Api Manager
     *
     * @param listener {@link ApiListener} object
     *
     * @return void
     * @see ApiListener
     **/
    public void addListener(ApiListener listener) {
        listeners.add(listener);
    }

    /**
     * checks if the request can call the api again or not.
     * it checks if that request hasn't called api request before (it checks it by class in object that is sent in api request).
     *
     * @param request Object
     *
     * @return boolean true if can call again, false if can't
     **/
    public boolean canRetry(Object request){
        int count = 0;

        for(Object object: retryList){
            if(request instanceof BaseRequest)
                count += request.getClass() == object.getClass() ? 1 : 0;
            else
                count += request == object ? 1 : 0;
        }

        return count < 1;
    }

    /**
     * cancel and api request by method name
     *
     * @param apiMethod {@link ApiMethod}
     *
     * @return void
     * @see ApiMethod
     **/
    public void cancelRequest(ApiMethod apiMethod) {
        requestQueue.cancelAll(apiMethod);
    }

    /**
     * clear the error counter
     *
     * @param request Object
     *
     * @return void
     **/
    public void clearErrorCounter(Object request){
        // Matching follows the same rules as canRetry: class equality for BaseRequest, identity
        // otherwise. A removal clears every entry of that class.
        Iterator<Object> iterator = retryList.iterator();

        while(iterator.hasNext()){
            Object object = iterator.next();

            if(request instanceof BaseRequest){
                if(object.getClass() == request.getClass())
                    iterator.remove();
            }else {
                if(object == request)
                    iterator.remove();
            }
        }
    }

    /**
     * retrieve authorization token from headers
     *
     * @return String authorization token
     * @see BaseRequest
     * @see ApiMethod
     **/
    public String getAuthorizationToken(){
        // Returns null until setAuthorizationToken has been called.
        return headers.get("Authorization");
    }

    /**
     * retrieve headers map
     *
     * @return the map of headers
     **/
    public Map<String, String> getHeaders() {
        // The live map is returned, so changes made by the caller affect all later requests.
        return headers;
    }

    /**
     * remove an api listener to ApiManager class
     *
     * @param listener {@link ApiListener}
     *
     * @return void
     * @see ApiListener
     **/
    public void removeListener(ApiListener listener) {
        listeners.remove(listener);
    }

    /**
     * sends an api request
     *
     * @param baseRequest {@link BaseRequest}
     *
     * @return void
     **/
    public void send(BaseRequest baseRequest) {
        L.e("API request sending: " + baseRequest.getApiMethod() + " : " + baseRequest);

        // A fresh send resets the retry history for its class, so each explicit send gets its own
        // single retry.
        clearErrorCounter(baseRequest);

        dispatchRequest(baseRequest);
    }

    /**
     * add authorization token to header
     *
     * @param authorization token String
     *
     * @return void
     **/
    public void setAuthorizationToken(String authorization){
        addHeader("Authorization", authorization);
    }

    /**
     * creates a new BodyRequest object that carries the request entity as the body of request.
     *
     * @param baseRequest {@link BaseRequest} the entity to be used in request
     *
     * @param <T> instance of any class that is extended from {@link BaseResponse}
     *
     * @return {@link BodyRequest} that has body request
     *
     * @see BodyRequest
     * @see MultipartRequest
     * @see QueryStringRequest
     */
    private <T extends BaseResponse>BodyRequest<T> createBodyRequest(BaseRequest baseRequest){
        final ApiMethod apiMethod = baseRequest.getApiMethod();
        final Response.Listener<T> successListener = createSuccessListener(baseRequest.getApiMethod(), baseRequest);
        final Response.ErrorListener errorListener = createErrorListener(baseRequest.getApiMethod(), baseRequest);
        BodyRequest<T> bodyRequest
                = new BodyRequest<>(context, apiMethod, baseRequest, headers, successListener, errorListener);
        bodyRequest.setTag(baseRequest.getApiMethod());
        bodyRequest.setRetryPolicy(new DefaultRetryPolicy(ProjectSettings.API_TIMEOUT_DURATION, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        return bodyRequest;
    }

    /**
     * selects the kind of request by the request type of its api method, can be one of body, parameter, query string or multipart.
     *
     * @param baseRequest {@link BaseRequest} request entity
     *
     * @return void
     * @see BodyRequest
     * @see MultipartRequest
     * @see QueryStringRequest
     * @see ParameterRequest
     */
    private void dispatchRequest(BaseRequest baseRequest){
        Request finalRequest = null;
        RequestType requestType = baseRequest.getApiMethod().getRequestType();

        // A request type outside these four builds nothing and is dropped with no callback.
        if(requestType == RequestType.PARAMETER)
            finalRequest = createParameterRequest(baseRequest);
        else if(requestType == RequestType.BODY)
            finalRequest = createBodyRequest(baseRequest);
        else if(requestType == RequestType.MULTIPART)
            finalRequest = createMultipartRequest(baseRequest);
        else if(requestType == RequestType.QUERY)
            finalRequest = createQueryStringRequest(baseRequest);

        if(finalRequest != null)
            requestQueue.add(finalRequest);
    }

    /**
     * handle the any response received from server
     *
     * @param apiMethod {@link ApiMethod} is used in callback
     *
     * @param baseRequest {@link BaseRequest} is used in callback
     *
     * @param response T
     *
     * @param <T> instance of any class that is extended from {@link BaseResponse}
     *
     * @return void
     * @see ApiMethod
     * @see BaseResponse
     */
    private <T extends BaseResponse> void handleResponse(ApiMethod apiMethod, BaseRequest baseRequest, T response) {
        // The request and method are attached so listeners can tell which call this response
        // answers. Server-reported errors are tagged SERVER but are still delivered as responses.
        response.setRequest(baseRequest);
        response.setApiMethod(apiMethod);

        if(response.isError())
            response.setApiErrorType(ApiErrorType.SERVER);

        for (ApiListener listener: new ArrayList<>(listeners)){
            listener.onApiResponseReceive(apiMethod, response, response.isSuccess());
        }
    }

    /**
     * handle the any error happened in sending a request to server
     *
     * @param apiMethod {@link ApiMethod} is used in callback
     *
     * @param baseRequest {@link BaseRequest} is used in callback
     *
     * @param volleyError {@link VolleyError} error that is happened
     *
     * @return void
     * @see ApiMethod
     * @see BaseResponse
     */
    private void handleError(ApiMethod apiMethod, BaseRequest baseRequest, VolleyError volleyError) {
        // A null error (from an empty success response) still goes through valueof. Only
        // transport-level errors are considered for the one retry.
        ApiErrorType apiErrorType = ApiErrorType.valueof(volleyError);
        boolean shouldCallApi =
                (apiErrorType == ApiErrorType.NETWORK || apiErrorType == ApiErrorType.NO_CONNECTION || apiErrorType == ApiErrorType.TIMEOUT)
                        && canRetry(baseRequest);

        if(shouldCallApi){
            if(baseRequest != null){
                // The failed request is recorded before dispatching, so if the retry fails too,
                // canRetry returns false and the error reaches listeners.
                retryList.add(baseRequest);
            }else{
                retryList.add(apiMethod);
            }

            dispatchRequest(baseRequest);
        }else {
            BaseResponse baseResponse = null;
            boolean hasErrorBody = volleyError != null
                    && volleyError.networkResponse != null
                    && volleyError.networkResponse.data != null;

            if (hasErrorBody) {

                // The error body is decoded with the platform default charset. If it is not valid
                // BaseResponse JSON, an empty BaseResponse is used instead.
                String json = new String(volleyError.networkResponse.data);

                try {
                    baseResponse = gson.fromJson(json, BaseResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (baseResponse == null) {
                baseResponse = new BaseResponse();
            }

            // The error flag is forced on even when the server body claimed success, so listeners
            // always see a failure here.
            baseResponse.setError(true);
            baseResponse.setRequest(baseRequest);
            baseResponse.setApiMethod(apiMethod);
            baseResponse.setApiErrorType(apiErrorType);
            if (volleyError != null && volleyError.networkResponse != null) {
                baseResponse.setStatusCode(volleyError.networkResponse.statusCode);
            }

            for (ApiListener listener : new ArrayList<>(listeners)) {
                listener.onApiResponseReceive(apiMethod, baseResponse, baseResponse.isSuccess());
            }
        }
    }
}
