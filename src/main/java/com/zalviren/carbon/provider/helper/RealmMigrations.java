/*
 * Upgrades a Realm database schema from an older version, one numbered step at a time, by creating
 * classes and by adding, removing, renaming and retyping fields through the DynamicRealm's schema.
 * migrate walks a chain of "oldVersion < N" blocks in ascending order. Each block wraps its schema
 * edits in an anonymous getter, passes it to migrateAsync, and then raises oldVersion so the next
 * block sees the version it just produced. migrateAsync invokes the step and logs its Boolean
 * result, catching any Throwable, so a failing step is logged and the chain goes on. Several steps
 * also rewrite stored rows with transform, which has to run before the old field it reads is
 * removed.
 */
package com.zalviren.carbon.provider.helper;

import androidx.annotation.NonNull;

import com.zalviren.carbon.provider.enums.ReminderOption;
import com.drarerex.frame.provider.helper.BreadcrumbHelper;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.provider.widget.OnAsyncGetter;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.FieldAttribute;
import io.realm.RealmList;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

import org.jetbrains.annotations.NotNull;

/**
 * Realm calls migrate when the stored schema version is lower than the configured one. All edits
 * go through the single RealmSchema taken from the DynamicRealm passed in.
 */
public class RealmMigrations implements RealmMigration {

    /**
     * Log tag shared by every Logger and BreadcrumbHelper call here, including those made inside
     * the anonymous step classes and transform functions.
     */
    protected final String TAG = RealmMigrations.class.getSimpleName();

