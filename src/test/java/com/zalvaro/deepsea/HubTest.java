/*
 * Tests the hub screen opened after a round (GameOverActivity), together with Ads and MyProfile.
 * It covers cash conversion, reading the user's target, the update box, claims, the premium reset
 * and ad rewards. Most tests seed a signed-in user with signedUp, open the hub through
 * hubAfterRound, and check view text, visibility, Users fields and the last toast.
 */
package com.zalvaro.deepsea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.gms.ads.reward.RewardedVideoAd;

import org.junit.Test;

import java.time.Duration;

public class HubTest extends AppTestBase {

    /** The hub after a round, with the target read for the signed-in user. */
    private static GameOverActivity targetRead(int score) {
        // Clicking the target field starts the read of the signed-in user's document. The idle
        // lets its result fill the hub.
        GameOverActivity hub = hubAfterRound(score);
        hub.findViewById(R.id.yourTarget_online).performClick();
        idle();
        return hub;
    }

    @Test
    public void convertShowsTheCashFromFiftyPointsUp() {
        // With no target read, 75 points must show Ksh = 3. A new hub at 40 points must show the
        // minimum message instead.
        GameOverActivity hub = hubAfterRound(75);
        hub.findViewById(R.id.convertingCashButton).performClick();
        assertEquals("Ksh = 3", text(hub, R.id.convertingCashButton));
        hub = hubAfterRound(40);
        hub.findViewById(R.id.convertingCashButton).performClick();
        assertEquals("Minimum 500+ point", text(hub, R.id.convertingCashButton));
    }

    @Test
    public void checkTargetShowsTheAccountAndWorksOutTheNextLimitAndTheCash() {
        signedUp("free@mail.example", "free", "50", "1.1");
        GameOverActivity hub = targetRead(120);
        assertEquals("free", text(hub, R.id.account_type_online));
        assertEquals("50", text(hub, R.id.yourTarget_online));
        // The next limit shown is the round's 120 plus the stored limit 50, which gives 170.
        assertEquals("170", text(hub, R.id.temporaryilyHOLDINGpoint));
        // At 120 points a free account shows Ksh = 1. A premium account at 100 points below must
        // show Ksh = 4.
        assertEquals("Ksh = 1", text(hub, R.id.convertingCashButton));
        assertEquals(View.VISIBLE, hub.findViewById(R.id.claimingButton).getVisibility());
        assertEquals(View.VISIBLE, hub.findViewById(R.id.ResetingForPremium).getVisibility());
        assertEquals(View.GONE, hub.findViewById(R.id.updateLAYOUTone).getVisibility());

        // signedUp signs in the new account. The second targetRead therefore reads the premium
        // document, not the free one.
        signedUp("premium@mail.example", "premium", "50", "1.1");
        assertEquals("Ksh = 4", text(targetRead(100), R.id.convertingCashButton));
    }

    @Test
    public void signedOutTheTargetClaimAndProfileSendToSignUp() {
        GameOverActivity hub = hubAfterRound(100);
        // While signed out, the target field, the claim button and the profile button each start
        // SignUp, the last two with their own toast.
        hub.findViewById(R.id.yourTarget_online).performClick();
        assertEquals(SignUp.class.getName(), startedClass());
        hub.findViewById(R.id.claimingButton).performClick();
        assertEquals(SignUp.class.getName(), startedClass());
        assertEquals("We need your number to send You money...", lastToast());
        hub.findViewById(R.id.goingToMyProfile).performClick();
        assertEquals(SignUp.class.getName(), startedClass());
        assertEquals("You need to register first to have a profile.", lastToast());
    }

    @Test
    public void aNewerVersionShowsTheUpdateBoxThatOnlyListedAccountsDismiss() {
        // A stored versionControl of 1.2 must bring up the update box with that version in its
        // text.
        signedUp("player.two@mail.example", "free", "50", "1.2");
        GameOverActivity hub = targetRead(0);
        assertEquals(View.VISIBLE, hub.findViewById(R.id.updateLAYOUTone).getVisibility());
        assertEquals(View.GONE, hub.findViewById(R.id.updateLayoutTWO).getVisibility());
        assertTrue(text(hub, R.id.newVersionTEXT).contains("Version 1.2"));
        hub.findViewById(R.id.cancelButtonONUPDATE).performClick();
        assertEquals(View.GONE, hub.findViewById(R.id.updateLAYOUTone).getVisibility());
        assertEquals(View.VISIBLE, hub.findViewById(R.id.updateLayoutTWO).getVisibility());
        // The all-gamers button in the second layout opens EveryUSER and leaves the hub running.
        hub.findViewById(R.id.allGamersBtn).performClick();
        assertEquals(EveryUSER.class.getName(), startedClass());
        assertFalse(hub.isFinishing());

        // For this other account, cancelling the update box finishes the hub instead of showing
        // the second layout.
        signedUp("someone@mail.example", "free", "50", "1.2");
        hub = targetRead(0);
        hub.findViewById(R.id.cancelButtonONUPDATE).performClick();
        assertTrue(hub.isFinishing());
    }

