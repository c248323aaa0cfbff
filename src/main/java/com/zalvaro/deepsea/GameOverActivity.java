package com.zalvaro.deepsea;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.HashMap;
import java.util.Map;

import pl.droidsonroids.gif.GifImageView;

public class GameOverActivity extends AppCompatActivity {

    private Button startGameAgain, allGamersButton, button_goingPremium, resettingBtn;
    private TextView gameOverInfo, displayScore, thePointsTextView, thePOINTSTEXTtwo, your_taget, inforTeXT, your_accountType;
    private Button toConverting, toClaiming, toViewAd, toTopEaner, toMyProfileBtn;
    private String score, readyone, checking_user, temporaryHOLDING, temporaryAccountHOLDING, temporaryPHONEHOLDING;
    private LinearLayout updateLAYOUTshow, updateLAyoutHIDE;
    private FirebaseFirestore mFirestore;
    private StorageReference mStorage, mStorageRef;
    private FirebaseAuth mAuth;
    private String mUserId;
    private DatabaseReference mDatabase;
    GifImageView loading_process_gif;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_over);

        startGameAgain = (Button) findViewById(R.id.play_again_button);
        gameOverInfo = (TextView) findViewById(R.id.gameOver);
        displayScore = (TextView) findViewById(R.id.displayScore);
        toTopEaner = (Button) findViewById(R.id.toTopEarnersButton);
        toClaiming = (Button) findViewById(R.id.claimingButton);
        toConverting = (Button) findViewById(R.id.convertingCashButton);
        toViewAd = (Button) findViewById(R.id.viewingTheAdButton);
        button_goingPremium = (Button) findViewById(R.id.goPremium);
        loading_process_gif = (GifImageView) findViewById(R.id.loading_on_theClaiming);
        your_taget = (TextView) findViewById(R.id.yourTarget_online);
        your_accountType = (TextView) findViewById(R.id.account_type_online);
        thePointsTextView = (TextView) findViewById(R.id.temporaryilyHOLDINGpoint);
        thePOINTSTEXTtwo = (TextView) findViewById(R.id.temporaryilyHOLDINGpointTWO);
        inforTeXT = (TextView) findViewById(R.id.newVersionTEXT);
        updateLAYOUTshow = (LinearLayout) findViewById(R.id.updateLAYOUTone);
        updateLAyoutHIDE = (LinearLayout) findViewById(R.id.updateLayoutTWO);
        toMyProfileBtn = (Button) findViewById(R.id.goingToMyProfile);
        resettingBtn = (Button) findViewById(R.id.ResetingForPremium);
        allGamersButton = (Button) findViewById(R.id.allGamersBtn);

        allGamersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GameOverActivity.this, EveryUSER.class);
                startActivity(intent);
            }
        });

        resettingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toressetingBtn();
            }
        });
        score = getIntent().getExtras().get("score").toString();
        readyone = getIntent().getExtras().get("readyone").toString();
        checking_user = getIntent().getExtras().get("confirmed").toString();

        if (readyone.equals("Get Ready")) {
            displayScore.setVisibility(View.GONE);
            toConverting.setVisibility(View.GONE);
            toClaiming.setVisibility(View.GONE);
        }

        gameOverInfo.setText(readyone);
        if (checking_user.equals("confirmed")) {
            gameOverInfo.setText("Already A Member Captain.");

        } else {
            gameOverInfo.setText(readyone);
        }

        startGameAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent restart = new Intent(GameOverActivity.this, MainActivity.class);
                startActivity(restart);
                finish();
            }
        });

        toClaiming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FirebaseAuth.getInstance().getCurrentUser() == null) {
                    Intent intent = new Intent(GameOverActivity.this, SignUp.class);
                    Toast.makeText(GameOverActivity.this, "We need your number to send You money...", Toast.LENGTH_LONG).show();
                    startActivity(intent);

                } else if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                    loading_process_gif.setVisibility(View.VISIBLE);
                    updatingDataToClaim();
                }
            }
        });

        toViewAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GameOverActivity.this, Ads.class);
                startActivity(intent);
            }
        });

        displayScore.setText("Your Score is : " + score);

        toTopEaner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent toperner = new Intent(GameOverActivity.this, TopEarners.class);
                startActivity(toperner);

            }
        });

        toMyProfileBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (FirebaseAuth.getInstance().getCurrentUser() == null) {
                    Intent intent = new Intent(GameOverActivity.this, SignUp.class);

                    Toast.makeText(GameOverActivity.this, "You need to register first to have a profile.", Toast.LENGTH_LONG).show();
                    startActivity(intent);

                } else if (FirebaseAuth.getInstance().getCurrentUser() != null) {

                    Intent topprofile = new Intent(GameOverActivity.this, MyProfile.class);
                    startActivity(topprofile);
                }

            }

        });

        toConverting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int theScore = Integer.parseInt(score);
                if (theScore >= 50) {
                    int divvii = theScore / (your_accountType.getText().toString().equals("free") ? 100 : 25);
                    toConverting.setText("Ksh = " + divvii);
                } else {
                    toConverting.setText("Minimum 500+ point");
                }

            }
        });

        button_goingPremium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent toRegister=new Intent(GameOverActivity.this,SignUp.class);
                startActivity(toRegister);
            }
        });
        your_taget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (FirebaseAuth.getInstance().getCurrentUser() == null) {
                    Intent intent = new Intent(GameOverActivity.this, SignUp.class);

                    startActivity(intent);
                } else {
                    mAuth = FirebaseAuth.getInstance();
                    if (mAuth != null) {
                        gettingUpdateOnline();
                        toClaiming.setVisibility(View.VISIBLE);
                        resettingBtn.setVisibility(View.VISIBLE);

                        Toast.makeText(GameOverActivity.this, "Please wait till your Taget changes to Numbers", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    private void toressetingBtn() {
        final String pointRes = "50";
        String AccountIt = your_accountType.getText().toString().trim();
        if (AccountIt.equals("free")) {
            Toast.makeText(this, "This Service is only for Premium Gamers.", Toast.LENGTH_SHORT).show();

        } else if (AccountIt.equals("premium")) {
            loading_process_gif.setVisibility(View.VISIBLE);
            mFirestore.collection("Users").document(mUserId).get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {

                @Override

                public void onSuccess(DocumentSnapshot documentSnapshot) {

                    String user_id = mAuth.getCurrentUser().getUid();
                    final Map<String, Object> userMap = new HashMap<>();
                    userMap.put("points_limit", pointRes);

                    mFirestore.collection("Users").document(user_id).update(userMap).addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            Toast.makeText(GameOverActivity.this, "Reset Successful, New Limit is now 50 points.", Toast.LENGTH_LONG).show();
                            loading_process_gif.setVisibility(View.GONE);
                            redirectingOnSuccess();
                        }
                    });
                }
            });
        } else {
            Toast.makeText(this, "Please wait...", Toast.LENGTH_SHORT).show();
        }
    }

    private void gettingUpdateOnline() {
        mStorage = FirebaseStorage.getInstance().getReference().child("images");
        mFirestore = FirebaseFirestore.getInstance();
        mUserId = mAuth.getCurrentUser().getUid();
        mFirestore.collection("Users").document(mUserId).get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
            @Override

            public void onSuccess(DocumentSnapshot documentSnapshot) {

                String AccoutType = documentSnapshot.getString("account_type");
                String pointLIMIT = documentSnapshot.getString("points_limit");
                String phone_number_s = documentSnapshot.getString("phone_no");
                String versionCheck = documentSnapshot.getString("versionControl");
                documentSnapshot.getString("email");

                float vCheck = Float.parseFloat(versionCheck);
                float currentVesion = 1.1f;
                if (vCheck > currentVesion) {
                    Toast.makeText(GameOverActivity.this, "Newer Version is available. Please download for more features", Toast.LENGTH_LONG).show();
                    inforTeXT.setText("New Improved, \n Version " + versionCheck + " \n of the App is now ready to Download.");
                    updateLAYOUTshow.setVisibility(View.VISIBLE);
                    updateLAyoutHIDE.setVisibility(View.GONE);

                    Button updatingBtn = (Button) findViewById(R.id.OKbuttonONUPDATE);
                    Button cancelBtn = (Button) findViewById(R.id.cancelButtonONUPDATE);
                    updatingBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://game-downloads.example/"));
                            startActivity(browserIntent);
                        }
                    });
                    cancelBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only these accounts may dismiss the update prompt; everyone else leaves the screen
                            String me=mAuth.getCurrentUser().getEmail().toString();
                            String check="player.one@mail.example";
                            String check2="player.two@mail.example";
                            String check3="player.three@mail.example";

                            if (me.equals(check)){
                                updateLAyoutHIDE.setVisibility(View.VISIBLE);
                                updateLAYOUTshow.setVisibility(View.GONE);
                                allGamersButton.setVisibility(View.VISIBLE);
                            } else if (me.equals(check2)){
                                updateLAyoutHIDE.setVisibility(View.VISIBLE);
                                updateLAYOUTshow.setVisibility(View.GONE);
                                allGamersButton.setVisibility(View.VISIBLE);
                            } else if (me.equals(check3)){
                                updateLAyoutHIDE.setVisibility(View.VISIBLE);
                                updateLAYOUTshow.setVisibility(View.GONE);
                                allGamersButton.setVisibility(View.VISIBLE);
                            } else {
                                finish();
                            }
                        }
                    });
                }


                your_accountType.setText(AccoutType);
                your_taget.setText(pointLIMIT);
                temporaryPHONEHOLDING = phone_number_s;

                int pointsss = Integer.parseInt(pointLIMIT);
                int checkLive = Integer.valueOf(score);

                String beforeTHATUP = String.valueOf(pointsss);
                thePOINTSTEXTtwo.setText(beforeTHATUP);

                String me=mAuth.getCurrentUser().getEmail().toString();
                String check="player.one@mail.example";
                String check2="player.two@mail.example";
                String check3="player.three@mail.example";

                if (!me.equals(check) && !me.equals(check2)) {
                    me.equals(check3);
                }


                if (checkLive >= pointsss) {
                    Integer toUploadData = checkLive + 50;
                    String newPointsss = String.valueOf(toUploadData);

                    thePointsTextView.setText(newPointsss);

                    temporaryAccountHOLDING = AccoutType;

                    if (AccoutType.equals("free")) {
                        int checkforFreeUsers = Integer.valueOf(score);
                        int comparisonn = checkforFreeUsers / 100;
                        String new_value = String.valueOf(comparisonn);

                        toConverting.setText("Ksh = " + new_value);

                    } else {
                        int checkforFreeUsers = Integer.valueOf(score);
                        int comparisonn = checkforFreeUsers / 25;
                        String new_value = String.valueOf(comparisonn);

                        toConverting.setText("Ksh = " + new_value);
                    }
                }

            }
        });
    }

    private void updatingDataToClaim() {
        if (thePOINTSTEXTtwo.getText().length() == 0) {
            Toast.makeText(this, "Please Check your Target first.", Toast.LENGTH_LONG).show();
            loading_process_gif.setVisibility(View.GONE);
            return;
        }
        int theScorring = Integer.parseInt(score);
        int realTargetOnline = Integer.parseInt(thePOINTSTEXTtwo.getText().toString());
        int thhhaaat = realTargetOnline;

        if (theScorring >= thhhaaat) {

            String user_id = mAuth.getCurrentUser().getUid();
            String temporaryAccountHOLDING = this.temporaryAccountHOLDING;
            String temporaryHOLDING = this.temporaryHOLDING;
            final Map<String, Object> userMap = new HashMap<>();
            userMap.put("points_limit", thePointsTextView.getText().toString());
            mFirestore.collection("Users").document(user_id).update(userMap).addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    Toast.makeText(GameOverActivity.this, "Done.", Toast.LENGTH_LONG).show();
                    loading_process_gif.setVisibility(View.GONE);
                    redirectingOnSuccess();
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    Toast.makeText(GameOverActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                    loading_process_gif.setVisibility(View.GONE);
                }
            });

        } else {
            Toast.makeText(this, "Minimum Target Points not Attained!!!", Toast.LENGTH_LONG).show();
            loading_process_gif.setVisibility(View.GONE);
            toClaiming.setVisibility(View.GONE);
        }
    }

    private void redirectingOnSuccess() {
        Toast.makeText(this, "You will receive Payment to: " + temporaryPHONEHOLDING, Toast.LENGTH_SHORT).show();
        Intent redirect = new Intent(GameOverActivity.this, SplashScreen.class);
        startActivity(redirect);
        finish();
    }
}
