// Stand-in for Cloud Firestore (not served by any registry here): collections of documents kept in
// memory for this process, with snapshot listeners; results arrive on the main looper through the real Tasks.
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;

public class FirebaseFirestore {

    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    private final Map<String, CollectionReference> collections = new HashMap<>();

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String collectionPath) {
        CollectionReference collection = collections.get(collectionPath);
        if (collection == null) {
            collection = new CollectionReference();
            collections.put(collectionPath, collection);
        }
        return collection;
    }

    /** For tests: drops every document and listener. */
    public static void reset() {
        INSTANCE.collections.clear();
    }
}
