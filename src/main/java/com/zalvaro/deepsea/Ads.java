/*
 * Shows a rewarded video ad and, when the viewer earns the reward, lowers the signed-in user's
 * "points_limit" in their Firestore "Users" document. onCreate creates one ad instance, registers
 * this activity as its listener and starts loading. The button plays the ad if it is loaded and
 * otherwise shows the spinner. The ad callbacks drive the rest: a load hides the spinner, a close
 * requests the next ad, and the reward runs a read of the user document followed by an update. The
 * new limit passes through two TextViews, and the text of the second one is the value written
 * back.
 */
package com.zalvaro.deepsea;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;
import java.util.Map;

import pl.droidsonroids.gif.GifImageView;

public class Ads extends AppCompatActivity implements RewardedVideoAdListener {
    /**
     * Created once per activity and released in onDestroy. The listener set on it is this
     * activity, so every ad event arrives at the callbacks below.
     */
    private RewardedVideoAd mRewardedVideoAd;
    private FirebaseAuth mAuth;
    private FirebaseFirestore mFirestore;
    Button btnAction;
    GifImageView loadingLoader;
    TextView currentLimitText,newLimitText;
    private String mUserId;
    private DatabaseReference mDatabase;
    private String new_taget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads);

        mAuth = FirebaseAuth.getInstance();

        btnAction = (Button) findViewById(R.id.ad_button);
        loadingLoader = (GifImageView) findViewById(R.id.loading_the_ads_spinner);
        currentLimitText= (TextView) findViewById(R.id.textingggg);
        newLimitText= (TextView) findViewById(R.id.textingggg22222);

        // Initialization with the app id runs before the ad instance is requested and loaded.
        MobileAds.initialize(this,
                "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");

        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        // The listener is registered before the first load so that the loaded or failed callback
        // reaches this activity.
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();

        btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            showingTheAd();
            }
        });
    }

    private void showingTheAd(){
        // When no ad is ready, the spinner stays visible until onRewardedVideoAdLoaded hides it.
        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        } else {
            Toast.makeText(this, "Please Wait, Ad is loading...", Toast.LENGTH_LONG).show();
            loadingLoader.setVisibility(View.VISIBLE);
        }
    }



    private void loadRewardedVideoAd() {
        // The outcome arrives asynchronously, through onRewardedVideoAdLoaded or
        // onRewardedVideoAdFailedToLoad.
        mRewardedVideoAd.loadAd("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                new AdRequest.Builder().build());
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        Toast.makeText(this, "Ad is Ready.", Toast.LENGTH_SHORT).show();
        loadingLoader.setVisibility(View.INVISIBLE);
        btnAction.setText("Ad Ready");


    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

        // The sign-in check runs when playback starts, not when the button is pressed. A
        // signed-out viewer is sent to SignUp, and onRewarded then returns early, so no limit is
        // written.
        if(FirebaseAuth.getInstance().getCurrentUser() == null) {
            Intent intent = new Intent(Ads.this, SignUp.class);
            Toast.makeText(this, "You need to register for this to work...", Toast.LENGTH_LONG).show();
            startActivity(intent);

        }
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // A shown ad can't be replayed, so a new one is requested for the next press.
        loadRewardedVideoAd();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // Without a signed-in user there is no document to update, so the reward is dropped.
        if (mAuth.getCurrentUser() == null) {
            return;
        }

       loadingLoader.setVisibility(View.VISIBLE);

        mUserId = mAuth.getCurrentUser().getUid();
        mFirestore = FirebaseFirestore.getInstance();

        mFirestore.collection("Users").document(mUserId).get()
                .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot documentSnapshot) {
                        // The field is read as a String and must hold a whole number. If it is
                        // missing or not numeric, parseInt below throws. Example: a stored "100"
                        // is shown, parsed to 100, reduced to 80 and written back as "80".
                        String pointsLimit = documentSnapshot.getString("points_limit");

                        currentLimitText.setText(pointsLimit);

                        // Lower the user's points target by 20 for each watched ad
                        int newLimit = Integer.parseInt(currentLimitText.getText().toString()) - 20;
                        newLimitText.setText(String.valueOf(newLimit));

                        final String user_id;
                        user_id = mAuth.getCurrentUser().getUid();
                        Map<String, Object> updateMap = new HashMap<String, Object>();
                        // The new value is stored as a String, the same type that getString reads.
                        // Nothing keeps it at zero or above, so "10" becomes "-10".
                        updateMap.put("points_limit", newLimitText.getText().toString());

                        mFirestore.collection("Users").document(user_id).update(updateMap).addOnSuccessListener(new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                Toast.makeText(Ads.this, "New Target Updated.",
                                        Toast.LENGTH_LONG).show();
                                // The spinner is hidden only in this success listener.
                                loadingLoader.setVisibility(View.GONE);

                            }
                        });

                    }
                });
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        // The error code is not inspected. Every load failure shows the same message.
        Toast.makeText(Ads.this, "There Might be a possible server failure, Please try later.",
                Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // The ad instance is released before the activity is torn down.
        mRewardedVideoAd.destroy(this);
        super.onDestroy();
    }
}
