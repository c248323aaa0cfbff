/*
 * Signs a user in with email and password through FirebaseAuth and routes them onward. When the
 * activity starts with a user already signed in, onStart skips the form and opens Paying.
 * Otherwise the confirm button disables the inputs while signInWithEmailAndPassword runs. On
 * success it goes to SplashScreen; on failure it re-enables the inputs, reveals the sign-up link
 * and plays a sound. The MediaPlayer is created on the first error and released in onDestroy.
 */
package com.zalvaro.deepsea;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import pl.droidsonroids.gif.GifImageView;

public class SignIn extends AppCompatActivity {
    private FirebaseAuth mAuth;
    TextView to_signUp;
    Button confirming_button;
    EditText email_user, password_user;
    GifImageView loading_hapo;
    MediaPlayer player;

    @Override
    protected void onStart() {
        super.onStart();
        // mAuth is assigned in onCreate, which the lifecycle runs before onStart, so it is
        // non-null here.
        FirebaseUser currentUser = mAuth.getCurrentUser();
        if (currentUser != null) {
            String fBuser = mAuth.getCurrentUser().getDisplayName();
            Toast.makeText(this, "Hello " + fBuser + " You already Have an Account.", Toast.LENGTH_LONG).show();
            Intent confirmation_user = new Intent(this, Paying.class);
            // The display name travels to Paying under the "confirmed" extra.
            confirmation_user.putExtra("confirmed", fBuser);
            startActivity(confirmation_user);
            // finish() drops this screen from the back stack, so Back does not return to the
            // sign-in form.
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);

        mAuth = FirebaseAuth.getInstance();

        to_signUp = (TextView) findViewById(R.id.toSignUplogin);
        email_user = (EditText) findViewById(R.id.email_user_signIn);
        password_user = (EditText) findViewById(R.id.passwordUser_signIn);
        confirming_button = (Button) findViewById(R.id.confermation_button_signIn);
        loading_hapo = (GifImageView) findViewById(R.id.loadingTheSpinner);

        confirming_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String userEmail = email_user.getText().toString().trim();
                String userPassword = password_user.getText().toString().trim();

                // Both fields were trimmed first, so input of only spaces counts as empty and
                // triggers the "All fields" toast.
                if (!TextUtils.isEmpty(userEmail) && !TextUtils.isEmpty(userPassword)) {

                    // Disabling the button and fields before the asynchronous call keeps a second
                    // tap from starting another sign-in while the first is pending.
                    confirming_button.setEnabled(false);
                    loading_hapo.setVisibility(View.VISIBLE);
                    email_user.setEnabled(false);
                    password_user.setEnabled(false);
                    mAuth.signInWithEmailAndPassword(userEmail, userPassword).addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(@NonNull Task<AuthResult> task) {
                            if (task.isSuccessful()) {

                                loading_hapo.setVisibility(View.GONE);
                                send_To_Main();
                            } else {
                                loading_hapo.setVisibility(View.GONE);
                                Toast.makeText(SignIn.this, "Oops, An Error Occured, try later", Toast.LENGTH_LONG).show();
                                email_user.setEnabled(true);
                                password_user.setEnabled(true);
                                confirming_button.setEnabled(true);
                                to_signUp.setVisibility(View.VISIBLE);
                                errorTone();
                            }
                        }
                    });

                } else {
                    loading_hapo.setVisibility(View.GONE);
                    Toast.makeText(SignIn.this, "All fields must be Entered", Toast.LENGTH_LONG).show();
                }

            }
        });

        to_signUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent toSignUp = new Intent(SignIn.this, SignUp.class);
                startActivity(toSignUp);
                // Finishing here means leaving SignUp does not land back on this form.
                finish();

            }
        });

    }

    private void errorTone() {
        // The player is created once and reused, so repeated failures replay the same clip instead
        // of building new players.
        if (player == null) {
            player = MediaPlayer.create(SignIn.this, R.raw.diving_one);
        }
        player.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player exists only if an error sound was played; releasing it frees its media
        // resources when the screen goes away.
        if (player != null) {
            player.release();
        }
    }

    private void send_To_Main() {

        // On success the user goes to SplashScreen, and finish() keeps Back from reopening the
        // form.
        Intent restart = new Intent(this, SplashScreen.class);
        startActivity(restart);
        finish();
    }
}
