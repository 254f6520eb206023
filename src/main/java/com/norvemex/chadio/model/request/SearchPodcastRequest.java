/*
 * Request body carrying the text of a podcast search.
 */
package com.norvemex.chadio.model.request;

public class SearchPodcastRequest extends BaseRequest {

    private String searchText;

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

}
