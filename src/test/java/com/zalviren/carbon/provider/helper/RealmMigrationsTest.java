/*
 * Checks that RealmMigrations carries a store written at schema version 14 up to version 30
 * without losing data. createVersion14 builds the old layout by class name and saves the rows the
 * assertions need. The test then reopens the same file at version 30 with the migration attached,
 * so the migration runs on open, and it reads the rows back through the typed model classes. The
 * assertions fix how old fields become new ones: an info string split into title and company, a
 * string timestamp turned into a long, a region list read back as one region, a target type
 * derived from the url, and new flags filled with defaults.
 */
package com.zalviren.carbon.provider.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalviren.carbon.model.entity.Announcement;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.Post;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.entity.SessionExchange;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.provider.enums.ReminderOption;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.FieldAttribute;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;
import io.realm.RealmSchema;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RealmMigrationsTest {

    /**
     * A version 14 store: the classes the steps up to 30 change, with one row each.
     */
    private static void createVersion14(RealmConfiguration configuration) {
        // A DynamicRealm can create classes and fill rows by name, so the version 14 layout is
        // built without the typed models, which describe the version 30 schema.
        DynamicRealm realm = DynamicRealm.getInstance(configuration);
        realm.beginTransaction();
        RealmSchema schema = realm.getSchema();
        schema.create("Component").addField("id", long.class, FieldAttribute.PRIMARY_KEY)
                .addField("eventId", int.class).addField("isHidden", boolean.class);
        schema.create("Region").addField("id", long.class, FieldAttribute.PRIMARY_KEY).addField("name", String.class);
        // Session links to a list of Region rows here; after migration the test expects a single
        // region, "Hall A", through getRegion.
        schema.create("Session").addField("id", long.class, FieldAttribute.PRIMARY_KEY)
                .addRealmListField("regions", schema.get("Region"));
        schema.create("SessionExchange").addField("sessionId", long.class, FieldAttribute.PRIMARY_KEY)
                .addField("isAttending", boolean.class);
        // uid is never set below, and after migration the test expects it to read back as null.
        schema.create("User").addField("id", long.class, FieldAttribute.PRIMARY_KEY).addField("info", String.class)
                .addField("uid", String.class).addField("appId", int.class).addField("notificationKey", String.class);
        schema.create("Post").addField("id", long.class, FieldAttribute.PRIMARY_KEY)
                .addField("createdAt", String.class).addField("isReporting", boolean.class);
        schema.create("Announcement").addField("id", long.class, FieldAttribute.PRIMARY_KEY).addField("url", String.class);
        // Each of these classes gets only an id primary key, so it exists in the version 14
        // schema, but no rows are stored in it.
        for (String name : new String[]{"Event", "Item", "ItemExchange", "Track", "Badge", "Filter", "Meeting"}) {
            schema.create(name).addField("id", long.class, FieldAttribute.PRIMARY_KEY);
        }

        // createObject takes the primary key value, so this component's id is 3.
        DynamicRealmObject component = realm.createObject("Component", 3L);
        component.setInt("eventId", 9);
        component.setBoolean("isHidden", true);
        DynamicRealmObject region = realm.createObject("Region", 5L);
        region.setString("name", "Hall A");
        RealmList<DynamicRealmObject> regions = new RealmList<>();
        regions.add(region);
        realm.createObject("Session", 1L).setList("regions", regions);
        realm.createObject("SessionExchange", 1L).setBoolean("isAttending", true);
        // A second exchange with isAttending left false; the assertions only look up sessionId 1.
        realm.createObject("SessionExchange", 2L);
        // After migration the test expects this string to yield title "Designer" and company
        // "Studio".
        realm.createObject("User", 8L).setString("info", "Designer @ Studio");
        // Stored as the string "1600000000"; the test expects the long 1600000000L after
        // migration.
        realm.createObject("Post", 4L).setString("createdAt", "1600000000");
        // With a url this announcement is expected to get target type "external", while id 7,
        // which has no url, is expected to get "no_target".
        realm.createObject("Announcement", 6L).setString("url", "https://example.org/news");
        realm.createObject("Announcement", 7L);
        // Committing and closing releases the file before it is opened again with the typed
        // configuration.
        realm.commitTransaction();
        realm.close();
    }

    @Test
    public void migratesVersion14ToTheCurrentSchema() {
        // Realm.init must run before any RealmConfiguration is built.
        Realm.init(RuntimeEnvironment.getApplication());
        // No migration is attached here, because this configuration only writes the version 14
        // file.
        RealmConfiguration old = new RealmConfiguration.Builder().name("old.realm").schemaVersion(14).build();
        createVersion14(old);

        // Same file name, a higher schema version and a migration, so Realm.getInstance migrates
        // the file from 14 to 30 before returning.
        RealmConfiguration current = new RealmConfiguration.Builder().name("old.realm").schemaVersion(30)
                .migration(new RealmMigrations()).build();
        try (Realm realm = Realm.getInstance(current)) {
            assertEquals(30, realm.getVersion());

            Component component = realm.where(Component.class).findFirst();
            assertEquals(9, component.getEventId());
            assertTrue(component.isHidden());
            assertTrue(component.isSessionReminderEnabled());
            assertTrue(component.isShowParticipantsOnAgenda());
            assertFalse(component.isReviewEnabled());

            assertEquals("Hall A", realm.where(Session.class).findFirst().getRegion().getName());
            // An exchange that existed before the migration is expected to get the reminder time
            // of ReminderOption.NO_REMINDER.
            assertEquals(ReminderOption.NO_REMINDER.getValue(), realm.where(SessionExchange.class).equalTo("sessionId", 1L).findFirst().getReminderTime());

            User user = realm.where(User.class).findFirst();
            assertEquals("Designer", user.getTitle());
            assertEquals("Studio", user.getCompany());
            assertNull(user.getUid());

            Post post = realm.where(Post.class).findFirst();
            assertEquals(1600000000L, post.getCreatedAt());
            assertFalse(post.isReporting());

            assertEquals("external", realm.where(Announcement.class).equalTo("id", 6L).findFirst().getTargetType());
            assertEquals("no_target", realm.where(Announcement.class).equalTo("id", 7L).findFirst().getTargetType());
        }
    }
}
