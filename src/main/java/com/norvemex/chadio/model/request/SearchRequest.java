/*
 * Paged search request built from text, a search type and optional genre filters. The genre ids
 * are stored as strings, and offset and limit set the page window.
 */
package com.norvemex.chadio.model.request;

import com.norvemex.chadio.constant.SearchType;
import com.norvemex.chadio.model.entity.RadioGenre;
import com.norvemex.chadio.model.entity.RadioRootGenre;

public class SearchRequest extends BaseRequest {

    private String searchText;
    /**
     * Stays null unless a non-null root genre is given.
     */
    private String rootGenreId;
    private String genreId;
    private int type;
    private int offset;
    private int limit;

    public void setGenre(RadioGenre genre) {
        if (genre != null) {
            // A null genre leaves genreId as it was, so an earlier value is kept.
            genreId = "" + genre.getId();
        }
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setRootGenre(RadioRootGenre rootGenre) {
        if (rootGenre != null) {
            rootGenreId = "" + rootGenre.getId();
        }
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public void setSearchType(SearchType searchType) {
        // Stores the enum's API integer, and a null searchType throws.
        this.type = searchType.getApiValue();
    }

}
