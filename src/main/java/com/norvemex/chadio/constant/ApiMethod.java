/*
 * Describes every backend endpoint the app calls as one enum constant. Each constant holds its
 * path, its request and response classes, its Volley method type, how the request is encoded, its
 * content type and response format, and how error and success messages are shown. Every field
 * starts at a default, mostly from ProjectSettings. The constructor a constant picks overwrites
 * only the fields it takes as arguments. Callers read the settings through the getters, and getUrl
 * joins the path onto the current API base URL unless the path is already absolute.
 */
package com.norvemex.chadio.constant;

import com.android.volley.Request;

import com.norvemex.chadio.manager.api.ContentType;
import com.norvemex.chadio.manager.api.RequestType;
import com.norvemex.chadio.manager.api.ResponseFormat;
import com.norvemex.chadio.model.request.AddArtistFollowerRequest;
import com.norvemex.chadio.model.request.AddFavoriteRadioRequest;
import com.norvemex.chadio.model.request.AddSongFollowerRequest;
import com.norvemex.chadio.model.request.AddUserFollowerRequest;
import com.norvemex.chadio.model.request.AuthRequest;
import com.norvemex.chadio.model.request.ChangePasswordRequest;
import com.norvemex.chadio.model.request.CheckUsernameRequest;
import com.norvemex.chadio.model.request.DeletePodcastChatMessageRequest;
import com.norvemex.chadio.model.request.DeleteRadioChatMessageRequest;
import com.norvemex.chadio.model.request.DeleteUserChatMessageRequest;
import com.norvemex.chadio.model.request.DiscogRequest;
import com.norvemex.chadio.model.request.GetArtistDetailRequest;
import com.norvemex.chadio.model.request.GetArtistFollowersRequest;
import com.norvemex.chadio.model.request.GetArtistSongsRequest;
import com.norvemex.chadio.model.request.GetBestPodcastsRequest;
import com.norvemex.chadio.model.request.GetConfigRequest;
import com.norvemex.chadio.model.request.GetCountriesRequest;
import com.norvemex.chadio.model.request.GetPodcastChatMessagesRequest;
import com.norvemex.chadio.model.request.GetPodcastDetailRequest;
import com.norvemex.chadio.model.request.GetPodcastEpisodesRequest;
import com.norvemex.chadio.model.request.GetPodcastListenerCountRequest;
import com.norvemex.chadio.model.request.GetPodcastListenersRequest;
import com.norvemex.chadio.model.request.GetPodcastOldEpisodesRequest;
import com.norvemex.chadio.model.request.GetRadioChatMessagesRequest;
import com.norvemex.chadio.model.request.GetRadioGenresRequest;
import com.norvemex.chadio.model.request.GetRadioListenerCountRequest;
import com.norvemex.chadio.model.request.GetRadioListenersRequest;
import com.norvemex.chadio.model.request.GetSongDetailRequest;
import com.norvemex.chadio.model.request.GetSongFollowersRequest;
import com.norvemex.chadio.model.request.GetUserAllChatRoomsRequest;
import com.norvemex.chadio.model.request.GetUserChatRoomMessagesRequest;
import com.norvemex.chadio.model.request.GetUserChatRoomRequest;
import com.norvemex.chadio.model.request.GetUserFollowersRequest;
import com.norvemex.chadio.model.request.GetUserFollowingArtistsRequest;
import com.norvemex.chadio.model.request.GetUserFollowingSongsRequest;
import com.norvemex.chadio.model.request.GetUserFollowingsRequest;
import com.norvemex.chadio.model.request.GetUserProfileRequest;
import com.norvemex.chadio.model.request.GetUserRecentlyPlayedsRequest;
import com.norvemex.chadio.model.request.GetUserUnreadChatAndMessageCountRequest;
import com.norvemex.chadio.model.request.HomeRequest;
import com.norvemex.chadio.model.request.IsFavoriteRadioRequest;
import com.norvemex.chadio.model.request.LoginRequest;
import com.norvemex.chadio.model.request.LogoutRequest;
import com.norvemex.chadio.model.request.PodcastListeningRequest;
import com.norvemex.chadio.model.request.PodcastUnlisteningRequest;
import com.norvemex.chadio.model.request.RadioListeningRequest;
import com.norvemex.chadio.model.request.RadioUnlisteningRequest;
import com.norvemex.chadio.model.request.RefreshTokenRequest;
import com.norvemex.chadio.model.request.RegisterRequest;
import com.norvemex.chadio.model.request.RemoveArtistFollowerRequest;
import com.norvemex.chadio.model.request.RemoveFavoriteRadioRequest;
import com.norvemex.chadio.model.request.RemoveSongFollowerRequest;
import com.norvemex.chadio.model.request.RemoveUserFollowerRequest;
import com.norvemex.chadio.model.request.ReportStreamFailureRequest;
import com.norvemex.chadio.model.request.ResetPasswordRequest;
import com.norvemex.chadio.model.request.SearchPodcastRequest;
import com.norvemex.chadio.model.request.SearchRequest;
import com.norvemex.chadio.model.request.SetEpisodeListenedDurationRequest;
import com.norvemex.chadio.model.request.SetIapSubscriptionRequest;
import com.norvemex.chadio.model.request.SetPushNotificationTokenRequest;
import com.norvemex.chadio.model.request.SetUserChatRoomReadRequest;
import com.norvemex.chadio.model.request.SocialLoginRequest;
import com.norvemex.chadio.model.request.UpdateCountryRequest;
import com.norvemex.chadio.model.request.UpdateUserPhotoRequest;
import com.norvemex.chadio.model.request.UpdateUserProfileRequest;
import com.norvemex.chadio.model.response.AuthResponse;
import com.norvemex.chadio.model.response.BaseResponse;
import com.norvemex.chadio.model.response.ChangePasswordResponse;
import com.norvemex.chadio.model.response.CheckUsernameResponse;
import com.norvemex.chadio.model.response.DiscogResponse;
import com.norvemex.chadio.model.response.GetArtistDetailResponse;
import com.norvemex.chadio.model.response.GetArtistFollowersResponse;
import com.norvemex.chadio.model.response.GetArtistSongsResponse;
import com.norvemex.chadio.model.response.GetBestPodcastsResponse;
import com.norvemex.chadio.model.response.GetConfigResponse;
import com.norvemex.chadio.model.response.GetCountriesResponse;
import com.norvemex.chadio.model.response.GetPodcastChatMessagesResponse;
import com.norvemex.chadio.model.response.GetPodcastDetailResponse;
import com.norvemex.chadio.model.response.GetPodcastEpisodesResponse;
import com.norvemex.chadio.model.response.GetPodcastListenerCountResponse;
import com.norvemex.chadio.model.response.GetPodcastListenersResponse;
import com.norvemex.chadio.model.response.GetPodcastOldEpisodesResponse;
import com.norvemex.chadio.model.response.GetRadioChatMessagesResponse;
import com.norvemex.chadio.model.response.GetRadioGenresResponse;
import com.norvemex.chadio.model.response.GetRadioListenerCountResponse;
import com.norvemex.chadio.model.response.GetRadioListenersResponse;
import com.norvemex.chadio.model.response.GetSongDetailResponse;
import com.norvemex.chadio.model.response.GetSongFollowersResponse;
import com.norvemex.chadio.model.response.GetUserAllChatRoomsResponse;
import com.norvemex.chadio.model.response.GetUserChatRoomMessagesResponse;
import com.norvemex.chadio.model.response.GetUserChatRoomResponse;
import com.norvemex.chadio.model.response.GetUserFollowersResponse;
import com.norvemex.chadio.model.response.GetUserFollowingArtistsResponse;
import com.norvemex.chadio.model.response.GetUserFollowingSongsResponse;
import com.norvemex.chadio.model.response.GetUserFollowingsResponse;
import com.norvemex.chadio.model.response.GetUserProfileResponse;
import com.norvemex.chadio.model.response.GetUserRecentlyPlayedsResponse;
import com.norvemex.chadio.model.response.GetUserUnreadChatAndMessageCountResponse;
import com.norvemex.chadio.model.response.HomeResponse;
import com.norvemex.chadio.model.response.IsFavoriteRadioResponse;
import com.norvemex.chadio.model.response.LoginResponse;
import com.norvemex.chadio.model.response.RefreshTokenResponse;
import com.norvemex.chadio.model.response.RegisterResponse;
import com.norvemex.chadio.model.response.ResetPasswordResponse;
import com.norvemex.chadio.model.response.SearchPodcastResponse;
import com.norvemex.chadio.model.response.SearchRadioResponse;
import com.norvemex.chadio.model.response.SetIapSubscriptionResponse;
import com.norvemex.chadio.model.response.SocialLoginResponse;
import com.norvemex.chadio.model.response.UpdateCountryResponse;
import com.norvemex.chadio.model.response.UpdateUserPhotoResponse;
import com.norvemex.chadio.model.response.UpdateUserProfileResponse;
import com.norvemex.chadio.view.widget.Snack;

