// Stand-in for the app's back-end database: the state that the stand-in API, chat and stream
// servers share, kept in memory and seeded from stubs/data/seed.json.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * In-memory state of the stand-in servers. Every method is synchronized on the store, and the
 * servers hold that lock while they answer, so a test may read any field between two requests.
 * The entity classes carry the seed file's field names.
 */
public class Store {

    /** How long a listening report counts as "listening now" without a newer report. */
    public static final long LISTENING_TIMEOUT = 6 * 60 * 1000L;
    private static final Gson GSON = new Gson();

    // region Entities

    /** A country. */
    public static class Country {
        public int id;
        public String name, nameTr, isoCode;
    }

    /** A root genre (a home tile). */
    public static class RootGenre {
        public int id;
        public String name, nameTr, bgImage;
    }

    /** A radio genre under a root genre. */
    public static class Genre {
        public int id, rootId;
        public String name, nameTr;
    }

    /** An artist. */
    public static class Artist {
        public int id, geniusId;
        public String name, photo;
    }

    /** A song. */
    public static class Song {
        public int id, artistId, geniusId;
        public String name, releaseDate, lyric, spotifyUrl, youtubeUrl, photo;
    }

    /** One stream URL of a station; {@code fail} streams answer 404. */
    public static class RadioStream {
        public int id, bitrate, failures;
        public String type, url;
        public boolean fail;
        public transient Radio radio;
    }

    /** A radio station with its streams and the playlist its streams play in turn. */
    public static class Radio {
        public int id, countryId, plays;
        public String name, slogan, logo;
        public List<Integer> genreIds = new ArrayList<>(), playlist = new ArrayList<>();
        public List<RadioStream> streams = new ArrayList<>();
    }

    /** A podcast episode; durations in seconds, dates in milliseconds. */
    public static class Episode {
        public int id, duration, daysAgo;
        public String title, description, image, audio;
        public long publishDate;
    }

    /** A podcast with its episodes, newest last. */
    public static class Podcast {
        public int id, countryId, plays;
        public String title, publisher, description, email, website, twitterHandle, instagramHandle,
                facebookHandle, youtubeUrl, image;
        public JsonObject language;
        public JsonArray genres;
        public List<Episode> episodes = new ArrayList<>();
    }

    /** A user; a guest has no username. The sets hold the ids the user follows or likes. */
    public static class User {
        public int id, countryId;
        public String username, email, password, tempPassword, fullName, biography, guid, photo,
                providerName, providerId, createDate, pushToken, language;
        public boolean premium, mustChangePassword;
        public Set<Integer> follows = new LinkedHashSet<>(), artistFollows = new LinkedHashSet<>(),
                songFollows = new LinkedHashSet<>(), favorites = new LinkedHashSet<>();
    }

    /** What a user listens to now (a radio, or a podcast episode). */
    public static class Listening {
        public int userId, radioId, podcastId, episodeId;
        public long lastPing;
        public boolean permanent;
    }

    /** One start of listening, for recently played, popularity and genres. */
    public static class Play {
        public int userId, radioId, podcastId, episodeId, minutesAgo;
        public long date;
    }

    /** How far a user got in an episode (seconds) and when. */
    public static class Progress {
        public int userId, episodeId, listenedDuration, minutesAgo;
        public long lastListenedDate;
    }

    /** A one-to-one chat room; lastRead maps a member to the last message id they have read. */
    public static class ChatRoom {
        public int id, user1, user2;
        public Map<Integer, Integer> lastRead = new HashMap<>();
    }

    /** A chat message of a room "radio_N", "podcast_N" or "user_N". */
    public static class Message {
        public int id, userId, minutesAgo;
        public long createdDate;
        public String room, text;
        public boolean deleted;
    }

