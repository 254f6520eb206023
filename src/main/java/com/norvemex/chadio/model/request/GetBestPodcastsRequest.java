/*
 * Paged request for best podcasts; page starts at zero.
 */
package com.norvemex.chadio.model.request;

public class GetBestPodcastsRequest extends BaseRequest {

    private int page;

    public void setPage(int page) {
        this.page = page;
    }

}
