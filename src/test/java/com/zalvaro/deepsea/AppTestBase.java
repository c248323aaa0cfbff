/*
 * Shared base for the app's Robolectric tests. A @Before hook resets the auth, Firestore and
 * Realtime Database state. Static helpers launch activities, idle the main looper and read back
 * started intents, toasts, view text, list rows and Users fields. Another helper seeds a signed-in
 * user with a full Users document. Helpers that trigger reads or writes idle the main looper
 * before returning, so results are in place when the caller asserts.
 */
package com.zalvaro.deepsea;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** Empties the in-memory stand-ins before each test and holds the steps that the tests share. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Runs before every test, so users, documents and listeners from one test cannot reach the
     * next.
     */
    @Before
    public void emptyStandIns() {
        FirebaseAuth.reset();
        FirebaseFirestore.reset();
        FirebaseDatabase.reset();
    }

    /** Runs what waits on the main looper (task results, listener events). */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity that the app started last, or null; forgets the ones before it. */
    static Intent started() {
        Intent last = null;
        // Pops each queued start in order until the queue is empty. Calling it twice in a row
        // returns null the second time unless something new started in between.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            last = next;
        }
        return last;
    }

    static String startedClass() {
        Intent intent = started();
        // Null when nothing was started, so callers can assert null directly.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup runs create, start, post-create, resume and visible. The idle afterwards lets
        // tasks started in those callbacks report back before the test looks.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The hub as a round's end opens it. */
    static GameOverActivity hubAfterRound(int score) {
        // Uses the same three extras as MainActivity's round end, always marked not_confirmed
        // whether or not someone is signed in.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameOverActivity.class);
        intent.putExtra("score", score);
        intent.putExtra("readyone", "Game Over");
        intent.putExtra("confirmed", "not_confirmed");
        return launch(GameOverActivity.class, intent);
    }

    /** Registers a user, writes their Users document with SignUp's keys and leaves them signed in. */
    static String signedUp(String email, String accountType, String pointsLimit, String version) {
        // The password is always secret1. Creating the account also signs it in, which is why the
        // current user's uid can be read right after.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret1");
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        Map<String, Object> user = new HashMap<>();
        // The username is the text before the first @. The whole address also goes in as the
        // referrer.
        user.put("username", email.substring(0, email.indexOf('@')));
        user.put("email", email);
        user.put("phone_no", "0712345678");
        // All figures are stored as strings, matching the getString reads in usersField.
        user.put("watched_ads", "0");
        user.put("earned_ads_cash", "1.0");
        user.put("earned_points_cash", "0");
        user.put("ballance", "1.0");
        user.put("withdrawal", "0.0");
        user.put("total_amount", "1.0");
        user.put("account_type", accountType);
        user.put("referrer", email);
        user.put("points_limit", pointsLimit);
        user.put("versionControl", version);
        FirebaseFirestore.getInstance().collection("Users").document(uid).set(user);
        idle();
        return uid;
    }

    static String usersField(String uid, String field) {
        // A one-element array lets the lambda write a result, since it can only capture
        // effectively final locals. The value stays null if the read fails or the field is absent.
        final String[] value = new String[1];
        FirebaseFirestore.getInstance().collection("Users").document(uid).get()
                .addOnSuccessListener(snapshot -> value[0] = snapshot.getString(field));
        idle();
        return value[0];
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Lays the list out and gives the text of one view of each row. */
    static String[] rowTexts(RecyclerView list, int id) {
        // An exact 1080 by 20000 px size makes the RecyclerView bind and lay out rows before
        // getChildCount is read. Only rows that fit in that height are counted.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        String[] texts = new String[list.getChildCount()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = ((TextView) list.getChildAt(i).findViewById(id)).getText().toString();
        }
        return texts;
    }

    static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
