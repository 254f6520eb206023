/*
 * Home reply that bundles ten lists in one response: podcasts, local, world-popular and favorite
 * radios, friends' listening entries, country-level and user-level most-listened genres,
 * now-playing entries, root genres and recently played items. Each list has exactly one getter,
 * and every getter returns the stored list itself rather than a copy, so a caller that modifies a
 * returned list changes the response's data. Some getter names differ from their fields, so
 * callers must use the getter names rather than the field names.
 */
package com.norvemex.chadio.model.response;

import com.norvemex.chadio.model.entity.FriendListening;
import com.norvemex.chadio.model.entity.MostListenRadioGenre;
import com.norvemex.chadio.model.entity.NowPlaying;
import com.norvemex.chadio.model.entity.Podcast;
import com.norvemex.chadio.model.entity.Radio;
import com.norvemex.chadio.model.entity.RadioGenre;
import com.norvemex.chadio.model.entity.RadioRootGenre;
import com.norvemex.chadio.model.entity.RecentlyPlayed;

import java.util.List;

public class HomeResponse extends BaseResponse {
    private List<Podcast> podcasts;
    private List<Radio> localRadios;
    private List<Radio> worldPopulars;
    private List<FriendListening> friendListenings;
    private List<Radio> favoriteRadios;
    /**
     * Country-level genres are typed as plain RadioGenre, while the user-level list below uses
     * MostListenRadioGenre, so the two lists cannot be swapped.
     */
    private List<RadioGenre> countryMostListenRadioGenres;
    private List<MostListenRadioGenre> userMostListenRadioGenres;
    private List<NowPlaying> nowPlayings;
    private List<RadioRootGenre> rootGenres;
    private List<RecentlyPlayed> recentlyPlayeds;


    public List<RadioGenre> getCountryMostListenRadioGenres() {
        return countryMostListenRadioGenres;
    }

    public List<Radio> getFavoriteRadios() {
        return favoriteRadios;
    }

    public List<FriendListening> getFriendListenings() {
        return friendListenings;
    }

    public List<Radio> getLocalRadios() {
        return localRadios;
    }

    /**
     * Returns the user-level list, not countryMostListenRadioGenres, even though the getter name
     * does not say user.
     */
    public List<MostListenRadioGenre> getMostListenRadioGenres() {
        return userMostListenRadioGenres;
    }

    public List<NowPlaying> getNowPlayings() {
        return nowPlayings;
    }

    public List<Podcast> getPodcasts() {
        return podcasts;
    }

    public List<RecentlyPlayed> getRecentlyPlayeds() {
        return recentlyPlayeds;
    }

    public List<RadioRootGenre> getRootGenres() {
        return rootGenres;
    }

    /**
     * Reads the worldPopulars field, so the getter name and the field name differ.
     */
    public List<Radio> getWorldPopularRadios() {
        return worldPopulars;
    }
}