/**
 * The compiler picks a constructor from the number and static types of each constant's arguments.
 * A fourth argument such as Request.Method.PUT, which is an int, therefore reaches a different
 * overload than false or RequestType.QUERY. Swapping an int for a boolean silently changes which
 * fields are set.
 */
public enum ApiMethod
{
    /**
     * AUTH, REFRESH_TOKEN and GET_CONFIG are the only constants that set an error message
     * duration, all with Snack.INDEFINITE_DURATION; every other constant keeps the default.
     */
    AUTH("auth", AuthRequest.class, AuthResponse.class, true, Snack.INDEFINITE_DURATION),
    /**
     * REFRESH_TOKEN explicitly passes method type POST, the same as the field default, together with
     * a BODY request type, so it does not depend on ProjectSettings.API_DEFAULT_REQUEST_TYPE.
     */
    REFRESH_TOKEN("auth/refreshToken", RefreshTokenRequest.class, RefreshTokenResponse.class, RequestType.BODY, Request.Method.POST, true, Snack.INDEFINITE_DURATION),
    /**
     * GET_CONFIG uses method type GET with a query request, the pairing shared by nearly all
     * read-only lookups below.
     */
    GET_CONFIG("config", GetConfigRequest.class, GetConfigResponse.class, RequestType.QUERY, Request.Method.GET, true, Snack.INDEFINITE_DURATION),
    /**
     * The three-argument form keeps every default: request type from ProjectSettings, method type
     * POST, and error messages shown with the default duration.
     */
    LOGIN("auth/login", LoginRequest.class, LoginResponse.class),
    LOGOUT("auth/logout", LogoutRequest.class, BaseResponse.class),
    SOCIAL_LOGIN("auth/socialLogin", SocialLoginRequest.class, SocialLoginResponse.class),
    /**
     * Uses the (RequestType, ContentType) overload, so the method type stays the POST default
     * while the body is sent as multipart form data.
     */
    REGISTER("auth/register", RegisterRequest.class, RegisterResponse.class, RequestType.MULTIPART, ContentType.MULTIPART_FORM_DATA),
    /**
     * Passing false only hides error messages. Success messages stay on, because no constructor
     * can change mIsShowSuccessResponseMessage.
     */
    CHECK_USERNAME("auth/checkUsername", CheckUsernameRequest.class, CheckUsernameResponse.class, false),
    RESET_PASSWORD("auth/resetPassword", ResetPasswordRequest.class, ResetPasswordResponse.class),
    CHANGE_PASSWORD("user/changePassword", ChangePasswordRequest.class, ChangePasswordResponse.class),
    /**
     * Request.Method.PUT is an int, so this resolves to the (int) overload and changes only the
     * method type; the request type stays at the project default.
     */
    UPDATE_USER_PROFILE("user", UpdateUserProfileRequest.class, UpdateUserProfileResponse.class, Request.Method.PUT),
    /**
     * Shares the path "user" with UPDATE_USER_PROFILE. The two are told apart by the multipart
     * request and content type here versus the PUT method type there, so neither value may be
     * changed independently.
     */
    UPDATE_USER_PHOTO("user", UpdateUserPhotoRequest.class, UpdateUserPhotoResponse.class, RequestType.MULTIPART, ContentType.MULTIPART_FORM_DATA),
    /**
     * UPDATE_COUNTRY passes true for showing error messages, which is already the default; only
     * the method type PUT differs from the three-argument form.
     */
    UPDATE_COUNTRY("user/updateCountry", UpdateCountryRequest.class, UpdateCountryResponse.class, Request.Method.PUT,true),
    /**
     * Query requests read with GET go through the (RequestType, int) overload, as do the other GET
     * lookups and the DELETE constants.
     */
    GET_USER_PROFILE("user/getProfile", GetUserProfileRequest.class, GetUserProfileResponse.class, RequestType.QUERY, Request.Method.GET),
    GET_USER_RECENTLY_PLAYEDS("user/getRecentlyPlayeds", GetUserRecentlyPlayedsRequest.class, GetUserRecentlyPlayedsResponse.class, RequestType.QUERY, Request.Method.GET),
    GET_USER_FOLLOWING_ARTISTS("user/getFollowingArtists", GetUserFollowingArtistsRequest.class, GetUserFollowingArtistsResponse.class, RequestType.QUERY, Request.Method.GET),
    GET_USER_FOLLOWING_SONGS("user/getFollowingSongs", GetUserFollowingSongsRequest.class, GetUserFollowingSongsResponse.class, RequestType.QUERY, Request.Method.GET),
    GET_USER_FOLLOWERS("user/getFollowerUsers", GetUserFollowersRequest.class, GetUserFollowersResponse.class, RequestType.QUERY, Request.Method.GET),
    GET_USER_FOLLOWINGS("user/getFollowingUsers", GetUserFollowingsRequest.class, GetUserFollowingsResponse.class, RequestType.QUERY, Request.Method.GET),
    /**
     * Follow and unfollow calls expect no specific payload back, so they parse into BaseResponse
     * and keep all defaults.
     */
    ADD_USER_FOLLOWER("user/addFollower", AddUserFollowerRequest.class, BaseResponse.class),
    REMOVE_USER_FOLLOWER("user/removeFollower", RemoveUserFollowerRequest.class, BaseResponse.class),
    ADD_FAVORITE_RADIO("radio/addFavoriteRadio", AddFavoriteRadioRequest.class, BaseResponse.class),
    REMOVE_FAVORITE_RADIO("radio/removeFavoriteRadio", RemoveFavoriteRadioRequest.class, BaseResponse.class),
    /**
     * A read-only check, so it uses GET with a query request rather than the POST used by the add
     * and remove favorite calls above it.
     */
    IS_FAVORITE_RADIO("radio/isFavoriteRadio", IsFavoriteRadioRequest.class, IsFavoriteRadioResponse.class, RequestType.QUERY, Request.Method.GET),
    HOME("home", HomeRequest.class, HomeResponse.class, RequestType.QUERY, Request.Method.GET),
    /**
     * The request class is the general SearchRequest, while the response class is radio-specific.
     * Any change to the search request fields affects this endpoint's query.
     */
    SEARCH_RADIO("radio/search", SearchRequest.class, SearchRadioResponse.class, RequestType.QUERY, Request.Method.GET),
    /**
     * Errors are hidden for this metadata lookup, and it keeps the default POST method and request
     * type.
     */
    DISCOG("song/getByMetadata", DiscogRequest.class, DiscogResponse.class, false),
    /**
     * Both lookup lists go through the (RequestType, int, boolean) overload so that errors stay
     * hidden while still using GET with a query.
     */
    GET_COUNTRIES("country", GetCountriesRequest.class, GetCountriesResponse.class, RequestType.QUERY, Request.Method.GET, false),
    GET_RADIO_GENRES("radioGenre/getAllByCountry", GetRadioGenresRequest.class, GetRadioGenresResponse.class, RequestType.QUERY, Request.Method.GET, false),
    /**
     * Failure reports are sent with errors hidden, so a failed report does not produce a second
     * message on top of the stream failure.
     */
    REPORT_STREAM_FAILURE("stream/reportFailure", ReportStreamFailureRequest.class, BaseResponse.class, false),
    /**
     * Paired with DELETE_RADIO_CHAT_MESSAGE below on the same path. Changing this method type to
     * DELETE, or that one to GET, makes the two calls identical.
     */
    GET_RADIO_CHAT_MESSAGES("radioChatMessage", GetRadioChatMessagesRequest.class, GetRadioChatMessagesResponse.class, RequestType.QUERY, Request.Method.GET),
    /**
     * The delete constants reuse the same path as their matching get constant ("radioChatMessage",
     * "podcastChatMessage") and are told apart only by method type DELETE versus GET, so both values must
     * stay distinct for each pair.
     */
    DELETE_RADIO_CHAT_MESSAGE("radioChatMessage", DeleteRadioChatMessageRequest.class, BaseResponse.class, RequestType.QUERY, Request.Method.DELETE),
    /**
     * Listening and unlistening reports keep POST and hide errors, like their podcast counterparts
     * further down.
     */
    RADIO_LISTENING("radioListener/listening", RadioListeningRequest.class, BaseResponse.class, false),
    RADIO_UNLISTENING("radioListener/unlistening", RadioUnlisteningRequest.class, BaseResponse.class, false),
    GET_RADIO_LISTENERS("radioListener/getListeners", GetRadioListenersRequest.class, GetRadioListenersResponse.class, RequestType.QUERY, Request.Method.GET),
    /**
     * Listener counts hide errors, while the full listener lists on the lines around it show them.
     */
    GET_RADIO_LISTENER_COUNT("radioListener/getListenerCount", GetRadioListenerCountRequest.class, GetRadioListenerCountResponse.class, RequestType.QUERY, Request.Method.GET, false),
    /**
     * The podcast reads below all use GET with a query request and show errors.
     */
    GET_BEST_PODCASTS("podcast/getBestPodcasts", GetBestPodcastsRequest.class, GetBestPodcastsResponse.class, RequestType.QUERY, Request.Method.GET),
    GET_PODCAST_DETAIL("podcast/getDetail", GetPodcastDetailRequest.class, GetPodcastDetailResponse.class, RequestType.QUERY, Request.Method.GET),
    SEARCH_PODCAST("podcast/search", SearchPodcastRequest.class, SearchPodcastResponse.class, RequestType.QUERY, Request.Method.GET),
    GET_PODCAST_OLD_EPISODES("podcast/getOldEpisodes", GetPodcastOldEpisodesRequest.class, GetPodcastOldEpisodesResponse.class, RequestType.QUERY, Request.Method.GET),
    GET_PODCAST_EPISODES("podcast/getEpisodes", GetPodcastEpisodesRequest.class, GetPodcastEpisodesResponse.class, RequestType.QUERY, Request.Method.GET),
    /**
     * Uses the three-argument defaults. The listened duration is therefore sent with the default
     * request type and POST, not as a query.
     */
    SET_EPISODE_LISTENED_DURATION("podcastListener/setEpisodeListenedDuration", SetEpisodeListenedDurationRequest.class, BaseResponse.class),
    PODCAST_LISTENING("podcastListener/listening", PodcastListeningRequest.class, BaseResponse.class, false),
    PODCAST_UNLISTENING("podcastListener/unlistening", PodcastUnlisteningRequest.class, BaseResponse.class, false),
    GET_PODCAST_LISTENERS("podcastListener/getListeners", GetPodcastListenersRequest.class, GetPodcastListenersResponse.class, RequestType.QUERY, Request.Method.GET),
    /**
     * Like the radio listener count, this is the only podcast read here that hides errors.
     */
    GET_PODCAST_LISTENER_COUNT("podcastListener/getListenerCount", GetPodcastListenerCountRequest.class, GetPodcastListenerCountResponse.class, RequestType.QUERY, Request.Method.GET, false),
    GET_PODCAST_CHAT_MESSAGES("podcastChatMessage", GetPodcastChatMessagesRequest.class, GetPodcastChatMessagesResponse.class, RequestType.QUERY, Request.Method.GET),
    /**
     * Mirrors DELETE_RADIO_CHAT_MESSAGE on the podcast chat path.
     */
    DELETE_PODCAST_CHAT_MESSAGE("podcastChatMessage", DeletePodcastChatMessageRequest.class, BaseResponse.class, RequestType.QUERY, Request.Method.DELETE),
    /**
     * Artist and song reads use GET queries, while their follow and unfollow calls use the
     * three-argument POST defaults with BaseResponse.
     */
    GET_ARTIST_DETAIL("artist/detail", GetArtistDetailRequest.class, GetArtistDetailResponse.class, RequestType.QUERY, Request.Method.GET),
    ADD_ARTIST_FOLLOWER("artist/addFollower", AddArtistFollowerRequest.class, BaseResponse.class),
    REMOVE_ARTIST_FOLLOWER("artist/removeFollower", RemoveArtistFollowerRequest.class, BaseResponse.class),
    GET_ARTIST_SONGS("artist/songs", GetArtistSongsRequest.class, GetArtistSongsResponse.class, RequestType.QUERY, Request.Method.GET),
    GET_ARTIST_FOLLOWERS("artist/getFollowers", GetArtistFollowersRequest.class, GetArtistFollowersResponse.class, RequestType.QUERY, Request.Method.GET),
    GET_SONG_DETAIL("song/detail", GetSongDetailRequest.class, GetSongDetailResponse.class, RequestType.QUERY, Request.Method.GET),
    ADD_SONG_FOLLOWER("song/addFollower", AddSongFollowerRequest.class, BaseResponse.class),
    REMOVE_SONG_FOLLOWER("song/removeFollower", RemoveSongFollowerRequest.class, BaseResponse.class),
    GET_SONG_FOLLOWERS("song/getFollowers", GetSongFollowersRequest.class, GetSongFollowersResponse.class, RequestType.QUERY, Request.Method.GET),
    /**
     * A POST with the default request type that, unlike most other writes, parses into its own
     * response class.
     */
    SET_IAP_SUBSCRIPTION("iap/setAndroidSubscription", SetIapSubscriptionRequest.class, SetIapSubscriptionResponse.class),
    /**
     * The bare "userChatRoom" path serves only this GET. The room list and messages use sub-paths.
     */
    GET_USER_CHAT_ROOM("userChatRoom", GetUserChatRoomRequest.class, GetUserChatRoomResponse.class, RequestType.QUERY, Request.Method.GET),
    GET_USER_ALL_CHAT_ROOMS("userChatRoom/getAll", GetUserAllChatRoomsRequest.class, GetUserAllChatRoomsResponse.class, RequestType.QUERY, Request.Method.GET),
    GET_USER_CHAT_ROOM_MESSAGES("userChatRoom/getMessages", GetUserChatRoomMessagesRequest.class, GetUserChatRoomMessagesResponse.class, RequestType.QUERY, Request.Method.GET),
    /**
     * A read-only count fetched with GET and a query request, with errors shown.
     */
    GET_USER_UNREAD_CHAT_AND_MESSAGE_COUNT("userChatRoom/getUserUnreadChatAndMessageCount", GetUserUnreadChatAndMessageCountRequest.class, GetUserUnreadChatAndMessageCountResponse.class, RequestType.QUERY, Request.Method.GET),
    /**
     * Marks a room as read through the three-argument defaults, so it is a POST with no specific
     * payload expected.
     */
    SET_USER_CHAT_ROOM_READ("userChatRoom/setRead", SetUserChatRoomReadRequest.class, BaseResponse.class),
    /**
     * DELETE_USER_CHAT_MESSAGE, unlike the other two deletes, has its own path and still carries
     * its identifiers as query parameters with method type DELETE.
     */
    DELETE_USER_CHAT_MESSAGE("userChatRoom/deleteMessage", DeleteUserChatMessageRequest.class, BaseResponse.class, RequestType.QUERY, Request.Method.DELETE),
    /**
     * The semicolon ends the constant list. Any new constant must be added before it and pass an
     * argument list that matches one of the constructors below.
     */
    SET_PUSH_NOTIFICATION_TOKEN("user/setPushToken", SetPushNotificationTokenRequest.class, BaseResponse.class);

