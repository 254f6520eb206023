/*
 * Describes a radio station with its country, genres, streams, listener count and favorite flag.
 * Two display flags for list items are transient, so Java serialization and Gson's default
 * settings skip them.
 */
package com.norvemex.chadio.model.entity;

import androidx.annotation.Nullable;

import java.util.List;

public class Radio extends BaseEntity {
    private Country country;
    private int id;
    private boolean isFavorite;
    private int listenerCount;
    private String logo;
    private String name;
    private List<RadioGenre> radioGenres;
    private String slogan;
    private List<Stream> streams;

    /**
     * The visibility of the country in radio item.
     */
    private transient boolean mIsDisplayCountryEnabled;

    /**
     * The visibility of radio genres list in radio item instead of slogan.
     */
    private transient boolean mIsDisplayGenresInsteadOfSloganEnabled;

    /**
     * Equality uses id only, after casting the argument to Radio.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        return this.id == ((Radio) obj).id;
    }

    /**
     * A missing country becomes a new blank Country, so callers can read it without a null check.
     */
    public Country getCountry() {
        if (country != null)
            return country;
        else
            return new Country();
    }

    public int getId() {
        return id;
    }

    public int getListenerCount() {
        return listenerCount;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public List<RadioGenre> getRadioGenres() {
        return radioGenres;
    }

    public String getSlogan() {
        return slogan;
    }

    public List<Stream> getStreams() {
        return streams;
    }

    public boolean isDisplayCountryEnabled() {
        return mIsDisplayCountryEnabled;
    }

    public boolean isDisplayGenresInsteadOfSloganEnabled() {
        return mIsDisplayGenresInsteadOfSloganEnabled;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    /**
     * Sets local display state only; because the field is transient, it is lost when the radio is
     * serialized and rebuilt.
     */
    public void setDisplayCountryEnabled(boolean isDisplayCountryEnabled) {
        this.mIsDisplayCountryEnabled = isDisplayCountryEnabled;
    }

    public void setDisplayGenresInsteadOfSloganEnabled(boolean isDisplayGenresInsteadOfSloganEnabled) {
        this.mIsDisplayGenresInsteadOfSloganEnabled = isDisplayGenresInsteadOfSloganEnabled;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    /**
     * The id drives equals, so changing it changes which radios this one matches.
     */
    public void setId(int id) {
        this.id = id;
    }
}
