// Stand-in for Cloud Storage for Firebase's StorageReference: one object path in the in-memory store.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class StorageReference {

    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        return new StorageReference(storage, path.isEmpty() ? pathString : path + "/" + pathString);
    }

    /** Stores the file under this path; its snapshot's download URL names the stored object. */
    public Task<UploadTask.TaskSnapshot> putFile(Uri uri) {
        // Keeps only the Uri, not the file's bytes.
        storage.objects.put(path, uri);
        return Tasks.forResult(new UploadTask.TaskSnapshot(Uri.parse("gs://deepsea/" + path)));
    }
}
