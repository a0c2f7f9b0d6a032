// Stand-in for io.realm.ObjectChangeSet (Realm Java): which fields of an object a write changed.
package io.realm;

public interface ObjectChangeSet {
    boolean isDeleted();

    String[] getChangedFields();

    boolean isFieldChanged(String fieldName);
}