    /**
     * Defaults shared by all constants: content, request and response format, method type (POST)
     * and error message duration come from ProjectSettings; error and success messages shown;
     * retry button shown; messages not shown as a toast.
     */
    private ContentType mContentType = ProjectSettings.API_DEFAULT_CONTENT_TYPE;
    /**
     * No constructor used by the constants sets this flag, so every current constant reports
     * false.
     */
    private boolean mIsShowsMessageByToast = false;
    /**
     * Set to false through the boolean-taking overloads. Currently those are CHECK_USERNAME,
     * DISCOG, REPORT_STREAM_FAILURE, the listening and unlistening calls, GET_COUNTRIES,
     * GET_RADIO_GENRES and both listener counts.
     */
    private boolean mIsShowErrorResponseMessage = true;
    /**
     * No constructor assigns this field, so it is true for every constant, including those that
     * hide errors.
     */
    private boolean mIsShowSuccessResponseMessage = true;
    /**
     * No constructor assigns this field either, so a retry button is offered on error for every
     * constant.
     */
    private boolean mIsShowRetryButtonOnError = true;
    /**
     * Only AUTH, REFRESH_TOKEN and GET_CONFIG overwrite this field. Every other constant returns
     * the project default from getErrorResponseMessageDuration.
     */
    private int mErrorResponseMessageDuration = ProjectSettings.API_DEFAULT_ERROR_RESPONSE_MESSAGE_DURATION;
    /**
     * Overwritten by every overload that takes a RequestType. It is QUERY for the GET and DELETE
     * constants, MULTIPART for REGISTER and UPDATE_USER_PHOTO, and BODY for REFRESH_TOKEN.
     */
    private RequestType mRequestType = ProjectSettings.API_DEFAULT_REQUEST_TYPE;
    /**
     * Only the three longest constructors assign this field, and no constant uses them, so
     * getResponseFormat returns the project default for all of them.
     */
    private ResponseFormat mResponseFormat = ProjectSettings.API_DEFAULT_RESPONSE_FORMAT;
    /**
     * Kept as Class<?>, so callers that build or parse payloads must cast to the concrete request
     * type.
     */
    private Class<?> mRequestClass;
    /**
     * Kept as Class<?>, so callers that parse replies must cast to the concrete response type.
     * Calls with no specific payload use BaseResponse.
     */
    private Class<?> mResponseClass;
    /**
     * Either a path relative to the API base URL, with no leading slash, or a full URL starting
     * with "http". It is not final, because setMethodName can replace it at run time.
     */
    private String mMethodName;
    /**
     * Method type is Volley's Request.Method, read through getMethodType: GET for query reads,
     * POST by default, PUT for the profile and country updates and DELETE for deletes.
     */
    private int mMethodType = ProjectSettings.API_DEFAULT_METHOD_TYPE;

