/*
 * Holds the app's process-wide state: the signed-in user, the auth and chat tokens, the server
 * config, the country list and radio genres grouped by root genre. onCreate publishes the instance
 * through static getters, sets up the preference helper and API manager, and registers itself as
 * an API listener. From then on, each API response passes through onApiResponseReceive, which
 * copies the data it needs into these fields. Getters and the ad checks read that cached state and
 * fall back to null, false or a default until the matching response has arrived. logout clears the
 * stored credentials and the user.
 */
package com.norvemex.chadio;

import android.app.Application;
import android.content.Context;

import com.norvemex.chadio.constant.ApiMethod;
import com.norvemex.chadio.controller.EventListener;
import com.norvemex.chadio.helper.PreferenceHelper;
import com.norvemex.chadio.manager.api.ApiListener;
import com.norvemex.chadio.manager.api.ApiManager;
import com.norvemex.chadio.model.entity.Country;
import com.norvemex.chadio.model.entity.RadioGenre;
import com.norvemex.chadio.model.entity.User;
import com.norvemex.chadio.model.request.GetRadioGenresRequest;
import com.norvemex.chadio.model.response.AuthResponse;
import com.norvemex.chadio.model.response.BaseResponse;
import com.norvemex.chadio.model.response.GetConfigResponse;
import com.norvemex.chadio.model.response.GetCountriesResponse;
import com.norvemex.chadio.model.response.GetRadioGenresResponse;
import com.norvemex.chadio.model.response.LoginResponse;
import com.norvemex.chadio.model.response.RefreshTokenResponse;
import com.norvemex.chadio.model.response.RegisterResponse;
import com.norvemex.chadio.model.response.SocialLoginResponse;
import com.norvemex.chadio.model.response.UpdateCountryResponse;
import com.norvemex.chadio.model.response.UpdateUserPhotoResponse;
import com.norvemex.chadio.model.response.UpdateUserProfileResponse;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.List;

public class App extends Application implements ApiListener, EventListener {
    /**
     * Set in onCreate; getInstance and getContext return null before the Application has been
     * created.
     */
    private static App instance;
    private static Context context;
    /**
     * Created in onCreate and used by getDefaultTracker to build the tracker lazily on first
     * request.
     */
    private static GoogleAnalytics analytics;
    private static Tracker defaultTracker;

    private PreferenceHelper preferenceHelper;
    private ApiManager apiManager;
    private User user;
    /**
     * Last successful GET_CONFIG response; while it is null, isAdsEnable returns false and the
     * interstitial interval falls back to Integer.MAX_VALUE.
     */
    private GetConfigResponse configResponse;
    private List<Country> countries;
    /**
     * Genre lists keyed by the root genre id of each GET_RADIO_GENRES request; a newer response
     * for the same id replaces the older list.
     */
    private HashMap<Integer, List<RadioGenre>> genresByCategory;
    private String chatToken;

