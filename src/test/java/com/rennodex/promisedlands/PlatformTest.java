/*
 * Checks how launch sets up the ad, analytics, game-services and rate-prompt stubs. It then taps
 * through the splash and pause menus and reads back what the stubs recorded: started intents,
 * scores, achievements, whether an ad is open. The apprater preferences keep their values across
 * the several launch calls in one test.
 */
package com.rennodex.promisedlands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.c.ads.AdManager;
import com.c.engine.GameGlobals;
import com.chartboost.sdk.a_2;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.games.GamesClient;
import com.rennodex.game.GameHud;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class PlatformTest extends GameTest {
    @Test
    public void theLaunchSetsUpAdsRatePromptGameServicesAndAnalytics() {
        launch();
        assertEquals("YOUR_ADS_APP_ID", a_2.a().appId);
        assertTrue(a_2.a().sessionStarted);
        // The preferences start empty, so the first launch counts from 0 up to 1.
        assertEquals(1, prefs().getLong("launch_count", 0));
        assertNotNull(activity.gameServices.getClient());
        assertEquals("YOUR_FLURRY_API_KEY", FlurryAgent.apiKey);
    }

    @Test
    public void theSplashIconsSignInAndOutAndOpenTheScreensOnlyWhenSignedIn() {
        toSplash();
        // While signed out, taps on these two right-edge icons start nothing.
        tap(608, 264);
        tap(608, 200);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // The top-right icon signs in, and the stub's connect always succeeds. The same tap later
        // signs out.
        tap(608, 328);
        assertTrue(GameGlobals.gameServices.isReady());
        tap(608, 264);
        assertEquals(GamesClient.ACTION_LEADERBOARDS, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        tap(608, 200);
        assertEquals(GamesClient.ACTION_ACHIEVEMENTS, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());

        tap(608, 328);
        assertFalse(GameGlobals.gameServices.isReady());
    }

    @Test
    public void leavingAGameSubmitsTheScoreAndTurnsUnlockAchievements() {
        toSplash();
        tap(608, 328);
        play();
        GamesClient client = activity.gameServices.getClient();
        // The score is set directly before leaving the game. The stub keeps each leaderboard's
        // best, and with none stored yet, 500 is kept on all three.
        GameHud.getInstance().score = 500;
        tap(608, -328);
        tap(0, -200);
        assertEquals(Long.valueOf(500), client.scores.get("YOUR_PLAY_GAMES_ID_1"));
        assertEquals(Long.valueOf(500), client.scores.get("YOUR_PLAY_GAMES_ID_2"));
        assertEquals(Long.valueOf(500), client.scores.get("YOUR_PLAY_GAMES_ID_3"));

        frames(30);
        tap(0, 100);
        frames(30);
        // Reaches the board by reflection and makes tile (5, 5) a Wonder directly. The unlock is
        // expected after the next tap and 120 frames.
        com.rennodex.game.Board board = read(state("GameState"), "board");
        board.getTile(5, 5).setType(com.rennodex.game.TileType.Wonder, false);
        frames(40);
        tap(0, -250);
        frames(120);
        assertTrue(client.achievements.contains("YOUR_ACHIEVEMENT_ID_1"));
    }

    @Test
    public void thePauseMenuShowsAnInterstitialThatBackCloses() {
        toSplash();
        play();
        tap(608, -328);
        // The stub opens an ad only while its session is started, and launch starts it.
        assertTrue(a_2.a().open);
        // The open ad takes the back press: the ad closes and the activity does not finish.
        activity.onBackPressed();
        assertFalse(a_2.a().open);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void moreGamesOpens() {
        toSplash();
        tap(0, -200);
        assertTrue(AdManager.moreGamesOpened);
        assertTrue(a_2.a().open);
    }

    @Test
    public void theRatePromptComesOnTheFifthLaunchUntilNoThanks() {
        // Starting from 3, the first launch counts to 4 with no dialog, and the second counts to
        // 5, which brings up the prompt.
        prefs().edit().putLong("launch_count", 3).commit();
        launch();
        assertNull(ShadowDialog.getLatestDialog());
        launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        List<Button> buttons = buttons(dialog.getWindow().getDecorView());
        assertEquals(3, buttons.size());
        // This is the third button in the depth-first order of buttons().
        assertEquals("No, thanks", buttons.get(2).getText().toString());
        buttons.get(2).performClick();
        assertTrue(prefs().getBoolean("dontshowagain", false));

        // After No, thanks, a further launch leaves the count at 5 instead of raising it.
        launch();
        assertEquals(5, prefs().getLong("launch_count", 0));
    }

    @Test
    public void shareWorldHandsAJpegOfTheScreenToAShareChooser() {
        toSplash();
        play();
        tap(608, -328);
        // From the pause menu, this tap leads to a chooser that wraps an ACTION_SEND whose stream
        // is a MediaStore image URI.
        tap(218, 100);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(image.toString().startsWith("content://media/external/images/media"));
    }

    static SharedPreferences prefs() {
        // This is the file where the rate prompt keeps launch_count and dontshowagain.
        return RuntimeEnvironment.getApplication().getSharedPreferences("apprater", Context.MODE_PRIVATE);
    }

    /**
     * Collects buttons depth-first, in child order. A Button's own children are not searched.
     */
    static List<Button> buttons(View view) {
        List<Button> found = new ArrayList<Button>();
        if (view instanceof Button) {
            found.add((Button) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(buttons(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }
}
