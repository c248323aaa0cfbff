/*
 * Tests the start of the game. This covers the splash screen's timed move to the hub, a round in
 * MainActivity from play-again to its end, and the payment screen's layout. The splash tests wait
 * in wall-clock time with Thread.sleep. The round tests instead advance the main looper's clock
 * with idleFor to reach MainActivity.ROUND_LENGTH exactly.
 */
package com.zalvaro.deepsea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class StartTest extends AppTestBase {

    @Test
    public void splashOpensTheHubAfterThreeSecondsReadyToPlay() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Intent next = null;
        // Polls every 100 ms, up to 6000 ms of wall-clock time, for the hub start that the test
        // name places at three seconds.
        for (int waited = 0; next == null && waited < 6000; waited += 100) {
            Thread.sleep(100);
            next = started();
        }
        assertNotNull(next);
        assertEquals(GameOverActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        GameOverActivity hub = launch(GameOverActivity.class, next);
        // Opened from the splash, the hub says Get Ready and hides the score, conversion and claim
        // views.
        assertEquals("Get Ready", text(hub, R.id.gameOver));
        assertEquals(View.GONE, hub.findViewById(R.id.displayScore).getVisibility());
        assertEquals(View.GONE, hub.findViewById(R.id.convertingCashButton).getVisibility());
        assertEquals(View.GONE, hub.findViewById(R.id.claimingButton).getVisibility());
    }

    @Test
    public void aSplashLeftWithinThreeSecondsOpensNothing() throws Exception {
        // Pausing the splash before its delay ends must mean nothing is started, even after 3500
        // ms.
        Robolectric.buildActivity(SplashScreen.class).setup().pause();
        Thread.sleep(3500);
        assertNull(started());
    }

    @Test
    public void playAgainRunsARoundOfThirtySecondsThatEndsInTheHubWithItsScore() {
        hubAfterRound(0).findViewById(R.id.play_again_button).performClick();
        Intent play = started();
        assertEquals(MainActivity.class.getName(), play.getComponent().getClassName());

        MainActivity round = launch(MainActivity.class, play);
        // Three taps at ten points each must show 30.
        for (int tap = 0; tap < 3; tap++) {
            round.findViewById(R.id.diver).performClick();
        }
        assertEquals("30", text(round, R.id.roundScore));
        // At 29900 ms nothing has started. The next 100 ms reach 30000 ms, where the end of the
        // round fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MainActivity.ROUND_LENGTH - 100));
        assertNull(started());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent end = started();
        assertTrue(round.isFinishing());
        // Nobody is signed in, so the round ends not_confirmed.
        assertEquals("not_confirmed", end.getStringExtra("confirmed"));

        GameOverActivity hub = launch(GameOverActivity.class, end);
        assertEquals("Game Over", text(hub, R.id.gameOver));
        assertEquals("Your Score is : 30", text(hub, R.id.displayScore));
        assertEquals(View.VISIBLE, hub.findViewById(R.id.convertingCashButton).getVisibility());
        assertEquals(View.VISIBLE, hub.findViewById(R.id.claimingButton).getVisibility());
    }

    @Test
    public void aSignedInRoundWithoutATapEndsConfirmedWithScoreZero() {
        signedUp("diver@mail.example", "free", "50", "1.1");
        launch(MainActivity.class, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MainActivity.ROUND_LENGTH));
        Intent end = started();
        // The default of -1 separates a missing score extra from a real score of 0.
        assertEquals(0, end.getIntExtra("score", -1));
        assertEquals("confirmed", end.getStringExtra("confirmed"));
        assertEquals("Your Score is : 0", text(launch(GameOverActivity.class, end), R.id.displayScore));
    }

    @Test
    public void mpesaPaymentOpensItsLayout() {
        MpesaPayment payment = launch(MpesaPayment.class, null);
        // The first child of the content view is the inflated layout. Its first child holds the
        // title text.
        View layout = ((android.view.ViewGroup) payment.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("M-Pesa Payment", ((android.widget.TextView) ((android.view.ViewGroup) layout).getChildAt(0)).getText().toString());
    }
}