    /**
     * Nothing in this class changes it, so isFacebookAdEnable returns true.
     */
    private boolean facebookAdEnable = true;

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return context;
    }

    public String getChatToken() {
        return chatToken;
    }

    public List<Country> getCountries() {
        return countries;
    }


    /**
     * Synchronized so concurrent first callers share one tracker; analytics must already have been
     * set by onCreate.
     */
    synchronized public Tracker getDefaultTracker() {
        if (defaultTracker == null) {
            defaultTracker = analytics.newTracker(R.xml.global_tracker);
        }
        return defaultTracker;
    }

    /**
     * Returns null for a root genre whose list has not been received yet.
     */
    public List<RadioGenre> getGenres(int rootGenreId) {
        return genresByCategory.get(rootGenreId);
    }

    /**
     * Falls back to Integer.MAX_VALUE until a config response has been received.
     */
    public int getInterstitialAdShowInterval() {
        return configResponse != null ? configResponse.getInterstitialAdShowInterval() : Integer.MAX_VALUE;
    }

    public User getMyUser() {
        return user;
    }

    public String getUserCountryName() {
        return user != null && user.getCountry() != null ? user.getCountry().getName() : "";
    }

    /**
     * Ads need a user, a config, the server's ad switch, and an install day at or past the ad-free
     * day. For example, installDay 3 with adFreeDay 7 gives false, while 7 and 7 gives true.
     */
    public boolean isAdsEnable() {
        if (user == null || configResponse == null) {
            return false;
        }

        int installDay = user.getInstallDay();
        int showAdDay = configResponse.getAdFreeDay();

        return configResponse.isAdsEnable() && installDay >= showAdDay;
    }

    public boolean isFacebookAdEnable() {
        return facebookAdEnable;
    }

    public boolean isLoggedIn() {
        return user != null && user.isLoggedIn();
    }

    public boolean isPremiumUser() {
        return user != null && user.isPremium();
    }

    /**
     * Clears the persisted token, guid and push token, drops the user and removes the
     * authorization token from the API manager, so isLoggedIn and isPremiumUser return false
     * afterwards.
     */
    public void logout() {
        preferenceHelper.setToken(null);
        preferenceHelper.setGuid(null);
        preferenceHelper.setPushNotificationToken(null);

        user = null;
        ApiManager.getInstance(this).setAuthorizationToken(null);
    }

    /**
     * Only responses flagged ok change state; a failed response of any method is ignored. The
     * casts rely on each ApiMethod arriving with its own response class. Each login-type branch
     * (refresh, login, social login, register, auth) installs the token on the API manager,
     * persists it, replaces the user and stores the chat token.
     */
    @Override
    public void onApiResponseReceive(ApiMethod method, BaseResponse response, boolean isOk) {
        if (method == ApiMethod.GET_CONFIG && isOk) {
            configResponse = (GetConfigResponse) response;
        } else if (method == ApiMethod.REFRESH_TOKEN && isOk) {
            RefreshTokenResponse refreshTokenResponse = (RefreshTokenResponse) response;
            String token = refreshTokenResponse.getToken();
            apiManager.setAuthorizationToken(token);
            preferenceHelper.setToken(token);
            user = refreshTokenResponse.getUser();
            chatToken = refreshTokenResponse.getChatToken();
        } else if (method == ApiMethod.LOGIN && isOk) {
            LoginResponse loginResponse = (LoginResponse) response;
            String token = loginResponse.getToken();
            apiManager.setAuthorizationToken(token);
            preferenceHelper.setToken(token);
            user = loginResponse.getUser();
            chatToken = loginResponse.getChatToken();
        } else if (method == ApiMethod.SOCIAL_LOGIN && isOk) {
            SocialLoginResponse loginResponse = (SocialLoginResponse) response;
            // A social login response without a user leaves the current token, user and chat token
            // unchanged.
            if (loginResponse.getUser() != null) {
                String token = loginResponse.getToken();
                apiManager.setAuthorizationToken(token);
                preferenceHelper.setToken(token);
                user = loginResponse.getUser();
                chatToken = loginResponse.getChatToken();
            }
        } else if (method == ApiMethod.REGISTER && isOk) {
            RegisterResponse registerResponse = (RegisterResponse) response;
            String token = registerResponse.getToken();
            apiManager.setAuthorizationToken(token);
            preferenceHelper.setToken(token);
            user = registerResponse.getUser();
            chatToken = registerResponse.getChatToken();
        } else if (method == ApiMethod.AUTH && isOk) {
            AuthResponse authResponse = (AuthResponse) response;
            String token = authResponse.getToken();
            // AUTH also persists the user's guid next to the token.
            String guid = authResponse.getUser().getGuid();
            apiManager.setAuthorizationToken(token);
            preferenceHelper.setToken(token);
            preferenceHelper.setGuid(guid);
            user = authResponse.getUser();
            chatToken = authResponse.getChatToken();
        } else if (method == ApiMethod.UPDATE_COUNTRY && isOk) {
            // Country, profile and photo updates each replace the whole cached user with the one
            // returned.
            UpdateCountryResponse updateCountryResponse = (UpdateCountryResponse) response;
            user = updateCountryResponse.getUser();
        } else if (method == ApiMethod.GET_COUNTRIES && isOk) {
            GetCountriesResponse getCountriesResponse = (GetCountriesResponse) response;
            countries = getCountriesResponse.getCountries();
        } else if (method == ApiMethod.UPDATE_USER_PROFILE && isOk) {
            UpdateUserProfileResponse updateUserProfileResponse = (UpdateUserProfileResponse) response;
            user = updateUserProfileResponse.getUser();
        } else if (method == ApiMethod.UPDATE_USER_PHOTO && isOk) {
            UpdateUserPhotoResponse updateUserPhotoResponse = (UpdateUserPhotoResponse) response;
            user = updateUserPhotoResponse.getUser();
        } else if (method == ApiMethod.GET_RADIO_GENRES && isOk) {
            GetRadioGenresResponse getRadioGenresResponse = (GetRadioGenresResponse) response;
            List<RadioGenre> radioGenres = getRadioGenresResponse.getRadioGenres();
            // The root genre id is read back from the request that produced this response, because
            // the list itself does not carry the key it is stored under.
            int rootGenreId = ((GetRadioGenresRequest) getRadioGenresResponse.getRequest()).getRootGenreId();
            genresByCategory.put(rootGenreId, radioGenres);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Static references are set first so other code can reach the app through getInstance and
        // getContext.
        instance = this;
        context = this;
        analytics = GoogleAnalytics.getInstance(this);
        preferenceHelper = PreferenceHelper.getInstance(this);
        apiManager = ApiManager.getInstance(this);
        // This registration is what routes API responses into onApiResponseReceive.
        apiManager.addListener(this);
        // Created only here, so getGenres throws NullPointerException if called before onCreate.
        genresByCategory = new HashMap<>();
    }

    @Override
    public void onEventReceive(int eventCode, Object... args) {

    }
}
