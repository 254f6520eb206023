/*
 * Records a song heard on a radio, with an id and a date kept as a string.
 */
package com.norvemex.chadio.model.entity;

public class NowPlaying extends BaseEntity {
    private String date;
    private int id;
    private Radio radio;
    private Song song;

    public String getDate() {
        return date;
    }

    /**
     * Builds a new Discog on each call, so a null song gives an empty, not-found Discog.
     */
    public Discog getDiscog() {
        return Discog.convertFromSong(song);
    }

    public int getId() {
        return id;
    }

    public Radio getRadio() {
        return radio;
    }

    public Song getSong() {
        return song;
    }
}
