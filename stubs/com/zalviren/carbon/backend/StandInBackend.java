// Stand-in for the app's REST backend (not available here): a small HTTP server in this process,
// on a free localhost port, serving the routes of provider.network.service.Routes. It keeps its data
// in memory, starting from seed.json beside this file, and works from each request: ID tokens are
// checked with the Firebase Auth stand-in (whose accounts hold the seeded users' passwords), every
// other route needs the API token handed out at sign-in, lists are filtered by event and user, and
// writes change what later reads return. Started, it joins a fresh Realtime Database stand-in and
// writes there, under the app's root, the shake rooms and the change notices the app listens for.
package com.zalviren.carbon.backend;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseToken;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zalviren.carbon.provider.network.service.Routes;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class StandInBackend {

    static final int OK = 0;
    /** users/continue: the email belongs to a signed-up user. */
    static final int KNOWN_USER = 20101013;
    static final int SIGN_UP_NEEDED = 20101012;
    static final int SESSION_FULL = 4702;
    static final int SESSION_OVER = 2705;
    static final int TIME_CONFLICT = 2707;
    private static final long SHAKE_WINDOW_MILLIS = 60_000L;
    /** The app's root in the realtime database (its realtime_database_ref setting). */
    private static final String DATABASE_ROOT = "carbon";

    private static StandInBackend running;
    private static volatile DatabaseReference database;

    private final HttpServer server;
    private final ExecutorService executor;
    private final String baseUrl;
    private final List<Route> routes = new ArrayList<>();
    private final Store store;

    private StandInBackend(Store store) throws IOException {
        this.store = store;
        registerRoutes();
        InetAddress loopback = InetAddress.getLoopbackAddress();
        server = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stand-in-backend");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        ProviderPages.register(server);
        server.start();
        baseUrl = "http://" + loopback.getHostName() + ":" + server.getAddress().getPort() + "/";
    }

    /**
     * Starts a fresh backend from the seed (stopping one started before) with an empty realtime
     * database, points the app's base URL setting at it and returns that URL.
     */
    public static synchronized String start() {
        stop();
        database = FirebaseDatabase.startEmpty().getReference(DATABASE_ROOT);
        try {
            running = new StandInBackend(Store.fromSeed());
        } catch (IOException e) {
            throw new IllegalStateException("stand-in backend could not start", e);
        }
        System.setProperty(Routes.BASE_URL_PROPERTY, running.baseUrl);
        return running.baseUrl;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            running.executor.shutdownNow();
            running = null;
            System.clearProperty(Routes.BASE_URL_PROPERTY);
        }
    }

    /**
     * A provider sign-in page of this backend (LinkedIn, SSO) hands out tokens through this;
     * auth/custom-token and auth/sso-token accept only tokens issued here for the same uid.
     */
    public static synchronized String issueProviderToken(String type, String uid) {
        return requireRunning().store.issueProviderToken(type, uid);
    }

    /**
     * An organiser's change to an event: later event/refresh calls ask every member for a hard
     * refresh, and the members listening are told the event changed.
     */
    public static synchronized void updateEvent(long eventId, JsonObject changes) {
        requireRunning().store.updateEvent(eventId, changes);
    }

    /** An organiser's change to a session (times in epoch seconds), told to the members listening. */
    public static synchronized void updateSession(long sessionId, JsonObject changes) {
        requireRunning().store.updateSession(sessionId, changes);
    }

    /** An organiser's change to an item of a component, told to the members listening. */
    public static synchronized void updateItem(long itemId, JsonObject changes) {
        Store store = requireRunning().store;
        store.updateMember(store.items, "Item", "item", itemId, changes);
    }

    /** An organiser's change to an announcement, told to the members listening. */
    public static synchronized void updateAnnouncement(long announcementId, JsonObject changes) {
        Store store = requireRunning().store;
        store.updateMember(store.announcements, "Announcement", "announcement", announcementId, changes);
    }

    /**
     * An organiser's change to an attendee (is_banned true takes them off the lists), told to the
     * members listening.
     */
    public static synchronized void updateAttendee(long attendeeId, JsonObject changes) {
        Store store = requireRunning().store;
        store.updateMember(store.attendees, "Attendee", "attendee", attendeeId, changes);
    }

    /**
     * Another user asks the user to connect, or accepts the user's request, as their app does
     * (POST connections), for tests.
     */
    public static synchronized void connect(long otherUserId, long userId) {
        Store store = requireRunning().store;
        synchronized (store) {
            JsonObject body = new JsonObject();
            body.addProperty("user_id", userId);
            store.addConnection(store.user(otherUserId), body);
        }
    }

    /**
     * Another user's call to a route (its path filled in), as their app makes it; returns the
     * answer, for tests.
     */
    public static synchronized JsonObject callAs(long userId, String method, String path, JsonObject body) {
        StandInBackend backend = requireRunning();
        for (Route route : backend.routes) {
            Matcher matcher = route.pattern.matcher(path);
            if (route.method.equals(method) && matcher.matches()) {
                Call call = newCall(route, matcher);
                call.body = body;
                synchronized (backend.store) {
                    call.me = backend.store.user(userId);
                    return route.handler.handle(call);
                }
            }
        }
        throw new Fail(404, "No route: " + method + " " + path);
    }

    private static StandInBackend requireRunning() {
        if (running == null) {
            throw new IllegalStateException("stand-in backend is not running");
        }
        return running;
    }

    /** Writes the value to the realtime database, under the app's root. */
    static void publish(String path, Object value) {
        DatabaseReference target = database;
        if (target != null) {
            target.child(path).setValue(value);
        }
    }

    // region HTTP

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonObject body;
        try {
            body = dispatch(exchange);
        } catch (Fail fail) {
            status = fail.status;
            body = Store.result(fail.retCode, "Error", fail.getMessage());
            JsonObject error = new JsonObject();
            error.addProperty("error_type", String.valueOf(fail.status));
            error.addProperty("error_message", fail.getMessage());
            body.add("error", error);
        } catch (RuntimeException e) {
            status = 500;
            body = Store.result(500, "Error", String.valueOf(e));
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject dispatch(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
        String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher matcher = route.pattern.matcher(path);
            if (!matcher.matches()) {
                continue;
            }
            pathKnown = true;
            if (!route.method.equals(method)) {
                continue;
            }
            Call call = newCall(route, matcher);
            call.body = readBody(exchange.getRequestBody());
            String rawQuery = exchange.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    String[] parts = pair.split("=", 2);
                    call.query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                            parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
                }
            }
            synchronized (store) {
                if (!route.open) {
                    call.me = store.userByApiToken(exchange.getRequestHeaders().getFirst("Authorization"));
                }
                return route.handler.handle(call);
            }
        }
        throw pathKnown ? new Fail(405, "Method not allowed: " + method + " " + path)
                : new Fail(404, "No route: " + path);
    }

    /** A call to the route, with the path's parameters that its matcher found. */
    private static Call newCall(Route route, Matcher matcher) {
        Call call = new Call();
        for (int i = 0; i < route.names.size(); i++) {
            call.params.put(route.names.get(i), Long.parseLong(matcher.group(i + 1)));
        }
        return call;
    }

    private static JsonObject readBody(InputStream in) throws IOException {
        String text;
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            StringBuilder builder = new StringBuilder();
            char[] buffer = new char[4096];
            for (int n; (n = reader.read(buffer)) > 0; ) {
                builder.append(buffer, 0, n);
            }
            text = builder.toString().trim();
        }
        if (text.isEmpty()) {
            return new JsonObject();
        }
        try {
            JsonElement element = JsonParser.parseString(text);
            return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            throw new Fail(400, "Malformed JSON body");
        }
    }

    private void route(String method, String template, Handler handler) {
        routes.add(new Route(method, template, false, handler));
    }

    private void open(String method, String template, Handler handler) {
        routes.add(new Route(method, template, true, handler));
    }

    private void registerRoutes() {
        Store s = store;
        open("POST", Routes.USERS, c -> s.createUser(c.body));
        open("POST", Routes.USER_LOGIN, c -> s.login(c.body));
        open("POST", Routes.USER_CONTINUE, c -> s.continueUser(c.body));
        open("POST", Routes.USER_PASSWORD_RESET, c -> s.passwordReset(c.body));
        open("POST", Routes.AUTH_CUSTOM_TOKEN, c -> s.customToken(c.body, c.body.has("type") ? Store.str(c.body, "type") : ""));
        open("POST", Routes.AUTH_SSO_TOKEN, c -> s.customToken(c.body, "sso"));
        route("GET", Routes.USER_ME, c -> s.userResponse(c.me, true));
        route("POST", Routes.USER_LOGOUT, c -> s.logout(c.me));
        route("GET", Routes.USER_TERMS, c -> s.terms(c.me));
        route("POST", Routes.USER_TERMS, c -> s.setTerms(c.me, c.body));
        route("GET", Routes.USER_ACCOUNTS, c -> s.accounts(c.me));
        route("POST", Routes.USER_ACCOUNTS, c -> s.addAccount(c.me, c.body));
        route("PUT", Routes.USER_ACCOUNT, c -> s.updateAccount(c.me, c.id("account_id"), c.body));
        route("DELETE", Routes.USER_ACCOUNT, c -> s.removeAccount(c.me, c.id("account_id")));
        route("GET", Routes.USER, c -> s.userResponse(s.user(c.id("user_id")), c.id("user_id") == Store.id(c.me)));
        route("PUT", Routes.USER, c -> s.updateUser(c.me, c.id("user_id"), c.body));
        route("DELETE", Routes.USER, c -> s.deleteUser(c.me, c.id("user_id")));

        route("GET", Routes.EVENTS, c -> s.myEvents(c.me));
        route("GET", Routes.EVENT, c -> s.event(c.me, c.id("event_id")));
        route("GET", Routes.EVENT_COMPONENTS, c -> s.components(c.me, c.id("event_id")));
        route("GET", Routes.EVENT_COMPONENT, c -> s.component(c.me, c.id("event_id"), c.id("component_id")));
        route("GET", Routes.EVENT_BADGES, c -> s.badges(c.me, c.id("event_id"), false));
        route("GET", Routes.EVENT_MY_BADGES, c -> s.badges(c.me, c.id("event_id"), true));
        route("GET", Routes.EVENT_REFRESH, c -> s.refresh(c.me, c.id("event_id")));
        route("POST", Routes.EVENT_SUBSCRIPTION, c -> s.subscription(c.me, c.id("event_id"), true));
        route("DELETE", Routes.EVENT_SUBSCRIPTION, c -> s.subscription(c.me, c.id("event_id"), false));
        route("GET", Routes.ANNOUNCEMENT, c -> s.announcement(c.me, c.id("event_id"), c.id("component_id"), c.id("announcement_id")));
        route("POST", Routes.ATTENDEE_CONTACT, c -> s.contactAttendee(c.me, c.id("event_id"), c.id("attendee_id"), c.body));
        route("POST", Routes.REVIEWS, c -> s.review(c.me, c.body, c.query));
        route("POST", Routes.SHAKE_ROOMS, c -> s.shake(c.me, c.body));

        route("GET", Routes.CONNECTIONS, c -> s.connections(c.me, null));
        route("POST", Routes.CONNECTIONS, c -> s.addConnection(c.me, c.body));
        route("GET", Routes.CONNECTIONS_INCOMING, c -> s.connections(c.me, "target_id"));
        route("GET", Routes.CONNECTIONS_OUTGOING, c -> s.connections(c.me, "source_id"));
        route("POST", Routes.CONNECTIONS_EXPORT, c -> s.exportConnections(c.me, c.body));
        route("GET", Routes.CONNECTION, c -> s.connection(c.me, c.id("user_id")));
        route("DELETE", Routes.CONNECTION, c -> s.removeConnection(c.me, c.id("user_id")));
        route("PUT", Routes.CONNECTION_NOTE, c -> s.connectionNote(c.me, c.id("user_id"), c.body));
        route("PUT", Routes.CONNECTION_BOOKMARK, c -> s.connectionBookmark(c.me, c.id("user_id"), c.body));

        route("PUT", Routes.ITEM_NOTE, c -> s.itemExchange(c, "note"));
        route("PUT", Routes.ITEM_BOOKMARK, c -> s.itemExchange(c, "bookmark"));
        route("PUT", Routes.ITEM_RATING, c -> s.itemExchange(c, "rating"));
        route("POST", Routes.ITEM_CONTACT, c -> s.itemExchange(c, "contact"));

        route("PUT", Routes.SESSION_JOIN, s::join);
        route("PUT", Routes.SESSION_NOTE, c -> s.sessionExchange(c, "note"));
        route("PUT", Routes.SESSION_RATING, c -> s.sessionExchange(c, "rating"));
        route("PUT", Routes.SESSION_REMINDER, c -> s.sessionExchange(c, "reminder"));
        route("POST", Routes.SESSION_WATCH_ON_DESKTOP, c -> s.sessionExchange(c, "watch"));

        route("POST", Routes.MEETINGS, c -> s.offerMeeting(c.me, c.body));
        route("POST", Routes.MEETING_RESPOND, c -> s.respondMeeting(c.me, c.body));
        route("DELETE", Routes.MEETING, c -> s.cancelMeeting(c.me, c.id("meeting_id")));

        route("POST", Routes.POSTS, s::createPost);
        route("DELETE", Routes.POST, c -> s.postAction(c, "delete"));
        route("PUT", Routes.POST_LIKE, c -> s.postAction(c, "like"));
        route("POST", Routes.POST_COMMENTS, c -> s.postAction(c, "comment"));
        route("DELETE", Routes.POST_COMMENT, c -> s.postAction(c, "uncomment"));
        route("POST", Routes.POST_REPORT, c -> s.postAction(c, "report"));

        route("POST", Routes.ZOOM_JWT, c -> s.zoomJwt(c.me, c.body));
    }

    interface Handler {
        JsonObject handle(Call call);
    }

    static final class Call {
        final Map<String, Long> params = new HashMap<>();
        final Map<String, String> query = new HashMap<>();
        JsonObject body;
        JsonObject me;

        long id(String name) {
            return params.get(name);
        }
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final boolean open;
        final Handler handler;

        Route(String method, String template, boolean open, Handler handler) {
            this.method = method;
            this.open = open;
            this.handler = handler;
            Matcher matcher = Pattern.compile("\\{([a-z_]+)}").matcher(template);
            StringBuilder regex = new StringBuilder();
            int last = 0;
            while (matcher.find()) {
                regex.append(Pattern.quote(template.substring(last, matcher.start()))).append("(-?\\d+)");
                names.add(matcher.group(1));
                last = matcher.end();
            }
            regex.append(Pattern.quote(template.substring(last)));
            pattern = Pattern.compile(regex.toString());
        }
    }

    /** Ends a request with an HTTP error status and a BaseResponse body. */
    static final class Fail extends RuntimeException {
        final int status;
        final int retCode;

        Fail(int status, String message) {
            this(status, status, message);
        }

        Fail(int status, int retCode, String message) {
            super(message);
            this.status = status;
            this.retCode = retCode;
        }
    }

    // endregion

    /** The backend's data and what each route does with it; callers hold its lock. */
    static final class Store {
        private final Map<Long, JsonObject> users = new LinkedHashMap<>();
        private final Map<String, Long> apiTokens = new HashMap<>();
        private final Map<String, String> providerTokens = new HashMap<>();
        private final Map<Long, JsonObject> events = new LinkedHashMap<>();
        private final Map<Long, JsonObject> components = new LinkedHashMap<>();
        private final Map<Long, JsonObject> sessions = new LinkedHashMap<>();
        private final Map<Long, JsonObject> items = new LinkedHashMap<>();
        private final Map<Long, JsonObject> badges = new LinkedHashMap<>();
        private final Map<Long, JsonObject> attendees = new LinkedHashMap<>();
        private final Map<Long, JsonObject> announcements = new LinkedHashMap<>();
        private final Map<Long, JsonObject> webItems = new LinkedHashMap<>();
        private final Map<Long, JsonObject> liveStreams = new LinkedHashMap<>();
        private final Map<Long, JsonObject> socialAccounts = new LinkedHashMap<>();
        private final Map<Long, JsonObject> maps = new LinkedHashMap<>();
        private final Map<Long, JsonObject> regions = new LinkedHashMap<>();
        private final Map<Long, JsonObject> posts = new LinkedHashMap<>();
        /** Each user's QR code of a QR component. */
        private final Map<Long, JsonObject> qrItems = new LinkedHashMap<>();
        private final Map<Long, JsonObject> connections = new LinkedHashMap<>();
        private final Map<Long, JsonObject> meetings = new LinkedHashMap<>();
        /** Keyed "userId:sessionId" and "userId:itemId". */
        private final Map<String, JsonObject> sessionExchanges = new HashMap<>();
        private final Map<String, JsonObject> itemExchanges = new HashMap<>();
        /** Keyed "userId:connectionId": each side's own note and bookmark. */
        private final Map<String, JsonObject> connectionExchanges = new HashMap<>();
        private final Set<String> likes = new HashSet<>();
        private final Set<String> reports = new HashSet<>();
        private final Set<String> subscriptions = new HashSet<>();
        /** Keyed "userId:eventId": the event version the user last loaded. */
        private final Map<String, Long> loadedVersions = new HashMap<>();
        private final Map<String, List<JsonObject>> shakeRooms = new HashMap<>();
        /** What left the backend: contact mails, exports, reviews, password resets, desktop links. */
        final List<JsonObject> outbox = new ArrayList<>();
        private final SecureRandom random = new SecureRandom();
        private final byte[] zoomSecret = new byte[32];
        private long termsVersion;
        private long nextId = 100_000;
        private long lastNoticeMillis;

        static Store fromSeed() {
            JsonObject seed;
            try (InputStream in = StandInBackend.class.getResourceAsStream("seed.json")) {
                if (in == null) {
                    throw new IllegalStateException("seed.json is not on the class path");
                }
                seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            Store store = new Store();
            store.load(seed);
            return store;
        }

        private void load(JsonObject seed) {
            random.nextBytes(zoomSecret);
            long dayStart = LocalDate.now(ZoneOffset.UTC).atStartOfDay(ZoneOffset.UTC).toEpochSecond();
            Set<String> timeKeys = new HashSet<>();
            for (JsonElement key : seed.getAsJsonArray("relative_time_keys")) {
                timeKeys.add(key.getAsString());
            }
            shiftTimes(seed, timeKeys, dayStart);
            termsVersion = seed.get("terms_version").getAsLong();
            fill(users, seed, "users");
            fill(events, seed, "events");
            fill(components, seed, "components");
            fill(sessions, seed, "sessions");
            fill(items, seed, "items");
            fill(badges, seed, "badges");
            fill(attendees, seed, "attendees");
            fill(announcements, seed, "announcements");
            fill(webItems, seed, "web_items");
            fill(liveStreams, seed, "live_streams");
            fill(socialAccounts, seed, "social_accounts");
            fill(maps, seed, "maps");
            fill(regions, seed, "regions");
            fill(posts, seed, "posts");
            fill(qrItems, seed, "qr_items");
            fill(connections, seed, "connections");
            fill(meetings, seed, "meetings");
            for (JsonObject session : sessions.values()) {
                for (JsonElement attendeeId : session.getAsJsonArray("attendee_ids")) {
                    JsonObject attendee = attendees.get(attendeeId.getAsLong());
                    JsonObject exchange = sessionExchange(id(attendee, "user_id"), session);
                    exchange.addProperty("is_attending", true);
                }
            }
            for (JsonObject user : users.values()) {
                registerSignIn(user);
            }
        }

        /** Seeded users with a password get a matching account at the sign-in service. */
        private static void registerSignIn(JsonObject user) {
            if (!user.has("password")) {
                return;
            }
            FirebaseAuth auth = FirebaseAuth.getInstance();
            String email = str(user, "email");
            String password = str(user, "password");
            if (auth.createUserWithEmailAndPassword(email, password).isSuccessful()
                    || auth.signInWithEmailAndPassword(email, password).isSuccessful()) {
                user.addProperty("uid", auth.getCurrentUser().getUid());
            }
            auth.signOut();
        }

        private static void shiftTimes(JsonElement element, Set<String> keys, long base) {
            if (element.isJsonArray()) {
                for (JsonElement child : element.getAsJsonArray()) {
                    shiftTimes(child, keys, base);
                }
            } else if (element.isJsonObject()) {
                JsonObject object = element.getAsJsonObject();
                for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                    JsonElement value = entry.getValue();
                    if (keys.contains(entry.getKey()) && value.isJsonPrimitive()) {
                        long shifted = base + value.getAsLong();
                        entry.setValue(value.getAsJsonPrimitive().isString()
                                ? new JsonPrimitive(String.valueOf(shifted)) : new JsonPrimitive(shifted));
                    } else {
                        shiftTimes(value, keys, base);
                    }
                }
            }
        }

        private static void fill(Map<Long, JsonObject> map, JsonObject seed, String key) {
            for (JsonElement element : seed.getAsJsonArray(key)) {
                JsonObject object = element.getAsJsonObject();
                map.put(id(object), object);
            }
        }

        // region helpers

        static JsonObject result(int retCode, String title, String message) {
            JsonObject result = new JsonObject();
            result.addProperty("ret_code", retCode);
            result.addProperty("ret_title", title);
            result.addProperty("ret_message", message);
            return result;
        }

        static JsonObject ok() {
            return result(OK, "OK", "");
        }

        static long id(JsonObject object) {
            return object.get("id").getAsLong();
        }

        static long id(JsonObject object, String key) {
            JsonElement value = object.get(key);
            return value == null || value.isJsonNull() ? 0 : value.getAsLong();
        }

        static String str(JsonObject object, String key) {
            JsonElement value = object.get(key);
            return value == null || value.isJsonNull() ? null : value.getAsString();
        }

        static boolean bool(JsonObject object, String key) {
            JsonElement value = object.get(key);
            return value != null && !value.isJsonNull() && value.getAsBoolean();
        }

        private static String required(JsonObject body, String key) {
            String value = str(body, key);
            if (value == null || value.trim().isEmpty()) {
                throw new Fail(400, "Missing " + key);
            }
            return value;
        }

        private static <T> T found(T value, String what) {
            if (value == null) {
                throw new Fail(404, what + " not found");
            }
            return value;
        }

        private long newId() {
            return ++nextId;
        }

        private static long nowSeconds() {
            return System.currentTimeMillis() / 1000;
        }

        private String randomToken() {
            byte[] bytes = new byte[24];
            random.nextBytes(bytes);
            return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
        }

        private static JsonObject wrap(String key, JsonElement value) {
            JsonObject response = ok();
            response.add(key, value);
            return response;
        }

        private static JsonArray array(List<JsonObject> list) {
            JsonArray array = new JsonArray();
            for (JsonObject object : list) {
                array.add(object);
            }
            return array;
        }

        private static String key(long a, long b) {
            return a + ":" + b;
        }

        /**
         * Tells the app's listeners of a change, as its RealTimeManager reads it: a notice at
         * node/set/single_item/id (one object; type 1 changed, 2 removed) or node/set/all/id (the
         * node's whole list), newer than every notice before.
         */
        private void notice(String node, boolean single, long id, long componentId, int type) {
            lastNoticeMillis = Math.max(System.currentTimeMillis(), lastNoticeMillis + 1);
            Map<String, Object> notice = new LinkedHashMap<>();
            notice.put("id", id);
            notice.put("component_id", componentId);
            notice.put("type", type);
            notice.put("last_updated_at", lastNoticeMillis);
            publish(node + "/set/" + (single ? "single_item/" : "all/") + id, notice);
        }

        // endregion

        // region users and sign-in

        JsonObject user(long userId) {
            return found(users.get(userId), "User");
        }

        JsonObject userByApiToken(String header) {
            String token = header == null ? null : header.replaceFirst("^Bearer\\s+", "").trim();
            Long userId = token == null ? null : apiTokens.get(token);
            if (userId == null || !users.containsKey(userId)) {
                throw new Fail(401, "Session is not valid");
            }
            return users.get(userId);
        }

        private JsonObject userByEmail(String email) {
            for (JsonObject user : users.values()) {
                if (email != null && email.equalsIgnoreCase(str(user, "email"))) {
                    return user;
                }
            }
            return null;
        }

        /** The user as others see it; shown to themself, it also carries their API token. */
        JsonObject userView(JsonObject user, JsonObject viewer) {
            return userView(user, viewer != null && id(viewer) == id(user));
        }

        JsonObject userView(JsonObject user, boolean self) {
            JsonObject view = user.deepCopy();
            view.remove("password");
            view.remove("notification_key");
            view.remove("terms_version");
            if (!view.has("accounts")) {
                view.add("accounts", new JsonArray());
            }
            if (self) {
                for (Map.Entry<String, Long> entry : apiTokens.entrySet()) {
                    if (entry.getValue() == id(user)) {
                        view.addProperty("token", entry.getKey());
                    }
                }
            }
            return view;
        }

        JsonObject userResponse(JsonObject user, boolean self) {
            return wrap("user", userView(user, self));
        }

        private FirebaseToken verify(String idToken) {
            try {
                return FirebaseAuth.getInstance().verifyIdToken(idToken);
            } catch (Exception e) {
                throw new Fail(401, "The sign-in token is not valid");
            }
        }

        private void signIn(JsonObject user, FirebaseToken token, JsonObject body) {
            user.addProperty("uid", token.getUid());
            if (body.has("notification_key")) {
                user.add("notification_key", body.get("notification_key"));
            }
            apiTokens.put(randomToken(), id(user));
        }

        JsonObject login(JsonObject body) {
            FirebaseToken token = verify(str(body, "token"));
            JsonObject user = userByEmail(token.getEmail());
            if (user == null) {
                for (JsonObject candidate : users.values()) {
                    if (token.getUid().equals(str(candidate, "uid"))) {
                        user = candidate;
                    }
                }
            }
            if (user == null || bool(user, "is_ghost")) {
                throw new Fail(404, "There is no account for this sign-in; sign up first");
            }
            signIn(user, token, body);
            return userResponse(user, true);
        }

        JsonObject createUser(JsonObject body) {
            FirebaseToken token = verify(str(body, "token"));
            JsonObject user = null;
            String ghostId = str(body, "ghost_id");
            if (ghostId != null) {
                user = users.get(Long.parseLong(ghostId));
                if (user == null || !bool(user, "is_ghost")) {
                    throw new Fail(404, "Ghost user not found");
                }
            }
            String email = token.getEmail() != null ? token.getEmail() : str(body, "email");
            JsonObject owner = userByEmail(email);
            if (owner != null && owner != user) {
                if (!bool(owner, "is_ghost")) {
                    throw new Fail(409, "This email is already signed up");
                }
                user = owner;
            }
            if (user == null) {
                user = new JsonObject();
                user.addProperty("id", newId());
                user.add("accounts", new JsonArray());
                users.put(id(user), user);
            }
            user.addProperty("is_ghost", false);
            user.addProperty("terms_version", termsVersion);
            if (email != null) {
                user.addProperty("email", email);
            }
            for (String key : new String[]{"first_name", "last_name", "title", "company", "picture_url", "bio",
                    "place_address", "place_id", "provider", "provider_uid"}) {
                if (body.has(key) && !body.get(key).isJsonNull()) {
                    user.add(key, body.get(key));
                }
            }
            signIn(user, token, body);
            return userResponse(user, true);
        }

        JsonObject continueUser(JsonObject body) {
            JsonObject user = userByEmail(str(body, "email"));
            if (user == null && str(body, "provider_uid") != null) {
                for (JsonObject candidate : users.values()) {
                    if (str(body, "provider_uid").equals(str(candidate, "provider_uid"))) {
                        user = candidate;
                    }
                }
            }
            boolean known = user != null && !bool(user, "is_ghost");
            JsonObject response = known ? result(KNOWN_USER, "Welcome back", "")
                    : result(SIGN_UP_NEEDED, "Sign up", "");
            response.add("provider", body.get("provider"));
            response.addProperty("step", known ? "login" : "sign_up");
            if (user != null) {
                response.add("user", userView(user, false));
            }
            return response;
        }

        JsonObject passwordReset(JsonObject body) {
            found(userByEmail(required(body, "email")), "User");
            outbox.add(body);
            return ok();
        }

        String issueProviderToken(String type, String uid) {
            String token = randomToken();
            providerTokens.put(token, type + ":" + uid);
            return token;
        }

        JsonObject customToken(JsonObject body, String type) {
            String uid = required(body, "uid");
            String token = str(body, "token");
            if (token == null || !(type + ":" + uid).equals(providerTokens.get(token))) {
                throw new Fail(401, "The provider token is not valid");
            }
            JsonObject response = ok();
            // a company sign-on's user comes with the email that the request carries
            response.addProperty("custom_token", FirebaseAuth.getInstance()
                    .createCustomToken(uid, "sso".equals(type) ? str(body, "email") : null));
            return response;
        }

        JsonObject logout(JsonObject me) {
            apiTokens.values().removeIf(userId -> userId == id(me));
            return ok();
        }

        JsonObject terms(JsonObject me) {
            JsonObject response = ok();
            response.addProperty("confirm_required", id(me, "terms_version") < termsVersion);
            response.addProperty("current_version", termsVersion);
            return response;
        }

        JsonObject setTerms(JsonObject me, JsonObject body) {
            long version = body.has("terms_version") ? body.get("terms_version").getAsLong() : 0;
            if (version > termsVersion || version < 1) {
                throw new Fail(400, "Unknown terms version");
            }
            me.addProperty("terms_version", version);
            return ok();
        }

        JsonObject accounts(JsonObject me) {
            return wrap("accounts", userView(me, false).get("accounts"));
        }

        private static JsonArray myAccounts(JsonObject me) {
            if (!me.has("accounts")) {
                me.add("accounts", new JsonArray());
            }
            return me.getAsJsonArray("accounts");
        }

        private static JsonObject myAccount(JsonObject me, long accountId) {
            for (JsonElement account : myAccounts(me)) {
                if (id(account.getAsJsonObject()) == accountId) {
                    return account.getAsJsonObject();
                }
            }
            throw new Fail(404, "Account not found");
        }

        JsonObject addAccount(JsonObject me, JsonObject body) {
            if (id(body, "type_id") < 1) {
                throw new Fail(400, "Missing type_id");
            }
            JsonObject account = new JsonObject();
            account.addProperty("id", newId());
            account.addProperty("type_id", id(body, "type_id"));
            account.addProperty("detail", required(body, "detail"));
            myAccounts(me).add(account);
            return accountsChanged(me, account, 1);
        }

        JsonObject updateAccount(JsonObject me, long accountId, JsonObject body) {
            JsonObject account = myAccount(me, accountId);
            account.addProperty("detail", required(body, "detail"));
            return accountsChanged(me, account, 1);
        }

        JsonObject removeAccount(JsonObject me, long accountId) {
            JsonObject account = myAccount(me, accountId);
            myAccounts(me).remove(account);
            return accountsChanged(me, account, 2);
        }

        /**
         * Tells the user's apps of the changed account, and, as the accounts are part of the user
         * that others see, tells their connections' apps of the user as after a profile update.
         */
        private JsonObject accountsChanged(JsonObject me, JsonObject account, int type) {
            notice("user_dependent/" + id(me) + "/account", true, id(account), 0, type);
            notice("user", true, id(me), 0, 1);
            return accounts(me);
        }

        JsonObject updateUser(JsonObject me, long userId, JsonObject body) {
            if (userId != id(me)) {
                throw new Fail(403, "Only your own profile can be changed");
            }
            for (String key : new String[]{"first_name", "last_name", "email", "title", "company", "bio",
                    "picture_url", "place_address", "place_id", "notification_key"}) {
                if (body.has(key) && !body.get(key).isJsonNull()) {
                    me.add(key, body.get(key));
                }
            }
            notice("user", true, userId, 0, 1);
            return userResponse(me, true);
        }

        JsonObject deleteUser(JsonObject me, long userId) {
            if (userId != id(me)) {
                throw new Fail(403, "Only your own account can be deleted");
            }
            users.remove(userId);
            apiTokens.values().removeIf(id -> id == userId);
            attendees.values().removeIf(attendee -> id(attendee, "user_id") == userId);
            connections.values().removeIf(c -> id(c, "source_id") == userId || id(c, "target_id") == userId);
            return ok();
        }

        // endregion

        // region events

        private JsonObject component(long eventId, long componentId) {
            JsonObject component = found(components.get(componentId), "Component");
            if (id(component, "event_id") != eventId) {
                throw new Fail(404, "Component not found in this event");
            }
            return component;
        }

        private JsonObject myAttendee(JsonObject me, long eventId) {
            for (JsonObject attendee : attendees.values()) {
                JsonObject component = components.get(id(attendee, "component_id"));
                if (id(attendee, "user_id") == id(me) && component != null && id(component, "event_id") == eventId) {
                    return attendee;
                }
            }
            return null;
        }

        /** The event, when the user attends it and is not banned. */
        private JsonObject memberEvent(JsonObject me, long eventId) {
            JsonObject event = found(events.get(eventId), "Event");
            JsonObject attendee = myAttendee(me, eventId);
            if (attendee == null) {
                throw new Fail(403, "You are not an attendee of this event");
            }
            if (bool(attendee, "is_banned")) {
                throw new Fail(403, "You were removed from this event");
            }
            return event;
        }

        private JsonObject eventView(JsonObject event) {
            JsonObject view = event.deepCopy();
            view.remove("version");
            return view;
        }

        JsonObject myEvents(JsonObject me) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject event : events.values()) {
                JsonObject attendee = myAttendee(me, id(event));
                if (attendee != null && !bool(attendee, "is_banned")) {
                    list.add(eventView(event));
                }
            }
            return wrap("events", array(list));
        }

        JsonObject event(JsonObject me, long eventId) {
            JsonObject event = memberEvent(me, eventId);
            loadedVersions.put(key(id(me), eventId), id(event, "version"));
            return wrap("event", eventView(event));
        }

        JsonObject components(JsonObject me, long eventId) {
            memberEvent(me, eventId);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject component : components.values()) {
                if (id(component, "event_id") == eventId) {
                    list.add(component.deepCopy());
                }
            }
            return wrap("components", array(list));
        }

        /** A component with every member the app keeps of it, as the user sees them. */
        JsonObject component(JsonObject me, long eventId, long componentId) {
            memberEvent(me, eventId);
            JsonObject component = component(eventId, componentId);
            JsonObject response = wrap("component", component.deepCopy());
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject session : sessions.values()) {
                if (id(session, "component_id") == componentId) {
                    list.add(sessionView(me, session));
                }
            }
            response.add("sessions", array(list));
            list = new ArrayList<>();
            for (JsonObject item : items.values()) {
                if (id(item, "component_id") == componentId) {
                    list.add(itemView(me, item));
                }
            }
            response.add("items", array(list));
            list = new ArrayList<>();
            for (JsonObject attendee : attendees.values()) {
                if (id(attendee, "component_id") == componentId && !bool(attendee, "is_banned")) {
                    list.add(attendeeView(me, attendee));
                }
            }
            response.add("attendees", array(list));
            list = new ArrayList<>();
            for (JsonObject post : posts.values()) {
                if (id(post, "component_id") == componentId && !reports.contains(key(id(me), id(post)))) {
                    list.add(postView(me, post));
                }
            }
            response.add("posts", array(list));
            response.add("announcements", members(announcements, componentId));
            response.add("web_items", members(webItems, componentId));
            response.add("live_streams", members(liveStreams, componentId));
            response.add("social_accounts", members(socialAccounts, componentId));
            response.add("maps", members(maps, componentId));
            response.add("regions", members(regions, componentId));
            list = new ArrayList<>();
            for (JsonObject qrItem : qrItems.values()) {
                if (id(qrItem, "component_id") == componentId && id(qrItem, "user_id") == id(me)) {
                    list.add(qrItem.deepCopy());
                }
            }
            response.add("qr_items", array(list));
            return response;
        }

        private static JsonArray members(Map<Long, JsonObject> map, long componentId) {
            JsonArray array = new JsonArray();
            for (JsonObject object : map.values()) {
                if (id(object, "component_id") == componentId) {
                    array.add(object.deepCopy());
                }
            }
            return array;
        }

        private JsonObject attendeeView(JsonObject me, JsonObject attendee) {
            JsonObject view = attendee.deepCopy();
            view.remove("user_id");
            view.remove("badge_ids");
            JsonObject user = users.get(id(attendee, "user_id"));
            if (user != null) {
                view.add("user", userView(user, me));
            }
            JsonArray badgeList = new JsonArray();
            for (JsonElement badgeId : attendee.getAsJsonArray("badge_ids")) {
                JsonObject badge = badges.get(badgeId.getAsLong());
                if (badge != null) {
                    badgeList.add(badge.deepCopy());
                }
            }
            view.add("badges", badgeList);
            return view;
        }

        JsonObject badges(JsonObject me, long eventId, boolean mine) {
            memberEvent(me, eventId);
            List<JsonObject> list = new ArrayList<>();
            if (mine) {
                for (JsonElement badge : attendeeView(me, myAttendee(me, eventId)).getAsJsonArray("badges")) {
                    list.add(badge.getAsJsonObject());
                }
            } else {
                for (JsonObject badge : badges.values()) {
                    if (id(badge, "event_id") == eventId) {
                        list.add(badge.deepCopy());
                    }
                }
            }
            return wrap("badges", array(list));
        }

        JsonObject refresh(JsonObject me, long eventId) {
            JsonObject event = memberEvent(me, eventId);
            Long loaded = loadedVersions.get(key(id(me), eventId));
            JsonObject response = ok();
            response.addProperty("hard_refresh", loaded != null && loaded < id(event, "version"));
            return response;
        }

        void updateEvent(long eventId, JsonObject changes) {
            JsonObject event = found(events.get(eventId), "Event");
            for (Map.Entry<String, JsonElement> entry : changes.entrySet()) {
                event.add(entry.getKey(), entry.getValue().deepCopy());
            }
            event.addProperty("version", id(event, "version") + 1);
            notice("event/" + eventId + "/component", false, eventId, 0, 1);
        }

        void updateSession(long sessionId, JsonObject changes) {
            updateMember(sessions, "Session", "session", sessionId, changes);
        }

        /** Changes a member of a component and tells the event's node of such members. */
        synchronized void updateMember(Map<Long, JsonObject> members, String what, String node, long id, JsonObject changes) {
            JsonObject member = found(members.get(id), what);
            for (Map.Entry<String, JsonElement> entry : changes.entrySet()) {
                member.add(entry.getKey(), entry.getValue().deepCopy());
            }
            long componentId = id(member, "component_id");
            notice("event_dependent/" + id(components.get(componentId), "event_id") + "/" + node, true, id, componentId, 1);
        }

        JsonObject subscription(JsonObject me, long eventId, boolean subscribe) {
            memberEvent(me, eventId);
            if (subscribe) {
                subscriptions.add(key(id(me), eventId));
            } else {
                subscriptions.remove(key(id(me), eventId));
            }
            return ok();
        }

        JsonObject announcement(JsonObject me, long eventId, long componentId, long announcementId) {
            memberEvent(me, eventId);
            component(eventId, componentId);
            JsonObject announcement = found(announcements.get(announcementId), "Announcement");
            if (id(announcement, "component_id") != componentId) {
                throw new Fail(404, "Announcement not found in this component");
            }
            return wrap("announcement", announcement.deepCopy());
        }

        JsonObject contactAttendee(JsonObject me, long eventId, long attendeeId, JsonObject body) {
            memberEvent(me, eventId);
            JsonObject attendee = found(attendees.get(attendeeId), "Attendee");
            JsonObject component = components.get(id(attendee, "component_id"));
            if (component == null || id(component, "event_id") != eventId) {
                throw new Fail(404, "Attendee not found in this event");
            }
            JsonObject mail = new JsonObject();
            mail.addProperty("from", id(me));
            mail.addProperty("to", id(attendee, "user_id"));
            mail.addProperty("message", required(body, "message"));
            outbox.add(mail);
            return ok();
        }

        JsonObject review(JsonObject me, JsonObject body, Map<String, String> query) {
            if (!body.has("review") || !body.get("review").isJsonObject()) {
                throw new Fail(400, "Missing review");
            }
            JsonObject review = body.getAsJsonObject("review").deepCopy();
            review.addProperty("user_id", id(me));
            for (Map.Entry<String, String> entry : query.entrySet()) {
                review.addProperty(entry.getKey(), entry.getValue());
            }
            outbox.add(review);
            return ok();
        }

        /** Users shaking within about a kilometre share a room; its shakers go to the realtime database. */
        JsonObject shake(JsonObject me, JsonObject body) {
            double latitude;
            double longitude;
            try {
                latitude = Double.parseDouble(required(body, "latitude"));
                longitude = Double.parseDouble(required(body, "longitude"));
            } catch (NumberFormatException e) {
                throw new Fail(400, "Bad location");
            }
            String roomId = "room_" + Math.round(latitude * 100) + "_" + Math.round(longitude * 100);
            long now = System.currentTimeMillis();
            List<JsonObject> shakers = shakeRooms.computeIfAbsent(roomId, k -> new ArrayList<>());
            shakers.removeIf(shaker -> now - shaker.get("shake_time").getAsLong() > SHAKE_WINDOW_MILLIS);
            JsonObject shaker = new JsonObject();
            shaker.add("user", userView(me, false));
            shaker.addProperty("shake_time", now);
            shakers.add(shaker);
            JsonObject room = new JsonObject();
            room.add("shakers", array(shakers).deepCopy());
            publish("shake/" + roomId, room.toString());
            JsonObject response = ok();
            response.addProperty("room_id", roomId);
            return response;
        }

        // endregion

        // region connections and meetings

        private JsonObject connectionBetween(long userA, long userB) {
            for (JsonObject connection : connections.values()) {
                long source = id(connection, "source_id");
                long target = id(connection, "target_id");
                if ((source == userA && target == userB) || (source == userB && target == userA)) {
                    return connection;
                }
            }
            return null;
        }

        private JsonObject connectionView(JsonObject me, JsonObject connection) {
            JsonObject view = connection.deepCopy();
            long other = id(connection, "source_id") == id(me) ? id(connection, "target_id") : id(connection, "source_id");
            JsonObject user = users.get(other);
            if (user != null) {
                view.add("user", userView(user, me));
            }
            JsonObject exchange = connectionExchanges.get(key(id(me), id(connection)));
            JsonArray exchanges = new JsonArray();
            if (exchange != null) {
                JsonObject note = new JsonObject();
                note.addProperty("id", id(connection));
                note.add("note", exchange.get("note"));
                note.addProperty("is_bookmarked", bool(exchange, "is_bookmarked"));
                exchanges.add(note);
            }
            view.add("exchanges", exchanges);
            JsonArray meetingList = new JsonArray();
            for (JsonObject meeting : meetings.values()) {
                long source = id(meeting, "source_id");
                long target = id(meeting, "target_id");
                if ((source == id(me) && target == other) || (source == other && target == id(me))) {
                    meetingList.add(meeting.deepCopy());
                }
            }
            view.add("meetings", meetingList);
            return view;
        }

        JsonObject connections(JsonObject me, String pendingSide) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject connection : connections.values()) {
                boolean mine = id(connection, "source_id") == id(me) || id(connection, "target_id") == id(me);
                boolean matches = pendingSide == null ? mine
                        : id(connection, pendingSide) == id(me) && "pending".equals(str(connection, "status"));
                if (matches && users.containsKey(id(connection, "source_id")) && users.containsKey(id(connection, "target_id"))) {
                    list.add(connectionView(me, connection));
                }
            }
            return wrap("connections", array(list));
        }

        JsonObject connection(JsonObject me, long userId) {
            return wrap("connection", connectionView(me, found(connectionBetween(id(me), userId), "Connection")));
        }

        /** Sends a request, or accepts the one the other user sent. */
        JsonObject addConnection(JsonObject me, JsonObject body) {
            long userId = id(body, "user_id");
            if (userId == id(me)) {
                throw new Fail(400, "You cannot connect with yourself");
            }
            user(userId);
            JsonObject connection = connectionBetween(id(me), userId);
            if (connection == null) {
                connection = new JsonObject();
                connection.addProperty("id", newId());
                connection.addProperty("source_id", id(me));
                connection.addProperty("target_id", userId);
                connection.addProperty("status", "pending");
                connection.addProperty("connected_at", nowSeconds());
                connections.put(id(connection), connection);
                notice("user_dependent/" + userId + "/connection", true, id(me), 0, 1);
            } else if ("pending".equals(str(connection, "status")) && id(connection, "target_id") == id(me)) {
                connection.addProperty("status", "accepted");
                connection.addProperty("connected_at", nowSeconds());
                notice("user_dependent/" + userId + "/connection", true, id(me), 0, 1);
            }
            return wrap("connection", connectionView(me, connection));
        }

        JsonObject removeConnection(JsonObject me, long userId) {
            JsonObject connection = found(connectionBetween(id(me), userId), "Connection");
            connections.remove(id(connection));
            // the app removes its copy by the connection's id
            notice("user_dependent/" + userId + "/connection", true, id(connection), 0, 2);
            meetings.values().removeIf(meeting -> (id(meeting, "source_id") == id(me) && id(meeting, "target_id") == userId)
                    || (id(meeting, "source_id") == userId && id(meeting, "target_id") == id(me)));
            return ok();
        }

        private JsonObject connectionExchange(JsonObject me, long userId) {
            JsonObject connection = found(connectionBetween(id(me), userId), "Connection");
            return connectionExchanges.computeIfAbsent(key(id(me), id(connection)), k -> new JsonObject());
        }

        JsonObject connectionNote(JsonObject me, long userId, JsonObject body) {
            connectionExchange(me, userId).add("note", body.get("note"));
            return connection(me, userId);
        }

        JsonObject connectionBookmark(JsonObject me, long userId, JsonObject body) {
            connectionExchange(me, userId).addProperty("is_bookmarked", bool(body, "bookmark"));
            return connection(me, userId);
        }

        JsonObject exportConnections(JsonObject me, JsonObject body) {
            JsonObject mail = new JsonObject();
            mail.addProperty("to", required(body, "email"));
            mail.add("connections", connections(me, null).get("connections"));
            outbox.add(mail);
            return ok();
        }

        JsonObject offerMeeting(JsonObject me, JsonObject body) {
            long targetId = id(body, "target_id");
            JsonObject connection = connectionBetween(id(me), targetId);
            if (connection == null || !"accepted".equals(str(connection, "status"))) {
                throw new Fail(403, "Meetings can be offered to connections only");
            }
            JsonObject meeting = new JsonObject();
            meeting.addProperty("id", newId());
            meeting.addProperty("source_id", id(me));
            meeting.addProperty("target_id", targetId);
            for (String key : new String[]{"conversation_id", "name", "start_time", "duration", "location", "timezone"}) {
                if (body.has(key)) {
                    meeting.add(key, body.get(key));
                }
            }
            meeting.addProperty("status", "pending");
            meeting.addProperty("is_responded", false);
            meetings.put(id(meeting), meeting);
            // both users' apps keep the meeting with the connection
            notice("user_dependent/" + targetId + "/meeting", true, id(meeting), 0, 1);
            notice("user_dependent/" + id(me) + "/meeting", true, id(meeting), 0, 1);
            return wrap("meeting", meeting.deepCopy());
        }

        JsonObject respondMeeting(JsonObject me, JsonObject body) {
            JsonObject meeting = found(meetings.get(id(body, "meeting_id")), "Meeting");
            if (id(meeting, "target_id") != id(me)) {
                throw new Fail(403, "Only the invited user can answer");
            }
            meeting.addProperty("is_responded", true);
            meeting.addProperty("status", bool(body, "accept") ? "accepted" : "declined");
            notice("user_dependent/" + id(meeting, "source_id") + "/meeting", true, id(meeting), 0, 1);
            notice("user_dependent/" + id(me) + "/meeting", true, id(meeting), 0, 1);
            return wrap("meeting", meeting.deepCopy());
        }

        JsonObject cancelMeeting(JsonObject me, long meetingId) {
            JsonObject meeting = found(meetings.get(meetingId), "Meeting");
            if (id(meeting, "source_id") != id(me) && id(meeting, "target_id") != id(me)) {
                throw new Fail(403, "Not your meeting");
            }
            meetings.remove(meetingId);
            long other = id(meeting, "source_id") == id(me) ? id(meeting, "target_id") : id(meeting, "source_id");
            notice("user_dependent/" + other + "/meeting", true, meetingId, 0, 2);
            return ok();
        }

        // endregion

        // region sessions and items

        private JsonObject member(Map<Long, JsonObject> map, Call call, String idName, String what) {
            memberEvent(call.me, call.id("event_id"));
            component(call.id("event_id"), call.id("component_id"));
            JsonObject member = found(map.get(call.id(idName)), what);
            if (id(member, "component_id") != call.id("component_id")) {
                throw new Fail(404, what + " not found in this component");
            }
            return member;
        }

        private JsonObject sessionExchange(long userId, JsonObject session) {
            return sessionExchanges.computeIfAbsent(key(userId, id(session)), k -> {
                JsonObject exchange = new JsonObject();
                exchange.addProperty("session_id", id(session));
                exchange.addProperty("is_attending", false);
                return exchange;
            });
        }

        private JsonObject sessionView(JsonObject me, JsonObject session) {
            JsonObject view = session.deepCopy();
            view.remove("max_attendees");
            JsonObject exchange = sessionExchange(id(me), session).deepCopy();
            JsonObject attendee = myAttendee(me, id(components.get(id(session, "component_id")), "event_id"));
            if (attendee != null) {
                exchange.addProperty("attendee_id", id(attendee));
            }
            view.add("session_exchange", exchange);
            return view;
        }

        JsonObject join(Call call) {
            JsonObject session = member(sessions, call, "session_id", "Session");
            JsonObject me = call.me;
            JsonObject exchange = sessionExchange(id(me), session);
            JsonObject attendee = myAttendee(me, call.id("event_id"));
            JsonArray attendeeIds = session.getAsJsonArray("attendee_ids");
            JsonPrimitive attendeeId = new JsonPrimitive(id(attendee));
            JsonObject response = ok();
            if (bool(call.body, "joined")) {
                JsonArray conflicts = new JsonArray();
                long start = id(session, "start_time");
                long end = id(session, "end_time");
                for (JsonObject other : sessions.values()) {
                    JsonObject otherComponent = components.get(id(other, "component_id"));
                    if (other != session && id(otherComponent, "event_id") == call.id("event_id")
                            && bool(sessionExchange(id(me), other), "is_attending")
                            && id(other, "start_time") < end && start < id(other, "end_time")) {
                        JsonObject conflict = new JsonObject();
                        conflict.add("name", other.get("name"));
                        conflict.add("start_time", other.get("start_time"));
                        conflict.add("end_time", other.get("end_time"));
                        conflicts.add(conflict);
                    }
                }
                if (end < nowSeconds()) {
                    response = result(SESSION_OVER, "Session is over", "This session has already ended.");
                } else if (!attendeeIds.contains(attendeeId) && id(session, "max_attendees") > 0
                        && attendeeIds.size() >= id(session, "max_attendees")) {
                    response = result(SESSION_FULL, "Session is full", "There are no seats left in this session.");
                } else if (conflicts.size() > 0) {
                    response = result(TIME_CONFLICT, "Time conflict", "You joined another session at this time.");
                    response.add("conflicted_sessions", conflicts);
                } else {
                    exchange.addProperty("is_attending", true);
                    if (call.body.has("reminder_time")) {
                        exchange.add("reminder_time", call.body.get("reminder_time"));
                    }
                    if (!attendeeIds.contains(attendeeId)) {
                        attendeeIds.add(attendeeId);
                    }
                }
            } else {
                exchange.addProperty("is_attending", false);
                exchange.remove("reminder_time");
                attendeeIds.remove(attendeeId);
            }
            response.add("session_exchange", sessionView(me, session).get("session_exchange"));
            return response;
        }

        JsonObject sessionExchange(Call call, String action) {
            JsonObject session = member(sessions, call, "session_id", "Session");
            JsonObject exchange = sessionExchange(id(call.me), session);
            JsonObject body = call.body;
            switch (action) {
                case "note":
                    exchange.add("note", body.get("note"));
                    break;
                case "reminder":
                    if (!bool(exchange, "is_attending")) {
                        throw new Fail(409, "Join the session to set a reminder");
                    }
                    exchange.add("reminder_time", body.get("reminder_time"));
                    break;
                case "rating":
                    rate(exchange, session, body, sessionExchanges, "session_id");
                    break;
                default:
                    JsonObject mail = new JsonObject();
                    mail.addProperty("session_id", id(session));
                    mail.addProperty("link", required(body, "email"));
                    mail.add("timezone", body.get("timezone"));
                    mail.add("to", call.me.get("email"));
                    outbox.add(mail);
                    return ok();
            }
            JsonObject response = ok();
            JsonObject view = sessionView(call.me, session);
            response.add("session_exchange", view.get("session_exchange"));
            if ("rating".equals(action)) {
                response.add("session", view);
            }
            return response;
        }

        /** Stores the user's rating and refreshes the rated object's average over all users. */
        private static void rate(JsonObject exchange, JsonObject rated, JsonObject body,
                                 Map<String, JsonObject> allExchanges, String idKey) {
            int rating = body.has("rating") ? body.get("rating").getAsInt() : 0;
            if (rating < 1 || rating > 5) {
                throw new Fail(400, "A rating is 1 to 5 stars");
            }
            exchange.addProperty("rating", rating);
            exchange.add("review", body.get("review"));
            exchange.addProperty("is_rating_anonymous", bool(body, "is_rating_anonymous"));
            double sum = 0;
            int count = 0;
            for (JsonObject other : allExchanges.values()) {
                if (id(other, idKey) == id(rated) && other.has("rating")) {
                    sum += other.get("rating").getAsDouble();
                    count++;
                }
            }
            rated.addProperty("average_rating", (float) (sum / count));
            rated.addProperty("rating_count", count);
        }

        private JsonObject itemExchange(long userId, JsonObject item) {
            return itemExchanges.computeIfAbsent(key(userId, id(item)), k -> {
                JsonObject exchange = new JsonObject();
                exchange.addProperty("item_id", id(item));
                return exchange;
            });
        }

        private JsonObject itemView(JsonObject me, JsonObject item) {
            JsonObject view = item.deepCopy();
            view.add("item_exchange", itemExchange(id(me), item).deepCopy());
            return view;
        }

        JsonObject itemExchange(Call call, String action) {
            JsonObject item = member(items, call, "item_id", "Item");
            JsonObject exchange = itemExchange(id(call.me), item);
            switch (action) {
                case "note":
                    exchange.add("note", call.body.get("note"));
                    break;
                case "bookmark":
                    exchange.addProperty("is_bookmarked", bool(call.body, "bookmark"));
                    break;
                case "rating":
                    rate(exchange, item, call.body, itemExchanges, "item_id");
                    break;
                default:
                    if (!bool(item, "is_contact_email_exist")) {
                        throw new Fail(409, "This item takes no contact requests");
                    }
                    JsonObject mail = new JsonObject();
                    mail.addProperty("item_id", id(item));
                    mail.addProperty("from", id(call.me));
                    outbox.add(mail);
                    return ok();
            }
            JsonObject response = wrap("item_exchange", exchange.deepCopy());
            if ("rating".equals(action)) {
                response.add("item", itemView(call.me, item));
            }
            return response;
        }

        // endregion

        // region wall

        private JsonObject postView(JsonObject me, JsonObject post) {
            JsonObject view = post.deepCopy();
            view.remove("user_id");
            JsonObject author = users.get(id(post, "user_id"));
            if (author != null) {
                view.add("user", userView(author, me));
            }
            JsonObject component = components.get(id(post, "component_id"));
            view.addProperty("event_id", id(component, "event_id"));
            JsonArray likers = new JsonArray();
            for (String like : likes) {
                if (like.endsWith(":" + id(post))) {
                    JsonObject liker = users.get(Long.parseLong(like.substring(0, like.indexOf(':'))));
                    if (liker != null) {
                        likers.add(userView(liker, me));
                    }
                }
            }
            view.add("likers", likers);
            view.addProperty("like_count", likers.size());
            view.addProperty("is_liked", likes.contains(key(id(me), id(post))));
            JsonArray comments = new JsonArray();
            for (JsonElement element : post.getAsJsonArray("comments")) {
                JsonObject comment = element.getAsJsonObject().deepCopy();
                JsonObject commenter = users.get(id(comment, "user_id"));
                comment.remove("user_id");
                if (commenter != null) {
                    comment.add("user", userView(commenter, me));
                }
                comments.add(comment);
            }
            view.add("comments", comments);
            view.addProperty("comment_count", comments.size());
            return view;
        }

        JsonObject createPost(Call call) {
            memberEvent(call.me, call.id("event_id"));
            JsonObject component = component(call.id("event_id"), call.id("component_id"));
            if (id(component, "type_id") != 7) {
                throw new Fail(409, "Posts go to a wall");
            }
            String caption = str(call.body, "caption");
            String picture = str(call.body, "picture_url");
            if ((caption == null || caption.trim().isEmpty()) && (picture == null || picture.isEmpty())) {
                throw new Fail(400, "A post needs a caption or a picture");
            }
            JsonObject post = new JsonObject();
            post.addProperty("id", newId());
            post.addProperty("component_id", id(component));
            post.addProperty("user_id", id(call.me));
            post.addProperty("caption", caption);
            post.addProperty("picture_url", picture);
            post.addProperty("created_at", nowSeconds());
            post.add("comments", new JsonArray());
            posts.put(id(post), post);
            postNotice(post, 1);
            return wrap("post", postView(call.me, post));
        }

        JsonObject postAction(Call call, String action) {
            JsonObject post = member(posts, call, "post_id", "Post");
            JsonObject me = call.me;
            String likeKey = key(id(me), id(post));
            switch (action) {
                case "like":
                    if (bool(call.body, "liked")) {
                        likes.add(likeKey);
                    } else {
                        likes.remove(likeKey);
                    }
                    break;
                case "comment":
                    JsonObject comment = new JsonObject();
                    comment.addProperty("id", newId());
                    comment.addProperty("user_id", id(me));
                    comment.addProperty("caption", required(call.body, "caption"));
                    comment.addProperty("created_at", nowSeconds());
                    post.getAsJsonArray("comments").add(comment);
                    break;
                case "uncomment":
                    JsonArray comments = post.getAsJsonArray("comments");
                    JsonObject target = null;
                    for (JsonElement element : comments) {
                        if (id(element.getAsJsonObject()) == call.id("comment_id")) {
                            target = element.getAsJsonObject();
                        }
                    }
                    found(target, "Comment");
                    if (id(target, "user_id") != id(me) && id(post, "user_id") != id(me)) {
                        throw new Fail(403, "Not your comment");
                    }
                    comments.remove(target);
                    break;
                case "delete":
                    if (id(post, "user_id") != id(me)) {
                        throw new Fail(403, "Not your post");
                    }
                    posts.remove(id(post));
                    postNotice(post, 2);
                    return ok();
                default:
                    reports.add(likeKey);
                    return ok();
            }
            postNotice(post, 1);
            return wrap("post", postView(me, post));
        }

        /** Tells the members listening to the post's event that it changed (1) or was deleted (2). */
        private void postNotice(JsonObject post, int type) {
            long componentId = id(post, "component_id");
            notice("event_dependent/" + id(components.get(componentId), "event_id") + "/post", true, id(post), componentId, type);
        }

        // endregion

        /** An HS256 token for the event's Zoom meetings, signed with this backend's key. */
        JsonObject zoomJwt(JsonObject me, JsonObject body) {
            long eventId = id(body, "event_id");
            memberEvent(me, eventId);
            long now = nowSeconds();
            JsonObject payload = new JsonObject();
            payload.addProperty("event_id", eventId);
            payload.addProperty("user_id", id(me));
            payload.addProperty("iat", now);
            payload.addProperty("exp", now + 7200);
            Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
            String unsigned = encoder.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8))
                    + "." + encoder.encodeToString(new Gson().toJson(payload).getBytes(StandardCharsets.UTF_8));
            try {
                Mac mac = Mac.getInstance("HmacSHA256");
                mac.init(new SecretKeySpec(zoomSecret, "HmacSHA256"));
                JsonObject response = ok();
                response.addProperty("zoom_jwt", unsigned + "." + encoder.encodeToString(mac.doFinal(unsigned.getBytes(StandardCharsets.UTF_8))));
                return response;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
