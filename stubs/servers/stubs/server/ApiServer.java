// Stand-in for the app's REST API server: every ApiMethod path under the API base URL, answered
// from the in-memory Store, with bodies encrypted the way helper/SecurityHelper decrypts them.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import stubs.server.Store.Artist;
import stubs.server.Store.ChatRoom;
import stubs.server.Store.Episode;
import stubs.server.Store.Genre;
import stubs.server.Store.Message;
import stubs.server.Store.Play;
import stubs.server.Store.Podcast;
import stubs.server.Store.Radio;
import stubs.server.Store.Song;
import stubs.server.Store.User;

import static stubs.server.Store.array;
import static stubs.server.Store.json;

/**
 * The REST API on com.sun.net.httpserver. A route is "METHOD path" (Volley's method types 0 GET,
 * 1 POST, 2 PUT, 3 DELETE). Request fields come from the query string, a form body, a multipart
 * body or an encrypted (or plain) JSON body. A success is HTTP 200 with an encrypted JSON body; a
 * refusal is HTTP 400, or 401 for a missing or unknown token, with plain JSON
 * {"success":false,"message":...}.
 */
public class ApiServer {

    private static final Pattern USERNAME = Pattern.compile("[A-Za-z0-9._]{3,20}");
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Store store;
    private final Crypto crypto;
    private final String prefix;
    private final Map<String, Route> routes = new HashMap<>();

    /** A refused request: its HTTP status and message. */
    static class Refusal extends RuntimeException {
        final int status;

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** A parsed request: its fields, uploaded files, token and the token's user. */
    static class Req {
        final JsonObject fields = new JsonObject();
        final Map<String, byte[]> files = new HashMap<>();
        String token;
        User user;

        String string(String key) {
            JsonElement e = fields.get(key);
            String v = e == null || e.isJsonNull() ? null : e.getAsString();
            return "null".equals(v) ? null : v;
        }

        int integer(String key) {
            try {
                return (int) Double.parseDouble(string(key).trim());
            } catch (RuntimeException e) {
                return 0;
            }
        }

        Long date(String key) {
            String v = string(key);
            return v == null || !v.trim().matches("-?\\d+") ? null : Long.parseLong(v.trim());
        }
    }

    private interface Handler {
        JsonObject handle(Req r);
    }

    private static class Route {
        final boolean auth;
        final Handler handler;

        Route(boolean auth, Handler handler) {
            this.auth = auth;
            this.handler = handler;
        }
    }

    /**
     * Starts the API on 127.0.0.1:port (0 = a free port) under the path prefix (e.g. "/api/v2/").
     */
    public ApiServer(int port, String prefix, Store store, Crypto crypto) throws IOException {
        this.prefix = prefix;
        this.store = store;
        this.crypto = crypto;
        addRoutes();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        server.createContext(prefix, this::serve);
        server.setExecutor(executor);
        server.start();
    }

    /** The port the API listens on. */
    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Stops the API. */
    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    // region HTTP

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try {
            String path = exchange.getRequestURI().getPath().substring(prefix.length());
            Route route = routes.get(exchange.getRequestMethod() + " " + path);
            if (route == null) throw new Refusal(404, "Unknown call " + exchange.getRequestMethod() + " " + path);
            Req r = parse(exchange);
            JsonObject out;
            synchronized (store) {
                r.user = store.userByToken(r.token);
                if (route.auth && r.user == null) throw new Refusal(401, "Your session has expired, please sign in again");
                out = route.handler.handle(r);
            }
            body = crypto.encrypt(out.toString());
        } catch (Refusal e) {
            status = e.status;
            body = json("success", false, "message", e.getMessage()).toString();
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            body = json("success", false, "message", "Server error: " + e).toString();
        }
        if (Boolean.getBoolean("stubs.server.log")) {
            System.out.println("API " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + status);
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (status == 200 ? "text/plain" : "application/json") + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Req parse(HttpExchange exchange) throws IOException {
        Req r = new Req();
        r.token = exchange.getRequestHeaders().getFirst("Authorization");
        if (exchange.getRequestURI().getRawQuery() != null) form(exchange.getRequestURI().getRawQuery(), r);
        byte[] body = readAll(exchange.getRequestBody());
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (type.startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            Matcher first = Pattern.compile("^--(\\S+)").matcher(text);
            String boundary = m.find() ? m.group(1) : first.find() ? first.group(1) : null;
            if (boundary != null) multipart(body, boundary, r);
        } else if (type.contains("x-www-form-urlencoded")) {
            form(text, r);
        } else if (!text.isEmpty()) {
            String json = text.startsWith("{") ? text : crypto.decrypt(text);
            if (json != null) {
                JsonParser.parseString(json).getAsJsonObject().entrySet().forEach(e -> r.fields.add(e.getKey(), e.getValue()));
            } else if (text.contains("=")) {
                form(text, r);
            } else {
                throw new Refusal(400, "The request could not be read");
            }
        }
        return r;
    }

    private static void form(String text, Req r) {
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                r.fields.addProperty(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static void multipart(byte[] body, String boundary, Req r) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headerEnd = indexOf(body, blank, start);
            if (headerEnd < 0) break;
            // A body whose last part lacks the closing delimiter ends that part at its end.
            int next = indexOf(body, delimiter, headerEnd + 4);
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4,
                    Math.max(headerEnd + 4, (next < 0 ? body.length : next) - 2));
            String name = attribute(headers, "name"), file = attribute(headers, "filename");
            if (file != null) r.files.put(name, content);
            else if (name != null) r.fields.addProperty(name, new String(content, StandardCharsets.UTF_8));
            pos = next;
        }
    }

