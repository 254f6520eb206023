package com.norvemex.chadio.manager.api;

import com.norvemex.chadio.constant.ApiMethod;

/**
 * Base entity of every request. Its fields are what is sent, so it declares none itself.
 */
public abstract class ApiRequest extends ApiEntity {

    /**
     * @return the api method whose request class is the class of this request
     */
    public ApiMethod getApiMethod() {
        for (ApiMethod apiMethod : ApiMethod.values()) {
            // Exact class match, so a subclass of a request class maps to no method and gets null.
            if (apiMethod.getRequestClass() == getClass()) {
                return apiMethod;
            }
        }

        return null;
    }
}
