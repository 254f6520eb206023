/*
 * Common parent of the API request bodies; adds nothing to ApiRequest.
 */
package com.norvemex.chadio.model.request;

import com.norvemex.chadio.manager.api.ApiRequest;

public class BaseRequest extends ApiRequest {

}