    private static String attribute(String headers, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) if (data[i + j] != part[j]) continue outer;
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    // endregion

    // region Helpers

    private void on(String route, boolean auth, Handler handler) {
        routes.put(route, new Route(auth, handler));
    }

    private static JsonObject ok(Object... keyValues) {
        JsonObject o = json("success", true, "message", "");
        json(keyValues).entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        return o;
    }

    private static Refusal refuse(String message) {
        return new Refusal(400, message);
    }

    private static <T> List<T> page(List<T> list, int offset, int limit) {
        int from = Math.min(Math.max(0, offset), list.size());
        return list.subList(from, limit > 0 ? Math.min(list.size(), from + limit) : list.size());
    }

    private static <T> List<T> newestFirst(java.util.Collection<T> items) {
        List<T> list = new ArrayList<>(items);
        Collections.reverse(list);
        return list;
    }

    private User registered(Req r, String action) {
        if (r.user.username == null) throw refuse("Please sign in to " + action);
        return r.user;
    }

    private <T> T find(Map<Integer, T> map, int id, String what) {
        T t = map.get(id);
        if (t == null) throw refuse(what + " not found");
        return t;
    }

    private JsonObject session(User u) {
        return ok("token", store.issueToken(u), "chatToken", store.issueChatToken(u), "user", store.userJson(u, u));
    }

    private JsonObject users(List<User> list, Req r, String key) {
        return ok(key, array(page(list, r.integer("offset"), r.integer("limit")).stream().map(u -> store.userJson(u, r.user))));
    }

    private JsonArray radios(List<Radio> list, User viewer) {
        return array(list.stream().map(radio -> store.radioJson(radio, viewer)));
    }

    private JsonObject recentlyPlayedJson(Play p, User viewer) {
        Store.Listening l = store.listening.get(p.userId);
        boolean now = store.isActive(l) && l.radioId == p.radioId && l.podcastId == p.podcastId;
        return json("date", p.date, "isNowPlaying", now,
                "radio", p.radioId > 0 ? store.radioJson(store.radios.get(p.radioId), viewer) : null,
                "podcast", p.podcastId > 0 ? store.podcastJson(store.podcasts.get(p.podcastId), viewer, null) : null);
    }

    private boolean usernameTaken(String username, User self) {
        User other = store.findUser(username);
        return other != null && other != self;
    }

    private void checkUsername(String username, User self) {
        if (username == null || !USERNAME.matcher(username).matches())
            throw refuse("A username has 3 to 20 letters, digits, dots or underscores");
        if (usernameTaken(username, self)) throw refuse("The username " + username + " is already taken");
    }

    private void checkEmail(String email, User self) {
        if (email == null || !EMAIL.matcher(email).matches()) throw refuse("Please enter a valid e-mail address");
        if (usernameTaken(email, self)) throw refuse("This e-mail address is already registered");
    }

    private static boolean contains(String text, String part) {
        return text != null && text.toLowerCase().contains(part.toLowerCase());
    }

