/*
 * Common base for server replies, holding a message and a success flag; the flag backs the
 * ApiResponse error check that callers use.
 */
package com.norvemex.chadio.model.response;

import com.norvemex.chadio.manager.api.ApiResponse;

public class BaseResponse extends ApiResponse {

    private String message;
    private boolean success;

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public boolean isError() {
        // Error is the inverse of success, so a reply whose success value was never set stays
        // false and reads as an error.
        return !success;
    }

    public boolean isSuccess() {
        return success;
    }


    /**
     * Stores the inverse, so setError(true) makes isSuccess return false.
     */
    public void setError(boolean error) {
        success = !error;
    }
}
