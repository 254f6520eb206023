package com.norvemex.chadio.manager.api;

import com.norvemex.chadio.constant.ApiMethod;
import com.norvemex.chadio.model.request.BaseRequest;

/**
 * Base entity of every response. Besides what the server sent, it carries the request it answers
 * and how the call ended; these are transient, so they are neither read from nor written to JSON.
 */
public abstract class ApiResponse extends ApiEntity {

    /**
     * Gson skips transient fields, so all of these stay unset after parsing until their setters
     * run.
     */
    private transient BaseRequest request;
    private transient ApiMethod apiMethod;
    private transient ApiErrorType apiErrorType;
    /**
     * Zero until setStatusCode is called.
     */
    private transient int statusCode;
    private transient byte[] byteData;

    public abstract String getMessage();

    public abstract boolean isError();

    public BaseRequest getRequest() {
        return request;
    }

    public void setRequest(BaseRequest request) {
        this.request = request;
    }

    public void setApiMethod(ApiMethod apiMethod) {
        this.apiMethod = apiMethod;
    }

    /**
     * @return why the call failed, or null when it did not
     */
    public ApiErrorType getApiErrorType() {
        return apiErrorType;
    }

    public void setApiErrorType(ApiErrorType apiErrorType) {
        this.apiErrorType = apiErrorType;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setByteData(byte[] byteData) {
        this.byteData = byteData;
    }
}
