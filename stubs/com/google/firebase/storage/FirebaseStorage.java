// Stand-in for Cloud Storage for Firebase (not served by any registry here): the stored objects are
// kept in memory for this process, each as the Uri of the file it was put from.
package com.google.firebase.storage;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class FirebaseStorage {

    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    final Map<String, Uri> objects = new HashMap<>();

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }
}