    /**
     * Sets only the path and the two classes. Every other setting keeps its field initializer.
     */
    ApiMethod(String methodName, Class<?> requestClass, Class<?> responseClass)
    {
        this.mMethodName = methodName;
        this.mRequestClass = requestClass;
        this.mResponseClass = responseClass;
    }

    /**
     * Overrides only whether error messages are shown. Each constant that uses this overload
     * passes false.
     */
    ApiMethod(String methodName, Class<?> requestClass, Class<?> responseClass, boolean isShowErrorResponseMessage)
    {
        this.mMethodName = methodName;
        this.mRequestClass = requestClass;
        this.mResponseClass = responseClass;
        this.mIsShowErrorResponseMessage = isShowErrorResponseMessage;
    }

    /**
     * Adds an error message duration to the previous overload. AUTH uses it with
     * Snack.INDEFINITE_DURATION.
     */
    ApiMethod(String methodName, Class<?> requestClass, Class<?> responseClass, boolean isShowErrorResponseMessage, int duration)
    {
        this.mMethodName = methodName;
        this.mRequestClass = requestClass;
        this.mResponseClass = responseClass;
        this.mIsShowErrorResponseMessage = isShowErrorResponseMessage;
        this.mErrorResponseMessageDuration = duration;
    }

    /**
     * Overrides only the request type; content type, method type and message settings keep their
     * defaults.
     */
    ApiMethod(String methodName, Class<?> requestClass, Class<?> responseClass, RequestType requestType)
    {
        this.mMethodName = methodName;
        this.mRequestClass = requestClass;
        this.mResponseClass = responseClass;
        this.mRequestType = requestType;
    }

