/*
 * Reply holding a Song and a metadata string; getDiscog converts the song into a Discog and then
 * attaches the metadata to the result.
 */
package com.norvemex.chadio.model.response;

import com.norvemex.chadio.model.entity.Discog;
import com.norvemex.chadio.model.entity.Song;

public class DiscogResponse extends BaseResponse {
    private String metadata;
    private Song song;

    public Discog getDiscog() {
        Discog discog = Discog.convertFromSong(song);
        discog.setMetadata(metadata);

        return discog;
    }
}