    private Song songByMetadata(String query) {
        if (query == null) return null;
        String q = query.trim();
        for (Song s : store.songs.values()) {
            if ((store.artists.get(s.artistId).name + " - " + s.name).equalsIgnoreCase(q)) return s;
        }
        int dash = q.indexOf(" - ");
        String title = dash >= 0 ? q.substring(dash + 3).trim() : q;
        return store.songs.values().stream().filter(s -> s.name.equalsIgnoreCase(title)).findFirst()
                .orElse(store.songs.values().stream().filter(s -> contains(q, s.name))
                        .max(Comparator.comparingInt(s -> s.name.length())).orElse(null));
    }

    private List<Episode> latestEpisodes(Podcast p, long before, int count) {
        return newestFirst(p.episodes).stream().filter(e -> e.publishDate < before).limit(count).collect(Collectors.toList());
    }

    private JsonObject chatMessages(String room, Req r) {
        return ok("messages", array(store.page(room, r.integer("limit"), r.date("nextDate"), r.date("previousDate"))
                .stream().map(store::messageJson)));
    }

    private JsonObject deleteMessage(String roomPrefix, Req r) {
        Message m = store.message(roomPrefix, r.integer("id"));
        if (m == null || m.deleted) throw refuse("Message not found");
        if (m.userId != r.user.id) throw refuse("You can only delete your own messages");
        m.deleted = true;
        return ok();
    }

    private ChatRoom memberRoom(Req r) {
        ChatRoom room = find(store.chatRooms, r.integer("roomId"), "Chat room");
        if (room.user1 != r.user.id && room.user2 != r.user.id) throw refuse("Chat room not found");
        return room;
    }

    private JsonObject follow(Req r, java.util.Set<Integer> set, int id, boolean add) {
        if (add) set.add(id);
        else set.remove(id);
        return ok();
    }

    // endregion

    // region Routes

