// Stand-in for the Firebase Realtime Database's DatabaseError: the in-memory tree never cancels a listener.
package com.google.firebase.database;

public abstract class DatabaseError {
    public abstract String getMessage();
}
