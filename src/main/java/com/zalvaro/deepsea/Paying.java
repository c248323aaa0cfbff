/*
 * Collects the phone number a user paid from and marks their Firestore user document as pending.
 * onCreate binds the Firebase handles and views. A tap on the till number copies it to the
 * clipboard. On confirm, the number's length is checked before submit_for_vetting writes
 * account_type and paid_phone_number, and the spinner shown on confirm is hidden when that write
 * succeeds.
 */
package com.zalvaro.deepsea;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.HashMap;
import java.util.Map;

import pl.droidsonroids.gif.GifImageView;

public class Paying extends AppCompatActivity {

    Button confirming_button;
    TextView till_number;
    EditText phone_yake;
    private StorageReference mStorage;
    private FirebaseFirestore mFirestore;
    private FirebaseAuth mAuth;
    private String mUserId;
    GifImageView loading_process_gif;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paying);

       mAuth=FirebaseAuth.getInstance();
       mStorage= FirebaseStorage.getInstance().getReference().child("images");
       mFirestore=FirebaseFirestore.getInstance();
       // A signed-in user is required: with no current user, getUid() would throw here before any
       // view is bound.
       mUserId=mAuth.getCurrentUser().getUid();
       till_number=(TextView) findViewById(R.id.till_number);
       phone_yake=(EditText)findViewById(R.id.the_user_number);
       confirming_button=(Button) findViewById(R.id.finally_button_premium);
       loading_process_gif=(GifImageView) findViewById(R.id.spinning_onAccount_update);

        till_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboardManager=(ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
                // The till number is copied as plain text so it can be pasted elsewhere; "Label"
                // is only the clip's description.
                ClipData clip=ClipData.newPlainText("Label",till_number.getText().toString());
                clipboardManager.setPrimaryClip(clip);
                Toast.makeText(Paying.this, "Till No copied", Toast.LENGTH_LONG).show();
            }
        });
       confirming_button.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               phone_yake.getText().toString().trim();
               // Only exactly ten characters pass; nine or eleven show the recheck toast and
               // nothing is written.
               if (phone_yake !=null && phone_yake.length()==10){
                   loading_process_gif.setVisibility(View.VISIBLE);
                   submit_for_vetting();
               } else {
                   Toast.makeText(Paying.this, "Recheck The Entered Number please...", Toast.LENGTH_LONG).show();
               }

           }
       });
    }

    private void submit_for_vetting() {

        String user_id=mAuth.getCurrentUser().getUid();
        String account_up="pending";
        String paid_phone_number=phone_yake.getText().toString().trim();
        // update() changes only these two fields, leaves the rest of the user document as it is,
        // and needs the document to exist already.
        final Map<String,Object> userMap=new HashMap<>();
        userMap.put("account_type",account_up);
        userMap.put("paid_phone_number",paid_phone_number);
        mFirestore.collection("Users").document(user_id).update(userMap).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // Success only reports and hides the spinner; the user stays on this screen.
                Toast.makeText(Paying.this, "Done.", Toast.LENGTH_LONG).show();
                loading_process_gif.setVisibility(View.GONE);
            }
        });
    }
}
