/*
 * Shows the result of a game round and acts as a hub for claiming, converting and account actions,
 * all keyed on the user's Firestore document under Users. onCreate reads the score, status text
 * and confirmation flag from the launching intent, binds the views and wires each button. A
 * signed-in tap on the target view runs gettingUpdateOnline, which fetches the document, may show
 * an update prompt, and fills the account type, target and cash labels. updatingDataToClaim and
 * resettingPointsLimit then read those labels and the Firestore handles that fetch set, write
 * points_limit, and leave through redirectingOnSuccess.
 */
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
    private TextView gameOverInfo, displayScore, nextTargetText, currentTargetText, your_target, infoText, your_accountType;
    private Button toConverting, toClaiming, toViewAd, toTopEarner, toMyProfileBtn;
    /**
     * score holds the round's points as text and is parsed to int wherever it is compared;
     * heldPhoneNumber is filled by gettingUpdateOnline and shown by redirectingOnSuccess.
     */
    private String score, readyone, checking_user, heldAccountType, heldPhoneNumber;
    private LinearLayout updatePromptLayout, hubLayout;
    /**
     * mFirestore and mUserId are set only in gettingUpdateOnline, and mAuth only in the target
     * click listener, so the claim and reset paths rely on a target fetch having run earlier.
     */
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
        toTopEarner = (Button) findViewById(R.id.toTopEarnersButton);
        toClaiming = (Button) findViewById(R.id.claimingButton);
        toConverting = (Button) findViewById(R.id.convertingCashButton);
        toViewAd = (Button) findViewById(R.id.viewingTheAdButton);
        button_goingPremium = (Button) findViewById(R.id.goPremium);
        loading_process_gif = (GifImageView) findViewById(R.id.loading_on_theClaiming);
        your_target = (TextView) findViewById(R.id.yourTarget_online);
        your_accountType = (TextView) findViewById(R.id.account_type_online);
        nextTargetText = (TextView) findViewById(R.id.temporaryilyHOLDINGpoint);
        currentTargetText = (TextView) findViewById(R.id.temporaryilyHOLDINGpointTWO);
        infoText = (TextView) findViewById(R.id.newVersionTEXT);
        updatePromptLayout = (LinearLayout) findViewById(R.id.updateLAYOUTone);
        hubLayout = (LinearLayout) findViewById(R.id.updateLayoutTWO);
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
                resettingPointsLimit();
            }
        });
        // All three extras must be present, because get() returns null for a missing key and
        // toString() on null throws before the remaining listeners are wired.
        score = getIntent().getExtras().get("score").toString();
        readyone = getIntent().getExtras().get("readyone").toString();
        checking_user = getIntent().getExtras().get("confirmed").toString();

        // Only the exact status "Get Ready" hides the score line and the convert and claim
        // buttons; any other status leaves them visible.
        if (readyone.equals("Get Ready")) {
            displayScore.setVisibility(View.GONE);
            toConverting.setVisibility(View.GONE);
            toClaiming.setVisibility(View.GONE);
        }

        gameOverInfo.setText(readyone);
        // The "confirmed" flag replaces the status text set just above; otherwise the status text
        // stays as the heading.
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
                // Claiming needs a signed-in user: without one the player is sent to SignUp with a
                // toast, otherwise the spinner shows and updatingDataToClaim checks the target.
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

        toTopEarner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent toTopEarners = new Intent(GameOverActivity.this, TopEarners.class);
                startActivity(toTopEarners);

            }
        });

        toMyProfileBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A profile needs a signed-in user, so signed-out users are sent to SignUp
                // instead.
                if (FirebaseAuth.getInstance().getCurrentUser() == null) {
                    Intent intent = new Intent(GameOverActivity.this, SignUp.class);

                    Toast.makeText(GameOverActivity.this, "You need to register first to have a profile.", Toast.LENGTH_LONG).show();
                    startActivity(intent);

                } else if (FirebaseAuth.getInstance().getCurrentUser() != null) {

                    Intent toProfile = new Intent(GameOverActivity.this, MyProfile.class);
                    startActivity(toProfile);
                }

            }

        });

        toConverting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // parseInt throws on non-numeric score text. Scores of 50 or more use integer
                // division by 100 for a "free" label and by 25 for any other label, e.g. 250 gives
                // 2 or 10; an empty label, before any fetch, also counts as non-free.
                int theScore = Integer.parseInt(score);
                if (theScore >= 50) {
                    int cash = theScore / (your_accountType.getText().toString().equals("free") ? 100 : 25);
                    toConverting.setText("Ksh = " + cash);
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
        // Tapping the target loads the account data: signed-out users go to SignUp, while
        // signed-in users trigger gettingUpdateOnline and get the claim and reset buttons shown.
        your_target.setOnClickListener(new View.OnClickListener() {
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

                        // The toast appears at once, but the labels change only when the
                        // asynchronous fetch returns.
                        Toast.makeText(GameOverActivity.this, "Please wait till your Taget changes to Numbers", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    /**
     * Decides by the account-type label that gettingUpdateOnline fills: "free" is refused,
     * "premium" writes points_limit "50", and anything else, such as a label not yet filled, asks
     * the user to wait.
     */
    private void resettingPointsLimit() {
        final String resetLimit = "50";
        String accountType = your_accountType.getText().toString().trim();
        if (accountType.equals("free")) {
            Toast.makeText(this, "This Service is only for Premium Gamers.", Toast.LENGTH_SHORT).show();

        } else if (accountType.equals("premium")) {
            loading_process_gif.setVisibility(View.VISIBLE);
            // The fetched snapshot is not inspected; the update runs only after this read
            // succeeds.
            mFirestore.collection("Users").document(mUserId).get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {

                @Override

                public void onSuccess(DocumentSnapshot documentSnapshot) {

                    // The write changes only points_limit and stores it as a string, like the
                    // other fields read from this document.
                    String user_id = mAuth.getCurrentUser().getUid();
                    final Map<String, Object> userMap = new HashMap<>();
                    userMap.put("points_limit", resetLimit);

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

    /**
     * All four fields are read as strings, so account_type, points_limit, phone_no and
     * versionControl must be stored as strings, and versionControl and points_limit must also
     * parse as numbers or this callback throws.
     */
    private void gettingUpdateOnline() {
        mStorage = FirebaseStorage.getInstance().getReference().child("images");
        mFirestore = FirebaseFirestore.getInstance();
        mUserId = mAuth.getCurrentUser().getUid();
        mFirestore.collection("Users").document(mUserId).get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
            @Override

            public void onSuccess(DocumentSnapshot documentSnapshot) {

                String accountType = documentSnapshot.getString("account_type");
                String pointsLimit = documentSnapshot.getString("points_limit");
                String phoneNumber = documentSnapshot.getString("phone_no");
                String versionCheck = documentSnapshot.getString("versionControl");
                documentSnapshot.getString("email");

                // The stored version is compared with this build's 1.1 as floats, e.g. "1.2" shows
                // the update prompt while "1.1" or "1.0" do not; the prompt replaces the hub
                // layout until it is dismissed.
                float onlineVersion = Float.parseFloat(versionCheck);
                float currentVersion = 1.1f;
                if (onlineVersion > currentVersion) {
                    Toast.makeText(GameOverActivity.this, "Newer Version is available. Please download for more features", Toast.LENGTH_LONG).show();
                    infoText.setText("New Improved, \n Version " + versionCheck + " \n of the App is now ready to Download.");
                    updatePromptLayout.setVisibility(View.VISIBLE);
                    hubLayout.setVisibility(View.GONE);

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
                            String me=mAuth.getCurrentUser().getEmail();
                            String check="player.one@mail.example";
                            String check2="player.two@mail.example";
                            String check3="player.three@mail.example";

                            // Each of the three listed accounts gets the hub back plus the
                            // all-gamers button; the email must match exactly, case included.
                            if (me.equals(check)){
                                hubLayout.setVisibility(View.VISIBLE);
                                updatePromptLayout.setVisibility(View.GONE);
                                allGamersButton.setVisibility(View.VISIBLE);
                            } else if (me.equals(check2)){
                                hubLayout.setVisibility(View.VISIBLE);
                                updatePromptLayout.setVisibility(View.GONE);
                                allGamersButton.setVisibility(View.VISIBLE);
                            } else if (me.equals(check3)){
                                hubLayout.setVisibility(View.VISIBLE);
                                updatePromptLayout.setVisibility(View.GONE);
                                allGamersButton.setVisibility(View.VISIBLE);
                            } else {
                                finish();
                            }
                        }
                    });
                }


                // These labels are set after the version branch either way, so the prompt and the
                // filled labels can appear together.
                your_accountType.setText(accountType);
                your_target.setText(pointsLimit);
                heldPhoneNumber = phoneNumber;

                int target = Integer.parseInt(pointsLimit);
                int liveScore = Integer.valueOf(score);

                currentTargetText.setText(String.valueOf(target));

                String me=mAuth.getCurrentUser().getEmail();
                String check="player.one@mail.example";
                String check2="player.two@mail.example";
                String check3="player.three@mail.example";

                if (!me.equals(check) && !me.equals(check2)) {
                    me.equals(check3);
                }


                // Reaching the target sets the next one 50 above the current score: with target
                // 100 and score 130 the next target is 180, and cash is 1 for free (130/100) or 5
                // otherwise (130/25). Below the target, nextTargetText and the cash label keep
                // their old text.
                if (liveScore >= target) {
                    nextTargetText.setText(String.valueOf(liveScore + 50));

                    heldAccountType = accountType;

                    if (accountType.equals("free")) {
                        toConverting.setText("Ksh = " + liveScore / 100);

                    } else {
                        toConverting.setText("Ksh = " + liveScore / 25);
                    }
                }

            }
        });
    }

    /**
     * An empty current-target label means no fetch has filled it yet, so the claim stops before
     * any parsing.
     */
    private void updatingDataToClaim() {
        if (currentTargetText.getText().length() == 0) {
            Toast.makeText(this, "Please Check your Target first.", Toast.LENGTH_LONG).show();
            loading_process_gif.setVisibility(View.GONE);
            return;
        }
        // Both values are compared as ints. When the fetch filled currentTargetText from this same
        // score, passing this check means nextTargetText already holds score + 50.
        int theScore = Integer.parseInt(score);
        int target = Integer.parseInt(currentTargetText.getText().toString());

        if (theScore >= target) {

            String user_id = mAuth.getCurrentUser().getUid();
            final Map<String, Object> userMap = new HashMap<>();
            // The new limit written is the next-target label, e.g. score 130 writes "180", so the
            // next claim needs a higher score.
            userMap.put("points_limit", nextTargetText.getText().toString());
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
                    // A failed write shows the library's error message and keeps the user on this
                    // screen to retry.
                    Toast.makeText(GameOverActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                    loading_process_gif.setVisibility(View.GONE);
                }
            });

        } else {
            // Below the target the claim button is hidden, and only another tap on the target
            // shows it again.
            Toast.makeText(this, "Minimum Target Points not Attained!!!", Toast.LENGTH_LONG).show();
            loading_process_gif.setVisibility(View.GONE);
            toClaiming.setVisibility(View.GONE);
        }
    }

    /**
     * Shared exit after a successful points_limit write: heldPhoneNumber comes from the last
     * fetch, and finish() keeps Back from returning to this result screen.
     */
    private void redirectingOnSuccess() {
        Toast.makeText(this, "You will receive Payment to: " + heldPhoneNumber, Toast.LENGTH_SHORT).show();
        Intent redirect = new Intent(GameOverActivity.this, SplashScreen.class);
        startActivity(redirect);
        finish();
    }
}
