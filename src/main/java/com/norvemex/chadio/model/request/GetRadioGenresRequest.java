/*
 * Request body selecting a root genre by its id.
 */
package com.norvemex.chadio.model.request;

import com.norvemex.chadio.model.entity.RadioRootGenre;

public class GetRadioGenresRequest extends BaseRequest {

    private int rootGenreId;

    public int getRootGenreId() {
        return rootGenreId;
    }

    public void setRootGenre(RadioRootGenre rootGenre) {
        // Keeps only the id, and a null genre throws here.
        rootGenreId = rootGenre.getId();
    }

}
