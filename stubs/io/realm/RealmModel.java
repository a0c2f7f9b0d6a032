// Stand-in for io.realm.RealmModel (Realm Java): marker of classes Realm stores.
package io.realm;

public interface RealmModel {
}
