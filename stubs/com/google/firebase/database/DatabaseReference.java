// Stand-in for the Firebase Realtime Database's DatabaseReference: one path in the in-memory tree.
package com.google.firebase.database;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    /**
     * Any key is taken here, where Firebase rejects keys with characters such as '.', '#', '$',
     * '[' or ']'.
     */
    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, path + "/" + pathString);
    }

    /** Writes a plain value or a map of them here (null removes it) and tells the listeners above and below. */
    public Task<Void> setValue(Object value) {
        Map<String, Object> parent = database.root;
        String[] keys = path.split("/");
        for (int i = 0; i < keys.length - 1; i++) {
            if (!(parent.get(keys[i]) instanceof Map)) {
                parent.put(keys[i], new TreeMap<String, Object>());
            }
            parent = (Map<String, Object>) parent.get(keys[i]);
        }
        if (value == null) {
            parent.remove(keys[keys.length - 1]);
        } else {
            // A bean is stored as the object itself, where Firebase writes its properties as child
            // values, and only the outer map is copied.
            parent.put(keys[keys.length - 1], value instanceof Map ? new TreeMap<>((Map<String, Object>) value) : value);
        }
        for (Map.Entry<ValueEventListener, String> listener : new ArrayList<>(database.listeners.entrySet())) {
            String heard = listener.getValue() + "/";
            if (heard.startsWith(path + "/") || (path + "/").startsWith(heard)) {
                new DatabaseReference(database, listener.getValue()).deliver(listener.getKey());
            }
        }
        return Tasks.forResult(null);
    }

    /** Tells the listener the value here now and again after each change. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listeners.put(listener, path);
        deliver(listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.listeners.remove(listener);
    }

    private void deliver(final ValueEventListener listener) {
        Object value = database.root;
        for (String key : path.split("/")) {
            value = value instanceof Map ? ((Map<String, Object>) value).get(key) : null;
        }
        Tasks.forResult(new DataSnapshot(value)).addOnSuccessListener(new OnSuccessListener<DataSnapshot>() {
            @Override
            public void onSuccess(DataSnapshot snapshot) {
                if (database.listeners.containsKey(listener)) {
                    listener.onDataChange(snapshot);
                }
            }
        });
    }
}
