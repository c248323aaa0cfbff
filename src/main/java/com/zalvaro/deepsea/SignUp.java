/*
 * Registers a new account as a chain of asynchronous steps. The picked profile image and form
 * fields are checked, a Firebase Auth user is created, the image is uploaded to Storage under that
 * user's uid, and a Firestore document of starting account values is written. Then the Auth
 * display name and photo are set before MainActivity opens. Each step runs from the previous
 * step's success callback, because the upload path needs the uid and the document needs the
 * download URL. Views, imageUri and Firebase handles are fields shared by these callbacks, and
 * each failure hides the loading gif and shows the image again.
 */
package com.zalvaro.deepsea;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import pl.droidsonroids.gif.GifImageView;

public class SignUp extends AppCompatActivity {

    TextView signup_to;
    EditText email_user,username_user,password_user,phone_no, country_user;
    Button button_confirmation;
    GifImageView loadingProcessGif;
    //mAuth firebase
    private FirebaseAuth mAuth;
    private FirebaseFirestore mFirestore;
    /**
     * Points at the "images" folder in Storage; each profile picture is stored as <uid>.jpg
     * beneath it.
     */
    private StorageReference mStorage;
    //circleview profile
    CircleImageView profilepicha;
    //variables selecting image
    private Uri imageUri;
    /**
     * Request code that ties the chooser started in pickingImage to its result in
     * onActivityResult.
     */
    private static final int PICK_IMAGE = 1;



    /**
     * Runs after onCreate, so mAuth is already set here. A signed-in user skips the form: their
     * display name is passed to Paying under the "confirmed" extra, and this activity finishes so
     * Back does not return to it.
     */
    @Override
    protected void onStart() {
        super.onStart();
        //Checking if user already logedIn
        FirebaseUser currentUser = mAuth.getCurrentUser();
        if (currentUser !=null){
            //Welcome users
            String fBuser = mAuth.getCurrentUser().getDisplayName();
            Toast.makeText(this, "Hello "+fBuser +" You already Have an Account.", Toast.LENGTH_LONG).show();
            //Transfer to Paying
            Intent confirmation_user = new Intent(SignUp.this,Paying.class);
            confirmation_user.putExtra("confirmed",fBuser);
            startActivity(confirmation_user);
            finish();

        }
    }

