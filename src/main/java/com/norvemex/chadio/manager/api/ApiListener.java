package com.norvemex.chadio.manager.api;

import com.norvemex.chadio.constant.ApiMethod;
import com.norvemex.chadio.model.response.BaseResponse;

/**
 * Interface that class that needs callback of Api requests should implement
 */
public interface ApiListener {

    /**
     * This will notify calling class about request result with all information on it
     *
     * @param apiMethod {@link ApiMethod} that is sent
     * @param response {@link BaseResponse} that holds the response of request
     * @param success indicates whether the api request succeeded. if false, response has error
     */
    void onApiResponseReceive(ApiMethod apiMethod, BaseResponse response, boolean success);

}