    @Test
    public void claimAtTheTargetWritesTheNextLimitAndReturnsToTheSplash() {
        String uid = signedUp("free@mail.example", "free", "50", "1.1");
        GameOverActivity hub = targetRead(60);
        // Drains earlier starts so only the claim's start is checked below.
        started();
        hub.findViewById(R.id.claimingButton).performClick();
        idle();
        // The claim at 60 points with limit 50 stores 60 + 50 = 110 and toasts the stored phone
        // number.
        assertEquals("110", usersField(uid, "points_limit"));
        assertEquals("You will receive Payment to: 0712345678", lastToast());
        assertEquals(SplashScreen.class.getName(), startedClass());
        assertTrue(hub.isFinishing());
    }

    @Test
    public void claimUnderTheTargetOrBeforeItIsReadIsRefused() {
        // Claiming before the target is read is refused at once, with no spinner left showing.
        String uid = signedUp("free@mail.example", "free", "100", "1.1");
        GameOverActivity hub = hubAfterRound(60);
        hub.findViewById(R.id.claimingButton).performClick();
        assertEquals("Please Check your Target first.", lastToast());
        assertEquals(View.GONE, hub.findViewById(R.id.loading_on_theClaiming).getVisibility());

        hub = targetRead(60);
        hub.findViewById(R.id.claimingButton).performClick();
        idle();
        // After the read, 60 is below the limit of 100. The claim is refused, the button is hidden
        // and the limit stays 100.
        assertEquals("Minimum Target Points not Attained!!!", lastToast());
        assertEquals(View.GONE, hub.findViewById(R.id.claimingButton).getVisibility());
        assertEquals("100", usersField(uid, "points_limit"));
    }

    @Test
    public void premiumResetIsOnlyForPremiumAccounts() {
        // A free account with limit 300 is refused the reset and keeps 300. A premium account is
        // reset to 50 and sent back to the splash.
        String free = signedUp("free@mail.example", "free", "300", "1.1");
        targetRead(0).findViewById(R.id.ResetingForPremium).performClick();
        idle();
        assertEquals("This Service is only for Premium Gamers.", lastToast());
        assertEquals("300", usersField(free, "points_limit"));

        String premium = signedUp("premium@mail.example", "premium", "300", "1.1");
        started();
        targetRead(0).findViewById(R.id.ResetingForPremium).performClick();
        idle();
        assertEquals("50", usersField(premium, "points_limit"));
        assertEquals(SplashScreen.class.getName(), startedClass());
    }

    @Test
    public void aWatchedAdLowersThePointsLimitByTwenty() {
        String uid = signedUp("free@mail.example", "free", "100", "1.1");
        hubAfterRound(0).findViewById(R.id.viewingTheAdButton).performClick();
        Ads ads = launch(Ads.class, started());
        assertEquals("Ad Ready", text(ads, R.id.ad_button));
        ads.findViewById(R.id.ad_button).performClick();
        // Advancing the main looper by the video length plays the rewarded video to its end and
        // delivers the reward. The limit goes 100 to 80, and the second video below takes it to
        // 60.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(RewardedVideoAd.VIDEO_LENGTH_MS));
        assertEquals("80", usersField(uid, "points_limit"));
        assertEquals("New Target Updated.", lastToast());

        // a new ad is loaded for the next press
        ads.findViewById(R.id.ad_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(RewardedVideoAd.VIDEO_LENGTH_MS));
        assertEquals("60", usersField(uid, "points_limit"));
    }

    @Test
    public void signedOutTheAdsVideoSendsToSignUp() {
        Ads ads = launch(Ads.class, null);
        ads.findViewById(R.id.ad_button).performClick();
        assertEquals(SignUp.class.getName(), startedClass());
        // Signed out, pressing the ad button starts SignUp with its own toast.
        assertEquals("You need to register for this to work...", lastToast());
        // the video still ends and rewards while nobody is signed in
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(RewardedVideoAd.VIDEO_LENGTH_MS));
        assertEquals("Ad is Ready.", lastToast());
    }

    @Test
    public void myProfileShowsTheSignedInUsersOwnRow() {
        signedUp("other@mail.example", "free", "50", "1.1");
        // The second signedUp leaves its account signed in. Only that account's row may appear,
        // never the first one's.
        signedUp("captain@mail.example", "premium", "50", "1.1");
        hubAfterRound(0).findViewById(R.id.goingToMyProfile).performClick();
        MyProfile profile = launch(MyProfile.class, started());
        RecyclerView list = (RecyclerView) profile.findViewById(R.id.everyUser_recycler_view);
        assertEquals(1, rowTexts(list, R.id.usernameHapa).length);
        assertEquals("UserName \ncaptain", rowTexts(list, R.id.usernameHapa)[0]);
        assertEquals("captain@mail.example", rowTexts(list, R.id.emailHapa)[0]);
        assertEquals("Phone \n0712345678", rowTexts(list, R.id.phoneHapa)[0]);
        assertEquals("Account : premium", rowTexts(list, R.id.accountHapa)[0]);
    }
}