    /**
     * Sets request and content type together, so a multipart request type always comes with a
     * matching multipart content type.
     */
    ApiMethod(String methodName, Class<?> requestClass, Class<?> responseClass, RequestType requestType, ContentType contentType)
    {
        this.mMethodName = methodName;
        this.mRequestClass = requestClass;
        this.mResponseClass = responseClass;
        this.mRequestType = requestType;
        this.mContentType = contentType;
    }

    /**
     * Sets method type and request type while leaving error messages shown. Most GET query and
     * DELETE constants rely on this overload.
     */
    ApiMethod(String methodName, Class<?> requestClass, Class<?> responseClass, RequestType requestType, int methodType)
    {
        this.mMethodName = methodName;
        this.mRequestClass = requestClass;
        this.mResponseClass = responseClass;
        this.mMethodType = methodType;
        this.mRequestType = requestType;
    }

    /**
     * Overrides error display and toast display only. The duration stays at the project default.
     */
    ApiMethod(String methodName, Class<?> requestClass, Class<?> responseClass, boolean isShowErrorResponseMessage, boolean isShowsMessageByToast)
    {
        this.mMethodName = methodName;
        this.mRequestClass = requestClass;
        this.mResponseClass = responseClass;
        this.mIsShowErrorResponseMessage = isShowErrorResponseMessage;
        this.mIsShowsMessageByToast = isShowsMessageByToast;
    }

