/*
 * Shows the signed-in user's own Users document as a single row, reusing the all-users layout and
 * EveryuserRecyclerAdapter. The RecyclerView is bound to an empty list first. The Firestore read
 * then fills that list asynchronously and notifies the adapter when it succeeds. Any other user in
 * the collection is never read.
 */
package com.zalvaro.deepsea;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.List;

public class MyProfile extends AppCompatActivity {
    RecyclerView mProfileView;
    private List<EveryOne> userList;
    private FirebaseAuth mAuth;
    private FirebaseFirestore mFirestore;
    private EveryuserRecyclerAdapter profileRecyclerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_every_user);

        mAuth = FirebaseAuth.getInstance();
        mFirestore = FirebaseFirestore.getInstance();

        mProfileView = (RecyclerView) findViewById(R.id.everyUser_recycler_view);

        // This list is given to the adapter at construction. Rows appear by adding to it and
        // calling notifyDataSetChanged.
        userList = new ArrayList<>();
        profileRecyclerAdapter = new EveryuserRecyclerAdapter(this, userList);

        mProfileView.setLayoutManager(new LinearLayoutManager(this));
        mProfileView.setAdapter(profileRecyclerAdapter);

        //The signed in user's own document, shown as one row
        String mUserId = mAuth.getCurrentUser().getUid();
        // Only success is handled. A failed read leaves the list empty and shows nothing to the
        // user.
        mFirestore.collection("Users").document(mUserId).get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot documentSnapshot) {
                EveryOne me = documentSnapshot.toObject(EveryOne.class);
                // toObject returns null when the document does not exist. A signed-in user with no
                // Users document therefore gets an empty list instead of a crash here.
                if (me != null) {
                    userList.add(me);
                    profileRecyclerAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
