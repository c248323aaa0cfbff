/*
 * Shows the splash layout for about three seconds on a background thread, then opens
 * GameOverActivity with a zero score, a "Get Ready" text and a "not_confirmed" status as extras.
 */
package com.zalvaro.deepsea;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class SplashScreen extends AppCompatActivity {
    private int score;
    private String getReady, checking_user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        score = 0;
        getReady = "Get Ready";
        checking_user= "not_confirmed";

        Thread thread = new Thread(){
            @Override
            public void run() {
                try {
                    // Sleeps the worker thread, not the UI thread, so the layout stays responsive
                    // during the wait.
                    sleep(3000);

                }catch (Exception e){
                    e.printStackTrace();
                }finally {
                    //Moving to game screen, unless the splash was left meanwhile
                    if (!isFinishing()) {
                        Intent myGame = new Intent(SplashScreen.this,GameOverActivity.class);
                        myGame.putExtra("score", score);
                        myGame.putExtra("readyone", getReady);
                        myGame.putExtra("confirmed", checking_user);
                        startActivity(myGame);
                        finish();
                    }
                }
            }
        };
        thread.start();
    }

    /**
     * Leaving the splash finishes it, which makes isFinishing true, so the waiting thread does not
     * open the game screen afterwards.
     */
    @Override
    protected void onPause() {
        super.onPause();
        finish();
    }
}
