/*
 * Maps the Attendee model onto a Realm table. A nested column-info class resolves where each of
 * the six persisted properties lives, accessor overrides read and write the bound row, and static
 * helpers create Attendee rows from JSON, copy, insert, update or detach them. A managed instance
 * takes its realm, row and column info from a per-thread object context: callers set it just
 * before invoking the constructor and clear it afterwards, so that order is required. Setters act
 * differently while construction is unfinished than afterwards. Linked Badge, User and Connection
 * objects are passed to their own proxy classes along with a shared identity cache, so a source
 * object reached twice maps to one row.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.Badge;
import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.model.entity.User;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses Attendee so every realmGet$/realmSet$ accessor goes through the bound table row
 * instead of Java fields. Instances are only meaningful once proxyState and columnInfo have been
 * injected from the thread's object context.
 */
public class com_zalviren_carbon_model_entity_AttendeeRealmProxy extends Attendee
        implements RealmObjectProxy, com_zalviren_carbon_model_entity_AttendeeRealmProxyInterface {

    /**
     * Resolves each Attendee property name to its column index once, from the "Attendee" object
     * schema, so accessors and static helpers can address columns by number instead of looking
     * names up on every call.
     */
    static final class AttendeeColumnInfo extends ColumnInfo {
        long idIndex;
        long componentIdIndex;
        long badgesIndex;
        long isBannedIndex;
        long userIndex;
        long connectionIndex;
        /**
         * Highest column index reported by the schema; copy and update hand it to each
         * OsObjectBuilder they create.
         */
        long maxColumnIndexValue;

        AttendeeColumnInfo(OsSchemaInfo schemaInfo) {
            // The 6 passed to the base class matches the six addColumnDetails calls that follow.
            super(6);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Attendee");
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.componentIdIndex = addColumnDetails("componentId", "componentId", objectSchemaInfo);
            this.badgesIndex = addColumnDetails("badges", "badges", objectSchemaInfo);
            this.isBannedIndex = addColumnDetails("isBanned", "isBanned", objectSchemaInfo);
            this.userIndex = addColumnDetails("user", "user", objectSchemaInfo);
            this.connectionIndex = addColumnDetails("connection", "connection", objectSchemaInfo);
            this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Clone constructor: the base class copies its own state, then copy(src, this) fills in
         * every index field, so the clone addresses the same columns as src.
         */
        AttendeeColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new AttendeeColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both casts assume AttendeeColumnInfo on each side; passing any other ColumnInfo
            // subclass fails with ClassCastException before any index is copied.
            final AttendeeColumnInfo src = (AttendeeColumnInfo) rawSrc;
            final AttendeeColumnInfo dst = (AttendeeColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.componentIdIndex = src.componentIdIndex;
            dst.badgesIndex = src.badgesIndex;
            dst.isBannedIndex = src.isBannedIndex;
            dst.userIndex = src.userIndex;
            dst.connectionIndex = src.connectionIndex;
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    /**
     * Built once when the class is initialised and handed out unchanged by
     * getExpectedObjectSchemaInfo, so every caller sees the same schema description.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Null until realm$injectObjectContext runs; every accessor dereferences it without a check.
     */
    private AttendeeColumnInfo columnInfo;
    /**
     * Holds the realm, the row and the construction-time flags for this proxy; it is non-null only
     * after injection.
     */
    private ProxyState<Attendee> proxyState;
    /**
     * Caches the managed list wrapper that realmGet$badges builds, so repeated calls return the
     * same RealmList instance.
     */
    private RealmList<Badge> badgesRealmList;

    /**
     * proxyState must already be set when this body runs, or the call below throws
     * NullPointerException. The field has no initializer, so a value injected earlier from the
     * thread's object context is kept. That is why callers such as newProxyInstance set the
     * context before calling new. Ending construction here switches every setter to its direct
     * row-writing branch.
     */
    com_zalviren_carbon_model_entity_AttendeeRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Makes injection idempotent: a second call would otherwise replace proxyState and lose
        // the construction-finished flag.
        if (this.proxyState != null) {
            return;
        }

        // Reads whatever the caller placed in the thread-local context via objectContext.set; if
        // nothing was set, the values copied below are whatever the context currently holds.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (AttendeeColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<Attendee>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // These two flags matter only while construction is unfinished: acceptDefaultValue decides
        // whether setter calls write to the row at all, and excludeFields names link properties
        // the setters must skip because a caller will fill them afterwards.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public long realmGet$id() {
        // Validates the Realm instance before touching the row, so a Realm that can no longer be
        // used fails here rather than inside the native read.
        proxyState.getRealm$realm().checkIfValid();
        return (long)proxyState.getRow$realm().getLong(columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(long value) {
        // While under construction the call is silently dropped, because the row was already
        // created with its primary key. After construction, any call throws once the Realm has
        // been validated, so an existing row's id cannot change through this proxy.
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    @SuppressWarnings("cast")
    public long realmGet$componentId() {
        proxyState.getRealm$realm().checkIfValid();
        return (long)proxyState.getRow$realm().getLong(columnInfo.componentIdIndex);
    }

    @Override
    public void realmSet$componentId(long value) {
        // During construction a write happens only when the context accepted default values;
        // otherwise the value, typically from the Attendee field initializer, is discarded so it
        // cannot overwrite a row's stored data.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            // Writes through the table with the trailing flag set to true, unlike the plain row
            // write used once construction has finished.
            row.getTable().setLong(columnInfo.componentIdIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.componentIdIndex, value);
        }
    }

    @Override
    public RealmList<Badge> realmGet$badges() {
        // The wrapper is created lazily from the row's model list and then reused. Because it
        // wraps the row's list object rather than a snapshot, later reads still reflect changes to
        // the row.
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (badgesRealmList != null) {
            return badgesRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.badgesIndex);
            badgesRealmList = new RealmList<Badge>(Badge.class, osList, proxyState.getRealm$realm());
            return badgesRealmList;
        }
    }

    @Override
    public void realmSet$badges(RealmList<Badge> value) {
        // During construction the same acceptDefaultValue and excludeFields checks as the other
        // link setters apply. An unmanaged list is then rebuilt so that every non-null, unmanaged
        // Badge is first copied into this Realm; nulls and already managed items are carried over
        // as they are. Afterwards execution falls through to the same row-writing code used after
        // construction.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("badges")) {
                return;
            }
            // Copy unmanaged items into the Realm before linking them
            if (value != null && !value.isManaged()) {
                // The cast requires a typed Realm, since copyToRealm is called on it.
                Realm realm = (Realm) proxyState.getRealm$realm();
                RealmList<Badge> original = value;
                value = new RealmList<Badge>();
                for (Badge item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList modelList = proxyState.getRow$realm().getModelList(columnInfo.badgesIndex);
        if (value != null && value.size() == modelList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                Badge linkedObject = value.get(i);
                // Each element must pass checkValidObject before its row index is read through the
                // RealmObjectProxy cast, because only a managed object has a row index that can be
                // stored as a link.
                proxyState.checkValidObject(linkedObject);
                modelList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Lengths differ, or value is null: the list is emptied and refilled in order. For
            // example, a stored list of 3 with an input of 5 ends with exactly those 5 row
            // indexes, and a null input leaves the list empty.
            modelList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                Badge linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                modelList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    @Override
    public boolean realmGet$isBanned() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isBannedIndex);
    }

    @Override
    public void realmSet$isBanned(boolean value) {
        // Same construction-time rule as componentId: the value is written, flagged by the
        // trailing true, only when default values are accepted; otherwise it is dropped.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isBannedIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.isBannedIndex, value);
        }
    }

    /**
     * A null link yields null. Otherwise a proxy for the linked User row is obtained from the
     * Realm on each call; unlike badges, no wrapper is cached in this object.
     */
    @Override
    public User realmGet$user() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.userIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(User.class, proxyState.getRow$realm().getLink(columnInfo.userIndex), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$user(User value) {
        // Construction path: the call is skipped when defaults are refused or when "user" is
        // excluded because a caller sets it afterwards. An unmanaged User is copied into this
        // Realm first so a link to a real row can be stored.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("user")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                Realm realm = (Realm) proxyState.getRealm$realm();
                value = realm.copyToRealm(value);
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.userIndex);
            } else {
                proxyState.checkValidObject(value);
                // The link stores the target row's index, read through the proxy state of the
                // now-managed User.
                row.getTable().setLink(columnInfo.userIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
        } else {
            // After construction, null clears the link and returns early; a non-null value must
            // pass checkValidObject before its row index is linked.
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.userIndex);
                return;
            }
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.userIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    @Override
    public Connection realmGet$connection() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.connectionIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Connection.class, proxyState.getRow$realm().getLink(columnInfo.connectionIndex), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$connection(Connection value) {
        // Mirrors realmSet$user for the connection column, including the copy of an unmanaged
        // Connection into this Realm during construction and the separate null-clearing paths.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("connection")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                Realm realm = (Realm) proxyState.getRealm$realm();
                value = realm.copyToRealm(value);
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.connectionIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.connectionIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.connectionIndex);
                return;
            }
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.connectionIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Describes the expected table: "Attendee" with 6 persisted properties and 0 computed ones. id
     * is an INTEGER primary key that is indexed and required. componentId is indexed and required,
     * isBanned is required but not indexed, and badges, user and connection link to the Badge,
     * User and Connection classes.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Attendee", 6, 0);
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        builder.addPersistedProperty("componentId", RealmFieldType.INTEGER, false, true, true);
        builder.addPersistedLinkProperty("badges", RealmFieldType.LIST, "Badge");
        builder.addPersistedProperty("isBanned", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedLinkProperty("user", RealmFieldType.OBJECT, "User");
        builder.addPersistedLinkProperty("connection", RealmFieldType.OBJECT, "Connection");
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds the column-index holder by resolving names against the given schema, so the indexes
     * match that schema rather than any fixed order.
     */
    public static AttendeeColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new AttendeeColumnInfo(schemaInfo);
    }

    /**
     * Returns the same "Attendee" name used for the schema and column lookups above.
     */
    public static String getSimpleClassName() {
        return "Attendee";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "Attendee";
    }

    /**
     * With update set, an existing row whose id matches the JSON is wrapped and its fields are
     * overwritten. Otherwise a new row is created with the JSON id, so a missing "id" key throws.
     * Only keys present in the JSON are applied: absent keys leave an updated row's columns
     * unchanged. Explicit nulls clear links, but throw for componentId and isBanned. Nested badge,
     * user and connection objects are created or updated by their own proxies with the same update
     * flag.
     */
    public static Attendee createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Capacity 3 covers the three link fields that may be excluded.
        final List<String> excludeFields = new ArrayList<String>(3);
        com_zalviren_carbon_model_entity_AttendeeRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(Attendee.class);
            AttendeeColumnInfo columnInfo = (AttendeeColumnInfo) realm.getSchema().getColumnInfo(Attendee.class);
            long pkColumnIndex = columnInfo.idIndex;
            long rowIndex = Table.NO_MATCH;
            // JSONObject.isNull is also true when the key is absent, so an update with no id skips
            // the lookup and falls through to the create path, which then throws for the missing
            // key.
            if (!json.isNull("id")) {
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // Default values are refused here so that Attendee field initializers run by
                    // the constructor cannot overwrite columns of the existing row.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(Attendee.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_zalviren_carbon_model_entity_AttendeeRealmProxy();
                } finally {
                    // Clearing in finally keeps a failed construction from leaving this row in the
                    // thread's context for the next proxy created on it.
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // Link fields present in the JSON are excluded from default-value handling at
            // creation, because they are set just below; otherwise an initializer's default could
            // first create linked objects that are immediately replaced.
            if (json.has("badges")) {
                excludeFields.add("badges");
            }
            if (json.has("user")) {
                excludeFields.add("user");
            }
            if (json.has("connection")) {
                excludeFields.add("connection");
            }
            if (json.has("id")) {
                if (json.isNull("id")) {
                    // A JSON null id is passed on as a null primary key value; what
                    // createObjectInternal does with it depends on the Realm.
                    obj = (io.realm.com_zalviren_carbon_model_entity_AttendeeRealmProxy) realm.createObjectInternal(Attendee.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_zalviren_carbon_model_entity_AttendeeRealmProxy) realm.createObjectInternal(Attendee.class, json.getLong("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        if (json.has("componentId")) {
            if (json.isNull("componentId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'componentId' to null.");
            } else {
                obj.realmSet$componentId((long) json.getLong("componentId"));
            }
        }
        if (json.has("badges")) {
            if (json.isNull("badges")) {
                obj.realmSet$badges(null);
            } else {
                // The managed list is cleared and refilled in JSON array order; for example an
                // array of 2 badges replaces a stored list of 4 with those 2.
                obj.realmGet$badges().clear();
                JSONArray array = json.getJSONArray("badges");
                for (int i = 0; i < array.length(); i++) {
                    Badge item = com_zalviren_carbon_model_entity_BadgeRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.realmGet$badges().add(item);
                }
            }
        }
        if (json.has("isBanned")) {
            if (json.isNull("isBanned")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isBanned' to null.");
            } else {
                obj.realmSet$isBanned((boolean) json.getBoolean("isBanned"));
            }
        }
        if (json.has("user")) {
            if (json.isNull("user")) {
                obj.realmSet$user(null);
            } else {
                User userObj = com_zalviren_carbon_model_entity_UserRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("user"), update);
                obj.realmSet$user(userObj);
            }
        }
        if (json.has("connection")) {
            if (json.isNull("connection")) {
                obj.realmSet$connection(null);
            } else {
                Connection connectionObj = com_zalviren_carbon_model_entity_ConnectionRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("connection"), update);
                obj.realmSet$connection(connectionObj);
            }
        }
        return obj;
    }

    /**
     * Builds an unmanaged Attendee while streaming tokens, so keys may appear in any order and
     * unknown keys are skipped. It copies the result into the Realm only after the whole object
     * has been read. The id key is mandatory and must not be null.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static Attendee createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        boolean jsonHasPrimaryKey = false;
        Attendee obj = new Attendee();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before throwing, so the reader is not left
                    // positioned on it.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
                } else {
                    // obj is a plain Attendee rather than this proxy, so this call does not reach
                    // the proxy's primary-key guard.
                    obj.realmSet$id((long) reader.nextLong());
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("componentId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'componentId' to null.");
                } else {
                    obj.realmSet$componentId((long) reader.nextLong());
                }
            } else if (name.equals("badges")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$badges(null);
                } else {
                    // A fresh list is installed before the array is read, so badges accumulate
                    // into it one streamed element at a time.
                    obj.realmSet$badges(new RealmList<Badge>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Badge item = com_zalviren_carbon_model_entity_BadgeRealmProxy.createUsingJsonStream(realm, reader);
                        obj.realmGet$badges().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("isBanned")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isBanned' to null.");
                } else {
                    obj.realmSet$isBanned((boolean) reader.nextBoolean());
                }
            } else if (name.equals("user")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$user(null);
                } else {
                    User userObj = com_zalviren_carbon_model_entity_UserRealmProxy.createUsingJsonStream(realm, reader);
                    obj.realmSet$user(userObj);
                }
            } else if (name.equals("connection")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$connection(null);
                } else {
                    Connection connectionObj = com_zalviren_carbon_model_entity_ConnectionRealmProxy.createUsingJsonStream(realm, reader);
                    obj.realmSet$connection(connectionObj);
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after the whole object is read, because id may come after every other key.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // The copy takes the id read above as the new row's primary key and brings the collected
        // links along with it.
        return realm.copyToRealm(obj);
    }

    /**
     * Wraps an already created row in a proxy. The context is set with default values refused and
     * no excluded fields, then cleared right after construction so later constructions on this
     * thread do not inherit it.
     */
    private static com_zalviren_carbon_model_entity_AttendeeRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(Attendee.class), false, Collections.<String>emptyList());
        io.realm.com_zalviren_carbon_model_entity_AttendeeRealmProxy obj = new io.realm.com_zalviren_carbon_model_entity_AttendeeRealmProxy();
        objectContext.clear();
        return obj;
    }

    public static Attendee copyOrUpdate(Realm realm, AttendeeColumnInfo columnInfo, Attendee object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // An object already managed by a Realm on another thread is rejected; one managed by a
        // Realm at the same path is returned unchanged, since it already lives there. Managed
        // objects from a different path continue on and are copied like unmanaged ones.
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to proxies already produced in this operation, so an
        // object reached twice, or through a cycle, yields the same managed row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Attendee) cachedRealmObject;
        }

        Attendee realmObject = null;
        // canUpdate becomes false when no row has the id, so copy creates one. The original update
        // flag is still passed on, so linked objects are upserted. For example, update=true with
        // id 7 absent creates row 7 via copy, and its linked User may still update an existing
        // User row.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(Attendee.class);
            long pkColumnIndex = columnInfo.idIndex;
            long rowIndex = table.findFirstLong(pkColumnIndex, object.realmGet$id());
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_zalviren_carbon_model_entity_AttendeeRealmProxy();
                    // The wrapper is cached before update runs, so any link back to this source
                    // object resolves to this row instead of recursing.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    public static Attendee copy(Realm realm, AttendeeColumnInfo columnInfo, Attendee newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Attendee) cachedRealmObject;
        }

        Table table = realm.getTable(Attendee.class);
        // Scalar columns are collected in the builder and written together when createNewObject
        // creates the row.
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.idIndex, newObject.realmGet$id());
        builder.addInteger(columnInfo.componentIdIndex, newObject.realmGet$componentId());
        builder.addBoolean(columnInfo.isBannedIndex, newObject.realmGet$isBanned());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        io.realm.com_zalviren_carbon_model_entity_AttendeeRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        RealmList<Badge> badgesList = newObject.realmGet$badges();
        if (badgesList != null) {
            RealmList<Badge> badgesRealmList = realmObjectCopy.realmGet$badges();
            // Clearing first guarantees the stored list holds exactly the source items in source
            // order.
            badgesRealmList.clear();
            for (int i = 0; i < badgesList.size(); i++) {
                Badge badgesItem = badgesList.get(i);
                Badge cachebadges = (Badge) cache.get(badgesItem);
                if (cachebadges != null) {
                    badgesRealmList.add(cachebadges);
                } else {
                    badgesRealmList.add(com_zalviren_carbon_model_entity_BadgeRealmProxy.copyOrUpdate(realm, (com_zalviren_carbon_model_entity_BadgeRealmProxy.BadgeColumnInfo) realm.getSchema().getColumnInfo(Badge.class), badgesItem, update, cache, flags));
                }
            }
        }

        // A null user is written explicitly as a cleared link rather than left alone.
        User userObj = newObject.realmGet$user();
        if (userObj == null) {
            realmObjectCopy.realmSet$user(null);
        } else {
            User cacheduser = (User) cache.get(userObj);
            if (cacheduser != null) {
                realmObjectCopy.realmSet$user(cacheduser);
            } else {
                realmObjectCopy.realmSet$user(com_zalviren_carbon_model_entity_UserRealmProxy.copyOrUpdate(realm, (com_zalviren_carbon_model_entity_UserRealmProxy.UserColumnInfo) realm.getSchema().getColumnInfo(User.class), userObj, update, cache, flags));
            }
        }

        // Same resolution as user: a null clears the link, a cached proxy is reused, and anything
        // else is copied or updated recursively.
        Connection connectionObj = newObject.realmGet$connection();
        if (connectionObj == null) {
            realmObjectCopy.realmSet$connection(null);
        } else {
            Connection cachedconnection = (Connection) cache.get(connectionObj);
            if (cachedconnection != null) {
                realmObjectCopy.realmSet$connection(cachedconnection);
            } else {
                realmObjectCopy.realmSet$connection(com_zalviren_carbon_model_entity_ConnectionRealmProxy.copyOrUpdate(realm, (com_zalviren_carbon_model_entity_ConnectionRealmProxy.ConnectionColumnInfo) realm.getSchema().getColumnInfo(Connection.class), connectionObj, update, cache, flags));
            }
        }

        return realmObjectCopy;
    }

    /**
     * Returns the row index of an object already managed by a Realm at this path without writing
     * anything. Otherwise it creates a new row for the object's id and throws if that id is
     * already present. Scalars are written with the default flag false, and links are set only
     * when non-null. Linked objects are inserted recursively unless the cache already holds their
     * row index.
     */
    public static long insert(Realm realm, Attendee object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(Attendee.class);
        long tableNativePtr = table.getNativePtr();
        AttendeeColumnInfo columnInfo = (AttendeeColumnInfo) realm.getSchema().getColumnInfo(Attendee.class);
        long pkColumnIndex = columnInfo.idIndex;
        Object primaryKeyValue = ((com_zalviren_carbon_model_entity_AttendeeRealmProxyInterface) object).realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((com_zalviren_carbon_model_entity_AttendeeRealmProxyInterface)object).realmGet$id());
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((com_zalviren_carbon_model_entity_AttendeeRealmProxyInterface)object).realmGet$id());
        } else {
            // Insert never overwrites: for example, inserting id 5 when a row with id 5 exists
            // throws here before any column is written.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recording the row index before writing links lets a cycle that leads back to this object
        // find its index instead of inserting it again.
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.componentIdIndex, rowIndex, ((com_zalviren_carbon_model_entity_AttendeeRealmProxyInterface)object).realmGet$componentId(), false);

        RealmList<Badge> badgesList = ((com_zalviren_carbon_model_entity_AttendeeRealmProxyInterface) object).realmGet$badges();
        if (badgesList != null) {
            // The list is appended to, not cleared first; the row was just created, so its list
            // starts out empty.
            OsList badgesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.badgesIndex);
            for (Badge badgesItem : badgesList) {
                Long cacheItemIndexbadges = cache.get(badgesItem);
                if (cacheItemIndexbadges == null) {
                    cacheItemIndexbadges = com_zalviren_carbon_model_entity_BadgeRealmProxy.insert(realm, badgesItem, cache);
                }
                badgesOsList.addRow(cacheItemIndexbadges);
            }
        }

        Table.nativeSetBoolean(tableNativePtr, columnInfo.isBannedIndex, rowIndex, ((com_zalviren_carbon_model_entity_AttendeeRealmProxyInterface)object).realmGet$isBanned(), false);

        User userObj = ((com_zalviren_carbon_model_entity_AttendeeRealmProxyInterface) object).realmGet$user();
        if (userObj != null) {
            Long cacheIndexuser = cache.get(userObj);
            if (cacheIndexuser == null) {
                cacheIndexuser = com_zalviren_carbon_model_entity_UserRealmProxy.insert(realm, userObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.userIndex, rowIndex, cacheIndexuser, false);
        }

        Connection connectionObj = ((com_zalviren_carbon_model_entity_AttendeeRealmProxyInterface) object).realmGet$connection();
        if (connectionObj != null) {
            Long cacheIndexconnection = cache.get(connectionObj);
            if (cacheIndexconnection == null) {
                cacheIndexconnection = com_zalviren_carbon_model_entity_ConnectionRealmProxy.insert(realm, connectionObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.connectionIndex, rowIndex, cacheIndexconnection, false);
        }

        return rowIndex;
    }

    /**
     * Batch form of insert. Table, native pointer and column info are looked up once for all
     * objects. Objects already in the cache, whether repeated in the iterator or inserted earlier
     * as a link of another object, are skipped. Objects managed at this path are recorded with
     * their existing row index instead of being written.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Attendee.class);
        long tableNativePtr = table.getNativePtr();
        AttendeeColumnInfo columnInfo = (AttendeeColumnInfo) realm.getSchema().getColumnInfo(Attendee.class);
        long pkColumnIndex = columnInfo.idIndex;
        Attendee object = null;
        while (objects.hasNext()) {
            object = (Attendee) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                continue;
            }
            Object primaryKeyValue = ((com_zalviren_carbon_model_entity_AttendeeRealmProxyInterface) object).realmGet$id();
            long rowIndex = Table.NO_MATCH;
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((com_zalviren_carbon_model_entity_AttendeeRealmProxyInterface)object).realmGet$id());
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((com_zalviren_carbon_model_entity_AttendeeRealmProxyInterface)object).realmGet$id());
            } else {
                // As in the single insert, a second object with an id already in the table throws,
                // which stops the remaining objects from being processed.
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            Table.nativeSetLong(tableNativePtr, columnInfo.componentIdIndex, rowIndex, ((com_zalviren_carbon_model_entity_AttendeeRealmProxyInterface)object).realmGet$componentId(), false);

            RealmList<Badge> badgesList = ((com_zalviren_carbon_model_entity_AttendeeRealmProxyInterface) object).realmGet$badges();
            if (badgesList != null) {
                OsList badgesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.badgesIndex);
                for (Badge badgesItem : badgesList) {
                    Long cacheItemIndexbadges = cache.get(badgesItem);
                    if (cacheItemIndexbadges == null) {
                        cacheItemIndexbadges = com_zalviren_carbon_model_entity_BadgeRealmProxy.insert(realm, badgesItem, cache);
                    }
                    badgesOsList.addRow(cacheItemIndexbadges);
                }
            }

            Table.nativeSetBoolean(tableNativePtr, columnInfo.isBannedIndex, rowIndex, ((com_zalviren_carbon_model_entity_AttendeeRealmProxyInterface)object).realmGet$isBanned(), false);

            User userObj = ((com_zalviren_carbon_model_entity_AttendeeRealmProxyInterface) object).realmGet$user();
            if (userObj != null) {
                Long cacheIndexuser = cache.get(userObj);
                if (cacheIndexuser == null) {
                    cacheIndexuser = com_zalviren_carbon_model_entity_UserRealmProxy.insert(realm, userObj, cache);
                }
                // Links here are written through the Table object rather than the native static
                // call used by the single-object insert.
                table.setLink(columnInfo.userIndex, rowIndex, cacheIndexuser, false);
            }

            Connection connectionObj = ((com_zalviren_carbon_model_entity_AttendeeRealmProxyInterface) object).realmGet$connection();
            if (connectionObj != null) {
                Long cacheIndexconnection = cache.get(connectionObj);
                if (cacheIndexconnection == null) {
                    cacheIndexconnection = com_zalviren_carbon_model_entity_ConnectionRealmProxy.insert(realm, connectionObj, cache);
                }
                table.setLink(columnInfo.connectionIndex, rowIndex, cacheIndexconnection, false);
            }

        }
    }

    /**
     * Like insert, except a row that already has the id is reused instead of raising a duplicate
     * error, and every column is rewritten. Links are either set or explicitly cleared, and the
     * badge list is reconciled with the object's list, so stale values from the row's earlier
     * state do not survive.
     */
    public static long insertOrUpdate(Realm realm, Attendee object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(Attendee.class);
        long tableNativePtr = table.getNativePtr();
        AttendeeColumnInfo columnInfo = (AttendeeColumnInfo) realm.getSchema().getColumnInfo(Attendee.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((com_zalviren_carbon_model_entity_AttendeeRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((com_zalviren_carbon_model_entity_AttendeeRealmProxyInterface)object).realmGet$id());
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((com_zalviren_carbon_model_entity_AttendeeRealmProxyInterface)object).realmGet$id());
        }
        // Cached before links are written so a cycle back to this object resolves to this row.
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.componentIdIndex, rowIndex, ((com_zalviren_carbon_model_entity_AttendeeRealmProxyInterface)object).realmGet$componentId(), false);

        // Reconciles the row's existing badge list with the object's list, using the same
        // equal-length rule as realmSet$badges.
        OsList badgesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.badgesIndex);
        RealmList<Badge> badgesList = ((com_zalviren_carbon_model_entity_AttendeeRealmProxyInterface) object).realmGet$badges();
        if (badgesList != null && badgesList.size() == badgesOsList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objectCount = badgesList.size();
            for (int i = 0; i < objectCount; i++) {
                Badge badgesItem = badgesList.get(i);
                Long cacheItemIndexbadges = cache.get(badgesItem);
                if (cacheItemIndexbadges == null) {
                    cacheItemIndexbadges = com_zalviren_carbon_model_entity_BadgeRealmProxy.insertOrUpdate(realm, badgesItem, cache);
                }
                badgesOsList.setRow(i, cacheItemIndexbadges);
            }
        } else {
            // Lengths differ or the object's list is null: the row's list is emptied and, if a
            // list exists, refilled in order. A null list therefore leaves the updated row with no
            // badges.
            badgesOsList.removeAll();
            if (badgesList != null) {
                for (Badge badgesItem : badgesList) {
                    Long cacheItemIndexbadges = cache.get(badgesItem);
                    if (cacheItemIndexbadges == null) {
                        cacheItemIndexbadges = com_zalviren_carbon_model_entity_BadgeRealmProxy.insertOrUpdate(realm, badgesItem, cache);
                    }
                    badgesOsList.addRow(cacheItemIndexbadges);
                }
            }
        }

        Table.nativeSetBoolean(tableNativePtr, columnInfo.isBannedIndex, rowIndex, ((com_zalviren_carbon_model_entity_AttendeeRealmProxyInterface)object).realmGet$isBanned(), false);

        User userObj = ((com_zalviren_carbon_model_entity_AttendeeRealmProxyInterface) object).realmGet$user();
        if (userObj != null) {
            Long cacheIndexuser = cache.get(userObj);
            if (cacheIndexuser == null) {
                cacheIndexuser = com_zalviren_carbon_model_entity_UserRealmProxy.insertOrUpdate(realm, userObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.userIndex, rowIndex, cacheIndexuser, false);
        } else {
            // Clearing the link ensures an updated row loses a user it linked to before when the
            // object now has none.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.userIndex, rowIndex);
        }

        Connection connectionObj = ((com_zalviren_carbon_model_entity_AttendeeRealmProxyInterface) object).realmGet$connection();
        if (connectionObj != null) {
            Long cacheIndexconnection = cache.get(connectionObj);
            if (cacheIndexconnection == null) {
                cacheIndexconnection = com_zalviren_carbon_model_entity_ConnectionRealmProxy.insertOrUpdate(realm, connectionObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.connectionIndex, rowIndex, cacheIndexconnection, false);
        } else {
            // Same as user: a null connection removes any link left from the row's previous state.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.connectionIndex, rowIndex);
        }

        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, with lookups hoisted out of the loop and the same skipping of
     * cached objects and of objects managed at this path. Each remaining object creates or
     * rewrites its row by id and reconciles badges, user and connection exactly as the
     * single-object version does.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Attendee.class);
        long tableNativePtr = table.getNativePtr();
        AttendeeColumnInfo columnInfo = (AttendeeColumnInfo) realm.getSchema().getColumnInfo(Attendee.class);
        long pkColumnIndex = columnInfo.idIndex;
        Attendee object = null;
        while (objects.hasNext()) {
            object = (Attendee) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                continue;
            }
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((com_zalviren_carbon_model_entity_AttendeeRealmProxyInterface) object).realmGet$id();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((com_zalviren_carbon_model_entity_AttendeeRealmProxyInterface)object).realmGet$id());
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((com_zalviren_carbon_model_entity_AttendeeRealmProxyInterface)object).realmGet$id());
            }
            // Recorded before the link columns are written, so later objects in the iterator that
            // link here, or a cycle, reuse this row index.
            cache.put(object, rowIndex);
            Table.nativeSetLong(tableNativePtr, columnInfo.componentIdIndex, rowIndex, ((com_zalviren_carbon_model_entity_AttendeeRealmProxyInterface)object).realmGet$componentId(), false);

            OsList badgesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.badgesIndex);
            RealmList<Badge> badgesList = ((com_zalviren_carbon_model_entity_AttendeeRealmProxyInterface) object).realmGet$badges();
            if (badgesList != null && badgesList.size() == badgesOsList.size()) {
                // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
                int objectCount = badgesList.size();
                for (int i = 0; i < objectCount; i++) {
                    Badge badgesItem = badgesList.get(i);
                    Long cacheItemIndexbadges = cache.get(badgesItem);
                    if (cacheItemIndexbadges == null) {
                        cacheItemIndexbadges = com_zalviren_carbon_model_entity_BadgeRealmProxy.insertOrUpdate(realm, badgesItem, cache);
                    }
                    badgesOsList.setRow(i, cacheItemIndexbadges);
                }
            } else {
                badgesOsList.removeAll();
                if (badgesList != null) {
                    for (Badge badgesItem : badgesList) {
                        Long cacheItemIndexbadges = cache.get(badgesItem);
                        if (cacheItemIndexbadges == null) {
                            cacheItemIndexbadges = com_zalviren_carbon_model_entity_BadgeRealmProxy.insertOrUpdate(realm, badgesItem, cache);
                        }
                        badgesOsList.addRow(cacheItemIndexbadges);
                    }
                }
            }

            Table.nativeSetBoolean(tableNativePtr, columnInfo.isBannedIndex, rowIndex, ((com_zalviren_carbon_model_entity_AttendeeRealmProxyInterface)object).realmGet$isBanned(), false);

            User userObj = ((com_zalviren_carbon_model_entity_AttendeeRealmProxyInterface) object).realmGet$user();
            if (userObj != null) {
                Long cacheIndexuser = cache.get(userObj);
                if (cacheIndexuser == null) {
                    cacheIndexuser = com_zalviren_carbon_model_entity_UserRealmProxy.insertOrUpdate(realm, userObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.userIndex, rowIndex, cacheIndexuser, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.userIndex, rowIndex);
            }

            Connection connectionObj = ((com_zalviren_carbon_model_entity_AttendeeRealmProxyInterface) object).realmGet$connection();
            if (connectionObj != null) {
                Long cacheIndexconnection = cache.get(connectionObj);
                if (cacheIndexconnection == null) {
                    cacheIndexconnection = com_zalviren_carbon_model_entity_ConnectionRealmProxy.insertOrUpdate(realm, connectionObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.connectionIndex, rowIndex, cacheIndexconnection, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.connectionIndex, rowIndex);
            }

        }
    }

    /**
     * Produces an unmanaged Attendee graph limited to maxDepth link hops. The cache maps each
     * managed object to its copy and the shallowest depth at which it was filled, so a shared or
     * cyclic reference reuses one unmanaged object. A null input, or a depth beyond the limit,
     * yields null.
     */
    public static Attendee createDetachedCopy(Attendee realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Attendee unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Attendee();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Already filled at this depth or shallower, so the existing copy is complete
                // enough and is returned as is.
                return (Attendee) cachedObject.object;
            }
            // Reached before only at a greater depth: the same unmanaged object is refilled from
            // this shallower depth so more of its graph is included. For example, first seen at
            // depth 2 and now at depth 1 with maxDepth 2, its badges are now copied instead of
            // left null.
            unmanagedObject = (Attendee) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        // unmanagedObject is a plain Attendee, so setting id here does not hit the proxy's
        // primary-key guard.
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$componentId(realmObject.realmGet$componentId());
        // At the depth limit the badge list is set to null instead of empty. With maxDepth 0, only
        // id, componentId and isBanned are filled, and user and connection are requested at depth
        // 1, beyond the limit.
        if (currentDepth == maxDepth) {
            unmanagedObject.realmSet$badges(null);
        } else {
            RealmList<Badge> managedbadgesList = realmObject.realmGet$badges();
            RealmList<Badge> unmanagedbadgesList = new RealmList<Badge>();
            unmanagedObject.realmSet$badges(unmanagedbadgesList);
            // Badges are copied one level deeper; each element goes through the Badge proxy with
            // the shared cache, so a badge reached elsewhere in the graph becomes the same
            // unmanaged object.
            int nextDepth = currentDepth + 1;
            int size = managedbadgesList.size();
            for (int i = 0; i < size; i++) {
                Badge item = com_zalviren_carbon_model_entity_BadgeRealmProxy.createDetachedCopy(managedbadgesList.get(i), nextDepth, maxDepth, cache);
                unmanagedbadgesList.add(item);
            }
        }
        unmanagedObject.realmSet$isBanned(realmObject.realmGet$isBanned());
        unmanagedObject.realmSet$user(com_zalviren_carbon_model_entity_UserRealmProxy.createDetachedCopy(realmObject.realmGet$user(), currentDepth + 1, maxDepth, cache));
        unmanagedObject.realmSet$connection(com_zalviren_carbon_model_entity_ConnectionRealmProxy.createDetachedCopy(realmObject.realmGet$connection(), currentDepth + 1, maxDepth, cache));
        return unmanagedObject;
    }

    /**
     * Overwrites every column of an existing Attendee row with values from newObject. Linked
     * badges, users and connections are upserted with update forced to true, reusing proxies
     * already cached in this operation. A null badge list becomes an empty one, and a null user or
     * connection becomes a cleared link. It returns the proxy already bound to the row.
     */
    static Attendee update(Realm realm, AttendeeColumnInfo columnInfo, Attendee realmObject, Attendee newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(Attendee.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.idIndex, newObject.realmGet$id());
        builder.addInteger(columnInfo.componentIdIndex, newObject.realmGet$componentId());

        RealmList<Badge> badgesList = newObject.realmGet$badges();
        if (badgesList != null) {
            RealmList<Badge> badgesManagedCopy = new RealmList<Badge>();
            for (int i = 0; i < badgesList.size(); i++) {
                Badge badgesItem = badgesList.get(i);
                Badge cachebadges = (Badge) cache.get(badgesItem);
                if (cachebadges != null) {
                    badgesManagedCopy.add(cachebadges);
                } else {
                    badgesManagedCopy.add(com_zalviren_carbon_model_entity_BadgeRealmProxy.copyOrUpdate(realm, (com_zalviren_carbon_model_entity_BadgeRealmProxy.BadgeColumnInfo) realm.getSchema().getColumnInfo(Badge.class), badgesItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.badgesIndex, badgesManagedCopy);
        } else {
            // Passing an empty list instead of skipping the column ensures the update removes any
            // badges the row held before.
            builder.addObjectList(columnInfo.badgesIndex, new RealmList<Badge>());
        }
        builder.addBoolean(columnInfo.isBannedIndex, newObject.realmGet$isBanned());

        User userObj = newObject.realmGet$user();
        if (userObj == null) {
            // addNull makes the update clear the stored link rather than keep the previous user.
            builder.addNull(columnInfo.userIndex);
        } else {
            User cacheduser = (User) cache.get(userObj);
            if (cacheduser != null) {
                builder.addObject(columnInfo.userIndex, cacheduser);
            } else {
                builder.addObject(columnInfo.userIndex, com_zalviren_carbon_model_entity_UserRealmProxy.copyOrUpdate(realm, (com_zalviren_carbon_model_entity_UserRealmProxy.UserColumnInfo) realm.getSchema().getColumnInfo(User.class), userObj, true, cache, flags));
            }
        }

        Connection connectionObj = newObject.realmGet$connection();
        if (connectionObj == null) {
            builder.addNull(columnInfo.connectionIndex);
        } else {
            Connection cachedconnection = (Connection) cache.get(connectionObj);
            if (cachedconnection != null) {
                builder.addObject(columnInfo.connectionIndex, cachedconnection);
            } else {
                builder.addObject(columnInfo.connectionIndex, com_zalviren_carbon_model_entity_ConnectionRealmProxy.copyOrUpdate(realm, (com_zalviren_carbon_model_entity_ConnectionRealmProxy.ConnectionColumnInfo) realm.getSchema().getColumnInfo(Connection.class), connectionObj, true, cache, flags));
            }
        }

        // The builder is never given realmObject's row, so the id collected above is what
        // identifies the row whose columns are overwritten.
        builder.updateExistingObject();
        return realmObject;
    }

    /**
     * Exposes the row binding to other proxies and helpers, which read the row index through it
     * when storing links to this object.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

}