    /**
     * Receives the chooser result; the preview is center-cropped to 500x500, and onlyScaleDown
     * leaves images smaller than that at their own size instead of enlarging them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, a cancelled chooser and a missing intent are ignored, so an image
        // picked earlier is kept in those cases.
        if (requestCode==PICK_IMAGE && resultCode == RESULT_OK && data != null){
            //after selecting image
            imageUri = data.getData();
            //loading that new image by picasso

            Picasso.get().load(imageUri).resize(500,500)
                    .centerCrop().onlyScaleDown().into(profilepicha);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);

        //setting imageUri to null until select
        imageUri = null;

        //Initializing views signup views
        signup_to = (TextView)findViewById(R.id.switchingToSign);
        //others signup
        email_user = (EditText)findViewById(R.id.userEmail);
        username_user = (EditText)findViewById(R.id.userName);
        password_user = (EditText)findViewById(R.id.userPassword);
        phone_no = (EditText)findViewById(R.id.userPhone);
        country_user = (EditText)findViewById(R.id.userCountry);
        button_confirmation = (Button)findViewById(R.id.buttonSubmitSignUp);
        loadingProcessGif = (GifImageView)findViewById(R.id.loadingOnRegistration);



        //Initializing circleview profile
        profilepicha = (CircleImageView)findViewById(R.id.userImage);


        //mStorage
        mStorage = FirebaseStorage.getInstance().getReference().child("images");
        //mAuth firebase stating instane
        mAuth = FirebaseAuth.getInstance();
        // Firebase instances are created here, before onStart reads mAuth and before any click can
        // start registration.
        mFirestore = FirebaseFirestore.getInstance();

        //onclick listener on clicking imageview
        profilepicha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Picking image
                pickingImage();
            }
        });

        //onclick listener to switch signUp to login activity
        signup_to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Method to switch to login page
                switchingToLoginActivity();
            }
        });
        button_confirmation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registeringNewUser();
            }
        });
    }

    /**
     * Opens a system chooser for any image type; the chosen content Uri comes back through
     * onActivityResult under PICK_IMAGE.
     */
    private void pickingImage() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);

        startActivityForResult(Intent.createChooser(intent,"Select a Picture"),PICK_IMAGE);
    }

    /**
     * Validates in two stages. First an image must be chosen and the trimmed password must have at
     * least six characters, e.g. "  abc12 " trims to five and is rejected with a toast. Then
     * email, username, phone and password must be non-empty. Only after both does the Auth request
     * start, and its callback either continues to completingRegistration or restores the form.
     */
    private void registeringNewUser() {
        //For user not to submit blank image
        if (imageUri!=null && password_user.getText().toString().trim().length()>=6){

            //Getting gif view loading
            loadingProcessGif.setVisibility(View.VISIBLE);

            //Hiding circle view image on registration
            profilepicha.setVisibility(View.INVISIBLE);


            //gettings user inputs
            String emailYANGU = email_user.getText().toString().trim() ;
            // Username and phone are not trimmed, so a value made only of spaces counts as filled
            // in the check below.
            String jinaUNATUMIA = username_user.getText().toString();
            String simuYAKO = phone_no.getText().toString();
            String passWORDYAKO = password_user.getText().toString().trim() ;

            // Country is not required here; TextUtils.isEmpty is true only for null or zero-length
            // text.
            if (!TextUtils.isEmpty(emailYANGU)&& !TextUtils.isEmpty(jinaUNATUMIA)&& !TextUtils.isEmpty(simuYAKO)&& !TextUtils.isEmpty(passWORDYAKO)){

                    // Creation is asynchronous; on success Firebase signs the new user in, which
                    // completingRegistration relies on to read the uid.
                    mAuth.createUserWithEmailAndPassword(emailYANGU,passWORDYAKO)
                            .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(@NonNull Task<AuthResult> task) {
                            if (task.isSuccessful()){

                                Toast.makeText(SignUp.this, "Finalizing...", Toast.LENGTH_LONG).show();
                                completingRegistration();


                            }else {
                                //gone loading
                                loadingProcessGif.setVisibility(View.GONE);
                                //Showing circle image on registration
                                profilepicha.setVisibility(View.VISIBLE);

                                Toast.makeText(SignUp.this, "Error Occurred. Try later", Toast.LENGTH_SHORT).show();

                                //Checking userIfAlreadyExist in FireBase AuthDatabase
                                if (mAuth.getCurrentUser()!=null){

                                        String fbUserCheck = mAuth.getCurrentUser().getEmail().trim();
                                        
                                        if (email_user.getText().toString().trim().equals(fbUserCheck)){

                                            Toast.makeText(SignUp.this, "User already Exist, Please Sign In", Toast.LENGTH_SHORT).show();
                                            switchingToLoginActivity();
                                        }

                                }
                            }
                        }
                    });

            }else {
                // Undoes the view changes made above, since no request was started.
                loadingProcessGif.setVisibility(View.GONE);
                profilepicha.setVisibility(View.VISIBLE);
                Toast.makeText(this, "All Fields Must be Filled", Toast.LENGTH_SHORT).show();
            }

        }else {
            // One message covers both causes of the first check failing; the loading gif was never
            // shown on this path.
            Toast.makeText(this, "Image Cannot be Blank, And \n" +
                    " Password Must be at least 6 or more characters", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Runs only after account creation succeeded, with the new user signed in. Uploads imageUri to
     * images/<uid>.jpg, then on success writes the user document; a failed upload restores the
     * form and stops the chain.
     */
    private void completingRegistration() {
        //Progressing registration
        String user_id = mAuth.getCurrentUser().getUid();
        //setting reference to user profile image
        final StorageReference user_profile = mStorage.child(user_id+".jpg");

        //uploading image to storage
        user_profile.putFile(imageUri).addOnCompleteListener(new OnCompleteListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onComplete(@NonNull final Task<UploadTask.TaskSnapshot> task) {
                if (task.isSuccessful()){

                    //Datas to push to FireStore
                    String username = username_user.getText().toString();
                    String email = FirebaseAuth.getInstance().getCurrentUser().getEmail();
                    String phone = phone_no.getText().toString().trim();
                    // The referrer field is filled from the email box, so it holds the registering
                    // user's own typed address.
                    String referrer = email_user.getText().toString();
                    // Starting account values are stored as strings, not numbers, e.g. ballance
                    // "1.0", watched_ads "0" and points_limit "50", so anything reading these
                    // fields gets text.
                    String ballance = "1.0";
                    String watched_ads = "0";
                    String total_amount ="1.0";
                    String withdrawal = "0.0";
                    String earned_ads_cash = "1.0";
                    String earned_points_cash = "0";
                    String points_limit = "50";
                    String versionControl = "1.1";


                    //Date and Time
                    long time = System.currentTimeMillis();

                    //Getting Exact time and date joined
                    String joinDate = new SimpleDateFormat("dd-MMMM-yyyy (HH:mm:ss)",
                            Locale.getDefault()).format(new Date());

                    //account type and paid phone number
                    String account_type = "free";
                    // Every new account starts as "free" with an empty paid phone number.
                    String paid_phone_number ="";

                    //Getting image
                    String download_uri = task.getResult().getDownloadUrl().toString();

                    //Mapping all the data
                    Map<String,Object> userMap = new HashMap<>();
                    userMap.put("username",username);
                    userMap.put("email",email);
                    userMap.put("phone_no",phone);
                    //Watched Ads And Earned Cash from ADs
                    userMap.put("watched_ads",watched_ads);
                    userMap.put("earned_ads_cash",earned_ads_cash);
                    userMap.put("earned_points_cash",earned_points_cash);
                    //All ballance withdrawal and Total Amount Earned
                    userMap.put("ballance",ballance);
                    userMap.put("withdrawal",withdrawal);
                    userMap.put("total_amount",total_amount);

                    //paid phone and account type ie Free and Paid
                    userMap.put("account_type",account_type);
                    userMap.put("paid_phone_number",paid_phone_number);


                    //Referrer email
                    userMap.put("referrer",referrer);

                    //Joining Date
                    userMap.put("date_reg",time);
                    // Three forms of the join moment are stored. date_reg is the device's epoch
                    // milliseconds. joined is FieldValue.serverTimestamp(), which Firestore
                    // replaces with the server's time when the write is applied. joinDate is a
                    // device-local string of day, full month name, year and 24-hour time in
                    // parentheses.
                    userMap.put("joined",FieldValue.serverTimestamp());
                    userMap.put("joinDate",joinDate);

                    //Points_limit
                    userMap.put("points_limit",points_limit);

                    //Authentication and image
                    userMap.put("User_ID",user_id);
                    // The image field holds the download URL taken from the finished upload
                    // snapshot, not the local picker Uri.
                    userMap.put("image",download_uri);

                    //Version Control
                    userMap.put("versionControl",versionControl);


                    //setting document to firestore
                    mFirestore.collection("Users").document(user_id).set(userMap)
                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                            // The document id is the Auth uid, and set replaces any document
                            // already stored there; only a successful write moves on to the
                            // profile update.
                            @Override
                            public void onSuccess(Void aVoid) {

                                wellDoneCompleted();
                            }
                        }).addOnFailureListener(new OnFailureListener() {
                            // A failed write leaves the Auth account and the uploaded image in
                            // place; only the form is restored.
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                loadingProcessGif.setVisibility(View.GONE);
                                profilepicha.setVisibility(View.VISIBLE);
                                Toast.makeText(SignUp.this, "Error Occurred. Try later", Toast.LENGTH_SHORT).show();
                            }
                        });

                }else {
                    loadingProcessGif.setVisibility(View.GONE);
                    profilepicha.setVisibility(View.VISIBLE);
                    Toast.makeText(SignUp.this, "Error Occurred on Image Upload???", Toast.LENGTH_LONG).show();
                }
            }
        });

    }
    /**
     * Last step: sets the Auth profile's display name from the username box and its photo to the
     * picker Uri in imageUri, while the Storage URL stays only in the Firestore document. Success
     * opens MainActivity and finishes this activity; failure restores the form.
     */
    private void wellDoneCompleted() {
        Toast.makeText(SignUp.this, "Almost Done...", Toast.LENGTH_LONG).show();
        //Updating userProfile
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        UserProfileChangeRequest profileUpdates = new UserProfileChangeRequest.Builder()
                .setDisplayName(username_user.getText().toString())
                .setPhotoUri(imageUri)
                .build();

        user.updateProfile(profileUpdates)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()){

                            Toast.makeText(SignUp.this, "Welcome Captain, your All set.", Toast.LENGTH_LONG).show();
                            //Transfer to MainActivity
                            Intent intent = new Intent(SignUp.this,MainActivity.class);
                            startActivity(intent);
                            finish();
                        }else {
                            loadingProcessGif.setVisibility(View.GONE);
                            profilepicha.setVisibility(View.VISIBLE);
                            Toast.makeText(SignUp.this, "Error Occurred. Try later", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


    /**
     * Also reached after a failed creation whose email matches the signed-in user; finish() keeps
     * Back from returning to the form.
     */
    private void switchingToLoginActivity() {
        //Activity to switch to SignIn layout in SIgnupActivity
        Intent toSignIn = new Intent(SignUp.this,SignIn.class);
        startActivity(toSignIn);
        finish();

    }
}
