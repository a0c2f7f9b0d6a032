/*
 * Bridges the app's connection data to local Realm storage, the device contacts provider and
 * Firestore. Realm lookups find a Connection by the user it wraps or by its source or target id,
 * and return either copies or live results. Contact export reads a User's name, title, company and
 * accounts, then either opens the system insert-or-edit screen or writes the rows itself, after
 * first looking for an existing contact through the user's e-mail accounts. The Single-returning
 * methods do their work only when subscribed, on the subscriber's thread. fetchUnknownUserList
 * merges connections found locally with users fetched for participants that Realm does not hold.
 */
package com.zalviren.carbon.provider.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.ContactsContract;

import androidx.annotation.Nullable;

import com.zalviren.carbon.R;
import com.zalviren.carbon.model.entity.Account;
import com.zalviren.carbon.model.entity.Badge;
import com.zalviren.carbon.model.entity.Connection;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.User;
import com.zalviren.carbon.provider.manager.firestore.FirestoreInteractor;
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.provider.utils.TextUtilsFrame;
import com.drarerex.frame.view.activity.BaseActivity;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Function;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ConnectionHelper {
    protected static final String TAG = "ConnectionHelper";

    /**
     * Uses the dark gray color resource as the default badge color; that color id is passed to
     * getStringById, which the resource-type lint check would flag, hence the suppression.
     */
    @SuppressLint("ResourceType")
    public static Badge createBadgeFromEvent(Event event) {
        return createBadgeFromEvent(event, ResourceHelper.getStringById(R.color.dark_gray));
    }

    /**
     * Builds a new Badge that mirrors the event: its id is the negated event id while eventId
     * keeps the original, so event 42 gives a badge with id -42 and eventId 42, named after the
     * event and colored with the given string.
     */
    public static Badge createBadgeFromEvent(Event event, String color) {
        Badge badge = new Badge();
        badge.setId(event.getId() * -1);
        badge.setEventId(event.getId());
        badge.setName(event.getName());
        badge.setColor(color);
        return badge;
    }

    /**
     * Null-safe entry point: a null user yields null without touching the realm; otherwise the
     * lookup goes by the user's id.
     */
    @Nullable
    public static Connection getConnectionByUserId(Realm realm, User user) {
        if (user != null)
            return getConnectionByUserId(realm, user.getId());
        else
            return null;
    }

    /**
     * Returns the first Connection whose nested user has this id, passed through
     * RealmInteractorImpl.copyObjectProperties, or null when none matches; which record counts as
     * first among several matches is left to the query order.
     */
    @Nullable
    public static Connection getConnectionByUserId(Realm realm, long userId) {
        Connection connection = realm.where(Connection.class)
                .equalTo("user.id", userId)
                .findFirst();

        if (connection != null) {
            return RealmInteractorImpl.copyObjectProperties(realm, connection);
        } else
            return null;
    }

    /**
     * Collects every connection in which the id appears as either target or source and returns
     * them through copyArrayListProperties; when nothing matches, a fresh empty ArrayList comes
     * back instead of null, so callers can iterate without a check.
     */
    public static List<Connection> getConnectionListByUserId(Realm realm, long userId) {
        RealmResults<Connection> connectionList = realm.where(Connection.class)
                .equalTo("targetId", userId).or()
                .equalTo("sourceId", userId).findAll();

        if (ListUtils.isListNotEmpty(connectionList))
            return RealmInteractorImpl.copyArrayListProperties(realm, connectionList);
        else
            return new ArrayList<>();
    }


    /**
     * Same target-or-source match as getConnectionListByUserId, but the query results are returned
     * without copying; Realm results stay bound to the given realm, so they are usable only while
     * it is open and on its thread.
     */
    @Nullable
    public static RealmResults<Connection> getConnectionListFromRealm(Realm realm, long userId) {
        RealmResults<Connection> connectionList = realm.where(Connection.class)
                .equalTo("targetId", userId).or()
                .equalTo("sourceId", userId).findAll();

        return connectionList;
    }

    // region Open Contact
    public static class ConnectionContact {
        /**
         * Uri the caller can use to reach the exported contact: for a new contact it is whatever
         * the export's insert returned, for a matched contact it is built from the contacts URI
         * and the matched contact id, and isExisted tells the two cases apart.
         */
        private Uri uri;
        private boolean isExisted;

        public ConnectionContact(Uri uri, boolean isExisted) {
            this.uri = uri;
            this.isExisted = isExisted;
        }

        public boolean isExisted() {
            return isExisted;
        }

        public Uri getUri() {
            return uri;
        }
    }

    /**
     * Hands the export to the system contacts app instead of writing rows here: the
     * ACTION_INSERT_OR_EDIT intent lets the person pick or create a contact and prefills it with
     * the name, title, company and account rows. The name comes from the name_surname_holder
     * string resource with first and last name as arguments, and the activity's result arrives
     * with request code 100.
     */
    public static void openExportConnection(BaseActivity baseActivity, User connectionUser) {
        Logger.d(TAG, "exportConnection() called with: baseActivity = [" + baseActivity + "], connectionUser = [" + connectionUser + "]");
        Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
        intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
        intent.putExtra(ContactsContract.Intents.Insert.NAME, ResourceHelper.getStringById(R.string.name_surname_holder, connectionUser.getFirstName(), connectionUser.getLastName()));
        intent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, connectionUser.getTitle());
        intent.putExtra(ContactsContract.Intents.Insert.COMPANY, connectionUser.getCompany());

        ArrayList<Account> accounts = connectionUser.getAccounts();

        // Account rows are attached only when the user has accounts; otherwise the intent carries
        // just the name, title and company extras.
        if (ListUtils.isListNotEmpty(accounts)) {
            List<ContentValues> contentValues = new ArrayList<>();

            for (int i = 0, length = accounts.size(); i < length; i++) {
                Account account = accounts.get(i);
                ContentValues values = new ContentValues();

                // Phone (8), website (10) and e-mail (5) accounts are stored as work entries with the account name as label
                if (account.getTypeId() == 8) {
                    values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                    values.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK);
                    values.put(ContactsContract.CommonDataKinds.Phone.LABEL, AccountHelper.getVisibleName(account.getTypeId()));
                    values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, account.getDetail());
                } else if (account.getTypeId() == 10) {
                    values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE);
                    values.put(ContactsContract.CommonDataKinds.Website.TYPE, ContactsContract.CommonDataKinds.Website.TYPE_WORK);
                    values.put(ContactsContract.CommonDataKinds.Website.LABEL, AccountHelper.getVisibleName(account.getTypeId()));
                    values.put(ContactsContract.CommonDataKinds.Website.URL, account.getDetail());
                } else if (account.getTypeId() == 5) {
                    values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);
                    values.put(ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.TYPE_WORK);
                    values.put(ContactsContract.CommonDataKinds.Email.LABEL, AccountHelper.getVisibleName(account.getTypeId()));
                    values.put(ContactsContract.CommonDataKinds.Email.ADDRESS, account.getDetail());
                } else {
                    // handle other types
                    values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE);
                    values.put(ContactsContract.CommonDataKinds.Website.TYPE, ContactsContract.CommonDataKinds.Website.TYPE_WORK);
                    values.put(ContactsContract.CommonDataKinds.Website.LABEL, AccountHelper.getVisibleName(account.getTypeId()));
                    // Any other account type becomes a website row whose URL is derived by
                    // AccountHelper.getListItemOpenUrl from the type and the detail, rather than
                    // the raw detail stored for the three explicit types.
                    values.put(ContactsContract.CommonDataKinds.Website.URL, AccountHelper.getListItemOpenUrl(account.getTypeId(), account.getDetail()));
                }

                // Put this object in the array
                contentValues.add(values);
            }

            // Put the array in the intent and start the intent as usual
            intent.putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, (ArrayList<? extends Parcelable>) contentValues);
        }

        baseActivity.startActivityForResult(intent, 100);
    }

    /**
     * Writes the contact directly with a single applyBatch call. A contact matched by e-mail keeps
     * its raw contact and gets new data rows added to it; otherwise a raw contact is created
     * together with its rows. Account rows here use TYPE_OTHER, unlike the TYPE_WORK rows of the
     * other two export paths. Any exception thrown inside subscribe, including one from
     * applyBatch, reaches the subscriber as an error of the Single.
     */
    public static Single<ConnectionContact> exportConnection(Activity activity, User connectionUser) {
        return Single.create(new SingleOnSubscribe<ConnectionContact>() {
            @Override
            public void subscribe(SingleEmitter<ConnectionContact> emitter) throws Exception {
                ArrayList<ContentProviderOperation> ops = new ArrayList<>();
                // getRawContactIdByUser returns a value read from the CONTACT_ID column, or 0, so
                // 0 means no contact shares one of the user's e-mail addresses; the raw contact id
                // needed for writing is then looked up from that contact id.
                int rawContactId = getRawContactIdByUser(activity, connectionUser);
                boolean isExisted = rawContactId != 0;
                // Stays 0 for a new contact, where newDataInsert ignores it and back-references
                // operation 0 instead.
                long existingRawContactId = isExisted ? getRawContactIdOfContact(activity.getContentResolver(), rawContactId) : 0;

                // This operation must stay at index 0 of ops. For a new contact every data row
                // back-references its result through index 0, and its uri is read from results[0]. A null
                // account type and name leave the raw contact unbound to any sync account.
                ops.add((isExisted ? ContentProviderOperation.newUpdate(ContactsContract.RawContacts.CONTENT_URI)
                        .withSelection(ContactsContract.RawContacts._ID + " = ?", new String[]{String.valueOf(existingRawContactId)})
                        : ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI))
                        .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                        .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                        .build());

                String firstName_lastName_string = ResourceHelper.getStringById(R.string.name_surname_holder, connectionUser.getFirstName(), connectionUser.getLastName());

                // Blank values are skipped, so a user with no title or company produces no row for
                // that field; the name is checked after formatting, so it is skipped only if the
                // formatted result itself is blank.
                if (TextUtilsFrame.isNotEmptyTrimmed(firstName_lastName_string))
                    ops.add(newDataInsert(isExisted, existingRawContactId)
                            .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                            .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, firstName_lastName_string)
                            .build());

                String company_title_string = connectionUser.getTitle();

                // Title and company go into two separate Organization rows, each written only when
                // its own value is non-blank.
                if (TextUtilsFrame.isNotEmptyTrimmed(company_title_string))
                    ops.add(newDataInsert(isExisted, existingRawContactId)
                            .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
                            .withValue(ContactsContract.CommonDataKinds.Organization.TITLE, company_title_string)
                            .build());

                String company_name_string = connectionUser.getCompany();

                if (TextUtilsFrame.isNotEmptyTrimmed(company_name_string))
                    ops.add(newDataInsert(isExisted, existingRawContactId)
                            .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
                            .withValue(ContactsContract.CommonDataKinds.Organization.COMPANY, company_name_string)
                            .build());

                ArrayList<Account> accounts = connectionUser.getAccounts();

                if (ListUtils.isListNotEmpty(accounts)) {
                    for (int i = 0, length = accounts.size(); i < length; i++) {
                        Account account = accounts.get(i);
                        String accountVisibleName = AccountHelper.getVisibleName(account.getTypeId());

                        // Each account row links to the raw contact from operation 0, or to the matched
                        // raw contact when the contact already exists.
                        ContentProviderOperation.Builder operation = newDataInsert(isExisted, existingRawContactId);

                        if (account.getTypeId() == 8) {
                            operation.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                                    .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_OTHER)
                                    .withValue(ContactsContract.CommonDataKinds.Phone.LABEL, accountVisibleName)
                                    .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, account.getDetail());
                        } else if (account.getTypeId() == 10) {
                            operation.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE)
                                    .withValue(ContactsContract.CommonDataKinds.Website.TYPE, ContactsContract.CommonDataKinds.Website.TYPE_OTHER)
                                    .withValue(ContactsContract.CommonDataKinds.Website.LABEL, accountVisibleName)
                                    .withValue(ContactsContract.CommonDataKinds.Website.URL, account.getDetail());
                        } else if (account.getTypeId() == 5) {
                            operation.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                                    .withValue(ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.TYPE_OTHER)
                                    .withValue(ContactsContract.CommonDataKinds.Email.LABEL, accountVisibleName)
                                    .withValue(ContactsContract.CommonDataKinds.Email.ADDRESS, account.getDetail());
                        } else {
                            // handle other types
                            operation.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE)
                                    .withValue(ContactsContract.CommonDataKinds.Website.TYPE, ContactsContract.CommonDataKinds.Website.TYPE_OTHER)
                                    .withValue(ContactsContract.CommonDataKinds.Website.LABEL, accountVisibleName)
                                    .withValue(ContactsContract.CommonDataKinds.Website.URL, AccountHelper.getListItemOpenUrl(account.getTypeId(), account.getDetail()));
                        }

                        ops.add(operation.build());
                    }
                }

                // The provider applies the operations in list order; all data rows come after
                // index 0, so their back-references can resolve.
                ContentProviderResult[] results = activity.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
                // For a new contact results[0].uri is the URI of the inserted raw contact; for a
                // matched one the URI is built from the contacts table and the matched contact id.
                Uri uri = isExisted ? Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, String.valueOf(rawContactId)) : results[0].uri;
                emitter.onSuccess(new ConnectionContact(uri, isExisted));
            }
        });
    }

    /**
     * Writes the fields through separate inserts into the Data table, one row per field group and
     * per account.
     */
    public static Single<ConnectionContact> exportToContact(Activity activity, User connectionUser) {
        // Unlike exportConnection, each insert below is a separate provider call, so a failure
        // partway leaves the rows already written in place. The name row is always written, even
        // when blank, and it is written last.
        Logger.d(TAG, "exportToContact() called with: activity = [" + activity + "], connectionUser = [" + connectionUser + "]");

        return Single.create(new SingleOnSubscribe<ConnectionContact>() {
            @Override
            public void subscribe(SingleEmitter<ConnectionContact> emitter) throws Exception {
                Logger.d(TAG, "subscribe() called with: emitter = [" + emitter + "]");

                // insert or update
                Uri uri;

                // check the user is existed in PhoneContact
                int rawContactId = getRawContactIdByUser(activity, connectionUser);
                // Same e-mail match as exportConnection: a non-zero value means a contact was
                // found through one of the user's e-mail accounts.
                boolean isExisted = rawContactId != 0;

                ContentResolver contentResolver = activity.getContentResolver();
                // A new contact gets its raw contact inserted first; an existing one reuses the
                // raw contact of the matched contact.
                ContentValues rawContactValues = new ContentValues();
                rawContactValues.putNull(ContactsContract.RawContacts.ACCOUNT_TYPE);
                rawContactValues.putNull(ContactsContract.RawContacts.ACCOUNT_NAME);
                // For a new contact, a raw contact with null account type and name is inserted
                // first and its id parsed from the returned URI, because every data row below
                // needs RAW_CONTACT_ID set before it can be inserted.
                long dataRawContactId = isExisted ? getRawContactIdOfContact(contentResolver, rawContactId)
                        : ContentUris.parseId(contentResolver.insert(ContactsContract.RawContacts.CONTENT_URI, rawContactValues));

                // The name values are prepared here but inserted only at the end, after the
                // organization and account rows.
                ContentValues contentValues = new ContentValues();
                contentValues.put(ContactsContract.Data.RAW_CONTACT_ID, dataRawContactId);

                contentValues.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
                contentValues.put(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, ResourceHelper.getStringById(R.string.name_surname_holder, connectionUser.getFirstName(), connectionUser.getLastName()));

                // Unlike exportConnection, title and company share one Organization row, and that
                // row is written even when both are null or empty.
                ContentValues organizationValues = new ContentValues();
                organizationValues.put(ContactsContract.Data.RAW_CONTACT_ID, dataRawContactId);
                organizationValues.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE);
                organizationValues.put(ContactsContract.CommonDataKinds.Organization.TITLE, connectionUser.getTitle());
                organizationValues.put(ContactsContract.CommonDataKinds.Organization.COMPANY, connectionUser.getCompany());
                contentResolver.insert(ContactsContract.Data.CONTENT_URI, organizationValues);

                ArrayList<Account> accounts = connectionUser.getAccounts();

                if (ListUtils.isListNotEmpty(accounts)) {
                    for (int i = 0, length = accounts.size(); i < length; i++) {
                        Account account = accounts.get(i);
                        // insert or update
                        ContentValues values = new ContentValues();
                        // Phone.RAW_CONTACT_ID names the same raw_contact_id column as
                        // Data.RAW_CONTACT_ID, so this links the row for every account type, not
                        // only phones.
                        values.put(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID, dataRawContactId);

                        // Phone (8), website (10) and e-mail (5) accounts are stored as work entries with the account name as label
                        if (account.getTypeId() == 8) {
                            values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                            values.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK);
                            values.put(ContactsContract.CommonDataKinds.Phone.LABEL, AccountHelper.getVisibleName(account.getTypeId()));
                            values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, account.getDetail());
                        } else if (account.getTypeId() == 10) {
                            values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE);
                            values.put(ContactsContract.CommonDataKinds.Website.TYPE, ContactsContract.CommonDataKinds.Website.TYPE_WORK);
                            values.put(ContactsContract.CommonDataKinds.Website.LABEL, AccountHelper.getVisibleName(account.getTypeId()));
                            values.put(ContactsContract.CommonDataKinds.Website.URL, account.getDetail());
                        } else if (account.getTypeId() == 5) {
                            values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);
                            values.put(ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.TYPE_WORK);
                            values.put(ContactsContract.CommonDataKinds.Email.LABEL, AccountHelper.getVisibleName(account.getTypeId()));
                            values.put(ContactsContract.CommonDataKinds.Email.ADDRESS, account.getDetail());
                        } else {
                            // handle other types
                            values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE);
                            values.put(ContactsContract.CommonDataKinds.Website.TYPE, ContactsContract.CommonDataKinds.Website.TYPE_WORK);
                            values.put(ContactsContract.CommonDataKinds.Website.LABEL, AccountHelper.getVisibleName(account.getTypeId()));
                            values.put(ContactsContract.CommonDataKinds.Website.URL, AccountHelper.getListItemOpenUrl(account.getTypeId(), account.getDetail()));
                        }

                        // Each account is its own insert, so three accounts mean three provider
                        // calls here.
                        contentResolver.insert(ContactsContract.Data.CONTENT_URI, values);
                    }
                }

                // The URI returned by this last insert is that of the name data row, and it is
                // what a new contact reports back.
                uri = activity.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, contentValues);

                // A matched contact reports the contacts URI with its contact id instead, and the
                // name row inserted above becomes one more row on that contact.
                emitter.onSuccess(new ConnectionContact(isExisted ? Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, String.valueOf(rawContactId)) : uri, isExisted));
            }
        });
    }

    /**
     * Finds an existing contact by e-mail only: accounts of type 5 are queried one after another
     * against the e-mail data rows, and the contact id of the first matching row is returned.
     * Phone and website accounts are never compared. A result of 0 means no match, no e-mail
     * accounts or no accounts at all, and callers treat 0 as not existed.
     */
    private static int getRawContactIdByUser(Activity activity, User connectionUser) {
        ContentResolver contentResolver = activity.getContentResolver();
        // Phone.CONTACT_ID names the same contact_id column that e-mail data rows carry, so this
        // projection also works in the e-mail query.
        String[] projection = {ContactsContract.CommonDataKinds.Phone.CONTACT_ID};

        ArrayList<Account> accounts = connectionUser.getAccounts();
        Cursor cursor;

        if (ListUtils.isListNotEmpty(accounts)) {
            for (int i = 0, length = accounts.size(); i < length; i++) {
                Account account = accounts.get(i);

                if (account.getTypeId() == 5) {
                    String detail = account.getDetail();

                    // The comparison is an exact string equality between Email.DATA and the stored
                    // account detail.
                    cursor = contentResolver.query(
                            ContactsContract.CommonDataKinds.Email.CONTENT_URI, projection,
                            ContactsContract.CommonDataKinds.Email.DATA + " = ? ", new String[]{detail}, null);

                    if (cursor != null) {
                        if (cursor.getCount() > 0) {
                            cursor.moveToFirst();
                            // Only the first row counts when several contacts share the address;
                            // the cursor is closed before the early return so it is not left open.
                            int contactId = cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
                            cursor.close();
                            return contactId;
                        } else {
                            cursor.close();
                        }
                    }
                }
            }
        }

        return 0;
    }

    /**
     * Maps a contact id to the id of its first raw contact, which is the row data inserts must
     * reference. It returns 0 when the cursor is null or empty; when a contact has several raw
     * contacts, the provider decides which comes first.
     */
    private static long getRawContactIdOfContact(ContentResolver contentResolver, int contactId) {
        Cursor cursor = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[]{ContactsContract.RawContacts._ID},
                ContactsContract.RawContacts.CONTACT_ID + " = ?", new String[]{String.valueOf(contactId)}, null);
        long id = 0;
        if (cursor != null) {
            if (cursor.moveToFirst()) id = cursor.getLong(0);
            cursor.close();
        }
        return id;
    }

    /**
     * Starts a Data insert linked to its raw contact: for an existing contact the known raw
     * contact id is written as a plain value; for a new one the id is taken at apply time from the
     * result of operation 0.
     */
    private static ContentProviderOperation.Builder newDataInsert(boolean isExisted, long existingRawContactId) {
        ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
        return isExisted ? builder.withValue(ContactsContract.Data.RAW_CONTACT_ID, existingRawContactId)
                : builder.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0);
    }
    // endregion

    public static Single<List<Connection>> sortConnectionList(final List<Connection> connections) {
        // Sorts the given list in place and emits that same list, so the caller's list is
        // reordered as well; the sort runs on subscription.
        return Single.create(new SingleOnSubscribe<List<Connection>>() {
            @Override
            public void subscribe(SingleEmitter<List<Connection>> emitter) throws Exception {
                Collections.sort(connections, new Comparator<Connection>() {
                    @Override
                    public int compare(final Connection object1, final Connection object2) {
                        // The arguments are swapped, so newer connectedAt values come first: 5, 9
                        // and 2 come out as 9, 5, 2. Equal values keep their relative order
                        // because Collections.sort is stable.
                        return Long.compare(object2.getConnectedAt(), object1.getConnectedAt());
                    }
                });
                emitter.onSuccess(connections);
            }
        });
    }

    /**
     * Carries the first stage's output to the flatMap: the connections resolved locally and one
     * pending Firestore Single per unknown participant.
     */
    private static class UnknownConnectionHolder {
        private ArrayList<Connection> connections;
        private ArrayList<Single<User>> unknownUserFetchList;

        /**
         * Creating the lists lazily lets the empty holder emitted when there are no participants
         * still return non-null empty lists.
         */
        public ArrayList<Connection> getConnections() {
            if (connections == null) connections = new ArrayList<>();
            return connections;
        }

        public void setConnections(ArrayList<Connection> connections) {
            this.connections = connections;
        }

        public ArrayList<Single<User>> getUnknownUserFetchList() {
            if (unknownUserFetchList == null) unknownUserFetchList = new ArrayList<>();
            return unknownUserFetchList;
        }

        public void setUnknownUserFetchList(ArrayList<Single<User>> unknownUserFetchList) {
            this.unknownUserFetchList = unknownUserFetchList;
        }
    }

    /**
     * Resolves participant ids to connections in two stages. The first stage walks the ids on
     * subscription: the current user and users with a stored connection become connections at
     * once, and every other id becomes a Firestore getUser Single. The second stage combines those
     * Singles with zip and appends the fetched users after the local ones, so local matches come
     * first in participant order, followed by fetched users in request order.
     */
    public static Single<ArrayList<Connection>> fetchUnknownUserList(FirestoreInteractor firestoreInteractor, List<String> participantIds) {
        return Single.create(new SingleOnSubscribe<UnknownConnectionHolder>() {
            @Override
            public void subscribe(SingleEmitter<UnknownConnectionHolder> emitter) throws Exception {
                if (ListUtils.isListNotEmpty(participantIds)) {
                    // SessionManager.getCurrentUser must return a user here, because its id is
                    // read for every participant.
                    User currentUser = SessionManager.getCurrentUser();

                    ArrayList<Single<User>> unknownUserFetchList = new ArrayList<>();
                    ArrayList<Connection> connections = new ArrayList<>();

                    for (int i = 0, size = participantIds.size(); i < size; i++) {
                        // Ids must be numeric strings; Long.parseLong throws on anything else, and
                        // because this happens inside Single.create the subscriber receives the
                        // error.
                        long participantIdLong = Long.parseLong(participantIds.get(i));

                        // The current user has no stored Connection here, so one is built with the
                        // user's id as the connection id.
                        if (currentUser.getId() == participantIdLong) {
                            Connection connection = new Connection();
                            connection.setId(currentUser.getId());
                            connection.setUser(currentUser);
                            connections.add(connection);
                        } else {
                            // A realm is opened and closed for each id, and the connection is used
                            // after the close, so it must be the object returned from
                            // copyObjectProperties rather than the query result.
                            Realm realm = Realm.getDefaultInstance();
                            Connection connection;
                            try {
                                connection = ConnectionHelper.getConnectionByUserId(realm, participantIdLong);
                            } finally {
                                realm.close();
                            }

                            // An id with no stored connection gets its getUser Single collected
                            // for the zip below.
                            if (connection != null)
                                connections.add(connection);
                            else
                                unknownUserFetchList.add(firestoreInteractor.getUser(participantIdLong));
                        }
                    }

                    UnknownConnectionHolder unknownConnectionHolder = new UnknownConnectionHolder();
                    unknownConnectionHolder.setConnections(connections);
                    unknownConnectionHolder.setUnknownUserFetchList(unknownUserFetchList);
                    emitter.onSuccess(unknownConnectionHolder);
                } else {
                    // With no ids, the holder carries empty lists, so the flatMap below emits an
                    // empty list.
                    emitter.onSuccess(new UnknownConnectionHolder());
                }
            }
        }).flatMap(unknownConnectionHolder -> {
            ArrayList<Connection> filledConnectionList = unknownConnectionHolder.getConnections();
            ArrayList<Single<User>> unknownUserFetchList = unknownConnectionHolder.getUnknownUserFetchList();

            // Zip waits for every request; if any of them fails, the whole result fails and the
            // local connections are not emitted either.
            if (ListUtils.isListNotEmpty(unknownUserFetchList)) {
                return Single.zip(unknownUserFetchList, new Function<Object[], ArrayList<Connection>>() {
                    @Override
                    public ArrayList<Connection> apply(Object[] args) throws Exception {
                        Logger.d(TAG, "subscribe: fetchUnknownUserList: args: " + Arrays.toString(args));
                        List<Connection> unknownParticipants = new ArrayList<>();

                        if (args != null) {
                            for (Object obj : args) {
                                // Each array entry is a User, in the order of
                                // unknownUserFetchList; null entries are skipped rather than
                                // turned into connections.
                                User user = (User) obj;

                                if (user != null) {
                                    Connection connection = new Connection();
                                    connection.setId(user.getId());
                                    connection.setUser(user);
                                    unknownParticipants.add(connection);
                                }
                            }
                        }

                        // The fetched connections are appended to the holder's own list, so the
                        // list emitted is that same instance.
                        filledConnectionList.addAll(unknownParticipants);
                        return filledConnectionList;
                    }
                });
            } else {
                // When every participant was found locally, no request is made and the local list
                // is emitted as it is.
                return Single.just(filledConnectionList);
            }
        });
    }
}
