/*
 * Reply listing radio genres; the field is named genres but is read through getRadioGenres.
 */
package com.norvemex.chadio.model.response;

import com.norvemex.chadio.model.entity.RadioGenre;

import java.util.List;

public class GetRadioGenresResponse extends BaseResponse {
    private List<RadioGenre> genres;

    public List<RadioGenre> getRadioGenres() {
        return genres;
    }
}
