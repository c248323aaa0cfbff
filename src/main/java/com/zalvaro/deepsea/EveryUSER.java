/*
 * Lists every document in the Firestore "Users" collection as a scrolling list of EveryOne rows.
 * onCreate builds one list and hands that same list to the adapter, so changes to it followed by a
 * notify show on screen. onStart clears the list and attaches a snapshot listener scoped to this
 * activity, which appends each document reported as added. Later changes or removals are not
 * applied to the list.
 */
package com.zalvaro.deepsea;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.List;

public class EveryUSER extends AppCompatActivity {
    RecyclerView mUserlistView;
    TextView ALLpeople;
    private List<EveryOne> userList;
    private FirebaseFirestore mFirestore;
    private EveryuserRecyclerAdapter usersRecyclerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_every_user);


        mFirestore = FirebaseFirestore.getInstance();

        mUserlistView = (RecyclerView) findViewById(R.id.everyUser_recycler_view);

        userList = new ArrayList<>();
        // The adapter keeps this exact list object, which is why onStart can clear it and the
        // listener can append to it.
        usersRecyclerAdapter = new EveryuserRecyclerAdapter(this,userList);

        mUserlistView.setHasFixedSize(true);
        mUserlistView.setLayoutManager(new LinearLayoutManager(this));
        mUserlistView.setAdapter(usersRecyclerAdapter);


    }
    @Override
    protected void onStart() {
        super.onStart();

        // The scoped listener is detached on stop, and on the next start its first snapshot
        // reports every existing document as ADDED again. Clearing first keeps the rows from being
        // duplicated.
        userList.clear();
        usersRecyclerAdapter.notifyDataSetChanged();

        mFirestore.collection("Users").addSnapshotListener(this, new EventListener<QuerySnapshot>() {
            @Override
            public void onEvent(QuerySnapshot queryDocumentSnapshots, FirebaseFirestoreException e) {
                // On an error the snapshot is not used. Only a toast is shown.
                if (e != null) {
                    Toast.makeText(EveryUSER.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }

                for(DocumentChange doc : queryDocumentSnapshots.getDocumentChanges()){

                    // Only ADDED changes are handled. An edited or deleted document keeps its
                    // first-seen row until the next onStart.
                    if(doc.getType() == DocumentChange.Type.ADDED){


                        EveryOne everyOne = doc.getDocument().toObject(EveryOne.class);
                        userList.add(everyOne);

                        usersRecyclerAdapter.notifyDataSetChanged();

                    }

                }
            }
        });

    }
}
