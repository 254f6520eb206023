package com.norvemex.chadio.model.request;

/**
 * One page of the users listening to a radio.
 */
public class GetRadioListenersRequest extends BaseRequest {

    private int radioId;
    private int limit;
    /**
     * Count of items skipped; the third page of limit 20 starts at offset 40.
     */
    private int offset;

    public void setRadioId(int radioId) {
        this.radioId = radioId;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

}
