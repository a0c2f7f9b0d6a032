/*
 * Holds the relative paths of the backend's endpoints as string constants, grouped by area. Nested
 * routes are built by joining shorter constants, so a change to a prefix such as EVENT_COMPONENT
 * moves every route built on it. Because each value is a compile-time constant, the Retrofit
 * annotations in the service interfaces can use it directly. Each brace placeholder must match a
 * @Path name on the calling method, or Retrofit rejects the method when it parses it.
 */
package com.zalviren.carbon.provider.network.service;

/**
 * The backend's routes, relative to the base URL. The Retrofit services name their paths through
 * these constants, and the stand-in backend in stubs/ serves the same ones, so the two cannot
 * drift apart. Path parameters are in braces, named as the services' @Path values.
 */
public final class Routes {

    /**
     * The system property that holds the backend's base URL when no other is given; the stand-in
     * backend sets it when it starts.
     */
    public static final String BASE_URL_PROPERTY = "carbon.base_url";

    /**
     * No value starts with a slash, so each one resolves under the base URL's own path; a leading
     * slash would resolve it against the host root instead.
     */
    public static final String USERS = "users";
    public static final String USER = "users/{user_id}";
    public static final String USER_LOGIN = "users/login";
    public static final String USER_ME = "users/me";
    public static final String USER_LOGOUT = "users/logout";
    public static final String USER_CONTINUE = "users/continue";
    public static final String USER_PASSWORD_RESET = "users/password-reset";
    public static final String USER_TERMS = "users/terms";
    public static final String USER_ACCOUNTS = "users/me/accounts";
    /**
     * USER_ACCOUNT expands to "users/me/accounts/{account_id}", so its methods need only the
     * account_id path value.
     */
    public static final String USER_ACCOUNT = USER_ACCOUNTS + "/{account_id}";
    public static final String AUTH_CUSTOM_TOKEN = "auth/custom-token";
    public static final String AUTH_SSO_TOKEN = "auth/sso-token";

    public static final String EVENTS = "events";
    public static final String EVENT = "events/{event_id}";
    public static final String EVENT_COMPONENTS = "events/{event_id}/components";
    /**
     * EVENT_COMPONENT is the prefix of ANNOUNCEMENT, ITEM, SESSION and POSTS, so every method on
     * those routes binds event_id and component_id first.
     */
    public static final String EVENT_COMPONENT = "events/{event_id}/components/{component_id}";
    public static final String EVENT_BADGES = "events/{event_id}/badges";
    public static final String EVENT_MY_BADGES = "events/{event_id}/badges/me";
    public static final String EVENT_REFRESH = "events/{event_id}/refresh";
    public static final String EVENT_SUBSCRIPTION = "events/{event_id}/subscription";
    /**
     * Expands to "events/{event_id}/components/{component_id}/announcements/{announcement_id}",
     * which has three placeholders.
     */
    public static final String ANNOUNCEMENT = EVENT_COMPONENT + "/announcements/{announcement_id}";
    public static final String ATTENDEE_CONTACT = "events/{event_id}/attendees/{attendee_id}/contact";
    public static final String REVIEWS = "reviews";
    public static final String SHAKE_ROOMS = "shake/rooms";

    public static final String CONNECTIONS = "connections";
    public static final String CONNECTIONS_INCOMING = "connections/incoming";
    public static final String CONNECTIONS_OUTGOING = "connections/outgoing";
    public static final String CONNECTIONS_EXPORT = "connections/export";
    /**
     * Uses the same {user_id} name as USER, so connection routes are keyed by the other user's id,
     * and every CONNECTION_* route inherits it.
     */
    public static final String CONNECTION = "connections/{user_id}";
    public static final String CONNECTION_NOTE = CONNECTION + "/note";
    public static final String CONNECTION_BOOKMARK = CONNECTION + "/bookmark";

    /**
     * ITEM has three placeholders (event_id, component_id, item_id), and each ITEM_* suffix adds
     * only a fixed segment.
     */
    public static final String ITEM = EVENT_COMPONENT + "/items/{item_id}";
    public static final String ITEM_NOTE = ITEM + "/note";
    public static final String ITEM_BOOKMARK = ITEM + "/bookmark";
    public static final String ITEM_RATING = ITEM + "/rating";
    public static final String ITEM_CONTACT = ITEM + "/contact";

    /**
     * Expands to "events/{event_id}/components/{component_id}/sessions/{session_id}", the three
     * ids every SessionService method binds.
     */
    public static final String SESSION = EVENT_COMPONENT + "/sessions/{session_id}";
    public static final String SESSION_JOIN = SESSION + "/join";
    public static final String SESSION_NOTE = SESSION + "/note";
    public static final String SESSION_RATING = SESSION + "/rating";
    public static final String SESSION_REMINDER = SESSION + "/reminder";
    public static final String SESSION_WATCH_ON_DESKTOP = SESSION + "/watch-on-desktop";

    public static final String MEETINGS = "meetings";
    public static final String MEETING_RESPOND = "meetings/respond";
    public static final String MEETING = "meetings/{meeting_id}";

    public static final String POSTS = EVENT_COMPONENT + "/posts";
    public static final String POST = POSTS + "/{post_id}";
    public static final String POST_LIKE = POST + "/like";
    public static final String POST_COMMENTS = POST + "/comments";
    /**
     * POST_COMMENT carries four placeholders: event_id, component_id, post_id and comment_id.
     */
    public static final String POST_COMMENT = POST_COMMENTS + "/{comment_id}";
    public static final String POST_REPORT = POST + "/report";

    public static final String ZOOM_JWT = "zoom/jwt";

    /**
     * The private constructor keeps the class from being instantiated, because it holds only
     * constants.
     */
    private Routes() {
    }
}
