/*
 * Reply giving a radio's listener count, which is 0 when it was never set.
 */
package com.norvemex.chadio.model.response;

public class GetRadioListenerCountResponse extends BaseResponse {
    private int listenerCount;

    public int getListenerCount() {
        return listenerCount;
    }
}
