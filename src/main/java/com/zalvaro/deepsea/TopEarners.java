/*
 * Lists every child of the Realtime Database "Users" node in a RecyclerView. A value listener
 * registered in onCreate delivers the whole node each time it changes, and each child is mapped to
 * an Upload. A new TopGamersRecyclerAdapter is then built over the refreshed list. The listener is
 * kept in mDBListener so onDestroy can detach it.
 */
package com.zalvaro.deepsea;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.StorageReference;

import java.util.ArrayList;
import java.util.List;

public class TopEarners extends AppCompatActivity {

    private FirebaseAuth mAuth;
    private FirebaseFirestore mFirestore;
    private Uri mImageUri;
    private RecyclerView mRecyclerView;
    private DatabaseReference mDatabaseRef;
    private List<Upload> mUploads;
    private TopGamersRecyclerAdapter mAdapter;
    private String mUserId;
    private StorageReference mStorageRef;
    private ValueEventListener mDBListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_earners);

        mRecyclerView = (RecyclerView)findViewById(R.id.topEarnersRecyclervieww);
        // Fixed size tells the RecyclerView that changes to its content will not alter its own
        // dimensions.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mUploads = new ArrayList<>();
        mDatabaseRef = FirebaseDatabase.getInstance().getReference("Users");

        mDBListener = mDatabaseRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                //Each snapshot holds the whole list, so start from empty
                mUploads.clear();
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()){
                    // Mapping goes through Upload's no-argument constructor and setters, so each
                    // child's keys must match Upload's property names to be filled.
                    Upload upload = postSnapshot.getValue(Upload.class);
                    mUploads.add(upload);

                }
                // A fresh adapter is set on every update; it shares the same mUploads list that
                // was just cleared and refilled.
                mAdapter = new TopGamersRecyclerAdapter(TopEarners.this,mUploads);
                mRecyclerView.setAdapter(mAdapter);
            }



            @Override
            public void onCancelled(DatabaseError databaseError) {
                Toast.makeText(TopEarners.this, databaseError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the listener registered in onCreate, so database updates stop reaching this
        // destroyed activity and its list.
        mDatabaseRef.removeEventListener(mDBListener);
    }


}
