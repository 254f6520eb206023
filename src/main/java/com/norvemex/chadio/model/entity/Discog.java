/*
 * Bundles a song, its artist, lyric, title, metadata and geniusId for display, and can be built
 * from a Song. Its string getters return an empty string in place of null, and its artist and song
 * getters return new blank objects when unset. getPhotoUrl prefers the song photo to the artist
 * photo.
 */
package com.norvemex.chadio.model.entity;

import android.text.TextUtils;

public class Discog extends BaseEntity {
    private Artist artist;
    private int geniusId;
    private String lyric;
    private String metadata;
    private Song song;
    private String title;

    /**
     * A null song yields a Discog with every field unset, so isFound is false and the string
     * getters return empty strings.
     */
    public static Discog convertFromSong(Song song) {
        Discog discog = new Discog();

        if (song != null) {
            discog.setSong(song);
            discog.setLyric(song.getLyric());
            discog.setArtist(song.getArtist());
            discog.setGeniusId(song.getGeniusId());
            discog.setTitle(song.getName());
        }

        return discog;
    }

    /**
     * A missing artist becomes a fresh blank Artist so callers can chain getters; changes to that
     * object are not kept on this Discog.
     */
    public Artist getArtist() {
        if (artist != null)
            return artist;
        else
            return new Artist();
    }

    public String getArtistName() {
        if (artist == null)
            return "";
        else
            return artist.getName();
    }

    public String getArtistPhoto() {
        if (artist == null)
            return "";
        else
            return artist.getPhoto();
    }

    public int getGeniusId() {
        return geniusId;
    }

    public String getLyric() {
        if (!TextUtils.isEmpty(lyric))
            return lyric;
        else
            return "";
    }

    public String getMetadata() {
        if (!TextUtils.isEmpty(metadata))
            return metadata;
        else
            return "";
    }

    /**
     * Falls back from the song photo to the artist photo; both already give an empty string when
     * missing. A URL ending in 100x100bb.jpg is rewritten to the 500x500bb.jpg variant, so
     * .../100x100bb.jpg becomes .../500x500bb.jpg, and any other URL is left as is.
     */
    public String getPhotoUrl() {
        String photoUrl = getSongPhoto();

        if (TextUtils.isEmpty(photoUrl)) {
            photoUrl = getArtistPhoto();

            if (TextUtils.isEmpty(photoUrl))
                photoUrl = "";
        }

        if (photoUrl.endsWith("100x100bb.jpg"))
            photoUrl = photoUrl.replace("100x100bb.jpg", "500x500bb.jpg");

        return photoUrl;
    }

    public Song getSong() {
        if (song != null)
            return song;
        else
            return new Song();
    }

    /**
     * Reads the same title field as getTitle.
     */
    public String getSongName() {
        if (!TextUtils.isEmpty(title))
            return title;
        else
            return "";
    }

    public String getSongPhoto() {
        if (song == null)
            return "";
        else
            return song.getPhoto();
    }

    public String getTitle() {
        if (!TextUtils.isEmpty(title))
            return title;
        else
            return "";
    }

    /**
     * Found means a song object is attached, whatever geniusId holds.
     */
    public boolean isFound() {
        return (song != null);
    }

    public boolean isGeniusResult() {
        return (geniusId > 0);
    }

    public void setArtist(Artist artist) {
        this.artist = artist;
    }

    public void setGeniusId(int geniusId) {
        this.geniusId = geniusId;
    }

    public void setLyric(String lyric) {
        this.lyric = lyric;
    }

    public void setMetadata(String metadata) {
        this.metadata = metadata;
    }

    public void setSong(Song song) {
        this.song = song;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