    private void addRoutes() {
        // Session and account
        on("POST auth", false, r -> {
            User u = store.userByGuid(r.string("guid"));
            if (u == null) {
                String iso = r.string("countryCode");
                int country = store.countries.values().stream().filter(c -> c.isoCode.equalsIgnoreCase(String.valueOf(iso)))
                        .map(c -> c.id).findFirst().orElse(store.defaultCountryId);
                u = store.newGuest(r.string("guid"), country);
            }
            if (r.string("language") != null) u.language = r.string("language");
            return session(u);
        });
        on("POST auth/refreshToken", true, r -> {
            if (r.string("language") != null) r.user.language = r.string("language");
            return session(r.user);
        });
        on("GET config", false, r -> {
            JsonObject o = ok();
            store.config.entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
            return o;
        });
        on("POST auth/login", false, r -> {
            User u = store.findUser(r.string("username"));
            if (u == null) throw refuse("No account was found with this username or e-mail address");
            String password = r.string("password");
            boolean temporary = password != null && password.equals(u.tempPassword);
            if (!temporary && (u.password == null || !u.password.equals(password))) throw refuse("Wrong password");
            if (temporary) u.mustChangePassword = true;
            JsonObject o = session(u);
            o.addProperty("isChangePasswordRequired", u.mustChangePassword);
            return o;
        });
        on("POST auth/logout", true, r -> {
            r.user.pushToken = null;
            store.tokens.remove(r.token.trim());
            return ok();
        });
        on("POST auth/socialLogin", false, r -> {
            User u = store.userByProvider(r.string("providerName"), r.string("providerId"));
            return u == null ? ok() : session(u);
        });
        on("POST auth/register", false, r -> {
            String providerId = r.string("providerId"), password = r.string("password");
            boolean social = providerId != null && !providerId.isEmpty();
            checkUsername(r.string("username"), null);
            checkEmail(r.string("email"), null);
            if (social && store.userByProvider(r.string("providerName"), providerId) != null)
                throw refuse("This Facebook account is already registered");
            if (!social && (password == null || password.length() < 6))
                throw refuse("The password must have at least 6 characters");
            User u = store.userByGuid(r.string("guid"));
            if (u == null) u = r.user;
            if (u == null || u.username != null) u = store.newGuest(null, u != null ? u.countryId : store.defaultCountryId);
            u.username = r.string("username");
            u.email = r.string("email");
            u.fullName = r.string("fullName");
            u.biography = r.string("biography");
            u.password = social ? null : password;
            u.providerId = social ? providerId : null;
            u.providerName = social ? (r.string("providerName") != null ? r.string("providerName") : "facebook") : null;
            if (r.files.get("photo") != null) u.photo = store.saveImage(r.files.get("photo"));
            return session(u);
        });
        on("POST auth/checkUsername", false, r -> {
            String name = r.string("username");
            return ok("isValid", name != null && USERNAME.matcher(name).matches() && !usernameTaken(name, r.user));
        });
        on("POST auth/resetPassword", false, r -> {
            User u = store.findUser(r.string("email"));
            if (u == null || u.username == null) throw refuse("No account was found with this e-mail address");
            if (u.password == null) throw refuse("This account signs in with Facebook");
            u.tempPassword = UUID.randomUUID().toString().substring(0, 8);
            store.outbox.add("To: " + u.email + "\nSubject: Your new password\n\nHello " + u.username
                    + ", your temporary password is " + u.tempPassword + ". Please change it after signing in.");
            JsonObject o = ok();
            o.addProperty("message", "A new password was sent to your e-mail address");
            return o;
        });
        on("POST user/changePassword", true, r -> {
            User u = registered(r, "change your password");
            String password = r.string("password");
            if (password == null || password.length() < 6) throw refuse("The password must have at least 6 characters");
            u.password = password;
            u.tempPassword = null;
            u.mustChangePassword = false;
            JsonObject o = ok();
            o.addProperty("message", "Your password was changed");
            return o;
        });
        on("PUT user", true, r -> {
            User u = registered(r, "edit your profile");
            String username = r.string("username"), email = r.string("email");
            if (username != null && !username.equals(u.username)) checkUsername(username, u);
            if (email != null && !email.equalsIgnoreCase(u.email)) checkEmail(email, u);
            if (username != null) u.username = username;
            if (email != null) u.email = email;
            if (r.string("fullName") != null) u.fullName = r.string("fullName");
            if (r.string("biography") != null) u.biography = r.string("biography");
            return ok("user", store.userJson(u, u));
        });
        on("POST user", true, r -> {
            if (r.files.get("photo") == null || r.files.get("photo").length == 0) throw refuse("No photo was sent");
            r.user.photo = store.saveImage(r.files.get("photo"));
            return ok("user", store.userJson(r.user, r.user));
        });
        on("PUT user/updateCountry", true, r -> {
            r.user.countryId = find(store.countries, r.integer("countryId"), "Country").id;
            return ok("user", store.userJson(r.user, r.user));
        });
        on("POST user/setPushToken", true, r -> {
            r.user.pushToken = r.string("token");
            return ok();
        });
        // Users and follows
        on("GET user/getProfile", true, r -> ok("user", store.userJson(find(store.users, r.integer("userId"), "User"), r.user)));
        on("GET user/getRecentlyPlayeds", true, r -> ok("recentlyPlayeds", array(page(store.recentlyPlayed(
                find(store.users, r.integer("userId"), "User")), 0, r.integer("limit")).stream().map(p -> recentlyPlayedJson(p, r.user)))));
        on("GET user/getFollowingArtists", true, r -> ok("artists", array(page(newestFirst(find(store.users, r.integer("userId"),
                "User").artistFollows), 0, r.integer("limit")).stream().map(id -> store.artistJson(store.artists.get(id), r.user, false)))));
        on("GET user/getFollowingSongs", true, r -> ok("songs", array(page(newestFirst(find(store.users, r.integer("userId"),
                "User").songFollows), 0, r.integer("limit")).stream().map(id -> store.songJson(store.songs.get(id), r.user, false)))));
        on("GET user/getFollowerUsers", true, r -> users(store.followers(find(store.users, r.integer("userId"), "User")), r, "followers"));
        on("GET user/getFollowingUsers", true, r -> users(newestFirst(find(store.users, r.integer("userId"), "User").follows)
                .stream().map(store.users::get).collect(Collectors.toList()), r, "followings"));
        on("POST user/addFollower", true, r -> {
            User other = find(store.users, r.integer("followingUserId"), "User");
            if (other == registered(r, "follow people")) throw refuse("You cannot follow yourself");
            return follow(r, r.user.follows, other.id, true);
        });
        on("POST user/removeFollower", true, r -> follow(r, r.user.follows, r.integer("followingUserId"), false));
        // Radios
        on("POST radio/addFavoriteRadio", true, r -> follow(r, r.user.favorites, find(store.radios, r.integer("radioId"), "Radio").id, true));
        on("POST radio/removeFavoriteRadio", true, r -> follow(r, r.user.favorites, r.integer("radioId"), false));
        on("GET radio/isFavoriteRadio", true, r -> ok("isFavorite", r.user.favorites.contains(find(store.radios, r.integer("radioId"), "Radio").id)));
        on("GET radio/search", true, r -> {
            int type = r.integer("type"), genre = r.integer("genreId"), root = r.integer("rootGenreId");
            String text = r.string("searchText") == null ? "" : r.string("searchText").trim();
            List<Radio> found = store.popularRadios(radio -> (text.isEmpty() || contains(radio.name, text) || contains(radio.slogan, text))
                    && (type != 2 || radio.countryId == r.user.countryId)
                    && (type != 3 || radio.genreIds.contains(genre))
                    && (type != 4 || radio.genreIds.stream().anyMatch(g -> store.genres.get(g).rootId == root)));
            return ok("radios", radios(page(found, r.integer("offset"), r.integer("limit")), r.user));
        });
        on("GET home", true, this::home);
        on("GET country", false, r -> ok("countries", array(store.countries.values().stream()
                .sorted(Comparator.comparing(c -> c.name)).map(c -> store.countryJson(c.id)))));
        on("GET radioGenre/getAllByCountry", false, r -> ok("genres", array(store.genresOf(r.integer("rootGenreId"),
                r.user != null ? r.user.countryId : store.defaultCountryId).stream().map(store::genreJson))));
        on("POST stream/reportFailure", true, r -> {
            find(store.streams, r.integer("streamId"), "Stream").failures++;
            return ok();
        });
        on("POST radioListener/listening", true, r -> {
            store.listen(r.user, find(store.radios, r.integer("radioId"), "Radio").id, 0, 0);
            return ok();
        });
        on("POST radioListener/unlistening", true, r -> {
            store.unlisten(r.user, r.integer("radioId"), 0);
            return ok();
        });
        on("GET radioListener/getListeners", true, r -> users(store.listeners(find(store.radios, r.integer("radioId"), "Radio").id, 0)
                .stream().filter(u -> u.username != null).collect(Collectors.toList()), r, "listeners"));
        on("GET radioListener/getListenerCount", true, r -> ok("listenerCount",
                store.listeners(find(store.radios, r.integer("radioId"), "Radio").id, 0).size()));
        on("GET radioChatMessage", true, r -> chatMessages("radio_" + find(store.radios, r.integer("radioId"), "Radio").id, r));
        on("DELETE radioChatMessage", true, r -> deleteMessage("radio_", r));
        // Songs and artists
        on("POST song/getByMetadata", true, r -> {
            Song s = songByMetadata(r.string("query"));
            return ok("metadata", r.string("query"), "song", s == null ? null : store.songJson(s, r.user, true));
        });
        on("GET song/detail", true, r -> {
            Song s = store.songs.values().stream().filter(x -> x.id == r.integer("songId") || (r.integer("geniusId") > 0
                    && x.geniusId == r.integer("geniusId"))).findFirst().orElseThrow(() -> refuse("Song not found"));
            return ok("song", store.songJson(s, r.user, true));
        });
        on("POST song/addFollower", true, r -> follow(r, r.user.songFollows, find(store.songs, r.integer("songId"), "Song").id, true));
        on("POST song/removeFollower", true, r -> follow(r, r.user.songFollows, r.integer("songId"), false));
        on("GET song/getFollowers", true, r -> {
            int id = find(store.songs, r.integer("songId"), "Song").id;
            return users(store.users.values().stream().filter(u -> u.songFollows.contains(id)).collect(Collectors.toList()), r, "followers");
        });
        on("GET artist/detail", true, r -> ok("artist", store.artistJson(find(store.artists, r.integer("artistId"), "Artist"), r.user, true)));
        on("POST artist/addFollower", true, r -> follow(r, r.user.artistFollows, find(store.artists, r.integer("artistId"), "Artist").id, true));
        on("POST artist/removeFollower", true, r -> follow(r, r.user.artistFollows, r.integer("artistId"), false));
        on("GET artist/songs", true, r -> {
            Artist a = store.artists.values().stream().filter(x -> x.geniusId == r.integer("artistGeniusId")).findFirst()
                    .orElseThrow(() -> refuse("Artist not found"));
            int limit = r.integer("limit") > 0 ? r.integer("limit") : 25;
            List<Song> list = store.songs.values().stream().filter(s -> s.artistId == a.id).collect(Collectors.toList());
            return ok("songs", array(page(list, (Math.max(1, r.integer("page")) - 1) * limit, limit).stream()
                    .map(s -> store.songJson(s, r.user, false))));
        });
        on("GET artist/getFollowers", true, r -> {
            int id = find(store.artists, r.integer("artistId"), "Artist").id;
            return users(store.users.values().stream().filter(u -> u.artistFollows.contains(id)).collect(Collectors.toList()), r, "followers");
        });
        // Podcasts
        Function<Req, List<Podcast>> popularPodcasts = r -> store.podcasts.values().stream()
                .sorted(Comparator.comparingInt((Podcast p) -> -p.plays).thenComparingInt(p -> p.id)).collect(Collectors.toList());
        on("GET podcast/getBestPodcasts", true, r -> ok("podcasts", array(page(popularPodcasts.apply(r), r.integer("page") * 18, 18)
                .stream().map(p -> store.podcastJson(p, r.user, null)))));
        on("GET podcast/search", true, r -> {
            String text = r.string("searchText") == null ? "" : r.string("searchText").trim();
            return ok("podcasts", array(popularPodcasts.apply(r).stream().filter(p -> contains(p.title, text)
                    || contains(p.publisher, text) || contains(p.description, text)).map(p -> store.podcastJson(p, r.user, null))));
        });
        on("GET podcast/getDetail", true, r -> {
            Podcast p = find(store.podcasts, r.integer("podcastId"), "Podcast");
            return ok("podcast", store.podcastJson(p, r.user, latestEpisodes(p, Long.MAX_VALUE, 10)));
        });
        on("GET podcast/getEpisodes", true, r -> ok("episodes", array(latestEpisodes(find(store.podcasts, r.integer("podcastId"),
                "Podcast"), Long.MAX_VALUE, 10).stream().map(e -> store.episodeJson(e, r.user)))));
        on("GET podcast/getOldEpisodes", true, r -> {
            Long before = r.date("nextEpisodePubDate");
            return ok("episodes", array(latestEpisodes(find(store.podcasts, r.integer("podcastId"), "Podcast"),
                    before == null || before <= 0 ? Long.MAX_VALUE : before, 10).stream().map(e -> store.episodeJson(e, r.user))));
        });
        on("POST podcastListener/setEpisodeListenedDuration", true, r -> {
            store.setProgress(r.user, find(store.episodes, r.integer("episodeId"), "Episode").id, r.integer("listenedDuration"));
            return ok();
        });
        on("POST podcastListener/listening", true, r -> {
            Episode e = store.episodes.get(r.integer("episodeId"));
            store.listen(r.user, 0, find(store.podcasts, r.integer("podcastId"), "Podcast").id, e == null ? 0 : e.id);
            if (e != null) store.setProgress(r.user, e.id, r.integer("listenedDuration"));
            return ok();
        });
        on("POST podcastListener/unlistening", true, r -> {
            store.unlisten(r.user, 0, r.integer("podcastId"));
            if (store.episodes.containsKey(r.integer("episodeId"))) store.setProgress(r.user, r.integer("episodeId"), r.integer("listenedDuration"));
            return ok();
        });
        on("GET podcastListener/getListeners", true, r -> users(store.listeners(0, find(store.podcasts, r.integer("podcastId"), "Podcast").id)
                .stream().filter(u -> u.username != null).collect(Collectors.toList()), r, "listeners"));
        on("GET podcastListener/getListenerCount", true, r -> ok("listenerCount",
                store.listeners(0, find(store.podcasts, r.integer("podcastId"), "Podcast").id).size()));
        on("GET podcastChatMessage", true, r -> chatMessages("podcast_" + find(store.podcasts, r.integer("podcastId"), "Podcast").id, r));
        on("DELETE podcastChatMessage", true, r -> deleteMessage("podcast_", r));
        // Purchases: no store payment is ever seen here, so every subscription is refused.
        on("POST iap/setAndroidSubscription", true, r -> {
            JsonObject request = r.fields.deepCopy();
            request.addProperty("userId", r.user.id);
            store.iapRequests.add(request);
            return ok("isValid", false);
        });
        // One-to-one chat rooms
        on("GET userChatRoom", true, r -> {
            User other = find(store.users, r.integer("otherUserId"), "User");
            if (other == registered(r, "send messages")) throw refuse("You cannot message yourself");
            return ok("chatRoom", store.roomJson(store.roomOf(r.user, other), r.user));
        });
        on("GET userChatRoom/getAll", true, r -> ok("chatRooms", array(store.chatRooms.values().stream()
                .filter(c -> (c.user1 == r.user.id || c.user2 == r.user.id) && !store.messages("user_" + c.id).isEmpty())
                .sorted(Comparator.comparingLong(c -> -last(store.messages("user_" + c.id)).createdDate))
                .map(c -> store.roomJson(c, r.user)))));
        on("GET userChatRoom/getMessages", true, r -> chatMessages("user_" + memberRoom(r).id, r));
        on("GET userChatRoom/getUserUnreadChatAndMessageCount", true, r -> {
            List<Integer> unread = store.chatRooms.values().stream().filter(c -> c.user1 == r.user.id || c.user2 == r.user.id)
                    .map(c -> store.unread(c, r.user)).filter(n -> n > 0).collect(Collectors.toList());
            return ok("chatCount", unread.size(), "messageCount", unread.stream().mapToInt(n -> n).sum());
        });
        on("POST userChatRoom/setRead", true, r -> {
            ChatRoom room = memberRoom(r);
            List<Message> all = store.messages("user_" + room.id);
            if (!all.isEmpty()) room.lastRead.put(r.user.id, last(all).id);
            return ok();
        });
        on("DELETE userChatRoom/deleteMessage", true, r -> deleteMessage("user_", r));
    }

