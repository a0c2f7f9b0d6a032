package com.zalviren.carbon.provider.helper;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.model.event.UpdateAttendeeEvent;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.drarerex.frame.core.FrameApp;
import com.drarerex.frame.provider.event.EventBusManager;
import com.drarerex.frame.provider.helper.Logger;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class AttendeeHelper {
    private static final String TAG = "AttendeeHelper";
    public static final int ORDER_BY_FIRST_NAME = 0;
    public static final int ORDER_BY_LAST_NAME = 1;
    private static final String KEY_ORDER_TYPE = "attendee_order_type_";

    /**
     * Tells the screens that the attendees of a user changed after their connection with the
     * signed-in user did: an UpdateAttendeeEvent for each stored attendee of that user, carrying a
     * detached copy with its current connection.
     *
     * @return false when the user has no stored attendee or reading them failed
     */
    public static boolean updateConnectionInteract(Realm realm, EventBusManager eventBusManager, long userId) {
        try {
            RealmResults<Attendee> attendees = realm.where(Attendee.class).equalTo("user.id", userId).findAll();
            if (attendees.isEmpty()) {
                return false;
            }
            for (Attendee attendee : attendees) {
                eventBusManager.post(new UpdateAttendeeEvent(realm.copyFromRealm(attendee)));
            }
            return true;
        } catch (Exception e) {
            Logger.e(TAG, "updateConnectionInteract: ", e);
            return false;
        }
    }

    /**
     * The order the user chose for an attendee list component; by first name until one is chosen.
     */
    public static int getOrderType(long componentId) {
        return getPreferences().getInt(KEY_ORDER_TYPE + componentId, ORDER_BY_FIRST_NAME);
    }

    public static void setOrderType(int orderType, long componentId) {
        getPreferences().edit().putInt(KEY_ORDER_TYPE + componentId, orderType).apply();
    }

    private static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(FrameApp.getInstance());
    }

    /**
     * The attendees sorted by first or last name (then the other name), with a header row before
     * each new initial. A header is an attendee with id -1 and list item type 1 whose user bears
     * the initial as the sorted name; attendees get list item type 2. Names that do not start
     * with a letter go under "#".
     */
    public static ArrayList<Attendee> getAttendeeListWithHeader(List<Attendee> attendees, int orderType) {
        final boolean byLastName = orderType == ORDER_BY_LAST_NAME;
        List<Attendee> sorted = new ArrayList<>(attendees);
        Collections.sort(sorted, new Comparator<Attendee>() {
            @Override
            public int compare(Attendee a1, Attendee a2) {
                int c = sortName(a1, byLastName).compareTo(sortName(a2, byLastName));
                return c != 0 ? c : sortName(a1, !byLastName).compareTo(sortName(a2, !byLastName));
            }
        });
        ArrayList<Attendee> rows = new ArrayList<>();
        String lastInitial = null;
        for (Attendee attendee : sorted) {
            if (attendee.getListItemType() == 1) {
                continue;
            }
            String initial = initial(sortName(attendee, byLastName));
            if (!initial.equals(lastInitial)) {
                rows.add(createHeader(initial, byLastName));
                lastInitial = initial;
            }
            attendee.setListItemType(2);
            rows.add(attendee);
        }
        return rows;
    }

    private static String sortName(Attendee attendee, boolean lastName) {
        User user = attendee.getUser();
        String name = user == null ? null : (lastName ? user.getLastName() : user.getFirstName());
        return name == null ? "" : name.trim().toLowerCase(Locale.getDefault());
    }

    private static String initial(String name) {
        if (name.isEmpty() || !Character.isLetter(name.charAt(0))) {
            return "#";
        }
        return name.substring(0, 1).toUpperCase(Locale.getDefault());
    }

    private static Attendee createHeader(String initial, boolean byLastName) {
        User user = new User();
        if (byLastName) {
            user.setLastName(initial);
        } else {
            user.setFirstName(initial);
        }
        Attendee header = new Attendee(-1L);
        header.setUser(user);
        header.setListItemType(1);
        return header;
    }

    /**
     * A detached copy of the user's attendee in the event (of one of its components); null when
     * none is stored.
     */
    public static Attendee getAttendee(long userId, long eventId) {
        try (Realm realm = Realm.getDefaultInstance()) {
            for (Attendee attendee : realm.where(Attendee.class).equalTo("user.id", userId).findAll()) {
                Component component = attendee.getComponent(realm);
                if (component != null && component.getEventId() == eventId) {
                    return RealmInteractorImpl.copyObjectProperties(realm, attendee);
                }
            }
            return null;
        }
    }
}
