/*
 * Tests sign-up, sign-in and the upgrade path through the account screens. Each activity is driven
 * by typing into its fields and clicking. The main looper is then idled so auth, storage and
 * Firestore task listeners run. Outcomes are read back from the current auth user, Users document
 * fields, the last toast and the last started activity, all through AppTestBase helpers.
 */
package com.zalvaro.deepsea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;


public class AccountTest extends AppTestBase {

    /**
     * Replaces the field's whole text. The view with that id must be an EditText, or the cast
     * throws.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Fills SignUp's fields; a picture is picked through the chooser when asked. */
    private static SignUp fillSignUp(String email, String password, String phone, boolean withPicture) {
        // Robolectric does not create content providers on its own. Picasso's provider is
        // therefore set up before SignUp launches.
        Robolectric.setupContentProvider(PicassoProvider.class);
        SignUp signUp = launch(SignUp.class, null);
        if (withPicture) {
            signUp.findViewById(R.id.userImage).performClick();
            // The picture click starts a chooser whose wrapped intent must be GET_CONTENT. Sending
            // RESULT_OK with a media URI back through receiveResult is what SignUp receives as a
            // picked picture.
            Intent chooser = shadowOf(signUp).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
            shadowOf(signUp).receiveResult(chooser, Activity.RESULT_OK,
                    new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        }
        type(signUp, R.id.userEmail, email);
        type(signUp, R.id.userName, "Captain");
        type(signUp, R.id.userPassword, password);
        type(signUp, R.id.userPhone, phone);
        type(signUp, R.id.userCountry, "Kenya");
        return signUp;
    }

    @Test
    public void signUpCreatesTheAccountStoresThePictureWritesTheUserAndStartsTheGame() {
        SignUp signUp = fillSignUp("captain@mail.example", "secret1", "0712345678", true);
        // Drains starts queued during launch, so the later startedClass sees only what the submit
        // started.
        started();
        signUp.findViewById(R.id.buttonSubmitSignUp).performClick();
        // Lets account creation, the picture upload, the profile update and the Users write all
        // finish before anything is asserted.
        idle();

        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        assertEquals("Captain", FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
        assertEquals("gs://deepsea/images/" + uid + ".jpg", usersField(uid, "image"));
        assertEquals("0712345678", usersField(uid, "phone_no"));
        assertEquals("free", usersField(uid, "account_type"));
        // A fresh sign-up must store account_type free and a points_limit of 50, both as strings.
        assertEquals("50", usersField(uid, "points_limit"));
        assertEquals(MainActivity.class.getName(), startedClass());
        assertTrue(signUp.isFinishing());
    }

    @Test
    public void signUpRefusesNoPictureAShortPasswordAndAnEmptyField() {
        // Three refused submits, each on a new SignUp. They are: no picture; a five-character
        // password with a picture; and an empty phone field.
        fillSignUp("captain@mail.example", "secret1", "0712345678", false).findViewById(R.id.buttonSubmitSignUp).performClick();
        assertTrue(lastToast().startsWith("Image Cannot be Blank"));
        // Even with a picture chosen, the short password is expected to produce a toast with the
        // same image prefix.
        fillSignUp("captain@mail.example", "short", "0712345678", true).findViewById(R.id.buttonSubmitSignUp).performClick();
        assertTrue(lastToast().startsWith("Image Cannot be Blank"));
        fillSignUp("captain@mail.example", "secret1", "", true).findViewById(R.id.buttonSubmitSignUp).performClick();
        idle();
        assertEquals("All Fields Must be Filled", lastToast());
        // None of the three attempts may leave anyone signed in.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void signUpWithARegisteredEmailFailsAndShowsThePictureAgain() {
        // Registers the address, then signs out. SignUp starts with nobody signed in, and its own
        // create for that address must fail.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("captain@mail.example", "secret1");
        FirebaseAuth.getInstance().signOut();
        SignUp signUp = fillSignUp("captain@mail.example", "secret2", "0712345678", true);
        started();
        signUp.findViewById(R.id.buttonSubmitSignUp).performClick();
        idle();
        assertEquals("Error Occurred. Try later", lastToast());
        assertEquals(View.VISIBLE, signUp.findViewById(R.id.userImage).getVisibility());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // Nothing was started after the drain before submit, so a failed sign-up opens no other
        // screen.
        assertNull(started());
    }

    @Test
    public void signUpWhoseUserRecordIsRefusedSaysSoAndShowsThePictureAgain() {
        SignUp signUp = fillSignUp("captain@mail.example", "secret1", "0712345678", true);
        // Access is refused only after SignUp has launched. Account creation can run, and the
        // failure comes at the Users write.
        FirebaseFirestore.denyAccess();
        signUp.findViewById(R.id.buttonSubmitSignUp).performClick();
        idle();
        assertEquals("Error Occurred. Try later", lastToast());
        // The spinner must be hidden again and the picture shown, so the form can be submitted
        // once more.
        assertEquals(View.GONE, signUp.findViewById(R.id.loadingOnRegistration).getVisibility());
        assertEquals(View.VISIBLE, signUp.findViewById(R.id.userImage).getVisibility());
    }

    @Test
    public void signInWithTheRightPasswordRestartsTheGame() {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("captain@mail.example", "secret1");
        FirebaseAuth.getInstance().signOut();
        SignIn signIn = launch(SignIn.class, null);
        type(signIn, R.id.email_user_signIn, "captain@mail.example");
        type(signIn, R.id.passwordUser_signIn, "secret1");
        signIn.findViewById(R.id.confermation_button_signIn).performClick();
        idle();
        assertEquals(SplashScreen.class.getName(), startedClass());
        assertEquals("captain@mail.example", FirebaseAuth.getInstance().getCurrentUser().getEmail());
    }

    @Test
    public void signInRefusesAWrongPasswordWithTheErrorToneAndEmptyFields() {
        // Gives every media source a 200 ms duration with no preparation delay. The error tone can
        // then be prepared and report isPlaying under the test runner.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("captain@mail.example", "secret1");
        FirebaseAuth.getInstance().signOut();
        SignIn signIn = launch(SignIn.class, null);
        // Empty fields are refused before any auth call, so the toast is read without idling.
        signIn.findViewById(R.id.confermation_button_signIn).performClick();
        assertEquals("All fields must be Entered", lastToast());

        type(signIn, R.id.email_user_signIn, "captain@mail.example");
        type(signIn, R.id.passwordUser_signIn, "wrong!");
        signIn.findViewById(R.id.confermation_button_signIn).performClick();
        idle();
        assertEquals("Oops, An Error Occured, try later", lastToast());
        // After a failed sign-in the link to SignUp must be visible.
        assertEquals(View.VISIBLE, signIn.findViewById(R.id.toSignUplogin).getVisibility());
        assertTrue(signIn.player.isPlaying());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void aSignedInUserGoesPremiumWithATenDigitNumber() {
        // Seeds a signed-in free account with limit 50 before the hub opens.
        String uid = signedUp("captain@mail.example", "free", "50", "1.1");
        hubAfterRound(0).findViewById(R.id.goPremium).performClick();
        // Launches what the premium button started. With a user signed in, SignUp greets with a
        // Hello toast and starts Paying.
        launch(SignUp.class, started());
        assertTrue(lastToast().startsWith("Hello"));
        Intent paying = started();
        assertEquals(Paying.class.getName(), paying.getComponent().getClassName());

        Paying screen = launch(Paying.class, paying);
        // Clicking the till number must put exactly its displayed text on the clipboard.
        screen.findViewById(R.id.till_number).performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text(screen, R.id.till_number), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Nine digits are refused and the account stays free. The ten-digit number below sets it
        // to pending and is stored as paid_phone_number.
        type(screen, R.id.the_user_number, "071234567");
        screen.findViewById(R.id.finally_button_premium).performClick();
        idle();
        assertEquals("Recheck The Entered Number please...", lastToast());
        assertEquals("free", usersField(uid, "account_type"));

        type(screen, R.id.the_user_number, "0799999999");
        screen.findViewById(R.id.finally_button_premium).performClick();
        idle();
        assertEquals("pending", usersField(uid, "account_type"));
        assertEquals("0799999999", usersField(uid, "paid_phone_number"));
    }

    @Test
    public void aSignedInUserOpeningSignInIsSentToPaying() {
        // With a user already signed in, opening SignIn goes straight to Paying instead of asking
        // for credentials.
        signedUp("captain@mail.example", "free", "50", "1.1");
        launch(SignIn.class, null);
        assertEquals(Paying.class.getName(), startedClass());
    }
}