    private static Message last(List<Message> list) {
        return list.get(list.size() - 1);
    }

    private JsonObject home(Req r) {
        User u = r.user;
        long now = System.currentTimeMillis();
        Map<Integer, Integer> userGenres = new HashMap<>();
        for (Play p : store.plays) {
            if (p.userId == u.id && p.radioId > 0) {
                for (int g : store.radios.get(p.radioId).genreIds) userGenres.merge(g, 1, Integer::sum);
            }
        }
        Map<Integer, Integer> countryGenres = new HashMap<>();
        for (Radio radio : store.radios.values()) {
            if (radio.countryId == u.countryId) for (int g : radio.genreIds) countryGenres.merge(g, radio.plays, Integer::sum);
        }
        JsonObject o = ok(
                "localRadios", radios(page(store.popularRadios(x -> x.countryId == u.countryId), 0, 10), u),
                "worldPopulars", radios(page(store.popularRadios(x -> true), 0, 10), u),
                "favoriteRadios", array(newestFirst(u.favorites).stream().map(id -> store.radioJson(store.radios.get(id), u))),
                "recentlyPlayeds", array(page(store.recentlyPlayed(u), 0, 10).stream().map(p -> recentlyPlayedJson(p, u))),
                "podcasts", array(store.podcasts.values().stream().sorted(Comparator.comparingInt(p -> -p.plays)).limit(10)
                        .map(p -> store.podcastJson(p, u, null))),
                "rootGenres", array(store.rootGenres.values().stream().map(g -> store.rootGenreJson(g, u.countryId))
                        .filter(g -> g.get("count").getAsInt() > 0)),
                "nowPlayings", array(store.popularRadios(x -> store.nowPlaying(x, now) != null).stream().limit(10)
                        .map(x -> store.nowPlayingJson(x, u))));
        o.add("friendListenings", array(u.follows.stream().map(store.listening::get).filter(store::isActive).map(l -> json(
                "user", store.userJson(store.users.get(l.userId), u),
                "radio", l.radioId > 0 ? store.radioJson(store.radios.get(l.radioId), u) : null,
                "podcast", l.podcastId > 0 ? store.podcastJson(store.podcasts.get(l.podcastId), u, null) : null))));
        o.add("countryMostListenRadioGenres", array(countryGenres.entrySet().stream()
                .sorted(Map.Entry.<Integer, Integer>comparingByValue().reversed()).limit(8)
                .map(e -> store.genreJson(store.genres.get(e.getKey())))));
        o.add("userMostListenRadioGenres", array(userGenres.entrySet().stream()
                .sorted(Map.Entry.<Integer, Integer>comparingByValue().reversed()).limit(3).map(e -> {
                    Genre g = store.genres.get(e.getKey());
                    return json("radioGenre", store.genreJson(g), "radios", radios(page(store.popularRadios(
                            x -> x.genreIds.contains(g.id)), 0, 10), u));
                })));
        return o;
    }

    // endregion
}
