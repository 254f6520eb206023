/*
 * Socket payload announcing a radio chat's new user count alongside the inherited type code.
 */
package com.norvemex.chadio.model.response;

public class RadioChatUserCountChangedResponse extends BaseSocketResponse {
    private int userCount;

    public int getUserCount() {
        return userCount;
    }
}
