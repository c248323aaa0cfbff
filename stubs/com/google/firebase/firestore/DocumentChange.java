// Stand-in for Cloud Firestore's DocumentChange: one document added or modified.
package com.google.firebase.firestore;

public class DocumentChange {

    public enum Type {
        /**
         * Lacks Firestore's REMOVED type.
         */
        ADDED, MODIFIED
    }

    private final Type type;
    private final DocumentSnapshot document;

    DocumentChange(Type type, DocumentSnapshot document) {
        this.type = type;
        this.document = document;
    }

    public Type getType() {
        return type;
    }

    public DocumentSnapshot getDocument() {
        return document;
    }
}
