// Stand-in for the Firebase Realtime Database (not served by any registry here): one JSON-like tree
// kept in memory for this process; value listeners hear of it on the main looper through the real Tasks.
package com.google.firebase.database;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    final Map<String, Object> root = new TreeMap<>();
    final Map<ValueEventListener, String> listeners = new LinkedHashMap<>();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    /** For tests: empties the tree and drops every listener. */
    public static void reset() {
        INSTANCE.root.clear();
        INSTANCE.listeners.clear();
    }
}
