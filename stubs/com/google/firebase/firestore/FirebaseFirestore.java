// Stand-in for Cloud Firestore (not served by any registry here): collections of documents kept in
// memory for this process, with snapshot listeners; results arrive on the main looper through the real Tasks.
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;

public class FirebaseFirestore {

    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    private final Map<String, CollectionReference> collections = new HashMap<>();
    static boolean accessDenied;

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    /**
     * Takes any path, unlike Firestore, which requires an odd number of segments.
     */
    public CollectionReference collection(String collectionPath) {
        CollectionReference collection = collections.get(collectionPath);
        if (collection == null) {
            collection = new CollectionReference();
            collections.put(collectionPath, collection);
        }
        return collection;
    }

    /** For tests: drops every document and listener, and allows access again. */
    public static void reset() {
        INSTANCE.collections.clear();
        accessDenied = false;
    }

    /** For tests: acts as security rules that refuse every read and write from now on. */
    public static void denyAccess() {
        accessDenied = true;
    }

    static FirebaseFirestoreException permissionDenied() {
        return new FirebaseFirestoreException("PERMISSION_DENIED: Missing or insufficient permissions.");
    }
}