    /**
     * Like the previous overload but also sets the duration. Its trailing int tells it apart from
     * the (boolean, int) overload used by AUTH only when two booleans precede it.
     */
    ApiMethod(String methodName, Class<?> requestClass, Class<?> responseClass, boolean isShowErrorResponseMessage, boolean isShowsMessageByToast, int errorResponseMessageDuration)
    {
        this.mMethodName = methodName;
        this.mRequestClass = requestClass;
        this.mResponseClass = responseClass;
        this.mIsShowErrorResponseMessage = isShowErrorResponseMessage;
        this.mIsShowsMessageByToast = isShowsMessageByToast;
        this.mErrorResponseMessageDuration = errorResponseMessageDuration;
    }

    /**
     * Overrides only the method type. A Volley Request.Method int selects this overload rather
     * than the boolean one with the same arity.
     */
    ApiMethod(String methodName, Class<?> requestClass, Class<?> responseClass, int methodType)
    {
        this.mMethodName = methodName;
        this.mRequestClass = requestClass;
        this.mResponseClass = responseClass;
        this.mMethodType = methodType;
    }

    /**
     * Sets method type and error display. UPDATE_COUNTRY is the only constant that uses it.
     */
    ApiMethod(String methodName, Class<?> requestClass, Class<?> responseClass, int methodType, boolean isShowErrorResponseMessage)
    {
        this.mMethodName = methodName;
        this.mRequestClass = requestClass;
        this.mResponseClass = responseClass;
        this.mMethodType = methodType;
        this.mIsShowErrorResponseMessage = isShowErrorResponseMessage;
    }

