/*
 * Tests the two list screens. TopEarners follows the Realtime Database Users node, and EveryUSER
 * lists Firestore Users documents. Data is written before and while each screen runs. Rows are
 * then read back with rowTexts to check content, order, in-place changes and new entries. The
 * tests also check how a screen behaves after it is stopped and restarted, or destroyed.
 */
package com.zalvaro.deepsea;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.support.v7.widget.RecyclerView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class ListsTest extends AppTestBase {

    /**
     * Builds one Realtime Database entry. Only name, points and withdrawal vary; the account is
     * always premium and the cash points always 4.
     */
    private static Map<String, Object> earner(String username, String points, String withdrawal) {
        Map<String, Object> upload = new HashMap<>();
        upload.put("username", username);
        upload.put("userAccount", "premium");
        upload.put("userPoints", points);
        upload.put("userCashPoints", "4");
        upload.put("userWithdrawal", withdrawal);
        return upload;
    }

    @Test
    public void topEarnersListsTheUsersEntriesAndShowsAChangeInPlace() {
        DatabaseReference users = FirebaseDatabase.getInstance().getReference("Users");
        users.child("a").setValue(earner("Amina", "150", "20"));
        users.child("b").setValue(earner("Baraka", "90", "0"));
        // The controller is kept so the test can pause, stop and destroy the screen later.
        ActivityController<TopEarners> screen = Robolectric.buildActivity(TopEarners.class).setup();
        idle();
        RecyclerView list = (RecyclerView) screen.get().findViewById(R.id.topEarnersRecyclervieww);
        // Rows are expected in the order of the child keys, a then b, one row per entry.
        assertArrayEquals(new String[] {"Amina", "Baraka"}, rowTexts(list, R.id.gamerUsername));
        assertArrayEquals(new String[] {"150", "90"}, rowTexts(list, R.id.gamerPoints));
        assertArrayEquals(new String[] {"premium", "premium"}, rowTexts(list, R.id.gamerAccountType));
        assertArrayEquals(new String[] {"20", "0"}, rowTexts(list, R.id.gamerWithdrawal));

        // Overwriting child b must change its points in place, leaving two rows rather than adding
        // a third.
        users.child("b").setValue(earner("Baraka", "140", "0"));
        idle();
        assertArrayEquals(new String[] {"150", "140"}, rowTexts(list, R.id.gamerPoints));

        // left, the screen no longer follows the list
        RecyclerView.Adapter shown = list.getAdapter();
        // After destroy a third child is written. The test then checks only that the list still
        // holds the same adapter object.
        screen.pause().stop().destroy();
        users.child("c").setValue(earner("Chege", "60", "0"));
        idle();
        assertSame(shown, list.getAdapter());
    }

    /**
     * Sorts in place and returns the same array. It is used where the order of the Firestore rows
     * is not checked.
     */
    private static String[] sorted(String[] texts) {
        Arrays.sort(texts);
        return texts;
    }

    @Test
    public void allGamersListsEveryUsersFiguresAndAddsANewOne() {
        signedUp("amina@mail.example", "free", "50", "1.1");
        signedUp("baraka@mail.example", "pending", "50", "1.1");
        ActivityController<EveryUSER> screen = Robolectric.buildActivity(EveryUSER.class).setup();
        idle();
        RecyclerView list = (RecyclerView) screen.get().findViewById(R.id.everyUser_recycler_view);
        // Both seeded users share the same phone and figures, so these arrays hold regardless of
        // row order.
        assertArrayEquals(new String[] {"Phone \n0712345678", "Phone \n0712345678"}, rowTexts(list, R.id.phoneHapa));
        assertArrayEquals(new String[] {"Ballance \n1.0", "Ballance \n1.0"}, rowTexts(list, R.id.balanceHapa));
        assertArrayEquals(new String[] {"WithDrawals : 0.0", "WithDrawals : 0.0"}, rowTexts(list, R.id.withdrawalHapa));
        assertArrayEquals(new String[] {"Account : free", "Account : pending"}, sorted(rowTexts(list, R.id.accountHapa)));
        assertArrayEquals(new String[] {"Referrer \namina@mail.example", "Referrer \nbaraka@mail.example"},
                sorted(rowTexts(list, R.id.referrerHapa)));

        signedUp("chege@mail.example", "free", "50", "1.1");
        // A user added while the screen runs appears without a restart, giving three rows.
        assertEquals(3, rowTexts(list, R.id.referrerHapa).length);

        // stopped and started again, the screen lists each user once
        screen.pause().stop();
        signedUp("dalia@mail.example", "free", "50", "1.1");
        screen.start();
        idle();
        // The user added while stopped shows up after start. The total of four, not seven, shows
        // that restarting does not list anyone twice.
        assertEquals(4, rowTexts(list, R.id.referrerHapa).length);
    }

    @Test
    public void allGamersShowsARefusedListAsAMessage() {
        FirebaseFirestore.denyAccess();
        launch(EveryUSER.class, null);
        // A refused read must surface the exception's message as a toast.
        assertEquals("PERMISSION_DENIED: Missing or insufficient permissions.", lastToast());
    }
}
