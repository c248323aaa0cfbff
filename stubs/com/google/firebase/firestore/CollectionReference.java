// Stand-in for Cloud Firestore's CollectionReference: the documents of one collection, in memory,
// ordered by id, and the listeners that each write is told of until their activity stops.
package com.google.firebase.firestore;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CollectionReference {

    /**
     * Documents can only be added or modified here: there is no delete, unlike Firestore's
     * delete() and its REMOVED changes.
     */
    final Map<String, Map<String, Object>> documents = new TreeMap<>();
    private final List<EventListener<QuerySnapshot>> listeners = new ArrayList<>();

    CollectionReference() {
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(this, documentPath);
    }

    /**
     * Returns nothing here, where Firestore hands back a ListenerRegistration; the listener goes
     * only when its activity stops.
     */
    public void addSnapshotListener(final Activity activity, final EventListener<QuerySnapshot> listener) {
        if (FirebaseFirestore.accessDenied) {
            Tasks.forResult(null).addOnSuccessListener(new OnSuccessListener<Object>() {
                @Override
                public void onSuccess(Object nothing) {
                    listener.onEvent(null, FirebaseFirestore.permissionDenied());
                }
            });
            return;
        }
        listeners.add(listener);
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStopped(Activity stopped) {
                if (stopped == activity) {
                    listeners.remove(listener);
                    activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
            }
        });
        List<DocumentChange> changes = new ArrayList<>();
        for (Map<String, Object> document : documents.values()) {
            changes.add(new DocumentChange(DocumentChange.Type.ADDED, new DocumentSnapshot(document)));
        }
        deliver(listener, changes);
    }

    void written(String id, boolean added) {
        DocumentChange change = new DocumentChange(added ? DocumentChange.Type.ADDED : DocumentChange.Type.MODIFIED,
                new DocumentSnapshot(documents.get(id)));
        for (EventListener<QuerySnapshot> listener : new ArrayList<>(listeners)) {
            deliver(listener, Collections.singletonList(change));
        }
    }

    private void deliver(final EventListener<QuerySnapshot> listener, List<DocumentChange> changes) {
        Tasks.forResult(new QuerySnapshot(changes)).addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot snapshot) {
                if (listeners.contains(listener)) {
                    listener.onEvent(snapshot, null);
                }
            }
        });
    }
}
