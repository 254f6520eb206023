/*
 * Request body with no fields of its own beyond BaseRequest.
 */
package com.norvemex.chadio.model.request;

public class GetUserAllChatRoomsRequest extends BaseRequest {

}
