// Stand-in for Cloud Firestore's DocumentReference: reads and writes one in-memory document.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class DocumentReference {

    private final CollectionReference collection;
    private final String id;

    DocumentReference(CollectionReference collection, String id) {
        this.collection = collection;
        this.id = id;
    }

    /** Replaces the document with the given fields. */
    public Task<Void> set(Map<String, Object> data) {
        if (FirebaseFirestore.accessDenied) {
            return Tasks.forException(FirebaseFirestore.permissionDenied());
        }
        boolean added = !collection.documents.containsKey(id);
        collection.documents.put(id, withServerValues(data));
        collection.written(id, added);
        return Tasks.forResult(null);
    }

    /** Merges the given fields into the document; fails when there is no such document. */
    public Task<Void> update(Map<String, Object> data) {
        if (FirebaseFirestore.accessDenied) {
            return Tasks.forException(FirebaseFirestore.permissionDenied());
        }
        Map<String, Object> document = collection.documents.get(id);
        if (document == null) {
            return Tasks.forException(new FirebaseFirestoreException("NOT_FOUND: No document to update: " + id));
        }
        // Keys are put as given, where Firestore reads a dotted key such as a.b as a path into a
        // nested map.
        document.putAll(withServerValues(data));
        collection.written(id, false);
        return Tasks.forResult(null);
    }

    public Task<DocumentSnapshot> get() {
        if (FirebaseFirestore.accessDenied) {
            return Tasks.forException(FirebaseFirestore.permissionDenied());
        }
        return Tasks.forResult(new DocumentSnapshot(collection.documents.get(id)));
    }

    private static Map<String, Object> withServerValues(Map<String, Object> data) {
        Map<String, Object> copy = new HashMap<>(data);
        // Only top-level server timestamps are replaced; Firestore also resolves those inside
        // nested maps.
        for (Map.Entry<String, Object> entry : copy.entrySet()) {
            if (entry.getValue() == FieldValue.SERVER_TIMESTAMP) {
                entry.setValue(new Date());
            }
        }
        return copy;
    }
}
