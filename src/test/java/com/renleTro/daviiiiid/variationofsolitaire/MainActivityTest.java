/*
 * Plays MainActivity under Robolectric by clicks. start builds a fresh activity before each test,
 * and deal swaps in a known deal when a test needs one. Views are looked up by their resource
 * names, and the private fields game, image1, shuffle, mInterstitialAd, winning_sound and bitmap
 * are read or set by reflection, so renaming any of them in MainActivity breaks these tests. Score
 * posts go to a local ScoreServer on the port of the score_server string.
 */
package com.renleTro.daviiiiid.variationofsolitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.facebook.share.model.ShareMediaContent;
import com.facebook.share.widget.ShareButton;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import scoreserver.ScoreServer;

/** The game screen, played by clicks as a user would. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void start() {
        // what a device gives: the sounds' media info and the INTERNET permission that the manifest asks for
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        // The permission is granted before the activity is built. aWinWithoutInternetSaysSo takes
        // it back later to reach the toast path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.INTERNET);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Ids are found by name, so loops can build names such as "AlternatedSuitStack3_5" from stack
     * and slot numbers.
     */
    private <T extends View> T view(String name) {
        return activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }

    private void tap(String... names) {
        for (String name : names) {
            // Idling the main looper after each click lets work the click posts finish before the
            // next click or assert, so a select tap and a destination tap act in order.
            view(name).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private String text(String name) {
        return ((TextView) view(name)).getText().toString();
    }

    private int drawable(String name) {
        // This is the resource id the button's drawable was made from, so a slot can be compared
        // with activity.image(id) or R.drawable.back.
        return shadowOf(((ImageButton) view(name)).getDrawable()).getCreatedFromResId();
    }

    private Object field(String name) {
        return ReflectionHelpers.getField(activity, name);
    }

    private Game game() {
        return (Game) field("game");
    }

    /** Puts a game dealt from Cards.deck(placed) in place of the random one. */
    private Game deal(String placed) {
        ReflectionHelpers.setField(activity, "game", new Game(Cards.deck(placed)));
        return game();
    }

    /** Turns every stack's cards face up, then taps twice: the game is won with 24 cards left. */
    private void win() {
        Cards.turnFaceUp(game());
        tap("SpecialArray0", "SpecialArray1");
    }

    private HttpServer scoreServer() throws Exception {
        // Clearing the queue keeps a post from an earlier test from answering this test's poll.
        // The port comes from the same URL string the activity posts to.
        ScoreServer.received.clear();
        return ScoreServer.start(Uri.parse(activity.getString(R.string.score_server)).getPort());
    }

    @Test
    public void startDealsAGame() {
        for (int i = 0; i < 7; i++) {
            AlternatedStack stack = game().getAlternatedStack(i);
            assertEquals(i + 1, stack.getSize());
            // Stack i has i + 13 slots: room for its i face-down cards and a full run of 13. Slot
            // j shows peek(i + 1 - j), so slot 0 is the bottom. For i = 2, slot 0 is peek(3) and
            // slot 2 is peek(1), the only face-up card.
            for (int j = 0; j < i + 13; j++) {
                String slot = "AlternatedSuitStack" + i + "_" + j;
                assertEquals(slot, j <= i ? View.VISIBLE : View.INVISIBLE, view(slot).getVisibility());
                if (j <= i) assertEquals(slot, j == i, stack.peek(i + 1 - j).isVisible());
                if (j < i) assertEquals(slot, R.drawable.back, drawable(slot));
            }
            // This guards the next line, which could otherwise pass with 0 equal to 0.
            assertNotEquals(0, drawable("AlternatedSuitStack" + i + "_" + i));
            assertEquals(activity.image(stack.peek().getsrcId()), drawable("AlternatedSuitStack" + i + "_" + i));
        }
        for (int k = 0; k < 24; k++) {
            Card card = game().getSpecialArray().peek(k);
            assertTrue(card.isVisible());
            assertEquals(activity.image(card.getsrcId()), drawable("SpecialArray" + k));
        }
        for (int k = 0; k < 4; k++) {
            assertTrue(game().getOrderedSuitStack(k).isEmpty());
            assertEquals(R.drawable.empty, drawable("OrderedSuitStack" + k));
        }
        assertEquals(activity.getString(R.string.start), text("Victory"));
        assertEquals(View.VISIBLE, view("Victory").getVisibility());
        assertTrue(((MediaPlayer) field("shuffle")).isPlaying());
        assertTrue(((InterstitialAd) field("mInterstitialAd")).isLoaded());
    }

    @Test
    public void aFirstTapSelectsOnlyAFaceUpCard() {
        game().getAlternatedStack(0).pop();
        // Stack 0 was just emptied. None of these three taps selects anything: the first is a
        // face-down card, the second an empty ordered stack, the third the emptied stack.
        for (String slot : new String[] {"AlternatedSuitStack6_0", "OrderedSuitStack0", "AlternatedSuitStack0_0"}) {
            tap(slot);
            assertNull(slot, field("image1"));
        }
        tap("AlternatedSuitStack6_6");
        assertSame(view("AlternatedSuitStack6_6"), field("image1"));
        // A colour filter is the mark of a selected card.
        assertNotNull(((ImageButton) view("AlternatedSuitStack6_6")).getColorFilter());
    }

    @Test
    public void aCardGoesOnAStackOneHigherOfTheOtherColour() {
        // The tops here are 8S on stack 1, 9H on stack 2 and 10C on stack 3, and 7H is the first
        // special card.
        Game game = deal("2:8S 5:9H 9:10C 28:7H");
        tap("AlternatedSuitStack1_1", "AlternatedSuitStack2_2");
        assertEquals(4, game.getAlternatedStack(2).getSize());
        assertEquals(activity.image("spade8"), drawable("AlternatedSuitStack2_3"));
        assertEquals(View.VISIBLE, view("AlternatedSuitStack2_3").getVisibility());
        assertEquals(View.INVISIBLE, view("AlternatedSuitStack1_1").getVisibility());
        assertTrue(game.getAlternatedStack(1).peek().isVisible());
        assertEquals(activity.image(game.getAlternatedStack(1).peek().getsrcId()), drawable("AlternatedSuitStack1_0"));

        // 7H does not go on 10C, so the stack, the special-array score and the slot stay as they
        // were.
        tap("SpecialArray0", "AlternatedSuitStack3_3");
        assertEquals(4, game.getAlternatedStack(3).getSize());
        assertEquals(24, game.getSpecialArray().score());
        assertEquals(View.VISIBLE, view("SpecialArray0").getVisibility());
    }

    @Test
    public void runsSpecialArrayCardsOrderedTopsAndKingsGoOnStacks() {
        Game game = deal("0:1S 2:8S 5:9H 9:10C 14:2H 27:13H 28:7H");
        tap("AlternatedSuitStack1_1", "AlternatedSuitStack2_2");
        // After the first move, slot 2_2 holds 9H with 8S above it. Tapping 9H moves both onto
        // 10C: stack 3 goes from 4 to 6 cards and stack 2 goes back to 2.
        tap("AlternatedSuitStack2_2", "AlternatedSuitStack3_3");
        assertEquals(6, game.getAlternatedStack(3).getSize());
        assertEquals(2, game.getAlternatedStack(2).getSize());
        assertEquals(activity.image("heart9"), drawable("AlternatedSuitStack3_4"));
        assertEquals(activity.image("spade8"), drawable("AlternatedSuitStack3_5"));
        assertEquals(View.INVISIBLE, view("AlternatedSuitStack2_2").getVisibility());

        tap("SpecialArray0", "AlternatedSuitStack3_5");
        assertEquals(activity.image("heart7"), drawable("AlternatedSuitStack3_6"));
        assertEquals(View.INVISIBLE, view("SpecialArray0").getVisibility());

        tap("AlternatedSuitStack0_0", "OrderedSuitStack0");
        assertEquals(R.drawable.empty, drawable("AlternatedSuitStack0_0"));
        // The ace goes back from the ordered stack onto 2H, the top of stack 4, which goes from 5
        // to 6 cards.
        tap("OrderedSuitStack0", "AlternatedSuitStack4_4");
        assertEquals(6, game.getAlternatedStack(4).getSize());
        assertEquals(R.drawable.empty, drawable("OrderedSuitStack0"));

        // A King may go on the emptied stack 0, and stack 6's next card turns face up.
        tap("AlternatedSuitStack6_6", "AlternatedSuitStack0_0");
        assertEquals("heart13", game.getAlternatedStack(0).peek().getsrcId());
        assertEquals(activity.image("heart13"), drawable("AlternatedSuitStack0_0"));
        assertTrue(game.getAlternatedStack(6).peek().isVisible());
    }

    @Test
    public void cardsMoveOffAFullStack() {
        // The special cards run from 12H down to 1S in alternating colours. The loop taps special
        // card k onto stack 0's top slot k, building a run of 13 up to slot 0_12, the stack's last
        // slot.
        Game game = deal("0:13S 2:2H 28:12H 29:11C 30:10D 31:9S 32:8H 33:7C 34:6D 35:5S 36:4H 37:3C 38:2D 39:1S");
        for (int k = 0; k < 12; k++) tap("SpecialArray" + k, "AlternatedSuitStack0_" + k);
        assertEquals(13, game.getAlternatedStack(0).getSize());

        // 1S leaves the last slot for 2H on stack 1, so stack 1 shows it at slot 1_2.
        tap("AlternatedSuitStack0_12", "AlternatedSuitStack1_1");
        assertEquals(12, game.getAlternatedStack(0).getSize());
        assertEquals(3, game.getAlternatedStack(1).getSize());
        assertEquals(View.INVISIBLE, view("AlternatedSuitStack0_12").getVisibility());
        assertEquals(activity.image("spade1"), drawable("AlternatedSuitStack1_2"));
    }

    @Test
    public void anAceStartsAnOrderedStackThenTheSameSuitOneHigher() {
        Game game = deal("2:2H 28:1H 29:3S");
        tap("SpecialArray0", "OrderedSuitStack0");
        assertEquals(View.INVISIBLE, view("SpecialArray0").getVisibility());
        tap("AlternatedSuitStack1_1", "OrderedSuitStack0");
        assertEquals(2, game.getOrderedSuitStack(0).getSize());
        assertEquals(activity.image("heart2"), drawable("OrderedSuitStack0"));
        assertEquals(View.INVISIBLE, view("AlternatedSuitStack1_1").getVisibility());
        assertTrue(game.getAlternatedStack(1).peek().isVisible());

        // 3S is not a heart, so the ordered stack keeps 2 cards and the special slot stays shown.
        tap("SpecialArray1", "OrderedSuitStack0");
        assertEquals(2, game.getOrderedSuitStack(0).getSize());
        assertEquals(View.VISIBLE, view("SpecialArray1").getVisibility());
    }

    @Test
    public void aWinShowsTheScoreAndSendsIt() throws Exception {
        HttpServer server = scoreServer();
        try {
            win();
            // poll waits up to ten seconds rather than reading the queue at once.
            assertEquals("score=24", ScoreServer.received.poll(10, TimeUnit.SECONDS));
        } finally {
            server.stop(0);
        }
        assertEquals(activity.getString(R.string.you_win), text("Victory"));
        assertEquals("24", text("score"));
        assertEquals(0xff003366, ((ColorDrawable) view("game").getBackground()).getColor());
        assertTrue(((MediaPlayer) field("winning_sound")).isPlaying());
        assertEquals(activity.getString(R.string.submit_high_score), text("victory_restart"));
        for (String button : new String[] {"victory_restart", "share_button", "share_fb"}) {
            assertEquals(button, View.VISIBLE, view(button).getVisibility());
        }
        // Once the game is won, tapping a card selects nothing.
        tap("AlternatedSuitStack6_6");
        assertNull(field("image1"));
    }

    @Test
    public void aWinWithoutInternetSaysSo() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.INTERNET);
        win();
        assertEquals(activity.getString(R.string.Internet_permission_denied), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theScorePanelSendsTheScoreWithAPseudonym() throws Exception {
        // The win comes before the server starts, so the queue only sees the posts made from the
        // score panel.
        win();
        HttpServer server = scoreServer();
        try {
            tap("victory_restart");
            assertEquals(View.VISIBLE, view("highScore").getVisibility());
            ((EditText) view("pseudonym")).setText("Al B");
            tap("send_score");
            assertEquals("score=24 name=Al B", ScoreServer.received.poll(10, TimeUnit.SECONDS));
            assertEquals(View.INVISIBLE, view("highScore").getVisibility());
            assertEquals(activity.getString(R.string.restart), text("victory_restart"));

            ((EditText) view("pseudonym")).setText("");
            tap("send_score");
            // An empty pseudonym is sent as Anonymous.
            assertEquals("score=24 name=Anonymous", ScoreServer.received.poll(10, TimeUnit.SECONDS));
        } finally {
            server.stop(0);
        }
        Game won = game();
        // After a submission the button reads restart, and tapping it deals a new game, resets the
        // label and hides the button.
        tap("victory_restart");
        assertNotSame(won, game());
        assertEquals(activity.getString(R.string.submit_high_score), text("victory_restart"));
        assertEquals(View.INVISIBLE, view("victory_restart").getVisibility());
    }

    @Test
    public void menuAndInstructionsOpenAndClose() {
        tap("menu");
        assertEquals(View.VISIBLE, view("options").getVisibility());
        tap("back");
        assertEquals(View.INVISIBLE, view("options").getVisibility());
        tap("menu", "instructions");
        assertEquals(View.VISIBLE, view("instructions_menu").getVisibility());
        tap("back_to_menu");
        assertEquals(View.INVISIBLE, view("instructions_menu").getVisibility());
    }

    @Test
    public void restartDealsAFreshGameAfterAnAdOrItsToast() {
        // A one-element array lets the anonymous subclass count show calls.
        int[] shown = {0};
        InterstitialAd ad = new InterstitialAd(activity) {
            @Override
            public void show() {
                shown[0]++;
            }
        };
        ReflectionHelpers.setField(activity, "mInterstitialAd", ad);
        Game first = game();
        // The ad is not loaded yet, so restart still deals a new game and only shows the
        // add_not_loaded toast.
        tap("menu", "restart");
        assertNotSame(first, game());
        assertEquals(View.INVISIBLE, view("options").getVisibility());
        assertEquals(activity.getString(R.string.add_not_loaded), ShadowToast.getTextOfLatestToast());

        ad.loadAd(new AdRequest.Builder().build());
        tap("menu", "restart");
        // Once the ad is loaded, restart shows it once. The override replaces the stub's show, so
        // only the count changes.
        assertEquals(1, shown[0]);
    }

    @Test
    public void restartDropsTheSelection() {
        // The selected special card loses its filter on restart, and the next tap starts a fresh
        // selection.
        tap("SpecialArray0", "menu", "restart");
        assertNull(((ImageButton) view("SpecialArray0")).getColorFilter());
        tap("AlternatedSuitStack6_6");
        assertSame(view("AlternatedSuitStack6_6"), field("image1"));
    }

    @Test
    public void shareSendsTheScoreAndTheScreenshot() {
        win();
        tap("share_button");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("I had a score of 24 on Solitaire #Solitaire314", intent.getStringExtra(Intent.EXTRA_TEXT));
        assertNotNull(intent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void shareToFacebookPutsTheScreenshotInTheContentOnceConfirmed() {
        win();
        ShareButton shareFb = view("share_fb");
        tap("share_fb");
        // The positive button builds the content: the hashtag and, as its one photo, the same
        // bitmap object the activity holds.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShareMediaContent content = (ShareMediaContent) shareFb.getShareContent();
        assertEquals("#Solitaire314", content.getShareHashtag().getHashtag());
        assertSame(field("bitmap"), content.getMedia().get(0).getBitmap());
        assertNotNull(field("bitmap"));

        tap("share_fb");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button closes the dialog and leaves the earlier content in place.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertSame(content, shareFb.getShareContent());
    }
}
