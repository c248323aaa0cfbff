/*
 * Runs one timed tapping round. Each tap on the diver adds ten points to a running score shown on
 * screen. A Handler posted in onCreate ends the round after ROUND_LENGTH ms: it opens
 * GameOverActivity with the score and finishes this screen. onDestroy clears that Handler, so a
 * round left before the timer fires opens no game-over screen.
 */
package com.zalvaro.deepsea;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;

public class MainActivity extends AppCompatActivity {

    //Length of one round, timed on the main looper
    static final long ROUND_LENGTH = 30000;
    /**
     * Points added per tap, so three taps show 30.
     */
    private static final int POINTS_PER_TAP = 10;

    ImageView diver;
    TextView roundScore;
    /**
     * Running total for this round, starting at 0. Only the click listener and the timer callback
     * touch it, and both run on the main thread, so it needs no locking.
     */
    private int score;
    private Handler roundTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        diver = (ImageView) findViewById(R.id.diver);
        roundScore = (TextView) findViewById(R.id.roundScore);
        score = 0;

        //Each tap on the diver scores
        diver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                score += POINTS_PER_TAP;
                roundScore.setText(String.valueOf(score));
            }
        });

        // A no-argument Handler binds to the looper of the thread that creates it, here the main
        // one. endOfRound therefore runs on the UI thread once ROUND_LENGTH ms have passed.
        roundTimer = new Handler();
        roundTimer.postDelayed(new Runnable() {
            @Override
            public void run() {
                endOfRound();
            }
        }, ROUND_LENGTH);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //A round left early ends with it
        roundTimer.removeCallbacksAndMessages(null);
    }

    private void endOfRound() {
        //Moving to game over screen, with the same extras as the splash screen
        Intent gameOver = new Intent(MainActivity.this, GameOverActivity.class);
        // The score is an int extra. A reader that passes a default can tell a missing extra from
        // a real score of 0.
        gameOver.putExtra("score", score);
        gameOver.putExtra("readyone", "Game Over");
        // This is decided when the round ends, not when it starts. A user who signs in during the
        // round is therefore sent as confirmed.
        gameOver.putExtra("confirmed", FirebaseAuth.getInstance().getCurrentUser() != null ? "confirmed" : "not_confirmed");
        startActivity(gameOver);
        // Finishing closes the round behind the hub. onDestroy then clears the Handler, which has
        // nothing left pending.
        finish();
    }
}