    private static class Seed {
        JsonObject config;
        int songSeconds = 30, defaultCountryId = 1;
        List<Country> countries;
        List<RootGenre> rootGenres;
        List<Genre> genres;
        List<Artist> artists;
        List<Song> songs;
        List<Radio> radios;
        List<Podcast> podcasts;
        List<User> users;
        List<Listening> listening = new ArrayList<>();
        List<Play> history = new ArrayList<>();
        List<Progress> progress = new ArrayList<>();
        List<ChatRoom> chatRooms = new ArrayList<>();
        List<Message> messages = new ArrayList<>();
    }

    // endregion

    /** When the store was made; the stations' playlists count their slots from here. */
    public final long epoch = System.currentTimeMillis();
    /** GET_CONFIG's answer. */
    public final JsonObject config;
    /** Country of a new guest. */
    public final int defaultCountryId;
    /** Seconds each song of a station's playlist plays. */
    public volatile int songSeconds;

    /** Countries by id. */
    public final Map<Integer, Country> countries = new LinkedHashMap<>();
    /** Root genres by id. */
    public final Map<Integer, RootGenre> rootGenres = new LinkedHashMap<>();
    /** Genres by id. */
    public final Map<Integer, Genre> genres = new LinkedHashMap<>();
    /** Artists by id. */
    public final Map<Integer, Artist> artists = new LinkedHashMap<>();
    /** Songs by id. */
    public final Map<Integer, Song> songs = new LinkedHashMap<>();
    /** Radio stations by id. */
    public final Map<Integer, Radio> radios = new LinkedHashMap<>();
    /** Every station's streams by stream id. */
    public final Map<Integer, RadioStream> streams = new LinkedHashMap<>();
    /** Podcasts by id. */
    public final Map<Integer, Podcast> podcasts = new LinkedHashMap<>();
    /** Every podcast's episodes by episode id. */
    public final Map<Integer, Episode> episodes = new LinkedHashMap<>();
    /** Users (seeded, registered and guests) by id. */
    public final Map<Integer, User> users = new LinkedHashMap<>();
    /** API tokens and chat tokens, each to a user id. */
    public final Map<String, Integer> tokens = new HashMap<>(), chatTokens = new HashMap<>();
    /** Current listening by user id. */
    public final Map<Integer, Listening> listening = new HashMap<>();
    /** Every start of listening, oldest first. */
    public final List<Play> plays = new ArrayList<>();
    /** Episode progress by "userId:episodeId". */
    public final Map<String, Progress> progress = new HashMap<>();
    public final Map<Integer, ChatRoom> chatRooms = new LinkedHashMap<>();
    /** Chat messages by room id, oldest first. */
    public final Map<String, List<Message>> messages = new HashMap<>();
    /** Mails the server "sent" (password resets), newest last. */
    public final List<String> outbox = new ArrayList<>();
    /** Every SET_IAP_SUBSCRIPTION request received, each refused. */
    public final List<JsonObject> iapRequests = new ArrayList<>();
    /** Uploaded photos by image name, served by the stream server under /image/. */
    public final Map<String, byte[]> images = new HashMap<>();
    /** Open chat connections by user id. */
    public final Map<Integer, Integer> online = new HashMap<>();

    private final String mediaBase;
    private int nextUserId, nextMessageId, nextRoomId, nextImageId;
    private long lastMessageDate;