    /**
     * Applies every step whose target version is above oldVersion, from lowest to highest.
     * newVersion is only logged, so the steps run up to version 30 whatever value it holds.
     * Example: oldVersion 20 skips the first five blocks and runs the blocks for 21 through 30.
     */
    @Override
    public void migrate(@NonNull DynamicRealm realm, long oldVersion, long newVersion) {
        Logger.d(TAG, "migrate() called with: realm = [" + realm + "], oldVersion = [" + oldVersion + "], newVersion = [" + newVersion + "]");
        // This outer catch only sees failures outside the steps, such as getSchema. Errors inside
        // a step are caught in migrateAsync and never reach it. Nothing is rethrown, so migrate
        // always returns normally.
        try {
            // The anonymous steps read this schema reference from the enclosing method, so it has
            // to be final.
            final RealmSchema schema = realm.getSchema();

            // Every version below 15 runs this same block once. The block then jumps oldVersion
            // straight to 15 instead of incrementing it. Example: a database at version 9 runs
            // these edits and continues at 15.
            if (oldVersion < 15) {
                migrateAsync(new OnAsyncGetter<Boolean, Void>() {
                    @Override
                    public Boolean onGet(Void input) {
                        // schema.get returns null when a class is not in the stored schema. Each
                        // edit is therefore guarded, and an absent class is skipped instead of
                        // failing the step.
                        RealmObjectSchema componentSchema = schema.get("Component");
                        if (componentSchema != null) {
                            componentSchema.addField("isRatingsEnabled", boolean.class)
                                    .addField("showAverageRating", boolean.class)
                                    .addField("isReviewEnabled", boolean.class)
                                    .addField("isAnonymousReviewEnabled", boolean.class);
                        }
                        RealmObjectSchema sessionSchema = schema.get("Session");
                        if (sessionSchema != null) {
                            sessionSchema.addField("averageRating", float.class)
                                    .addField("ratingCount", long.class);
                        }
                        RealmObjectSchema itemSchema = schema.get("Item");
                        if (itemSchema != null) {
                            itemSchema.addField("averageRating", float.class)
                                    .addField("ratingCount", long.class);
                        }
                        RealmObjectSchema sessionExchangeSchema = schema.get("SessionExchange");
                        if (sessionExchangeSchema != null) {
                            sessionExchangeSchema.addField("rating", float.class)
                                    .addField("review", String.class)
                                    .addField("isRatingAnonymous", boolean.class);
                        }
                        RealmObjectSchema itemExchangeSchema = schema.get("ItemExchange");
                        if (itemExchangeSchema != null) {
                            itemExchangeSchema.addField("rating", float.class)
                                    .addField("review", String.class)
                                    .addField("isRatingAnonymous", boolean.class);
                        }

                        //User
                        RealmObjectSchema userSchema = schema.get("User");
                        // Three fields are dropped from User in this step, and their stored values
                        // are lost with them.
                        if (userSchema != null) {
                            userSchema.removeField("notificationKey")
                                    .removeField("appId")
                                    .removeField("uid");
                        }

                        // The step reports true on every path that returns. A failure shows up
                        // only as the error logged by migrateAsync.
                        return true;
                    }
                }, oldVersion);

                // Versions below 15 were all raised to exactly 15 above, so this block runs for a
                // database that started at 15 or lower.
                oldVersion = 15;
            }
            if (oldVersion < 16) {
                migrateAsync(new OnAsyncGetter<Boolean, Void>() {
                    @Override
                    public Boolean onGet(Void input) {
                        //User
                        RealmObjectSchema userSchema = schema.get("User");
                        if (userSchema != null) {
                            // Drops User.uid again when it is still present. The field comes back
                            // as a String in the step for version 21.
                            userSchema.removeField("uid");
                        }
                        return true;
                    }
                }, oldVersion);
                // Moves from 15 to 16. The next block branches on the exact value 16 or 17.
                oldVersion++;
            }
            // By this point oldVersion is at least 16, so the branches for 16 and 17 cover every
            // value below 18. Both branches set the version to 18 directly instead of
            // incrementing.
            if (oldVersion < 18) {
                // From 16, the step creates SearchHistory and also adds the isNoTrack flag to
                // Filter, Track and Badge, plus a name field to Filter.
                if (oldVersion == 16) {
                    migrateAsync(new OnAsyncGetter<Boolean, Void>() {
                        @Override
                        public Boolean onGet(Void input) {
                            RealmObjectSchema searchHistory = schema.create("SearchHistory");
                            if (searchHistory != null) {
                                // query is the primary key, so at most one SearchHistory row
                                // exists per query string.
                                searchHistory.addField("query", String.class, FieldAttribute.PRIMARY_KEY)
                                        .addField("eventId", long.class)
                                        .addField("searchDate", long.class);
                            }
                            //filter
                            RealmObjectSchema filterSchema = schema.get("Filter");
                            if (filterSchema != null) {
                                filterSchema.addField("isNoTrack", boolean.class)
                                        .addField("name", String.class);
                            }
                            //track
                            RealmObjectSchema trackSchema = schema.get("Track");
                            if (trackSchema != null) {
                                trackSchema.addField("isNoTrack", boolean.class);
                            }
                            //badge
                            RealmObjectSchema badgeSchema = schema.get("Badge");
                            if (badgeSchema != null) {
                                badgeSchema.addField("isNoTrack", boolean.class);
                            }
                            return true;
                        }
                    }, oldVersion);
                    oldVersion = 18;
                } else if (oldVersion == 17) {
                    // From 17, only SearchHistory is created here. The Filter, Track and Badge
                    // flags added in the 16 branch are not touched.
                    migrateAsync(new OnAsyncGetter<Boolean, Void>() {
                        @Override
                        public Boolean onGet(Void input) {
                            RealmObjectSchema searchHistory = schema.create("SearchHistory");
                            if (searchHistory != null) {
                                searchHistory.addField("query", String.class, FieldAttribute.PRIMARY_KEY)
                                        .addField("eventId", long.class)
                                        .addField("searchDate", long.class);
                            }
                            return true;
                        }
                    }, oldVersion);
                    oldVersion = 18;
                }
            }
            // Adds the Preference and Banner classes, both keyed by a long id, and links them to
            // Event as lists.
            if (oldVersion < 19) {
                migrateAsync(new OnAsyncGetter<Boolean, Void>() {
                    @Override
                    public Boolean onGet(Void input) {
                        //preference
                        RealmObjectSchema preferenceSchema = schema.create("Preference");
                        if (preferenceSchema != null) {
                            preferenceSchema.addField("id", long.class, FieldAttribute.PRIMARY_KEY)
                                    .addField("linkType", String.class)
                                    .addField("linkId", long.class)
                                    .addField("key", String.class)
                                    .addField("value", String.class);
                        }
                        //banner
                        RealmObjectSchema bannerSchema = schema.create("Banner");
                        if (bannerSchema != null) {
                            bannerSchema.addField("id", long.class, FieldAttribute.PRIMARY_KEY)
                                    .addField("eventId", long.class)
                                    .addField("pictureUrl", String.class)
                                    .addField("targetType", String.class)
                                    .addField("targetId", long.class)
                                    .addField("targetUrl", String.class)
                                    .addField("orderValue", int.class);
                        }

                        //event
                        if (bannerSchema != null && preferenceSchema != null) {
                            // The Event list fields need both target classes to exist, so they are
                            // added only when both create calls returned a schema.
                            RealmObjectSchema eventSchema = schema.get("Event");
                            if (eventSchema != null) {
                                eventSchema.addRealmListField("preferences", preferenceSchema)
                                        .addRealmListField("banners", bannerSchema);
                            }
                        }
                        return true;
                    }
                }, oldVersion);
                oldVersion++;
            }
            // Replaces the Session.regions list with a single region link. The new field is filled
            // from each row before the list is removed.
            if (oldVersion < 20) {
                migrateAsync(new OnAsyncGetter<Boolean, Void>() {
                    @Override
                    public Boolean onGet(Void input) {
                        //session: replace the regions list with a single region
                        RealmObjectSchema regionSchema = schema.get("Region");
                        RealmObjectSchema sessionSchema = schema.get("Session");
                        // Both Session and Region have to exist, because the new object field
                        // points at the Region class.
                        if (sessionSchema != null && regionSchema != null) {
                            sessionSchema.addRealmObjectField("region", regionSchema)
                                    .transform(new RealmObjectSchema.Function() {
                                        @Override
                                        public void apply(@NotNull DynamicRealmObject obj) {
                                            RealmList<DynamicRealmObject> regions = obj.getList("regions");
                                            // Only the first element is kept. Example: a session
                                            // with regions [A, B] ends up with region A. A row
                                            // that fails the list check keeps an unset region.
                                            if (ListUtils.isListNotEmpty(regions)) {
                                                obj.set("region", regions.get(0));
                                            }
                                        }
                                    })
                                    .removeField("regions");
                        }
                        return true;
                    }
                }, oldVersion);
                ++oldVersion;
            }
            // Adds Meeting.isResponded and brings back User.uid, this time as a String field.
            if (oldVersion < 21) {
                migrateAsync(new OnAsyncGetter<Boolean, Void>() {
                    @Override
                    public Boolean onGet(Void input) {
                        RealmObjectSchema meetingSchema = schema.get("Meeting");
                        if (meetingSchema != null) {
                            meetingSchema.addField("isResponded", boolean.class);
                        }

                        RealmObjectSchema userSchema = schema.get("User");
                        if (userSchema != null) {
                            userSchema.addField("uid", String.class);
                        }
                        return true;
                    }
                }, oldVersion);
                ++oldVersion;
            }
            // Version 22 is made of three separate steps. Each runs and is logged on its own under
            // version 21, so a failure in one still lets the other two run.
            if (oldVersion < 22) {
                migrateAsync(new OnAsyncGetter<Boolean, Void>() {
                    @Override
                    public Boolean onGet(Void input) {
                        // QrItem is created only when it is not already in the schema. Its
                        // componentId is the primary key, and eventId gets an index.
                        if (schema.get("QrItem") == null) {
                            schema.create("QrItem")
                                    .addField("componentId", long.class, FieldAttribute.PRIMARY_KEY)
                                    .addField("eventId", long.class, FieldAttribute.INDEXED)
                                    .addField("code", String.class)
                                    .addField("qrImage", String.class);
                        }
                        return true;
                    }
                }, oldVersion);

                migrateAsync(new OnAsyncGetter<Boolean, Void>() {
                    @Override
                    public Boolean onGet(Void input) {
                        // Adds createdAt and updatedAt as String fields on Session. The step for
                        // version 25 removes both again.
                        RealmObjectSchema sessionSchema = schema.get("Session");
                        if (sessionSchema != null) {
                            sessionSchema.addField("createdAt", String.class);
                            sessionSchema.addField("updatedAt", String.class);
                        }
                        return true;
                    }
                }, oldVersion);

                // change from int to long
                migrateAsync(new OnAsyncGetter<Boolean, Void>() {
                    @Override
                    public Boolean onGet(Void input) {
                        RealmObjectSchema componentSchema = schema.get("Component");
                        if (componentSchema != null) {
                            // The field type is changed in four chained calls. A temporary long
                            // field is added, each row's int eventId is copied into it, the old
                            // field is removed, and the temporary field is renamed to eventId. The
                            // old name and value survive with the new type and an index. Example:
                            // eventId 42 stored as int becomes 42 stored as long.
                            componentSchema.addField("newEventId", long.class, FieldAttribute.INDEXED)
                                    .transform(new RealmObjectSchema.Function() {
                                        @Override
                                        public void apply(@NonNull DynamicRealmObject obj) {
                                            obj.setLong("newEventId", obj.getInt("eventId"));
                                        }
                                    })
                                    .removeField("eventId")
                                    .renameField("newEventId", "eventId");
                        }
                        return true;
                    }
                }, oldVersion);

                ++oldVersion;
            }
            // Creates ReportedPostIds, keyed by a String id, holding a list of Long values.
            if (oldVersion < 23) {
                migrateAsync(new OnAsyncGetter<Boolean, Void>() {
                    @Override
                    public Boolean onGet(Void input) {
                        RealmObjectSchema reportedPostIdsSchema = schema.create("ReportedPostIds");
                        if (reportedPostIdsSchema != null) {
                            // addRealmListField with Long.class makes a list of primitive values,
                            // not a link to another Realm class.
                            reportedPostIdsSchema.addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                                    .addRealmListField("reportedPostIds", Long.class);
                        }
                        return true;
                    }
                }, oldVersion);
                ++oldVersion;
            }

            // Creates UserBoard, keyed by a String id, with a long timestamp.
            if (oldVersion < 24) {
                migrateAsync(new OnAsyncGetter<Boolean, Void>() {
                    @Override
                    public Boolean onGet(Void input) {
                        RealmObjectSchema userBoard = schema.create("UserBoard");
                        if (userBoard != null) {
                            userBoard.addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                                    .addField("timestamp", long.class);
                        }
                        return true;
                    }
                }, oldVersion);
                ++oldVersion;
            }

            // Removes the Session createdAt and updatedAt fields that the step for version 22
            // added. Their stored values are dropped.
            if (oldVersion < 25) {
                migrateAsync(new OnAsyncGetter<Boolean, Void>() {
                    @Override
                    public Boolean onGet(Void input) {
                        RealmObjectSchema sessionSchema = schema.get("Session");
                        if (sessionSchema != null) {
                            sessionSchema.removeField("createdAt");
                            sessionSchema.removeField("updatedAt");
                        }
                        return true;
                    }
                }, oldVersion);


                ++oldVersion;
            }

            // This step splits User.info into title and company. It adds fields to Banner and
            // Track, and it retypes Post.createdAt and rebuilds Post.isReporting with an index.
            if (oldVersion < 26) {
                migrateAsync(new OnAsyncGetter<Boolean, Void>() {
                    @Override
                    public Boolean onGet(Void input) {
                        RealmObjectSchema userSchema = schema.get("User");
                        if (userSchema != null) {
                            userSchema.addField("title", String.class);
                            userSchema.addField("company", String.class);
                            // This transform has to run before info is removed below, because it
                            // reads info from every User row.
                            userSchema.transform((obj) -> {
                                //add title and company from info
                                String info = obj.getString("info");
                                if (TextUtilsFrame.isNotEmptyTrimmed(info)) {
                                    // The split uses any one of the characters * / @ , - or the
                                    // whole word "at" as a separator. The word boundaries keep
                                    // "at" inside a word such as "Data" from splitting.
                                    String[] split = info.split("([*/@,-])|(\\bat\\b)");
                                    // Example: "Engineer at Studio" splits into "Engineer " and "
                                    // Studio", giving title "Engineer" and company "Studio". In
                                    // "Lead - Ops, North", only the first two parts are used, so
                                    // title is "Lead" and company is "Ops". A leading separator,
                                    // as in "-Manager", gives an empty title and company
                                    // "Manager". Input made only of separators splits into an
                                    // empty array, so neither field is set.
                                    if (split.length == 1) {
                                        obj.setString("title", split[0].trim());
                                    } else if (split.length > 1) {
                                        obj.setString("title", split[0].trim());
                                        obj.setString("company", split[1].trim());
                                    }
                                }
                            });
                            //remove info
                            userSchema.removeField("info");
                        }

                        //banner
                        RealmObjectSchema bannerSchema = schema.get("Banner");
                        if (bannerSchema != null) {
                            bannerSchema.addField("webPlatform", String.class);
                            bannerSchema.addField("forwardData", boolean.class);
                        }

                        //track
                        RealmObjectSchema trackSchema = schema.get("Track");
                        if (trackSchema != null) {
                            trackSchema.addField("orderValue", int.class);
                        }

                        RealmObjectSchema postSchema = schema.get("Post");
                        if (postSchema != null) {
                            // The same add, copy, remove and rename sequence turns the String
                            // createdAt into an indexed long. A row whose text does not parse with
                            // Long.parseLong is logged and keeps the new field's default value.
                            postSchema.addField("newCreatedAt", long.class, FieldAttribute.INDEXED)
                                    .transform(new RealmObjectSchema.Function() {
                                        @Override
                                        public void apply(@NonNull DynamicRealmObject obj) {
                                            try {
                                                obj.setLong("newCreatedAt", Long.parseLong(obj.getString("createdAt")));
                                            } catch (Exception e) {
                                                Logger.e(TAG, "apply: post created at migration", e);
                                            }
                                        }
                                    })
                                    .removeField("createdAt")
                                    .renameField("newCreatedAt", "createdAt");

                            // isReporting keeps its boolean type but is rebuilt through a
                            // temporary field so that the final field carries an index. Each row's
                            // value is copied across before the old field is removed.
                            postSchema.addField("newIsReporting", boolean.class, FieldAttribute.INDEXED)
                                    .transform(new RealmObjectSchema.Function() {
                                        @Override
                                        public void apply(@NonNull DynamicRealmObject obj) {
                                            try {
                                                obj.setBoolean("newIsReporting", obj.getBoolean("isReporting"));
                                            } catch (Exception e) {
                                                Logger.e(TAG, "apply: post isReporting at migration", e);
                                            }
                                        }
                                    })
                                    .removeField("isReporting")
                                    .renameField("newIsReporting", "isReporting");
                        }

                        return true;
                    }
                }, oldVersion);


                ++oldVersion;
            }

            // This step adds targeting to Announcement and moves the Component flags into a new
            // Settings class. It also adds reminderTime to SessionExchange and creates the
            // Reminder class. The Reminder create call has no null or existence guard, unlike most
            // creates here.
            if (oldVersion < 27) {
                migrateAsync(new OnAsyncGetter<Boolean, Void>() {
                    @Override
                    public Boolean onGet(Void input) {
                        RealmObjectSchema announcement = schema.get("Announcement");
                        if (announcement != null) {
                            announcement.addField("targetType", String.class)
                                    .addField("targetId", long.class)
                                    .transform(new RealmObjectSchema.Function() {
                                        @Override
                                        public void apply(@NonNull DynamicRealmObject obj) {
                                            try {
                                                // Each announcement's targetType is derived from its
                                                // url: a non-empty url gives "external", anything
                                                // else gives "no_target". targetId is left at its
                                                // default value.
                                                obj.setString("targetType", TextUtilsFrame.isNotEmpty(obj.getString("url")) ? "external" : "no_target");
                                            } catch (Exception e) {
                                                Logger.e(TAG, "apply: announcement targetType at migration", e);
                                            }
                                        }
                                    });
                        }

                        RealmObjectSchema settingsSchema = schema.create("Settings");
                        if (settingsSchema != null) {
                            settingsSchema.addField("id", long.class, FieldAttribute.PRIMARY_KEY)
                                    .addField("isHidden", boolean.class)
                                    .addField("isRatingsEnabled", boolean.class)
                                    .addField("showAverageRating", boolean.class)
                                    .addField("isReviewEnabled", boolean.class)
                                    .addField("isAnonymousReviewEnabled", boolean.class)
                                    .addField("showParticipantsOnAgenda", boolean.class)
                                    .addField("isSessionReminderEnabled", boolean.class);

                            //component: move flags into a Settings object
                            RealmObjectSchema componentSchema = schema.get("Component");
                            if (componentSchema != null) {
                                // For each Component row, the transform creates a Settings object
                                // whose primary key is the component's own id and links it to the
                                // new settings field. The five flags it copies are removed only
                                // after the transform, so they are still readable when it runs.
                                componentSchema.addRealmObjectField("settings", settingsSchema)
                                        .transform(new RealmObjectSchema.Function() {
                                            @Override
                                            public void apply(@NonNull DynamicRealmObject obj) {
                                                // Objects are created through the DynamicRealm
                                                // passed to migrate, because migration code works
                                                // only with dynamic objects.
                                                DynamicRealmObject settingObj = realm.createObject("Settings", obj.getLong("id"));
                                                if (settingObj != null) {
                                                    settingObj.setBoolean("isHidden", obj.getBoolean("isHidden"));
                                                    settingObj.setBoolean("isRatingsEnabled", obj.getBoolean("isRatingsEnabled"));
                                                    settingObj.setBoolean("showAverageRating", obj.getBoolean("showAverageRating"));
                                                    settingObj.setBoolean("isReviewEnabled", obj.getBoolean("isReviewEnabled"));
                                                    settingObj.setBoolean("isAnonymousReviewEnabled", obj.getBoolean("isAnonymousReviewEnabled"));
                                                    // These two flags did not exist on Component, so
                                                    // every migrated Settings row starts with both set
                                                    // to true.
                                                    settingObj.setBoolean("isSessionReminderEnabled", true);
                                                    settingObj.setBoolean("showParticipantsOnAgenda", true);

                                                    obj.set("settings", settingObj);
                                                }
                                            }
                                        }).removeField("isHidden")
                                        .removeField("isRatingsEnabled")
                                        .removeField("showAverageRating")
                                        .removeField("isReviewEnabled")
                                        .removeField("isAnonymousReviewEnabled");

                            }
                        }

                        RealmObjectSchema sessionExchangeSchema = schema.get("SessionExchange");
                        if (sessionExchangeSchema != null) {
                            sessionExchangeSchema.addField("reminderTime", int.class)
                                    .transform(new RealmObjectSchema.Function() {
                                        @Override
                                        public void apply(@NonNull DynamicRealmObject obj) {
                                            // Only rows with isAttending true get the NO_REMINDER
                                            // option value written. All other rows keep the
                                            // default int value of the new field.
                                            if (obj.getBoolean("isAttending")) {
                                                obj.setInt("reminderTime", ReminderOption.NO_REMINDER.getValue());
                                            }
                                        }
                                    });
                        }

                        //reminder
                        schema.create("Reminder")
                                .addField("id", long.class, FieldAttribute.PRIMARY_KEY)
                                .addField("reminderOption", int.class)
                                .addField("sessionId", long.class)
                                .addField("sessionName", String.class)
                                .addField("sessionStartTime", long.class)
                                .addField("eventId", long.class)
                                .addField("componentId", long.class);

                        return true;
                    }
                }, oldVersion);


                ++oldVersion;
            }

            // Adds four fields to Item: a meeting link, its button title, a contact-email flag and
            // that button's title.
            if (oldVersion < 28) {
                migrateAsync(new OnAsyncGetter<Boolean, Void>() {
                    @Override
                    public Boolean onGet(Void input) {
                        RealmObjectSchema itemSchema = schema.get("Item");
                        if (itemSchema != null) {
                            itemSchema.addField("meetingLink", String.class)
                                    .addField("meetingLinkButtonTitle", String.class)
                                    .addField("isContactEmailExist", boolean.class)
                                    .addField("contactEmailButtonTitle", String.class);
                        }

                        return true;
                    }
                }, oldVersion);

                ++oldVersion;

            }

            // Adds event typing and the streaming classes. Referenced classes are created before
            // the fields that point at them.
            if (oldVersion < 29) {
                migrateAsync(new OnAsyncGetter<Boolean, Void>() {
                    @Override
                    public Boolean onGet(Void input) {
                        RealmObjectSchema eventSchema = schema.get("Event");
                        if (eventSchema != null) {
                            eventSchema.addField("eventType", String.class)
                                    .addField("gatheringType", String.class)
                                    .transform(new RealmObjectSchema.Function() {
                                        @Override
                                        public void apply(@NonNull DynamicRealmObject obj) {
                                            // Every existing Event row gets the same two values,
                                            // "in_person" and "event", because the rows carry no
                                            // earlier data to derive them from.
                                            obj.setString("eventType", "in_person");
                                            obj.setString("gatheringType", "event");
                                        }
                                    });
                        }

                        // provider stream data
                        RealmObjectSchema providerData = schema.create("ProviderData");
                        if (providerData != null) {
                            providerData.addField("id", long.class, FieldAttribute.PRIMARY_KEY)
                                    .addField("streamProviderType", String.class)
                                    .addField("url", String.class)
                                    .addField("code", String.class);

                            // LiveStream links to ProviderData, so it is created only when the
                            // ProviderData create call returned a schema.
                            RealmObjectSchema liveStream = schema.create("LiveStream");
                            if (liveStream != null) {
                                liveStream.addField("id", long.class, FieldAttribute.PRIMARY_KEY)
                                        .addField("componentId", long.class)
                                        .addRealmObjectField("streamProviderData", providerData);
                            }
                        }

                        RealmObjectSchema liveSchemaObj = schema.create("StreamLiveData");
                        if (liveSchemaObj != null) {
                            liveSchemaObj.addField("id", long.class, FieldAttribute.PRIMARY_KEY)
                                    .addField("streamProviderType", String.class)
                                    .addField("url", String.class) // live url
                                    .addField("code", String.class); // live code
                        }

                        RealmObjectSchema replaySchemaObj = schema.create("StreamReplayData");
                        if (replaySchemaObj != null) {
                            replaySchemaObj.addField("id", long.class, FieldAttribute.PRIMARY_KEY)
                                    .addField("streamProviderType", String.class)
                                    .addField("url", String.class) // replay url
                                    .addField("code", String.class); // replay code
                        }

                        //add stream data
                        RealmObjectSchema streamSchemaObj = schema.create("StreamData");
                        // StreamData and the Session stream fields are added only when StreamData
                        // and both of its target classes were created. Otherwise Session gets
                        // neither isStreamEnabled nor streamData.
                        if (streamSchemaObj != null && liveSchemaObj != null && replaySchemaObj != null) {
                            streamSchemaObj.addField("id", long.class, FieldAttribute.PRIMARY_KEY)
                                    .addRealmObjectField("live", liveSchemaObj)
                                    .addRealmObjectField("replay", replaySchemaObj);
                            // add session data
                            RealmObjectSchema sessionSchema = schema.get("Session");
                            if (sessionSchema != null) {
                                sessionSchema.addField("isStreamEnabled", boolean.class)
                                        .addRealmObjectField("streamData", streamSchemaObj);
                            }
                        }

                        return true;
                    }
                }, oldVersion);

                ++oldVersion;

            }

            // Adds isRecording to ProviderData, the class created in the step for version 29.
            if (oldVersion < 30) {
                migrateAsync(new OnAsyncGetter<Boolean, Void>() {
                    @Override
                    public Boolean onGet(Void input) {
                        RealmObjectSchema provider = schema.get("ProviderData");
                        if (provider != null) {
                            // The boxed Boolean type makes this a nullable field, unlike the
                            // primitive boolean fields added in the other steps.
                            provider.addField("isRecording", Boolean.class);
                        }
                        return true;
                    }
                }, oldVersion);


                ++oldVersion;
            }

            // Logs the version reached after every applicable block has run. It is 30 for any
            // starting version up to 29.
            Logger.d(TAG, "migrate: oldVersion at last: " + oldVersion);

        } catch (Exception e) {
            // Failures are only logged through BreadcrumbHelper and not rethrown, so Realm sees
            // the migration as finished.
            BreadcrumbHelper.e(TAG, "migrate: error: ", e);
        }
    }

    /**
     * The oldVersion parameter is used only in log messages, to tell which step produced a result
     * or error. Steps run one after another on the thread that called migrate.
     */
    private void migrateAsync(OnAsyncGetter<Boolean, Void> asyncMigrations, long oldVersion) {
        try {
            // The getter returns true on every normal path, so a logged false result is not
            // expected from the steps shown.
            boolean result = asyncMigrations.onGet();
            Logger.d(TAG, "migrateAsync: version: " + oldVersion + " result: " + result);

        } catch (Throwable e) {
            Logger.e(TAG, "migrateAsync: error version: " + oldVersion, e);
        }
    }
}
