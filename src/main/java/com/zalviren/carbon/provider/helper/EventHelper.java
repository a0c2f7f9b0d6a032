/*
 * Static helpers for events: filtering and sorting event lists by the epoch-second start and end
 * times on each event's location through RxJava Singles, reading stored events, QR items and
 * reported-post records from Realm, building URLs whose query parameters carry the signed-in
 * user's details, generating QR bitmaps and converting bitmaps to and from Base64 text, and
 * classifying the event currently flagged as inside. Methods that take a Realm leave that instance
 * open for the caller, while their no-Realm overloads open the default instance in
 * try-with-resources and close it before returning. The stored "isInside" flag is the state shared
 * across methods: makeEventsOutside clears it on every event, and getInsideEvent, with the
 * isCurrentEvent checks built on it, reads the last event that still has it set.
 */
package com.zalviren.carbon.provider.helper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.EventLocation;
import com.zalviren.carbon.model.entity.Post;
import com.zalviren.carbon.model.entity.QrItem;
import com.zalviren.carbon.model.entity.ReportedPostIds;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.model.realm.RealmMyEvents;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.manager.GlideProvider;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.provider.utils.DateHelper;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.realm.Realm;
import io.realm.RealmResults;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class EventHelper {
    /**
     * Date patterns in SimpleDateFormat syntax, where "aaa" is the AM/PM marker and "EEEE" the
     * full weekday name.
     */
    public static final String DATE_FORMAT = "EEE, MMM d, yyyy, h:mm aaa";
    public static final String DATE_FORMAT_ANNOUNCEMENT = "EEEE, h:mm aaa";
    public static final String DATE_FORMAT_SEARCH = "EEE, MMM d, h:mm aaa";
    public static final String DATE_FORMAT_MEETING = "EEE, MMM d";
    public static final String DATE_FORMAT_SESSION = "h:mm aaa";
    public static final String DATE_FORMAT_SESSION_DETAIL = "EEEE, MMMM d";
    public static final String DATE_FORMAT_SESSION_CONFLICT = "MMMM d";
    public static final String DATE_FORMAT_MEETING_MESSAGE = "EEE, MM/dd/yy, h:mm aaa";
    public static final String DATE_FORMAT_MEETING_DETAIL = "EEEE, MMM d";
    public static final String DATE_FORMAT_YEAR = "yyyy";
    public static final String TAG = "EventHelper";
    /**
     * Query-parameter names appended to outgoing URLs by createUserForwardDataUrl and getReferUrl
     * below.
     */
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_FIRST_NAME = "first_name";
    public static final String KEY_LAST_NAME = "last_name";
    public static final String KEY_EMAIL = "email";
    public static final String KEY_EXTERNAL_ID = "external_id";
    public static final String KEY_REFERRER_ID = "referrer_id";
    public static final String KEY_REFERRER_FIRST_NAME = "referrer_first_name";
    public static final String KEY_REFERRER_LAST_NAME = "referrer_last_name";
    public static final String KEY_REFERRER_EMAIL = "referrer_email";
    public static final String KEY_IDENTIFIER = "identifier";
    public static final String KEY_SESSION_ID = "session_id";
    public static final String KEY_SESSION_NAME = "session_name";
    public static final String KEY_ITEM_ID = "item_id";
    public static final String KEY_ITEM_NAME = "item_name";
    /**
     * Side length in pixels requested from the QR encoder in generateQr, for both width and
     * height.
     */
    public static final int QR_DIMENSION = 512;
    public static final int LIST_DELAY = 750;
    public static final int CHAT_DELAY = 750;
    public static final int CONNECTION_DELAY = 500;
    public static final int DELAY_LIST_SCROLL = 3;
    public static final int SEARCH_UPDATE_DELAY = 750;
    public static final int SESSION_LIST_DELAY = 2000;

    public static Single<ArrayList<Event>> getEventListDependsTime(boolean isExpired,
                                                                   List<Event> eventList) {
        // The current time is captured once, when this method is called rather than when the
        // Single is subscribed, so every event is compared against the same instant.
        Date currentDate = DateHelper.getDate(System.currentTimeMillis() / 1000L);
        // Iterates over a copy, so changes to the caller's list after this call do not affect the
        // emitted result.
        return Observable.just(new ArrayList<>(eventList))
                .flatMapIterable(events -> events)
                .filter(event -> {
                    EventLocation eventLocation = event.getEventLocation();
                    if (eventLocation == null) {
                        // Events without a location, or without an end time, are dropped whether
                        // expired or upcoming events are requested.
                        return false;
                    }

                    String endDateStr = eventLocation.getEndTime();
                    if (!TextUtilsFrame.isNotEmpty(endDateStr)) {
                        return false;
                    }
                    // The end time is parsed as epoch seconds; a non-numeric string throws
                    // NumberFormatException, which reaches the subscriber as an error.
                    Date eventEndDate = DateHelper.getDate(Long.parseLong(endDateStr),
                            eventLocation.getTimezone());

                    // An event ending exactly now is not after the current date, so it counts as
                    // not expired; for example, with now and end both at 1000 it appears only when
                    // isExpired is false.
                    return isExpired ? currentDate.after(eventEndDate) : !currentDate.after(eventEndDate);
                })
                .toList()
                .map(ArrayList::new);
    }

    /**
     * Ascending order by start time, earliest first.
     */
    public synchronized static Single<ArrayList<Event>> orderEventList(ArrayList<Event> eventArrayList) {
        return orderEventList(eventArrayList, false);
    }

    /**
     * The lock covers only building the Single; the sort runs later, on subscription, over a copy
     * of the input list.
     */
    public synchronized static Single<ArrayList<Event>> orderEventList(ArrayList<Event> eventArrayList, boolean isReverse) {
        return Single.just(new ArrayList<>(eventArrayList)).map(events -> {
            Collections.sort(events, (event1, event2) -> {
                EventLocation eventLocation1 = event1.getEventLocation();
                EventLocation eventLocation2 = event2.getEventLocation();
                // Pairs where either event lacks a location or a start time compare as equal, so
                // such events are not moved relative to the other event of that pair.
                if (eventLocation1 == null || eventLocation2 == null) {
                    return 0;
                }

                String startDate1Str = eventLocation1.getStartTime();
                String startDate2Str = eventLocation2.getStartTime();
                if (!TextUtilsFrame.isNotEmpty(startDate1Str) || !TextUtilsFrame.isNotEmpty(startDate2Str)) {
                    return 0;
                }
                Date eventStartDate1 = DateHelper.getDate(Long.parseLong(startDate1Str), eventLocation1.getTimezone());
                Date eventStartDate2 = DateHelper.getDate(Long.parseLong(startDate2Str), eventLocation2.getTimezone());
                // Reverse order swaps the operands, putting the latest start first.
                return isReverse ? eventStartDate2.compareTo(eventStartDate1) : eventStartDate1.compareTo(eventStartDate2);
            });
            return events;
        });
    }

    /**
     * Looks only at the last stored RealmMyEvents record and emits whether its event list contains
     * the given event, by Event.equals.
     */
    synchronized public static Single<Boolean> checkEventIsAttended(@NonNull Event event, RealmResults<RealmMyEvents> realmMyEventsRealmResult) {
        Logger.d(TAG, "checkEventIsAttended() called with: event = [" + event + "], realmMyEventsRealmResults = [" + realmMyEventsRealmResult + "]");
        return Single.create(emitter -> {
            // This check runs inside the emitter; the log line above only concatenates the event,
            // which yields "null" rather than throwing.
            if (event == null) {
                emitter.onError(new NullPointerException("checkEventIsAttended: input event is null"));
                return;
            }

            if (ListUtils.isListNotEmpty(realmMyEventsRealmResult)) {
                RealmMyEvents myEvents = realmMyEventsRealmResult.last();
                if (myEvents != null) {
                    List<Event> events = myEvents.getEvents();
                    if (ListUtils.isListNotEmpty(events)) {
                        emitter.onSuccess(events.contains(event));
                        return;
                    }
                    // An existing record with an empty event list means the event is not attended,
                    // so this emits false rather than an error.
                    emitter.onSuccess(false);
                    return;
                }
            }
            // Reached when the results are empty or their last entry is null.
            emitter.onError(new NullPointerException("checkEventIsAttended: user couldn't be checked for the event"));
        });
    }

    /**
     * Clears the inside flag on every stored event that has it, in one write transaction on the
     * default Realm.
     */
    synchronized public static void makeEventsOutside() {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(@NonNull Realm realm) {
                    try {
                        RealmResults<Event> events = realm.where(Event.class)
                                .equalTo("isInside", true)
                                .findAll();
                        if (ListUtils.isListNotEmpty(events)) {
                            // The loop walks a plain-list copy rather than the query result whose
                            // filter is the very flag being changed.
                            List<Event> snapshot = new ArrayList<>(events);
                            for (int i = 0, size = snapshot.size(); i < size; i++) {
                                Event event = snapshot.get(i);
                                if (event != null && event.isInside()) {
                                    event.setInside(false);
                                    realm.copyToRealmOrUpdate(event);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // The exception is caught inside execute, so the transaction still commits
                        // whatever flags were cleared before the failure.
                        Logger.e(TAG, "makeEventsOutside: ", e);
                    }
                }
            });
        }
    }

    /**
     * Returns the last event still flagged as inside, or null; the result belongs to the given
     * Realm and is usable only while that instance is open.
     */
    synchronized public static @Nullable
    Event getInsideEvent(@NonNull Realm realm) {
        RealmResults<Event> events = realm.where(Event.class)
                .equalTo("isInside", true)
                .findAll();
        if (ListUtils.isListNotEmpty(events)) {
            return events.last();
        }
        return null;
    }

    /**
     * Builds the referral URL from the string resource, adding the referrer id and any non-empty
     * first name, last name and email; returns "" when nobody is signed in.
     */
    public static String getReferUrl() {
        User user = SessionManager.getCurrentUser();
        if (user != null) {
            Map<String, String> params = new HashMap<>();
            // For example, a user with id 42 and only a first name of Ann contributes
            // referrer_id=42 and referrer_first_name=Ann.
            params.put(KEY_REFERRER_ID, String.valueOf(user.getId()));

            String value = user.getFirstName();
            if (TextUtilsFrame.isNotEmpty(value)) {
                params.put(KEY_REFERRER_FIRST_NAME, value);
            }

            value = user.getLastName();
            if (TextUtilsFrame.isNotEmpty(value)) {
                params.put(KEY_REFERRER_LAST_NAME, value);
            }

            value = user.getEmail();
            if (TextUtilsFrame.isNotEmpty(value)) {
                params.put(KEY_REFERRER_EMAIL, value);
            }
            return OpenUriProvider.addQueriesToUrl(ResourceHelper.getStringById(R.string.events_refer_socio_url), params);
        }
        return "";
    }

    public static String createUserForwardDataUrlWithEventId(String url, long eventId) {
        // -1 marks an id as not given; createUserForwardDataUrl skips any id equal to -1.
        return createUserForwardDataUrl(url, eventId, -1L);
    }

    public static String createUserForwardDataUrlWithComponentId(String url, long componentId) {
        return createUserForwardDataUrl(url, -1L, componentId);
    }

    /**
     * Adds the current user's id and non-empty name and email, then the QR code of the event found
     * from eventId or, failing that, from componentId's component, as external_id.
     */
    public static String createUserForwardDataUrl(String url, long eventId, long componentId) {
        Logger.d(TAG, "createUserForwardDataUrl() called with: url = [" + url
                + "], eventId = [" + eventId + "], componentId = [" + componentId + "]");
        Map<String, String> params = new HashMap<>();

        User user = SessionManager.getCurrentUser();
        if (user != null) {
            params.put(KEY_USER_ID, String.valueOf(user.getId()));

            String value = user.getFirstName();
            if (TextUtilsFrame.isNotEmpty(value)) {
                params.put(KEY_FIRST_NAME, value);
            }

            value = user.getLastName();
            if (TextUtilsFrame.isNotEmpty(value)) {
                params.put(KEY_LAST_NAME, value);
            }

            value = user.getEmail();
            if (TextUtilsFrame.isNotEmpty(value)) {
                params.put(KEY_EMAIL, value);
            }
        }

        Event event = null;
        // An event id takes precedence; the component id is used only when the event id is -1.
        if (eventId != -1L) {
            event = EventHelper.getEvent(eventId);

        } else if (componentId != -1L) {
            Component component = ComponentHelper.getComponent(componentId);
            if (component != null) {
                event = component.getEvent();
            }
        }

        if (event != null) {
            // For example, eventId 7 with a stored QR item whose code is non-empty adds
            // external_id set to that code.
            QrItem qrItem = EventHelper.getEventQrItem(event.getId());
            if (qrItem != null) {
                String value = qrItem.getCode();
                if (TextUtilsFrame.isNotEmpty(value)) {
                    params.put(KEY_EXTERNAL_ID, value);
                }
            }
        }

        return OpenUriProvider.addQueriesToUrl(url, params);
    }

    /**
     * Encodes the text as UTF-8 with no quiet-zone margin and paints each matrix cell black or
     * white; returns null if encoding fails.
     */
    @Nullable
    public static Bitmap generateQr(String codeStr) {
        QRCodeWriter writer = new QRCodeWriter();
        try {
            Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.MARGIN, 0);
            BitMatrix bitMatrix = writer.encode(codeStr, BarcodeFormat.QR_CODE, QR_DIMENSION, QR_DIMENSION, hints);
            // Size is taken from the matrix rather than QR_DIMENSION, so the bitmap follows
            // whatever dimensions the encoder returned.
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            Bitmap bmp =
                    Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    bmp.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            return bmp;
        } catch (WriterException e) {
            Logger.e(TAG, "generateQr: ", e);
        }
        return null;
    }

    /**
     * Wraps the QR bitmap for use as a Drawable, passing through null when generation fails.
     */
    public static @Nullable
    Drawable generateQrDrawable(String codeStr) {
        Bitmap bitmap = generateQr(codeStr);
        if (bitmap != null) {
            return new BitmapDrawable(ResourceHelper.getResources(), bitmap);
        }
        return null;
    }

    public static @Nullable
    Drawable bitmapToDrawable(Bitmap bitmap) {
        if (bitmap != null) {
            return new BitmapDrawable(ResourceHelper.getResources(), bitmap);
        }
        return null;
    }

    /**
     * Serialises the bitmap as PNG bytes in Base64; PNG is lossless, so the quality argument of
     * 100 is ignored.
     */
    @Nullable
    public static String bitmapToString(Bitmap bitmap) {
        if (bitmap != null) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            // DEFAULT flags insert line breaks in the output, which stringToBitmap's DEFAULT
            // decoding accepts, so the two methods round-trip.
            return Base64.encodeToString(byteArray, Base64.DEFAULT);
        }
        return null;
    }

    /**
     * Returns null for empty text, for malformed Base64, which throws and is logged, and for bytes
     * BitmapFactory cannot decode.
     */
    @Nullable
    public static Bitmap stringToBitmap(String imageStr) {
        Bitmap bitmap = null;
        if (TextUtilsFrame.isNotEmpty(imageStr)) {
            try {
                byte[] bytes = Base64.decode(imageStr, Base64.DEFAULT);
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            } catch (Exception e) {
                Logger.e(TAG, "stringToBitmap: ", e);
            }
        }
        return bitmap;
    }

    /**
     * The view must already be laid out: a zero width or height makes createBitmap throw
     * IllegalArgumentException.
     */
    public static Bitmap getBitmapFromView(@NonNull View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        // Switches the view to a software layer and leaves it that way after returning.
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        Drawable bgDrawable = view.getBackground();
        // The background is painted first, with white as the fallback, and the view's content is
        // drawn on top.
        if (bgDrawable != null)
            bgDrawable.draw(canvas);
        else
            canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Opens and closes the default Realm around the lookup and returns what copyObjectProperties
     * produces from the stored event.
     */
    public static @Nullable
    Event getEvent(long eventId) {
        try (Realm realm = Realm.getDefaultInstance()) {
            return getEvent(realm, eventId);
        }
    }

    /**
     * Use this method when you have the realm instance.
     * If it's out of scope then please close it when you're finished.
     */
    public static @Nullable
    Event getEvent(@NonNull Realm realm, long eventId) {
        return RealmInteractorImpl.copyObjectProperties(realm, getEventFromRealm(realm, eventId));
    }

    /**
     * Use this method when you have the realm instance.
     * If it's out of scope then please close it when you're finished.
     */
    public static @Nullable
    Event getEventFromRealm(@NonNull Realm realm, long eventId) {
        return RealmInteractorImpl.getRealmObjectById(realm, Event.class, eventId);
    }

    /**
     * Returns the timezone of the stored event's location, or "" when the event or its location is
     * missing.
     */
    public static String getEventTimezone(long eventId) {
        Event event = getEvent(eventId);
        if (event != null) {
            EventLocation eventLocation = event.getEventLocation();
            if (eventLocation != null) {
                return eventLocation.getTimezone();
            }
        }
        return "";
    }

    /**
     * Same open-and-close pattern as getEvent, applied to the QR item stored for the event.
     */
    public static @Nullable
    QrItem getEventQrItem(long eventId) {
        try (Realm realm = Realm.getDefaultInstance()) {
            return getEventQrItem(realm, eventId);
        }
    }

    /**
     * Use this method when you have the Realm instance.
     * If it's out of scope then please close it when you're finished.
     */
    public static @Nullable
    QrItem getEventQrItem(@NonNull Realm realm, long eventId) {
        return RealmInteractorImpl.copyObjectProperties(realm, getEventQrItemFromRealm(realm, eventId));
    }

    /**
     * Use this method when you have the Realm instance.
     * If it's out of scope then please close it when you're finished.
     */
    public static @Nullable
    QrItem getEventQrItemFromRealm(@NonNull Realm realm, long eventId) {
        // If several QR items share an event id, only the first one the query returns is used.
        return realm.where(QrItem.class)
                .equalTo("eventId", eventId)
                .findFirst();
    }


    /**
     * Requires a signed-in user: the current user is dereferenced without a null check.
     */
    public static String getReportedObjectId(long postId) {
        long userId = SessionManager.getCurrentUser().getId();
        return getReportedObjectId(userId, postId);
    }

    public static String getReportedObjectId(long userId, long postId) {
        // The record key joins user id and post id with "_", so user 12 and post 345 give
        // "12_345".
        return TextUtilsFrame.concatFields("_", String.valueOf(userId), String.valueOf(postId));
    }


    /**
     * Null when no user is signed in or no record exists for that user and post.
     */
    public static @Nullable
    ReportedPostIds getReportedPostIdObject(long postId) {
        try (Realm realm = Realm.getDefaultInstance()) {
            return getReportedPostIdObject(realm, postId);
        }
    }

    /**
     * Use this method when you have the realm instance.
     * If it's out of scope then please close it when you're finished.
     */
    public static @Nullable
    ReportedPostIds getReportedPostIdObject(@NonNull Realm realm, long postId) {
        User currentUser = SessionManager.getCurrentUser();
        if (currentUser != null) {
            long userId = currentUser.getId();
            return RealmInteractorImpl.copyObjectProperties(realm, realm.where(ReportedPostIds.class)
                    .equalTo("id", getReportedObjectId(userId, postId))
                    .findFirst());
        }
        return null;
    }

    /**
     * Returns the same post instance after marking it as reported when needed; a null post is
     * returned unchanged.
     */
    public static Post updatePostFromRealm(@Nullable Post post, long postId) {
        try (Realm realm = Realm.getDefaultInstance()) {
            return updatePostFromRealm(realm, post, postId);
        }
    }

    private static Post updatePostFromRealm(@NonNull Realm realm, @Nullable Post post, long postId) {
        if (post != null) {
            // The record is fetched with postId, while membership is tested with the post's own
            // id; a post is only ever set to reporting here, never cleared.
            ReportedPostIds reportedPostIds = getReportedPostIdObject(realm, postId);
            if (reportedPostIds != null) {
                List<Long> reportedList = reportedPostIds.getReportedPostIds();
                if (ListUtils.isListNotEmpty(reportedList)) {
                    if (reportedList.contains(post.getId())) {
                        post.setIsReporting(true);
                    }
                }
            }
        }
        return post;
    }

    /**
     * Stretches the image to the view bounds and loads the launcher icon for white-label builds,
     * otherwise the app icon, with rounded corners.
     */
    public static void initAppLogoForWelcome(Activity activity, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        GlideProvider.load(activity,
                CarbonAppInfoHelper.isWhiteLabel()
                        ? R.mipmap.ic_launcher
                        : R.drawable.ic_socio_icon, imageView,
                GlideProvider.getRoundedCornerFitCenterRequestOptions(R.dimen.simple_icon_radius));
    }

    public static boolean isCurrentEventHybridOrVirtual() {
        try (Realm realm = Realm.getDefaultInstance()) {
            return isCurrentEventHybridOrVirtual(realm);
        }
    }

    /**
     * Applies isEventHybridOrVirtual to the copy of the event flagged as inside; no inside event
     * yields false.
     */
    public static boolean isCurrentEventHybridOrVirtual(@NonNull Realm realm) {
        return EventHelper.isEventHybridOrVirtual(
                RealmInteractorImpl.copyObjectProperties(realm, EventHelper.getInsideEvent(realm)));
    }

    /**
     * Any non-empty type other than "in_person" counts, so "virtual" and "hybrid" both give true;
     * a null event or empty type gives false.
     */
    public static boolean isEventHybridOrVirtual(Event event) {
        if (event != null) {
            String eventType = event.getEventType();
            if (TextUtilsFrame.isNotEmpty(eventType)) {
                return !"in_person".equals(eventType);
            }
        }
        return false;
    }

    public static boolean isCurrentEventCommunity() {
        try (Realm realm = Realm.getDefaultInstance()) {
            return isCurrentEventCommunity(realm);
        }
    }

    /**
     * Applies isEventCommunity to the copy of the event flagged as inside; no inside event yields
     * false.
     */
    public static boolean isCurrentEventCommunity(@NonNull Realm realm) {
        return EventHelper.isEventCommunity(
                RealmInteractorImpl.copyObjectProperties(realm, EventHelper.getInsideEvent(realm)));
    }

    /**
     * True only for a gathering type exactly equal to "community"; the comparison is
     * case-sensitive.
     */
    public static boolean isEventCommunity(Event event) {
        if (event != null) {
            String gatheringType = event.getGatheringType();
            if (TextUtilsFrame.isNotEmpty(gatheringType)) {
                return "community".equals(gatheringType);
            }
        }
        return false;
    }
}