    /**
     * Loads the seed file; "{media}" in it becomes mediaBase (the stream server's base URL).
     */
    public Store(File seedFile, String mediaBase) throws Exception {
        this.mediaBase = mediaBase;
        String text = new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8);
        Seed seed = GSON.fromJson(text.replace("{media}", mediaBase), Seed.class);
        config = seed.config;
        songSeconds = seed.songSeconds;
        defaultCountryId = seed.defaultCountryId;
        seed.countries.forEach(c -> countries.put(c.id, c));
        seed.rootGenres.forEach(g -> rootGenres.put(g.id, g));
        seed.genres.forEach(g -> genres.put(g.id, g));
        seed.artists.forEach(a -> artists.put(a.id, a));
        for (Song s : seed.songs) {
            songs.put(s.id, s);
            if (s.photo == null) s.photo = mediaBase + "/image/song-" + s.id + ".png";
        }
        for (Radio r : seed.radios) {
            radios.put(r.id, r);
            if (r.logo == null) r.logo = mediaBase + "/image/radio-" + r.id + ".png";
            for (RadioStream s : r.streams) {
                s.radio = r;
                streams.put(s.id, s);
            }
        }
        for (Podcast p : seed.podcasts) {
            podcasts.put(p.id, p);
            if (p.image == null) p.image = mediaBase + "/image/podcast-" + p.id + ".png";
            for (Episode e : p.episodes) {
                e.publishDate = epoch - e.daysAgo * 86400000L;
                e.audio = mediaBase + "/episode/" + e.id + ".wav";
                if (e.image == null) e.image = p.image;
                if (e.description == null) e.description = "<p>" + e.title + "</p>";
                episodes.put(e.id, e);
            }
            p.episodes.sort(Comparator.comparingLong(e -> e.publishDate));
        }
        for (User u : seed.users) {
            users.put(u.id, u);
            if (u.guid == null) u.guid = UUID.randomUUID().toString();
            nextUserId = Math.max(nextUserId, u.id);
        }
        for (Listening l : seed.listening) {
            l.permanent = true;
            listening.put(l.userId, l);
        }
        for (Play p : seed.history) {
            p.date = epoch - p.minutesAgo * 60000L;
            plays.add(p);
        }
        plays.sort(Comparator.comparingLong(p -> p.date));
        for (Progress p : seed.progress) {
            p.lastListenedDate = epoch - p.minutesAgo * 60000L;
            progress.put(p.userId + ":" + p.episodeId, p);
        }
        for (ChatRoom r : seed.chatRooms) {
            chatRooms.put(r.id, r);
            nextRoomId = Math.max(nextRoomId, r.id);
        }
        seed.messages.sort(Comparator.comparingInt(m -> -m.minutesAgo));
        for (Message m : seed.messages) {
            store(m, epoch - m.minutesAgo * 60000L);
        }
    }

    // region Users and tokens

    /** The user with this id, or null. */
    public synchronized User user(int id) {
        return users.get(id);
    }

    /** The user whose username or e-mail is this text (any case), or null. */
    public synchronized User findUser(String usernameOrEmail) {
        if (usernameOrEmail == null) return null;
        for (User u : users.values()) {
            if (usernameOrEmail.equalsIgnoreCase(u.username) || usernameOrEmail.equalsIgnoreCase(u.email)) return u;
        }
        return null;
    }

    /** The user with this guid, or null. */
    public synchronized User userByGuid(String guid) {
        return users.values().stream().filter(u -> guid != null && guid.equals(u.guid)).findFirst().orElse(null);
    }

    /** The user linked to this social account, or null. */
    public synchronized User userByProvider(String name, String id) {
        return users.values().stream().filter(u -> id != null && id.equals(u.providerId)
                && (name == null || name.equalsIgnoreCase(u.providerName))).findFirst().orElse(null);
    }

    /** Makes a guest user (no username) with this guid. */
    public synchronized User newGuest(String guid, int countryId) {
        User u = new User();
        u.id = ++nextUserId;
        u.guid = guid != null && !guid.isEmpty() ? guid : UUID.randomUUID().toString();
        u.countryId = countries.containsKey(countryId) ? countryId : defaultCountryId;
        u.createDate = isoDate(System.currentTimeMillis());
        users.put(u.id, u);
        return u;
    }

    /** Issues an API token for the user. */
    public synchronized String issueToken(User u) {
        String token = "t" + UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.id);
        return token;
    }

    /** Issues a chat token for the user. */
    public synchronized String issueChatToken(User u) {
        String token = "c" + UUID.randomUUID().toString().replace("-", "");
        chatTokens.put(token, u.id);
        return token;
    }

    /** The user of an API token, or null. */
    public synchronized User userByToken(String token) {
        return token == null ? null : users.get(tokens.get(token.trim()));
    }

    /** The user of a chat token, or null. */
    public synchronized User userByChatToken(String token) {
        return token == null ? null : users.get(chatTokens.get(token));
    }

    /** Stores an uploaded photo and returns its URL on the stream server. */
    public synchronized String saveImage(byte[] data) {
        String name = "upload-" + (++nextImageId) + ".jpg";
        images.put(name, data);
        return mediaBase + "/image/" + name;
    }

    /** The users who follow this user. */
    public synchronized List<User> followers(User u) {
        return users.values().stream().filter(f -> f.follows.contains(u.id)).collect(Collectors.toList());
    }

    // endregion

    // region Radio, listening and now playing

    /** The song a station plays at this time, from its playlist; null with no playlist. */
    public synchronized Song nowPlaying(Radio r, long time) {
        if (r.playlist.isEmpty()) return null;
        long slot = (time - epoch) / (songSeconds * 1000L);
        return songs.get(r.playlist.get((int) ((slot + r.id) % r.playlist.size())));
    }

    /** When the song a station plays at this time began. */
    public long songStart(long time) {
        long length = songSeconds * 1000L;
        return epoch + (time - epoch) / length * length;
    }

    /** The ICY stream title "Artist - Title" of the song a station plays now, or the station name. */
    public synchronized String streamTitle(Radio r) {
        Song s = nowPlaying(r, System.currentTimeMillis());
        return s == null ? r.name : artists.get(s.artistId).name + " - " + s.name;
    }

    /** Stations whose current song passes the test. */
    public synchronized List<Radio> radiosPlaying(Predicate<Song> test) {
        long now = System.currentTimeMillis();
        return popularRadios(r -> {
            Song s = nowPlaying(r, now);
            return s != null && test.test(s);
        });
    }

    /** Stations that pass the test, most played first. */
    public synchronized List<Radio> popularRadios(Predicate<Radio> test) {
        return radios.values().stream().filter(test)
                .sorted(Comparator.comparingInt((Radio r) -> -r.plays).thenComparingInt(r -> r.id))
                .collect(Collectors.toList());
    }

    /** True while the listening counts as now. */
    public boolean isActive(Listening l) {
        return l != null && (l.permanent || System.currentTimeMillis() - l.lastPing < LISTENING_TIMEOUT);
    }

    /** Users listening now to a radio (podcastId 0) or a podcast (radioId 0). */
    public synchronized List<User> listeners(int radioId, int podcastId) {
        return listening.values().stream().filter(l -> isActive(l) && l.radioId == radioId && l.podcastId == podcastId)
                .map(l -> users.get(l.userId)).collect(Collectors.toList());
    }

    /**
     * Records a listening report: a new start adds a play (recently played, popularity), a repeat
     * only keeps the listening alive.
     */
    public synchronized void listen(User u, int radioId, int podcastId, int episodeId) {
        long now = System.currentTimeMillis();
        Listening l = listening.get(u.id);
        boolean same = isActive(l) && l.radioId == radioId && l.podcastId == podcastId && l.episodeId == episodeId;
        if (!same) {
            l = new Listening();
            l.userId = u.id;
            l.radioId = radioId;
            l.podcastId = podcastId;
            l.episodeId = episodeId;
            listening.put(u.id, l);
            Play p = new Play();
            p.userId = u.id;
            p.radioId = radioId;
            p.podcastId = podcastId;
            p.episodeId = episodeId;
            p.date = now;
            plays.add(p);
            if (radioId > 0) radios.get(radioId).plays++;
            else podcasts.get(podcastId).plays++;
        } else {
            for (int i = plays.size() - 1; i >= 0; i--) {
                if (plays.get(i).userId == u.id) {
                    plays.get(i).date = now;
                    break;
                }
            }
        }
        l.lastPing = now;
    }

    /** Ends the user's listening to this radio or podcast. */
    public synchronized void unlisten(User u, int radioId, int podcastId) {
        Listening l = listening.get(u.id);
        if (l != null && l.radioId == radioId && l.podcastId == podcastId) listening.remove(u.id);
    }

    /** Sets how far the user got in an episode. */
    public synchronized void setProgress(User u, int episodeId, int seconds) {
        Progress p = progress.computeIfAbsent(u.id + ":" + episodeId, k -> new Progress());
        p.userId = u.id;
        p.episodeId = episodeId;
        p.listenedDuration = Math.max(0, seconds);
        p.lastListenedDate = System.currentTimeMillis();
    }

    /** The user's plays, newest first, one per radio or podcast. */
    public synchronized List<Play> recentlyPlayed(User u) {
        Map<String, Play> seen = new LinkedHashMap<>();
        for (int i = plays.size() - 1; i >= 0; i--) {
            Play p = plays.get(i);
            if (p.userId == u.id) seen.putIfAbsent(p.radioId + "/" + p.podcastId, p);
        }
        return new ArrayList<>(seen.values());
    }

    /** Genres under a root that have stations in the country (or anywhere, if none there). */
    public synchronized List<Genre> genresOf(int rootId, int countryId) {
        List<Genre> local = genres.values().stream().filter(g -> g.rootId == rootId && radios.values().stream()
                .anyMatch(r -> r.countryId == countryId && r.genreIds.contains(g.id))).collect(Collectors.toList());
        return !local.isEmpty() ? local : genres.values().stream().filter(g -> g.rootId == rootId && radios.values()
                .stream().anyMatch(r -> r.genreIds.contains(g.id))).collect(Collectors.toList());
    }

    // endregion

    // region Chat

    /** True when the user may join the chat room. */
    public synchronized boolean canJoin(User u, String room) {
        if (u == null || room == null) return false;
        int id = number(room.substring(room.indexOf('_') + 1));
        if (room.startsWith("radio_")) return radios.containsKey(id);
        if (room.startsWith("podcast_")) return podcasts.containsKey(id);
        ChatRoom r = room.startsWith("user_") ? chatRooms.get(id) : null;
        return r != null && (r.user1 == u.id || r.user2 == u.id);
    }

    /** Stores a new message of the user in the room; sending marks the room read for the sender. */
    public synchronized Message addMessage(String room, User u, String text) {
        Message m = new Message();
        m.room = room;
        m.userId = u.id;
        m.text = text;
        return store(m, System.currentTimeMillis());
    }

    private Message store(Message m, long date) {
        m.id = ++nextMessageId;
        m.createdDate = lastMessageDate = Math.max(date, lastMessageDate + 1);
        messages.computeIfAbsent(m.room, k -> new ArrayList<>()).add(m);
        ChatRoom r = m.room.startsWith("user_") ? chatRooms.get(number(m.room.substring(5))) : null;
        if (r != null) r.lastRead.put(m.userId, m.id);
        return m;
    }

    /** The message with this id in a room whose id starts with the prefix, or null. */
    public synchronized Message message(String roomPrefix, int id) {
        for (Map.Entry<String, List<Message>> e : messages.entrySet()) {
            if (!e.getKey().startsWith(roomPrefix)) continue;
            for (Message m : e.getValue()) if (m.id == id) return m;
        }
        return null;
    }

    /** The room's messages, oldest first. */
    public synchronized List<Message> messages(String room) {
        return messages.getOrDefault(room, new ArrayList<>());
    }

    /**
     * A page of the room's messages, newest first: newer than nextDate, older than previousDate,
     * or the newest, at most limit (0 = 20).
     */
    public synchronized List<Message> page(String room, int limit, Long nextDate, Long previousDate) {
        List<Message> all = messages(room);
        List<Message> out = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0 && out.size() < (limit > 0 ? limit : 20); i--) {
            Message m = all.get(i);
            if (nextDate != null && m.createdDate <= nextDate) break;
            if (previousDate == null || m.createdDate < previousDate) out.add(m);
        }
        return out;
    }

    /** Makes or finds the one-to-one room of two users. */
    public synchronized ChatRoom roomOf(User a, User b) {
        for (ChatRoom r : chatRooms.values()) {
            if ((r.user1 == a.id && r.user2 == b.id) || (r.user1 == b.id && r.user2 == a.id)) return r;
        }
        ChatRoom r = new ChatRoom();
        r.id = ++nextRoomId;
        r.user1 = a.id;
        r.user2 = b.id;
        chatRooms.put(r.id, r);
        return r;
    }

    /** Messages of the room from the other member that this user has not read. */
    public synchronized int unread(ChatRoom r, User u) {
        int last = r.lastRead.getOrDefault(u.id, 0);
        return (int) messages("user_" + r.id).stream().filter(m -> !m.deleted && m.userId != u.id && m.id > last).count();
    }

    // endregion

    // region JSON views (the entities as the app's model classes read them)

    /** A country. */
    public JsonObject countryJson(int id) {
        Country c = countries.getOrDefault(id, countries.get(defaultCountryId));
        return (JsonObject) GSON.toJsonTree(c);
    }

    /** A user as seen by the viewer; the user's own e-mail and guid only for themselves. */
    public synchronized JsonObject userJson(User u, User viewer) {
        boolean self = viewer != null && viewer.id == u.id;
        return json("id", u.id, "username", u.username, "fullName", u.fullName, "biography", u.biography,
                "photo", u.photo, "thumb", u.photo, "country", countryJson(u.countryId), "createDate", u.createDate,
                "isPremium", u.premium, "isSocial", u.providerId != null, "email", self ? u.email : null,
                "guid", self ? u.guid : null, "isOnline", online.getOrDefault(u.id, 0) > 0,
                "followerUserCount", followers(u).size(), "followingUserCount", u.follows.size(),
                "isFollowingByMyUser", viewer != null && viewer.follows.contains(u.id),
                "isFollowingMe", viewer != null && u.follows.contains(viewer.id));
    }

    /** A radio station as seen by the viewer. */
    public synchronized JsonObject radioJson(Radio r, User viewer) {
        JsonArray streamArray = new JsonArray();
        for (RadioStream s : r.streams) {
            streamArray.add(json("id", s.id, "bitrate", s.bitrate, "type", s.type, "url", s.url,
                    "reliability", Math.max(0, 100 - 10 * s.failures)));
        }
        return json("id", r.id, "name", r.name, "slogan", r.slogan, "logo", r.logo, "country", countryJson(r.countryId),
                "radioGenres", array(r.genreIds.stream().map(g -> genreJson(genres.get(g)))),
                "streams", streamArray, "listenerCount", listeners(r.id, 0).size(),
                "isFavorite", viewer != null && viewer.favorites.contains(r.id));
    }

    /** A genre. */
    public JsonObject genreJson(Genre g) {
        return json("id", g.id, "name", g.name, "nameTr", g.nameTr);
    }

    /** A root genre with the count of its genres in the country. */
    public synchronized JsonObject rootGenreJson(RootGenre g, int countryId) {
        return json("id", g.id, "name", g.name, "nameTr", g.nameTr, "bgImage", g.bgImage,
                "count", genresOf(g.id, countryId).size());
    }

    /** A song; deep adds the artist and the stations playing it now. */
    public synchronized JsonObject songJson(Song s, User viewer, boolean deep) {
        JsonObject o = json("id", s.id, "name", s.name, "geniusId", s.geniusId, "lyric", s.lyric,
                "releaseDate", s.releaseDate, "photo", s.photo, "spotifyUrl", s.spotifyUrl, "youtubeUrl", s.youtubeUrl,
                "followerCount", users.values().stream().filter(u -> u.songFollows.contains(s.id)).count(),
                "isFollowingByMyUser", viewer != null && viewer.songFollows.contains(s.id),
                "artist", artistJson(artists.get(s.artistId), viewer, false));
        if (deep) o.add("nowPlayings", array(radiosPlaying(p -> p.id == s.id).stream().map(r -> nowPlayingJson(r, viewer))));
        return o;
    }

    /** An artist; deep adds the songs and the stations playing them now. */
    public synchronized JsonObject artistJson(Artist a, User viewer, boolean deep) {
        JsonObject o = json("id", a.id, "name", a.name, "photo", a.photo, "geniusId", a.geniusId,
                "followerCount", users.values().stream().filter(u -> u.artistFollows.contains(a.id)).count(),
                "isFollowingByMyUser", viewer != null && viewer.artistFollows.contains(a.id));
        if (deep) {
            o.add("songs", array(songs.values().stream().filter(s -> s.artistId == a.id).map(s -> songJson(s, viewer, false))));
            o.add("nowPlayings", array(radiosPlaying(s -> s.artistId == a.id).stream().map(r -> nowPlayingJson(r, viewer))));
        }
        return o;
    }

    /** What a station plays now, or null. */
    public synchronized JsonObject nowPlayingJson(Radio r, User viewer) {
        long now = System.currentTimeMillis();
        Song s = nowPlaying(r, now);
        return s == null ? null : json("id", r.id, "date", isoDate(songStart(now)), "radio", radioJson(r, viewer),
                "song", songJson(s, viewer, false));
    }

    /** A podcast with the given episodes (none when null). */
    public synchronized JsonObject podcastJson(Podcast p, User viewer, List<Episode> withEpisodes) {
        JsonObject o = json("id", p.id, "title", p.title, "publisher", p.publisher, "description", p.description,
                "image", p.image, "thumbnail", p.image, "country", countryJson(p.countryId), "language", p.language,
                "genres", p.genres, "email", p.email, "website", p.website, "twitterHandle", p.twitterHandle,
                "instagramHandle", p.instagramHandle, "facebookHandle", p.facebookHandle, "youtubeUrl", p.youtubeUrl,
                "totalEpisode", p.episodes.size(), "listenerCount", listeners(0, p.id).size(),
                "earliestPubDateMs", p.episodes.isEmpty() ? 0 : p.episodes.get(0).publishDate,
                "latestPubDateMs", p.episodes.isEmpty() ? 0 : p.episodes.get(p.episodes.size() - 1).publishDate,
                "listenNoteId", "ln-" + p.id, "rss", mediaBase + "/rss/" + p.id);
        if (withEpisodes != null) o.add("episodes", array(withEpisodes.stream().map(e -> episodeJson(e, viewer))));
        return o;
    }

    /** An episode with the viewer's progress. */
    public synchronized JsonObject episodeJson(Episode e, User viewer) {
        Progress p = viewer == null ? null : progress.get(viewer.id + ":" + e.id);
        return json("id", e.id, "title", e.title, "description", e.description, "duration", e.duration,
                "image", e.image, "audio", e.audio, "publishDate", e.publishDate,
                "listenedDuration", p == null ? 0 : p.listenedDuration, "lastListenedDate", p == null ? 0 : p.lastListenedDate);
    }

    /** A chat message with its sender. */
    public synchronized JsonObject messageJson(Message m) {
        return json("id", m.id, "createdDate", m.createdDate, "text", m.deleted ? "" : m.text, "isDeleted", m.deleted,
                "user", userJson(users.get(m.userId), null));
    }

    /** A one-to-one room as seen by one of its members. */
    public synchronized JsonObject roomJson(ChatRoom r, User viewer) {
        List<Message> all = messages("user_" + r.id);
        return json("id", r.id, "user1", userJson(users.get(r.user1), viewer), "user2", userJson(users.get(r.user2), viewer),
                "lastMessage", all.isEmpty() ? null : messageJson(all.get(all.size() - 1)),
                "unreadMessageCount", unread(r, viewer));
    }

    // endregion

    // region Helpers

    /** A JSON object from key, value pairs. */
    public static JsonObject json(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            Object v = keyValues[i + 1];
            o.add((String) keyValues[i], v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }

    /** A JSON array of the elements. */
    public static JsonArray array(java.util.stream.Stream<? extends JsonElement> elements) {
        JsonArray a = new JsonArray();
        elements.forEach(a::add);
        return a;
    }

    /** The date as the app's User.createDate reads it, in UTC. */
    public static String isoDate(long time) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(time));
    }

    /** The integer in the text, or 0. */
    public static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    // endregion
}