    /**
     * Used for GET queries that must hide errors, such as the country, genre and listener count
     * lookups.
     */
    ApiMethod(String methodName, Class<?> requestClass, Class<?> responseClass, RequestType requestType, int methodType, boolean isShowErrorResponseMessage)
    {
        this.mMethodName = methodName;
        this.mRequestClass = requestClass;
        this.mResponseClass = responseClass;
        this.mMethodType = methodType;
        this.mRequestType = requestType;
        this.mIsShowErrorResponseMessage = isShowErrorResponseMessage;
    }

    /**
     * Adds an error duration to the previous overload. REFRESH_TOKEN and GET_CONFIG use it, with
     * different request types.
     */
    ApiMethod(String methodName, Class<?> requestClass, Class<?> responseClass, RequestType requestType, int methodType, boolean isShowErrorResponseMessage, int duration)
    {
        this.mMethodName = methodName;
        this.mRequestClass = requestClass;
        this.mResponseClass = responseClass;
        this.mMethodType = methodType;
        this.mRequestType = requestType;
        this.mIsShowErrorResponseMessage = isShowErrorResponseMessage;
        this.mErrorResponseMessageDuration = duration;
    }

    /**
     * Sets the request type and message settings but keeps the default method type.
     */
    ApiMethod(String methodName, Class<?> requestClass, Class<?> responseClass, RequestType requestType, boolean isShowErrorResponseMessage, boolean isShowsMessageByToast, int errorResponseMessageDuration)
    {
        this.mMethodName = methodName;
        this.mRequestClass = requestClass;
        this.mResponseClass = responseClass;
        this.mIsShowErrorResponseMessage = isShowErrorResponseMessage;
        this.mIsShowsMessageByToast = isShowsMessageByToast;
        this.mRequestType = requestType;
        this.mErrorResponseMessageDuration = errorResponseMessageDuration;
    }

    /**
     * Covers every setting except content type and response format, which keep their defaults.
     */
    ApiMethod(String methodName, Class<?> requestClass, Class<?> responseClass, RequestType requestType, int methodType, boolean isShowErrorResponseMessage, boolean isShowsMessageByToast, int errorResponseMessageDuration)
    {
        this.mMethodName = methodName;
        this.mRequestClass = requestClass;
        this.mResponseClass = responseClass;
        this.mRequestType = requestType;
        this.mMethodType = methodType;
        this.mIsShowErrorResponseMessage = isShowErrorResponseMessage;
        this.mIsShowsMessageByToast = isShowsMessageByToast;
        this.mErrorResponseMessageDuration = errorResponseMessageDuration;
    }

    /**
     * The first overload that overrides the response format, together with the request type,
     * method type and error display.
     */
    ApiMethod(String methodName, Class<?> requestClass, Class<?> responseClass, RequestType requestType, ResponseFormat responseFormat, int methodType, boolean isShowErrorResponseMessage)
    {
        this.mMethodName = methodName;
        this.mRequestClass = requestClass;
        this.mResponseClass = responseClass;
        this.mMethodType = methodType;
        this.mResponseFormat = responseFormat;
        this.mIsShowErrorResponseMessage = isShowErrorResponseMessage;
        this.mRequestType = requestType;
    }

