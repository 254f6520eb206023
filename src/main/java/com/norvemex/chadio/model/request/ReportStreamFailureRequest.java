/*
 * Request body carrying the id of a stream that failed.
 */
package com.norvemex.chadio.model.request;

public class ReportStreamFailureRequest extends BaseRequest {

    private int streamId;

    public void setStreamId(int streamId) {
        this.streamId = streamId;
    }

}
