// Stand-in for Realtime Database's ValueEventListener (not served here): the value at a location, at
// once and after every change.
package com.google.firebase.database;

import androidx.annotation.NonNull;

public interface ValueEventListener {
    void onDataChange(@NonNull DataSnapshot snapshot);

    void onCancelled(@NonNull DatabaseError error);
}