    /**
     * Like the previous overload, but also sets the content type.
     */
    ApiMethod(String methodName, Class<?> requestClass, Class<?> responseClass, RequestType requestType, ResponseFormat responseFormat, ContentType contentType, int methodType, boolean isShowErrorResponseMessage)
    {
        this.mMethodName = methodName;
        this.mRequestClass = requestClass;
        this.mResponseClass = responseClass;
        this.mMethodType = methodType;
        this.mResponseFormat = responseFormat;
        this.mContentType = contentType;
        this.mIsShowErrorResponseMessage = isShowErrorResponseMessage;
        this.mRequestType = requestType;
    }

    /**
     * Sets every configurable field except the success message and retry flags, which no
     * constructor assigns.
     */
    ApiMethod(String methodName, Class<?> requestClass, Class<?> responseClass, RequestType requestType, ResponseFormat responseFormat, ContentType contentType, int methodType, boolean isShowErrorResponseMessage, boolean isShowsMessageByToast, int errorResponseMessageDuration)
    {
        this.mMethodName = methodName;
        this.mRequestClass = requestClass;
        this.mResponseClass = responseClass;
        this.mMethodType = methodType;
        this.mResponseFormat = responseFormat;
        this.mContentType = contentType;
        this.mIsShowErrorResponseMessage = isShowErrorResponseMessage;
        this.mRequestType = requestType;
        this.mIsShowsMessageByToast = isShowsMessageByToast;
        this.mErrorResponseMessageDuration = errorResponseMessageDuration;
    }

    /**
     * Returns MULTIPART_FORM_DATA for REGISTER and UPDATE_USER_PHOTO, and the project default for
     * every other constant.
     */
    public ContentType getContentType()
    {
        return mContentType;
    }

    /**
     * Returns Snack.INDEFINITE_DURATION for AUTH, REFRESH_TOKEN and GET_CONFIG. Every other
     * constant returns ProjectSettings.API_DEFAULT_ERROR_RESPONSE_MESSAGE_DURATION.
     */
    public int getErrorResponseMessageDuration()
    {
        return mErrorResponseMessageDuration;
    }

    /**
     * Returns a Volley Request.Method int, such as Request.Method.GET, ready to pass to a Volley
     * request constructor.
     */
    public int getMethodType()
    {
        return mMethodType;
    }

    public Class<?> getRequestClass()
    {
        return mRequestClass;
    }

    /**
     * Tells the caller how to encode the request object, for example as query parameters, a body
     * or multipart parts.
     */
    public RequestType getRequestType()
    {
        return mRequestType;
    }

    public Class<?> getResponseClass()
    {
        return mResponseClass;
    }

    /**
     * Returns the project default for every current constant, since none of them sets a response
     * format.
     */
    public ResponseFormat getResponseFormat()
    {
        return mResponseFormat;
    }

    /**
     * Builds the full URL on each call, reading ProjectSettings.getApiBaseUrl each time. For
     * example, base "base/v1" and path "auth/login" give "base/v1/auth/login", and base "base/v1/"
     * gives the same result without a doubled slash.
     */
    public String getUrl()
    {
        // Any name beginning with "http", including "https", is returned unchanged. A path set
        // through setMethodName can therefore point at another host.
        if(mMethodName.startsWith("http"))
        {
            return mMethodName;
        }
        else
        {
            String baseUrl = ProjectSettings.getApiBaseUrl();
            // Only the base's trailing slash is checked. A path written with a leading slash, such
            // as "/auth" on base "b/", would produce "b//auth".
            return (baseUrl.endsWith("/") ? baseUrl : (baseUrl + "/")) + mMethodName;
        }
    }

    /**
     * An enum constant is one shared instance for the whole process. The new name therefore
     * applies to every later getUrl call on that constant until it is set again, and a null name
     * makes getUrl throw a NullPointerException.
     */
    public void setMethodName(String methodName)
    {
        this.mMethodName = methodName;
    }

    /**
     * False only for constants created through an overload that passed false. The default is true.
     */
    public boolean isShowErrorResponseMessage()
    {
        return mIsShowErrorResponseMessage;
    }

    /**
     * Always true, since mIsShowRetryButtonOnError is never reassigned after its initializer.
     */
    public boolean isShowRetryButtonOnError()
    {
        return mIsShowRetryButtonOnError;
    }

    /**
     * Always true, independent of whether error messages are hidden for the same constant.
     */
    public boolean isShowSuccessResponseMessage()
    {
        return mIsShowSuccessResponseMessage;
    }

    /**
     * False for every current constant, because none of them uses an overload that sets the toast
     * flag.
     */
    public boolean isShowsMessageByToast()
    {
        return mIsShowsMessageByToast;
    }
}
