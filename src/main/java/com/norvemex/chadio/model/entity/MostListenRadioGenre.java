/*
 * Groups one radio genre with its list of radios; both are returned exactly as stored.
 */
package com.norvemex.chadio.model.entity;

import java.util.List;

public class MostListenRadioGenre extends BaseEntity {
    private RadioGenre radioGenre;
    private List<Radio> radios;

    public RadioGenre getRadioGenre() {
        return radioGenre;
    }

    public List<Radio> getRadios() {
        return radios;
    }
}
